/*
 * Carries one script to evaluate: its text, language, source file and position, normalized once in
 * the constructor.
 */
package org.eclipse.scripting.internal;

public class ScriptDescriptor {

	public String _strFilename = null;
	public String _strJavaMethod = null;
	public String _strScriptLanguage = null;
	public String _strScriptText = null;
	public int _iColumnNumber = 0;
	public int _iLineNumber = 0;
	
	public ScriptDescriptor() {
	}
	
	public ScriptDescriptor(
	String strScriptText,
	String strScriptLanguage,
	String strFilename,
	int iLineNumber,
	int iColumnNumber) {
		_strScriptText = strScriptText;
		_strScriptLanguage = strScriptLanguage;
		_strFilename = strFilename;
		_iLineNumber = iLineNumber;
		_iColumnNumber = iColumnNumber;
		// check for java (special case)
		if ((_strScriptText != null) &&
			(_strScriptText.trim().toLowerCase().indexOf("java:") == 0)) {
			// For text " Java:com.x.Tool.run " the trimmed text matches the prefix
			// case-insensitively, "com.x.Tool.run" becomes the Java method, the language is forced
			// to java and the text is cleared, so evaluation takes the Java path.
			_strJavaMethod = _strScriptText.trim().substring(5);
			_strScriptLanguage = "java";
			_strScriptText = null;
		}
		// strip the file URL prefix
		if ((_strFilename != null) && _strFilename.indexOf("file:/") == 0) {
			// Drops the six characters of "file:/", so "file:/tmp/a.js" becomes "tmp/a.js"; this
			// match is case-sensitive.
			_strFilename = _strFilename.substring(6);
		}
	}
	
	public String toString() {
		return "Language=" + _strScriptLanguage +
							"\nJavaMethod=" + _strJavaMethod +
							"\nFile=" + _strFilename +
							"\nLine=" + Integer.toString(_iLineNumber) +
							"\nColumn=" + Integer.toString(_iColumnNumber) +
							"\nText=" + _strScriptText;
	}
}
