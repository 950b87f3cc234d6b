package org.eclipse.scripting.internal;

import org.eclipse.swt.graphics.Point;

/**
 * Table element.
 */
public interface IXGRElementUITableElement extends IXGRElementContainer {
	/**
	 * Set the column headings.
	 */
	public void setTableHeadings(String[] straHeadings);

	/**
	 * Set the data names shown in the columns.
	 */
	public void setTableColumnNames(String[] straColumns);

	/**
	 * Set the size.
	 */
	public void setSize(Point dimSize);
}
