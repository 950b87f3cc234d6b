package org.eclipse.scripting.internal;

/**
 * Element that can be checked.
 */
public interface IXGRElementUIChecked {
	/**
	 * Set the checked state.
	 */
	public void setChecked(boolean bChecked);
}
