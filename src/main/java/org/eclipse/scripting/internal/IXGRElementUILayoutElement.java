package org.eclipse.scripting.internal;

import java.util.Vector;

/**
 * Element that lays out its children in columns.
 */
public interface IXGRElementUILayoutElement {
	/**
	 * Return the child elements.
	 */
	public Vector getChildElements();

	/**
	 * Set the number of columns.
	 */
	public void setNumberOfColumns(int iNumberOfColumns);

	/**
	 * Return the number of columns.
	 */
	public int getNumberOfColumns();
}
