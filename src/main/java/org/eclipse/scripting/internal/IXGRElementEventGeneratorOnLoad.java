package org.eclipse.scripting.internal;

/**
 * Element that runs an onload script.
 */
public interface IXGRElementEventGeneratorOnLoad extends IXGRElementEventGenerator {
	/**
	 * Set the onload script.
	 */
	public void setOnLoadScriptDescriptor(ScriptDescriptor scriptDescriptor);
}
