package org.eclipse.scripting.internal;

/**
 * Element that runs an onclick script.
 */
public interface IXGRElementEventGeneratorOnClick extends IXGRElementEventGenerator {
	/**
	 * Set the onclick script.
	 */
	public void setOnClickScriptDescriptor(ScriptDescriptor scriptDescriptor);
}
