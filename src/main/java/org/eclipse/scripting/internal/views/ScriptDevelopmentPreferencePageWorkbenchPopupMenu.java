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
 * Contributes a workbench popup menu action to org.eclipse.ui.popupMenus. It writes one
 * objectContribution for IFile resources with one nested action, and reads that shape back to
 * prefill the wizard when a script is edited.
 */
public class ScriptDevelopmentPreferencePageWorkbenchPopupMenu extends ScriptAbstractPreferencePage
{
	//----------------------------------------------------------------------------------------------------
	//	private properties
	//----------------------------------------------------------------------------------------------------
	private Button							_buttonResourceTypeAdd = null;
	private Button							_buttonResourceTypeRemove = null;
	private Table							_tableResourceType = null;
	private ScriptDevelopmentWizardPageActionType  _wizardActionType = null;
	private ScriptDevelopmentWizardPageFileName		_wizardFileName = null;
	private ScriptDevelopmentWizardPageIconName		_wizardIconName = null;
	private ScriptDevelopmentWizardPageResourceType	_wizardResourceType = null;
	private File									_containerScript = null;

	/**
	 * getAdapterID and getExtensionPointID return these. modifyPluginExtension writes
	 * objectContribution elements under this extension point.
	 */
	private static String	_strAdapterID = "org.eclipse.scripting.adapter.workbenchPopupMenu";
	private static String	_strExtensionPointID = "org.eclipse.ui.popupMenus";

	//----------------------------------------------------------------------------------------------------
	//	public ScriptDevelopmentPreferencePageWorkbenchPopupMenu
	//----------------------------------------------------------------------------------------------------
	public ScriptDevelopmentPreferencePageWorkbenchPopupMenu()
	{
	}

