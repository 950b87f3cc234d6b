/*
 * Lets the user build a script that becomes a workbench action, and turns their wizard choices
 * into a plugin extension entry. addScriptWizardPages creates the action type, icon and file name
 * pages. When an existing script is edited, it fills those pages from the stored actionSet/action
 * element. modifyPluginExtension reads the same three pages back and writes one actionSet holding
 * one action, whose class property packs the plugin ID, the adapter class and the script file with
 * its UI type. The page fields are set only in addScriptWizardPages, so it must run before
 * modifyPluginExtension or syncScriptWizardPages.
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
import org.eclipse.scripting.ScriptAdapterWorkbenchAction;
import org.eclipse.scripting.internal.ScriptConstants;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Table;

/**
 * Preference page for developing a script that contributes a workbench action
 * through the "org.eclipse.ui.actionSets" extension point.
 */
public class ScriptDevelopmentPreferencePageWorkbenchAction extends ScriptAbstractPreferencePage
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
	private ScriptDevelopmentWizardPageActionType _wizardActionType = null;
    private ScriptDevelopmentWizardPageFileName _wizardFileName = null;
    private ScriptDevelopmentWizardPageIconName _wizardIconName = null;
    
    /**
     * Containers
     */
    private File _containerScript = null; 
    
	/**
	 * Attributes
	 */
	private static String _strAdapterID = "org.eclipse.scripting.adapter.actionSets";
	private static String _strExtensionPointID = "org.eclipse.ui.actionSets";

/**
 * Create the wizard pages associated with the development of a workbench action item.
 */
