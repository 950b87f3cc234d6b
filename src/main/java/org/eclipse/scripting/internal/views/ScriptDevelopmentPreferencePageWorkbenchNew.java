/*
 * Supplies the new wizard variant of the shared wizard-script page with its adapter ID, its
 * extension point ID and its adapter name. The adapter name joins the plugin ID and the new wizard
 * adapter's class name with "/".
 */
package org.eclipse.scripting.internal.views;

import org.eclipse.scripting.ScriptAdapterWorkbenchNewWizard;
import org.eclipse.scripting.internal.ScriptConstants;

/**
 * Preference page for developing a script that contributes a new wizard
 * through the "org.eclipse.ui.newWizards" extension point.
 */
public class ScriptDevelopmentPreferencePageWorkbenchNew extends ScriptDevelopmentPreferencePageWorkbenchAbstractWizard
{
	/**
	 * Attributes
	 */
    private static String _strAdapterID = "org.eclipse.scripting.adapter.workbenchNew";
	private static String _strExtensionPointID = "org.eclipse.ui.newWizards";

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
	// For example, with plugin ID "p" the result is "p/" followed by the fully qualified new
	// wizard adapter class name. The result carries no script arguments.
	StringBuffer strbAdapterName = new StringBuffer();
	strbAdapterName.append(ScriptConstants.getPluginID());
	strbAdapterName.append("/");
	strbAdapterName.append(ScriptAdapterWorkbenchNewWizard.class.getName());
	return strbAdapterName.toString();
}
}
