package org.eclipse.scripting.internal;

/**
 * Element that runs an onunload script.
 */
public interface IXGRElementEventGeneratorOnUnload extends IXGRElementEventGenerator {
	/**
	 * Set the onunload script.
	 */
	public void setOnUnloadScriptDescriptor(ScriptDescriptor scriptDescriptor);
}
