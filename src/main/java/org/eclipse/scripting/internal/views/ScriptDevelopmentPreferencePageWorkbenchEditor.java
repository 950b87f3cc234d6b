/*
 * Lets the user build a script that becomes a workbench editor, and turns their wizard choices
 * into a plugin extension entry. addScriptWizardPages creates the resource type, icon and file
 * name pages. When an existing script is edited, it fills them from the stored editor element's
 * class, icon and extensions. modifyPluginExtension reads the pages back and writes one editor
 * element whose properties are id, name, icon, an optional extensions list, then class. The class
 * always uses the "ui=" form, so syncScriptWizardPages always sets the xhtml extension.
 */
package org.eclipse.scripting.internal.views;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.model.ConfigurationElementModel;
import org.eclipse.core.runtime.model.ConfigurationPropertyModel;
import org.eclipse.core.runtime.model.ExtensionModel;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.scripting.ScriptAbstractPreferencePage;
import org.eclipse.scripting.ScriptAdapterWorkbenchResourceEditor;
import org.eclipse.scripting.internal.ScriptConstants;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Table;

/**
 * Preference page for developing a script that contributes a workbench editor
 * through the "org.eclipse.ui.editors" extension point.
 */
public class ScriptDevelopmentPreferencePageWorkbenchEditor extends ScriptAbstractPreferencePage
{
	/**
	 * Eclipse SDK components
	 */
	private Button _buttonResourceTypeAdd = null;
	private Button _buttonResourceTypeRemove = null;
	private Table _tableResourceType = null;

	/**
	 * Wizard pages
	 */
    private ScriptDevelopmentWizardPageFileName _wizardFileName = null;
    private ScriptDevelopmentWizardPageIconName _wizardIconName = null;
    private ScriptDevelopmentWizardPageResourceType _wizardResourceType = null;
    
    /**
     * Containers
     */
    private File _containerScript = null; 
    
	/**
	 * Attributes
	 */
    private static String _strAdapterID = "org.eclipse.scripting.adapter.workbenchEditor";
	private static String _strExtensionPointID = "org.eclipse.ui.editors";

/*
 * Create the wizard pages associated with the development of a workbench editor item.
 */
public void addScriptWizardPages(Wizard wizard, boolean newScript)
{
	_wizardFileName = new ScriptDevelopmentWizardPageFileName(this, wizard, "File Name");
    _wizardIconName = new ScriptDevelopmentWizardPageIconName(this, wizard, "Icon Name");
	_wizardResourceType = new ScriptDevelopmentWizardPageResourceType(this, wizard, "Resource Type");
	// The addPage order (resource type, icon, file) is the order the wizard shows the pages.
	wizard.addPage(_wizardResourceType);
	wizard.addPage(_wizardIconName);
	wizard.addPage(_wizardFileName);
	
	if (!newScript)
	{
		ExtensionModel extensionModel = getExtensionModel();
		// The editor element sits directly under the extension, with no wrapping set as the action
		// page has.
		ConfigurationElementModel element = getConfigurationSubElement(extensionModel, "editor");
		if (element != null)
		{
			String strProperty = getPropertyValue(element, "class");
			if (strProperty != null)
			{
				// Only the file name is taken from the class string; there is no UI type to
				// restore, because an editor always uses the "ui=" form.
				String strFile = _wizardFileName.getFileNameFromClassString(strProperty);
				_wizardFileName.setDefaultFileName(strFile);
			}

		    strProperty = getPropertyValue(element, "icon");
			if (strProperty != null)
			{
			    String strIcon = _wizardIconName.getIconNameFromIconString(strProperty);
			    _wizardIconName.setIconName(strIcon);
			}

			strProperty = getPropertyValue(element, "extensions");
			if (strProperty != null)
			{
			    // The stored extensions string goes back to the resource type page as it is.
			    _wizardResourceType.setFileExtension(strProperty);
			}
		}
	}
}

/**
 * @see ScriptAbstractPreferencePage#getAdapterID()
 */
public String getAdapterID()
{
	return _strAdapterID;
}

/**
 * @see ScriptAbstractPreferencePage#getExtensionPointID()
 */
public String getExtensionPointID()
{
	return _strExtensionPointID;
}

/**
 * Save the entries for this extension based on the wizard's values.
 */
public void modifyPluginExtension(ExtensionModel extensionEntry, boolean newScript)
{
	URL url = null;
	String strIconFilename = null;
	if (_wizardIconName.isDefaultIcon())
	{
	    strIconFilename = _wizardIconName.getDefaultIconName();
	}
	else
	{
		try
		{
		    url = new URL("file", null, -1, _wizardIconName.getIconName());
			strIconFilename = url.toString();
		}
		catch (MalformedURLException ex)
		{
			strIconFilename = _wizardIconName.getDefaultIconName();
		}
	}
	
	String strScriptFilename = null;
	try
	{
	    url = new URL("file", null, -1, _wizardFileName.getFileName());
		strScriptFilename = url.toString();
	}
	catch (MalformedURLException ex)
	{
		strScriptFilename = _wizardFileName.getFileName();
	}

    // A null or empty selection means the editor gets no extensions property.
    String strFileExtension = _wizardResourceType.getSelectedResourceType();
	ConfigurationElementModel[] elementsExtension = new ConfigurationElementModel[1];
   	elementsExtension[0] = createConfigurationElement(extensionEntry, "editor");
    ConfigurationPropertyModel[] properties = null;
    // The array size follows the extensions choice, and class goes in the last slot: "txt" gives
    // id, name, icon, extensions, class, while empty gives id, name, icon, class. The same test
    // appears three times, and changing one alone leaves a null slot or an index out of bounds.
    if (strFileExtension != null && strFileExtension.length() > 0)
    {
        properties = new ConfigurationPropertyModel[5];
    }
    else
    {
    	properties = new ConfigurationPropertyModel[4];
    }
    properties[0] = createConfigurationProperty("id", getContiguousName());
    properties[1] = createConfigurationProperty("name", getScriptName());
    properties[2] = createConfigurationProperty("icon", strIconFilename);
    if (strFileExtension != null && strFileExtension.length() > 0)
    {
	    properties[3] = createConfigurationProperty("extensions", strFileExtension);
	}
    // The class value becomes pluginID/adapterClass:ui=<script URL> language=javascript, the form
    // addScriptWizardPages parses back into a file name.
    StringBuffer strbClass = new StringBuffer();
    strbClass.append(ScriptConstants.getPluginID());
    strbClass.append("/");
    strbClass.append(ScriptAdapterWorkbenchResourceEditor.class.getName());
    strbClass.append(":");
    strbClass.append("ui=");
    strbClass.append(strScriptFilename);
    strbClass.append(" language=javascript");
    if (strFileExtension != null && strFileExtension.length() > 0)
    {
	    properties[4] = createConfigurationProperty("class", strbClass.toString());
	}
    else
    {
	    properties[3] = createConfigurationProperty("class", strbClass.toString());
    }
    elementsExtension[0].setProperties(properties);
    
	// The editor element is the only child set on the extension entry.
	extensionEntry.setSubElements(elementsExtension);
}

/**
 * Synch the created script pages
 */
public void syncScriptWizardPages()
{
	// Set unconditionally, because every editor script is written as a "ui=" script.
	_wizardFileName.setScriptFileExtension("xhtml");
}
}
