package org.eclipse.scripting.internal;

/**
 * Element that can be read only.
 */
public interface IXGRElementUIReadOnly {
	/**
	 * Set the read only state.
	 */
	public void setReadOnly(boolean bReadOnly);
}
