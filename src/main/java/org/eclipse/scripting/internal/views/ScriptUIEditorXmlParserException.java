package org.eclipse.scripting.internal.views;

import org.eclipse.scripting.internal.ScriptStrings;

/**
 * Error found while parsing an XML presentation, with where it was found.
 */
public class ScriptUIEditorXmlParserException extends Exception
{
	/** The message. */
	public String _strMessage = null;

	/** The file parsed. */
	public String _strFilename = null;

	/** The text of the line holding the error. */
	public String _strLine = null;

	/** The zero based line number. */
	public int _iLineNumber = 0;

	/** The zero based column number. */
	public int _iColumnNumber = 0;

	/**
	 * Create a parser exception; its getMessage adds the one based line number.
	 * @param strMessage the message
	 * @param strFilename the file parsed
	 * @param strLine the text of the line holding the error
	 * @param iLineNumber the zero based line number
	 * @param iColumnNumber the zero based column number
	 */
	public ScriptUIEditorXmlParserException(String strMessage, String strFilename, String strLine, int iLineNumber, int iColumnNumber)
	{
		super(strMessage + " (" + ScriptStrings.getString("S_line") + " " + (iLineNumber + 1) + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		_strMessage = strMessage;
		_strFilename = strFilename;
		_strLine = strLine;
		_iLineNumber = iLineNumber;
		_iColumnNumber = iColumnNumber;
	}
}
