package org.eclipse.scripting.internal.views;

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
	 * Adapter class, loaded on first use
	 */
	static Class _adapterClass;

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
	// The result is "<pluginID>/" followed by the fully qualified new-wizard adapter class name.
	// There are no options after it.
	StringBuffer strbAdapterName = new StringBuffer();
	strbAdapterName.append(ScriptConstants.getPluginID());
	strbAdapterName.append("/");
	// The class is looked up once and kept in this class's own static field. A missing class is
	// raised as NoClassDefFoundError.
	if (_adapterClass == null)
	{
		try
		{
		    _adapterClass = Class.forName("org.eclipse.scripting.ScriptAdapterWorkbenchNewWizard");
		}
		catch (ClassNotFoundException ex)
		{
		    throw new NoClassDefFoundError(ex.getMessage());
		}
	}
	strbAdapterName.append(_adapterClass.getName());
	return strbAdapterName.toString();
}
}
