package org.eclipse.scripting.internal;

/**
 * Element that runs event scripts.
 */
public interface IXGRElementEventGenerator {
	/**
	 * Set the script manager that runs the event scripts.
	 */
	public void setScriptManager(ScriptManager scriptManager);
}
