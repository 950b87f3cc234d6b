/*
 * Hands out one shared default font, created lazily on the display of the first control asked
 * about and reused for every later call.
 */
package org.eclipse.scripting.internal.uirenderer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Control;

public class XGRFontManager
{
	private static Font _fontDefault = null;


	public static Font getDefaultFont(Control control)
	{
		if (_fontDefault == null)
		{
			// The face and size are fixed, and the font is made once, so later controls get this
			// same instance even if they are on another display.
			_fontDefault = new Font(control.getDisplay(),"ms sans serif",8,SWT.NONE);
		}
		return _fontDefault;
	}


}		// END: class XGRFontManager
