package org.eclipse.scripting.internal;

/**
 * Element that runs an onchange script.
 */
public interface IXGRElementEventGeneratorOnChange extends IXGRElementEventGenerator {
	/**
	 * Set the onchange script.
	 */
	public void setOnChangeScriptDescriptor(ScriptDescriptor scriptDescriptor);
}
