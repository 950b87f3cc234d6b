package org.eclipse.scripting.internal;

/**
 * Script element of an XGR presentation.
 */
public interface IXGRElementScriptElement {
	/**
	 * Set the script manager that runs the script.
	 */
	public void setScriptManager(ScriptManager scriptManager);

	/**
	 * Set the script.
	 */
	public void setScriptDescriptor(ScriptDescriptor scriptDescriptor);
}
