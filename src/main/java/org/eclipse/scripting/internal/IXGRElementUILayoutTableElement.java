package org.eclipse.scripting.internal;

import java.util.Vector;

/**
 * Layout element built from a table.
 */
public interface IXGRElementUILayoutTableElement extends IXGRElementUILayoutElement {
	/**
	 * Replace the child elements.
	 */
	public void setChildElements(Vector vectorChildren);
}
