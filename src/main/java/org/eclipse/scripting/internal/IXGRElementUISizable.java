package org.eclipse.scripting.internal;

import org.eclipse.swt.graphics.Point;

/**
 * Element with a size.
 */
public interface IXGRElementUISizable {
	/**
	 * Set the size.
	 */
	public void setSize(Point dimSize);
}
