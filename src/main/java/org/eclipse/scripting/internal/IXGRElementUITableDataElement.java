package org.eclipse.scripting.internal;

/**
 * Table cell element.
 */
public interface IXGRElementUITableDataElement extends IXGRElementContainer {
	/**
	 * Return the number of columns spanned.
	 */
	public int getColumnSpan();

	/**
	 * Set the number of columns spanned.
	 */
	public void setColumnSpan(int iColumnSpan);

	/**
	 * Return the number of rows spanned.
	 */
	public int getRowSpan();

	/**
	 * Set the number of rows spanned.
	 */
	public void setRowSpan(int iRowSpan);

	/**
	 * Return the cell text.
	 */
	public String getValue();

	/**
	 * Set the cell text.
	 */
	public void setValue(String strValue);
}
