/*
 * Supplies the import wizard variant of the shared wizard-script page with its adapter ID, its
 * extension point ID and its adapter name. The adapter name joins the plugin ID and the import
 * adapter's class name with "/".
 */
package org.eclipse.scripting.internal.views;

import org.eclipse.scripting.ScriptAdapterWorkbenchResourceImportWizard;
import org.eclipse.scripting.internal.ScriptConstants;

/**
 * Preference page for developing a script that contributes an import wizard
 * through the "org.eclipse.ui.importWizards" extension point.
 */
public class ScriptDevelopmentPreferencePageWorkbenchImport extends ScriptDevelopmentPreferencePageWorkbenchAbstractWizard
{
	/**
	 * Attributes
	 */
    private static String _strAdapterID = "org.eclipse.scripting.adapter.workbenchImport";
	private static String _strExtensionPointID = "org.eclipse.ui.importWizards";

/**
 * @see org.eclipse.scripting.ScriptAbstractPreferencePage#getAdapterID()
 */
public String getAdapterID()
{
	return _strAdapterID;
}

/**
 * @see org.eclipse.scripting.ScriptAbstractPreferencePage#getExtensionPointID()
 */
public String getExtensionPointID()
{
	return _strExtensionPointID;
}

/**
 * @see ScriptDevelopmentPreferencePageWorkbenchAbstractWizard#getScriptAdapterName()
 */
public String getScriptAdapterName()
{
	// For example, with plugin ID "p" the result is "p/" followed by the fully qualified import
	// adapter class name. No ":" or script arguments are added here, unlike the class values the
	// action and editor pages build.
	StringBuffer strbAdapterName = new StringBuffer();
	strbAdapterName.append(ScriptConstants.getPluginID());
	strbAdapterName.append("/");
	strbAdapterName.append(ScriptAdapterWorkbenchResourceImportWizard.class.getName());
	return strbAdapterName.toString();
}
}
