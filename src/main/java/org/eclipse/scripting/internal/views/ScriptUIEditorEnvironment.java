package org.eclipse.scripting.internal.views;

/**
 * Hands the editor's colour provider to the source viewer configuration the editor creates next.
 */
public class ScriptUIEditorEnvironment {
	protected static ScriptUIEditorColorProvider _colorProvider = null;

	/**
	 * Records the colour provider of the editor being initialized; the editor disposes it.
	 */
	public static void connect(ScriptUIEditor editor) {
		_colorProvider = editor.fColorProvider;
	}

	/**
	 * Returns the colour provider of the editor last connected.
	 */
	public static ScriptUIEditorColorProvider getColorProvider() {
		return _colorProvider;
	}
}
