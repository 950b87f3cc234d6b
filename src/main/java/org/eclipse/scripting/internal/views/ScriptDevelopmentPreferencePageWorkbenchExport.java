/*
 * Supplies the export wizard variant of the shared wizard-script page with its adapter ID, its
 * extension point ID and its adapter name. The adapter name is the plugin ID and the export
 * adapter's class name joined by "/".
 */
package org.eclipse.scripting.internal.views;

import org.eclipse.scripting.ScriptAdapterWorkbenchResourceExportWizard;
import org.eclipse.scripting.internal.ScriptConstants;

/**
 * Preference page for developing a script that contributes an export wizard
 * through the "org.eclipse.ui.exportWizards" extension point.
 */
public class ScriptDevelopmentPreferencePageWorkbenchExport extends ScriptDevelopmentPreferencePageWorkbenchAbstractWizard
{
	/**
	 * Attributes
	 */
    private static String _strAdapterID = "org.eclipse.scripting.adapter.workbenchExport";
	private static String _strExtensionPointID = "org.eclipse.ui.exportWizards";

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
	// For example, with plugin ID "p" the result is "p/" followed by the fully qualified name of
	// the export adapter class. This is the same prefix the action and editor pages write before
	// ":" in their class property.
	StringBuffer strbAdapterName = new StringBuffer();
	strbAdapterName.append(ScriptConstants.getPluginID());
	strbAdapterName.append("/");
	strbAdapterName.append(ScriptAdapterWorkbenchResourceExportWizard.class.getName());
	return strbAdapterName.toString();
}
}
