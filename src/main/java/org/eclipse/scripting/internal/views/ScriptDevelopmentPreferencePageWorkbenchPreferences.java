package org.eclipse.scripting.internal.views;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.model.ConfigurationElementModel;
import org.eclipse.core.runtime.model.ConfigurationPropertyModel;
import org.eclipse.core.runtime.model.ExtensionModel;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.scripting.ScriptAbstractPreferencePage;
import org.eclipse.scripting.ScriptAdapterWorkbenchPreferencePage;
import org.eclipse.scripting.internal.ScriptConstants;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Table;

/**
 * Contributes a scripted page to org.eclipse.ui.preferencePages. Only a file name page is needed;
 * the id and name come from the script name.
 */
public class ScriptDevelopmentPreferencePageWorkbenchPreferences extends ScriptAbstractPreferencePage
{
	//----------------------------------------------------------------------------------------------------
	//	private properties
	//----------------------------------------------------------------------------------------------------
	private Button							_buttonResourceTypeAdd = null;
	private Button							_buttonResourceTypeRemove = null;
	private Table							_tableResourceType = null;
	private ScriptDevelopmentWizardPageConfirmation	_wizardConfirmation = null;
	private ScriptDevelopmentWizardPageFileName		_wizardFileName = null;
	private File									_containerScript = null;
	
	/**
	 * getAdapterID and getExtensionPointID return these. modifyPluginExtension writes a page
	 * element under this extension point.
	 */
	private static String	_strAdapterID = "org.eclipse.scripting.adapter.workbenchPreferences";
	private static String	_strExtensionPointID = "org.eclipse.ui.preferencePages";

	//----------------------------------------------------------------------------------------------------
	//	public ScriptDevelopmentPreferencePageWorkbenchPreferences
	//----------------------------------------------------------------------------------------------------
	public ScriptDevelopmentPreferencePageWorkbenchPreferences()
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
		_wizardFileName = new ScriptDevelopmentWizardPageFileName(this, wizard, "File Name");

		//--------------------------------------------------------------------------------
		//	add pages
		//--------------------------------------------------------------------------------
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
			// Only the first page element is read. If there is none, the file name page keeps its
			// default.
			ConfigurationElementModel element = getConfigurationSubElement(extensionModel, "page");
			if (element != null)
			{
				//--------------------------------------------------------------------------------
				//	set the script filename
				//--------------------------------------------------------------------------------
				String strClass = getPropertyValue(element, "class");
				// The class value has the form "pluginid/ClassName:ui=... language=javascript", as
				// built in modifyPluginExtension.
				String strFile = _wizardFileName.getFileNameFromClassString(strClass);
				_wizardFileName.setDefaultFileName(strFile);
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
		//--------------------------------------------------------------------------------
		//	URL encode the filename
		//--------------------------------------------------------------------------------
		URL						url = null;
		String					strScriptFilename = null;

		try
		{
			// This prefixes the path with the file scheme without escaping it, so "/s/p.xhtml"
			// becomes "file:/s/p.xhtml". If the URL cannot be formed, the raw file name is kept.
			url = new URL("file", null, -1, _wizardFileName.getFileName());
			strScriptFilename = url.toString();
		}
		catch (MalformedURLException e)
		{
			strScriptFilename = _wizardFileName.getFileName();
		}

		//----------------------------------------------------------------------------------------------------
		//	create the XML you see here:
		//
		//	<page
		//		id="contiguousname"
		//		name="Script Name"
		//		class="pluginid/org.eclipse.scripting.ScriptAdapterWorkbenchPreferencePage:ui=scriptfilename language=javascript">
		//	</page>
		//----------------------------------------------------------------------------------------------------

		//----------------------------------------------------------------------------------------------------
		//	page
		//----------------------------------------------------------------------------------------------------
		ConfigurationElementModel[]		elementsExtension = new ConfigurationElementModel[1];
		elementsExtension[0] = createConfigurationElement(extensionEntry, "page");

		//----------------------------------------------------------------------------------------------------
		//	page properties
		//----------------------------------------------------------------------------------------------------
		ConfigurationPropertyModel[]	properties = null;
		
		// Three slots, filled in this order: id, name, class.
		properties = new ConfigurationPropertyModel[3];
	
		properties[0] = createConfigurationProperty("id", getContiguousName());
		properties[1] = createConfigurationProperty("name", getScriptName());

		// Format is "pluginid/ClassName:args". A preference page always uses the "ui=" key and
		// writes no uitype, for example "ui=file:/s/p.xhtml language=javascript".
		StringBuffer	strbClass = new StringBuffer();
		strbClass.append(ScriptConstants.getPluginID());
		strbClass.append("/");
		strbClass.append(ScriptAdapterWorkbenchPreferencePage.class.getName());
		strbClass.append(":");

		strbClass.append("ui=");
		strbClass.append(strScriptFilename);
		strbClass.append(" language=");
		strbClass.append("javascript");

		properties[2] = createConfigurationProperty("class", strbClass.toString());

		elementsExtension[0].setProperties(properties);
		// Replaces all sub-elements of the extension with this single page element, for new and
		// edited entries alike.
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
		//	set the script page extension as a convenience
		//--------------------------------------------------------------------------------
		_wizardFileName.setScriptFileExtension("xhtml");
	}
}
