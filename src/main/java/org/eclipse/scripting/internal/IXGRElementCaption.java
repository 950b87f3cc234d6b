package org.eclipse.scripting.internal;

/**
 * Element with a caption.
 */
public interface IXGRElementCaption {
	/**
	 * Set the caption text.
	 */
	public void setCaptionText(String strCaption);
}
