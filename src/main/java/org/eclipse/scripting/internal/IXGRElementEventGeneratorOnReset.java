package org.eclipse.scripting.internal;

/**
 * Element that runs an onreset script.
 */
public interface IXGRElementEventGeneratorOnReset extends IXGRElementEventGenerator {
	/**
	 * Set the onreset script.
	 */
	public void setOnResetScriptDescriptor(ScriptDescriptor scriptDescriptor);
}
