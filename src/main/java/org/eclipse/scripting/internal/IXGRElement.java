package org.eclipse.scripting.internal;

/**
 * Element of an XGR presentation.
 */
public interface IXGRElement {
	/**
	 * Prepare the element once its attributes and children are set.
	 */
	public void initialize();
}