	//----------------------------------------------------------------------------------------------------
	//	addScriptWizardPages
	//	Add the pages specific to this page to the script development wizard.
	//
	//	Parameters:
	//
	//	wizard			- the script development wizard.
	//	bNewScript		- true to create the pages for a new script or
	//					- false to create the pages for an existing script.
	//----------------------------------------------------------------------------------------------------
	public void addScriptWizardPages(Wizard wizard, boolean bNewScript)
	{
		//--------------------------------------------------------------------------------
		//	create pages
		//--------------------------------------------------------------------------------
		_wizardActionType = new ScriptDevelopmentWizardPageActionType(this, wizard, "Action Type");
		// These page fields are set only here. modifyPluginExtension and syncScriptWizardPages use
		// them directly, so this method must run before either is called.
		_wizardFileName = new ScriptDevelopmentWizardPageFileName(this, wizard, "File Name");
		_wizardIconName = new ScriptDevelopmentWizardPageIconName(this, wizard, "Icon Name");
		_wizardResourceType = new ScriptDevelopmentWizardPageResourceType(this, wizard, "Resource Type");

		//--------------------------------------------------------------------------------
		//	add pages
		//--------------------------------------------------------------------------------
		wizard.addPage(_wizardResourceType);
		// The order of addPage calls sets the order the pages appear in: resource type, action
		// type, icon, file name. This is not the order they were constructed in. They follow
		// whatever pages the wizard added before calling this method.
		wizard.addPage(_wizardActionType);
		wizard.addPage(_wizardIconName);
		wizard.addPage(_wizardFileName);

		//--------------------------------------------------------------------------------
		//	if editing an existing page then
		//--------------------------------------------------------------------------------
		if (bNewScript == false)
		{
			//--------------------------------------------------------------------------------
			//	get the plugin.xml extension entry that this page represents
			//--------------------------------------------------------------------------------
			ExtensionModel extensionModel = getExtensionModel();
			// Only the first objectContribution is read. If there is none, every page keeps its
			// defaults.
			ConfigurationElementModel element = getConfigurationSubElement(extensionModel, "objectContribution");
			if (element != null)
			{
				//--------------------------------------------------------------------------------
				//	get the resource type
				//--------------------------------------------------------------------------------
				String strProperty = getPropertyValue(element, "nameFilter");
				if (strProperty != null)
				{
					// Strips the "*." prefix that modifyPluginExtension writes, so "*.js" becomes
					// "js". A bare "*." (length 2), or a filter that does not start with "*.", is
					// passed through unchanged.
					if ((strProperty.indexOf("*.") == 0) && (strProperty.length() > 2))
						strProperty = strProperty.substring(2);

					_wizardResourceType.setFileExtension(strProperty);
				}

				//--------------------------------------------------------------------------------
				//	update the wizard pages
				//--------------------------------------------------------------------------------
				element = getConfigurationSubElement(element, "action");
				if (element != null)
				{
					//--------------------------------------------------------------------------------
					//	set the script filename
					//--------------------------------------------------------------------------------
					strProperty = getPropertyValue(element, "class");
					if (strProperty != null)
					{
						// The class value has the form "pluginid/ClassName:file=...
						// language=javascript", as built below. The file name page extracts the
						// script file from it.
						String strFile = _wizardFileName.getFileNameFromClassString(strProperty);
						_wizardFileName.setDefaultFileName(strFile);
						if (strProperty.indexOf("uitype=wizard") >= 0)
							_wizardActionType.setDefaultUserInterfaceType(ScriptDevelopmentWizardPageActionType.wizard);
						else if (strProperty.indexOf("uitype=preferences") >= 0)
							_wizardActionType.setDefaultUserInterfaceType(ScriptDevelopmentWizardPageActionType.preferences);
					}

					//--------------------------------------------------------------------------------
					//	get the script icon name
					//--------------------------------------------------------------------------------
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

	//----------------------------------------------------------------------------------------------------
	//	getAdapterID
	//	Returns the ID of this adapter.
	//----------------------------------------------------------------------------------------------------
	public String getAdapterID()
	{
		return _strAdapterID;
	}

	//----------------------------------------------------------------------------------------------------
	//	getExtensionPointID
	//	Returns the ID of the extension point to which this adapter contributes.
	//----------------------------------------------------------------------------------------------------
	public String getExtensionPointID()
	{
		return _strExtensionPointID;
	}

	//----------------------------------------------------------------------------------------------------
	//	modifyPluginExtension
	//	Modify the entry in the plugin.xml that corresponds to this page.
	//
	//	Parameters:
	//
	//	extensionEntry	- the plugin.xml entry to modify.
	//	bNewScript		- true if this entry is new or false if we are modifying an existing entry.
	//----------------------------------------------------------------------------------------------------
	public void modifyPluginExtension(ExtensionModel extensionEntry, boolean bNewScript)
	{
		URL								url = null;
		String							strIconFilename = null;
		
		//--------------------------------------------------------------------------------
		//	URL encode the icon filename
		//--------------------------------------------------------------------------------
		if (_wizardIconName.isDefaultIcon() == true)
		{
			// The default icon name is used as it stands and gets no file URL prefix.
			strIconFilename = _wizardIconName.getDefaultIconName();
		}
		else
		{
			try
			{
				// This only prefixes the path with the file scheme; it does not escape characters.
				// For example, "/s/a.gif" becomes "file:/s/a.gif".
				url = new URL("file", null, -1, _wizardIconName.getIconName());
				strIconFilename = url.toString();
			}
			catch (MalformedURLException e)
			{
				// If the icon path cannot form a URL, the default icon is used instead.
				strIconFilename = _wizardIconName.getDefaultIconName();
			}
		}

		//--------------------------------------------------------------------------------
		//	URL encode the filename
		//--------------------------------------------------------------------------------
		String			strScriptFilename = null;
		try
		{
			url = new URL("file", null, -1, _wizardFileName.getFileName());
			strScriptFilename = url.toString();
		}
		catch (MalformedURLException e)
		{
			// Unlike the icon, a script path that cannot form a URL is kept as the raw file name.
			strScriptFilename = _wizardFileName.getFileName();
		}
		
		//--------------------------------------------------------------------------------
		//	get the selected resource type
		//--------------------------------------------------------------------------------
		String							strFileExtension = _wizardResourceType.getSelectedResourceType();
	
		//----------------------------------------------------------------------------------------------------
		//	create the XML you see here:
		//
		//	<objectContribution
		//		id="contiguousname"
		//		objectClass="org.eclipse.core.resources.IFile"
		//		nameFilter="*.extension"?>
		//		<action
		//			id="contiguousname"
		//			name="Script Name"
		//			label="Script Name"
		//			menuPath="Additions"
		//			icon="iconfilename"
		//			enablesFor="1"
		//			class="pluginid/org.eclipse.scripting.ScriptAdapterWorkbenchAction:file=scriptfilename language=javascript">
		//		</action>
		//	</objectContribution>
		//----------------------------------------------------------------------------------------------------

		//----------------------------------------------------------------------------------------------------
		//	objectContribution
		//----------------------------------------------------------------------------------------------------
		ConfigurationElementModel[]		elementsExtension = new ConfigurationElementModel[1];
		elementsExtension[0] = createConfigurationElement(extensionEntry, "objectContribution");

		//----------------------------------------------------------------------------------------------------
		//	objectContribution properties
		//----------------------------------------------------------------------------------------------------
		ConfigurationPropertyModel[]	properties = null;
		
		//--------------------------------------------------------------------------------
		//	add filter if type specified
		//--------------------------------------------------------------------------------
		if ((strFileExtension != null) && (strFileExtension.length() > 0))
			properties = new ConfigurationPropertyModel[3];
		else
			properties = new ConfigurationPropertyModel[2];
	
		// The array has 3 slots only when an extension is given. This check and the one below use
		// the same condition; if they differ, slot 2 is left null or the write goes out of range.
		// The same contiguous name is also used as the action id.
		properties[0] = createConfigurationProperty("id", getContiguousName());
		properties[1] = createConfigurationProperty("objectClass", "org.eclipse.core.resources.IFile");

		//--------------------------------------------------------------------------------
		//	add filter if type specified
		//--------------------------------------------------------------------------------
		if ((strFileExtension != null) && (strFileExtension.length() > 0))
			properties[2] = createConfigurationProperty("nameFilter", "*." + strFileExtension);

		elementsExtension[0].setProperties(properties);

		//----------------------------------------------------------------------------------------------------
		//	action
		//----------------------------------------------------------------------------------------------------
		ConfigurationElementModel[] elementsContribution = new ConfigurationElementModel[1];
		// The action is nested under the objectContribution, matching the shape read back in
		// addScriptWizardPages.
		elementsContribution[0] = createConfigurationElement(elementsExtension[0], "action");

		//----------------------------------------------------------------------------------------------------
		//	action properties
		//----------------------------------------------------------------------------------------------------
		properties = new ConfigurationPropertyModel[7];
		// There are seven slots; "class" goes last at index 6, once the switch below has built it.
		properties[0] = createConfigurationProperty("id", getContiguousName());
		properties[1] = createConfigurationProperty("name", getScriptName());
		properties[2] = createConfigurationProperty("label", getScriptName());
		properties[3] = createConfigurationProperty("menuPath", "Additions");
		properties[4] = createConfigurationProperty("icon", strIconFilename);
		// With enablesFor "1", the menu item is enabled only when exactly one resource is
		// selected.
		properties[5] = createConfigurationProperty("enablesFor", "1");

		// Format is "pluginid/ClassName:args". The text after ":" is the action's initialization
		// data, for example "file=file:/s/run.js language=javascript".
		StringBuffer	strbClass = new StringBuffer();
		strbClass.append(ScriptConstants.getPluginID());
		strbClass.append("/");
		strbClass.append(ScriptAdapterWorkbenchAction.class.getName());
		strbClass.append(":");

		int iUIType = _wizardActionType.getUserInterfaceType();
		// The value is the index of the list selection, so 0 means wizard and 1 means preferences.
		// Any other value appends nothing, and the string ends at ":".
		switch (iUIType)
		{
			case ScriptDevelopmentWizardPageActionType.undefined:
				strbClass.append("file=");
				strbClass.append(strScriptFilename);
				strbClass.append(" language=");
				strbClass.append("javascript");
				break;

			// Scripts that present a user interface use the "ui=" key plus a uitype, instead of
			// "file=".
			case ScriptDevelopmentWizardPageActionType.wizard:
				strbClass.append("ui=");
				strbClass.append(strScriptFilename);
				strbClass.append(" uitype=wizard");
				strbClass.append(" language=");
				strbClass.append("javascript");
				break;

			case ScriptDevelopmentWizardPageActionType.preferences:
				strbClass.append("ui=");
				strbClass.append(strScriptFilename);
				strbClass.append(" uitype=preferences");
				strbClass.append(" language=");
				strbClass.append("javascript");
				break;
		}

		properties[6] = createConfigurationProperty("class", strbClass.toString());
		elementsContribution[0].setProperties(properties);

		elementsExtension[0].setSubElements(elementsContribution);
		// Replaces all sub-elements of the extension with this single objectContribution,
		// including when an existing entry is edited.
		extensionEntry.setSubElements(elementsExtension);
	}

	//----------------------------------------------------------------------------------------------------
	//	syncScriptWizardPages
	//	Synchronize all of the wizard pages in this set before showing the next page.
	//
	//	Remarks:
	//
	//	this is invoked before the getNextPage method.  it allows pages in this set to synchronize
	//	any information that is dependent on the contents of a page in this set before continuing.
	//----------------------------------------------------------------------------------------------------
	public void syncScriptWizardPages()
	{
		//--------------------------------------------------------------------------------
		//	if a user interface will be presented then
		//--------------------------------------------------------------------------------
		int iActionType = _wizardActionType.getUserInterfaceType();
		// Only actions that present a user interface get the "html" extension suggested; script-only
		// actions keep the current extension.
		if (iActionType != ScriptDevelopmentWizardPageActionType.undefined)
		{
			//--------------------------------------------------------------------------------
			//	set the script page extension as a convenience
			//--------------------------------------------------------------------------------
			_wizardFileName.setScriptFileExtension("html");
		}
	}
}
