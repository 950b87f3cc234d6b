package org.eclipse.scripting.internal;

/**
 * Element that runs an onsubmit script.
 */
public interface IXGRElementEventGeneratorOnSubmit extends IXGRElementEventGenerator {
	/**
	 * Set the onsubmit script.
	 */
	public void setOnSubmitScriptDescriptor(ScriptDescriptor scriptDescriptor);
}
