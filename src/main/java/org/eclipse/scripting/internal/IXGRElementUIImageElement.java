package org.eclipse.scripting.internal;

/**
 * Element that shows an image.
 */
public interface IXGRElementUIImageElement {
	/**
	 * Set the image file name.
	 */
	public void setImageName(String strImage);
}