public void addScriptWizardPages(Wizard wizard, boolean newScript)
{
	// All three pages are built before any is added, so the pre-fill below can set defaults on
	// each; the addPage order (type, icon, file) is the order the wizard shows them.
	_wizardActionType = new ScriptDevelopmentWizardPageActionType(this, wizard, "Action Type");
	_wizardFileName = new ScriptDevelopmentWizardPageFileName(this, wizard, "File Name");
    _wizardIconName = new ScriptDevelopmentWizardPageIconName(this, wizard, "Icon Name");
	wizard.addPage(_wizardActionType);
	wizard.addPage(_wizardIconName);
	wizard.addPage(_wizardFileName);
	
	// Only an existing script has a stored extension to read defaults from; a new script keeps
	// each page's own defaults.
	if (!newScript)
	{
		ExtensionModel extensionModel = getExtensionModel();
		// Each lookup may return null when the stored extension lacks that child, and the chain
		// then stops, leaving the page defaults in place.
		ConfigurationElementModel element = getConfigurationSubElement(extensionModel, "actionSet");
		if (element != null)
		{
			element = getConfigurationSubElement(element, "action");
			if (element != null)
			{
				String strProperty = getPropertyValue(element, "class");
				if (strProperty != null)
				{
					String strFile = _wizardFileName.getFileNameFromClassString(strProperty);
					_wizardFileName.setDefaultFileName(strFile);
					// The UI type is recovered by substring search in the class string that
					// modifyPluginExtension writes, e.g. "...:ui=file:/a.xhtml uitype=wizard
					// language=javascript" selects wizard; a string with neither marker leaves the
					// page's default type.
					if (strProperty.indexOf("uitype=wizard") >= 0)
						_wizardActionType.setDefaultUserInterfaceType(ScriptDevelopmentWizardPageActionType.wizard);
					else if (strProperty.indexOf("uitype=preferences") >= 0)
						_wizardActionType.setDefaultUserInterfaceType(ScriptDevelopmentWizardPageActionType.preferences);
				}

			    // The icon is read separately from the class, so an action with an icon but no
			    // class property still restores its icon.
			    strProperty = getPropertyValue(element, "icon");
				if (strProperty != null)
				{
				    String strIcon = _wizardIconName.getIconNameFromIconString(strProperty);
				    _wizardIconName.setIconName(strIcon);
				}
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
 * Save the entries for this extension based on the action's panel values.
 */
public void modifyPluginExtension(ExtensionModel extensionEntry, boolean bNewScript)
{
	URL url = null;
	String strIconFilename = null;
	// A default icon name is stored as given, without the file URL conversion used for a chosen
	// icon.
	if (_wizardIconName.isDefaultIcon())
	{
	    strIconFilename = _wizardIconName.getDefaultIconName();
	}
	else
	{
		try
		{
		    // A URL with no host or port turns a path into a file URL, e.g. "/scripts/a.gif"
		    // becomes "file:/scripts/a.gif".
		    url = new URL("file", null, -1, _wizardIconName.getIconName());
			strIconFilename = url.toString();
		}
		catch (MalformedURLException ex)
		{
			// If no URL can be formed from the chosen icon, the default icon is used instead of
			// the raw name.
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
		// Unlike the icon, a script name that cannot become a URL is stored as the raw file name.
		strScriptFilename = _wizardFileName.getFileName();
	}

	ConfigurationElementModel[] elementsExtension = new ConfigurationElementModel[1];
   	elementsExtension[0] = createConfigurationElement(extensionEntry, "actionSet");
    ConfigurationPropertyModel[] properties = new ConfigurationPropertyModel[3];
    // The actionSet id adds "_actionSet" to the contiguous name so it differs from the action id
    // below, e.g. "abc_actionSet" for the set and "abc" for the action.
    properties[0] = createConfigurationProperty("id", getContiguousName() + "_actionSet");
    properties[1] = createConfigurationProperty("label", getScriptName());
    properties[2] = createConfigurationProperty("visible", "true");
    elementsExtension[0].setProperties(properties);
    
    ConfigurationElementModel[] elementsActionSet = new ConfigurationElementModel[1];
   	elementsActionSet[0] = createConfigurationElement(elementsExtension[0], "action");
    // Every one of the seven slots is filled before setProperties, so adding a property means
    // enlarging this array.
    properties = new ConfigurationPropertyModel[7];
    properties[0] = createConfigurationProperty("id", getContiguousName());
    properties[1] = createConfigurationProperty("name", getScriptName());
    properties[2] = createConfigurationProperty("label", getScriptName());
    properties[3] = createConfigurationProperty("toolbarPath", "Scripts");
    properties[4] = createConfigurationProperty("tooltip", getScriptName());
    properties[5] = createConfigurationProperty("icon", strIconFilename);
    // The class value has the form pluginID/adapterClass:arguments, where the arguments are
    // space-separated key=value pairs; addScriptWizardPages later searches these pairs for the
    // uitype markers.
    StringBuffer strbClass = new StringBuffer();
    strbClass.append(ScriptConstants.getPluginID());
    strbClass.append("/");
    strbClass.append(ScriptAdapterWorkbenchAction.class.getName());
    strbClass.append(":");
    int iUIType = _wizardActionType.getUserInterfaceType();
    // -1: plain script file, 0: wizard user interface, 1: preferences user interface
    switch (iUIType)
    {
		case ScriptDevelopmentWizardPageActionType.undefined:
		{
		    strbClass.append("file=");
		    strbClass.append(strScriptFilename);
	 	    strbClass.append(" language=javascript");
			break;
		}
		
		case ScriptDevelopmentWizardPageActionType.wizard:
		{
	    	strbClass.append("ui=");
	 	    strbClass.append(strScriptFilename);
	 	    strbClass.append(" uitype=wizard");
	 	    strbClass.append(" language=javascript");
			break;
		}

		case ScriptDevelopmentWizardPageActionType.preferences:
		{
	    	strbClass.append("ui=");
	 	    strbClass.append(strScriptFilename);
	 	    strbClass.append(" uitype=preferences");
	 	    strbClass.append(" language=javascript");
			break;
		}
    }
    properties[6] = createConfigurationProperty("class", strbClass.toString());
    elementsActionSet[0].setProperties(properties);   
 
    // The action is nested inside the actionSet, and the actionSet is the only child set on the
    // extension entry.
    elementsExtension[0].setSubElements(elementsActionSet);
    extensionEntry.setSubElements(elementsExtension);
}

/**
 * Synch the created script pages
 */
public void syncScriptWizardPages()
{
	// Only wizard and preferences scripts switch to the xhtml extension; for a plain script the
	// file page keeps its current extension.
	int iActionType = _wizardActionType.getUserInterfaceType();
	if (iActionType != ScriptDevelopmentWizardPageActionType.undefined)
	{
		_wizardFileName.setScriptFileExtension("xhtml");
	}
}
}
