package org.eclipse.scripting.internal;

/**
 * Table heading element.
 */
public interface IXGRElementUITableHeadingElement {
	/**
	 * Return the heading text.
	 */
	public String getValue();

	/**
	 * Set the heading text.
	 */
	public void setValue(String strValue);
}
