package org.eclipse.scripting.internal.views;

import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Makes and keeps the colours of the UI editor's source view, one Color per RGB, until dispose.
 */
public class ScriptUIEditorColorProvider {
	public static final RGB RGB_COMMENT = new RGB(63, 95, 191);
	public static final RGB RGB_TAG = new RGB(63, 127, 127);
	public static final RGB RGB_DEFAULT = new RGB(0, 0, 0);

	protected Hashtable _hashtableColors = new Hashtable();

	/**
	 * Disposes every colour made so far.
	 */
	public void dispose() {
		Enumeration enumeration = _hashtableColors.elements();
		while (enumeration.hasMoreElements()) {
			((Color)enumeration.nextElement()).dispose();
		}
		_hashtableColors.clear();
	}

	/**
	 * Returns the colour for the RGB, made on the first request.
	 */
	public Color getColor(RGB rgb) {
		Color color = (Color)_hashtableColors.get(rgb);
		if (color == null) {
			color = new Color(Display.getCurrent(), rgb);
			_hashtableColors.put(rgb, color);
		}
		return color;
	}
}
