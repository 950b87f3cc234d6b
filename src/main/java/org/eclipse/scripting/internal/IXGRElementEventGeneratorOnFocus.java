package org.eclipse.scripting.internal;

/**
 * Element that runs an onfocus script.
 */
public interface IXGRElementEventGeneratorOnFocus extends IXGRElementEventGenerator {
	/**
	 * Set the onfocus script.
	 */
	public void setOnFocusScriptDescriptor(ScriptDescriptor scriptDescriptor);
}
