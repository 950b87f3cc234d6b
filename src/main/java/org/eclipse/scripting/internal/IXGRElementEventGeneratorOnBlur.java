package org.eclipse.scripting.internal;

/**
 * Element that runs an onblur script.
 */
public interface IXGRElementEventGeneratorOnBlur extends IXGRElementEventGenerator {
	/**
	 * Set the onblur script.
	 */
	public void setOnBlurScriptDescriptor(ScriptDescriptor scriptDescriptor);
}
