package org.eclipse.scripting.internal;

/**
 * Element that runs an onkeypress script.
 */
public interface IXGRElementEventGeneratorOnKeyPress extends IXGRElementEventGenerator {
	/**
	 * Set the onkeypress script.
	 */
	public void setOnKeyPressScriptDescriptor(ScriptDescriptor scriptDescriptor);
}
