package org.eclipse.scripting.internal;

import org.eclipse.swt.graphics.Point;

/**
 * Element placed in a grid.
 */
public interface IXGRElementUIGridElement {
	/**
	 * Set the number of columns and rows spanned.
	 */
	public void setSpan(Point dimSpan);
}
