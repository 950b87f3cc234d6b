package org.eclipse.scripting.internal;

import org.eclipse.scripting.internal.uirenderer.XGRFontManager;

/**
 * Element that shows text in a font.
 */
public interface IXGRElementUITextPresentationElement {
	/**
	 * Set the font manager.
	 */
	public void setFontManager(XGRFontManager fontManager);
}
