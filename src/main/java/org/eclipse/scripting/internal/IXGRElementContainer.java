package org.eclipse.scripting.internal;

import java.util.Vector;

/**
 * Element holding child elements.
 */
public interface IXGRElementContainer {
	/**
	 * Add a child element.
	 */
	public void addChildElement(IXGRElement elementChild);

	/**
	 * Return the child elements.
	 */
	public Vector getChildElements();
}
