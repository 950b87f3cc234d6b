package org.eclipse.scripting.internal;

/**
 * Element that can be found by its name.
 */
public interface IXGRElementNamed {
	/**
	 * Return the element name.
	 */
	public String getName();

	/**
	 * Set the element name.
	 */
	public void setName(String strName);

	/**
	 * Set the script manager that runs the element's scripts.
	 */
	public void setScriptManager(ScriptManager scriptManager);

	/**
	 * Return the widget, or null before it is created.
	 */
	public Object getWidget();
}
