package org.eclipse.scripting.internal;

/**
 * This class lets the parsers read lines from a string, such as the text of an editor document.
 */
public class ScriptReaderString
    implements
        // Extended 'reader' interface
        IXGRReader
{
    /** The text read. */
    protected String _strText = null;

    /** The index of the first character of the next line. */
    protected int _iPosition = 0;

    /**
     * Constructor.
     * @param strText The text to read; null reads as no lines.
     */
    public ScriptReaderString(String strText)
    {
        _strText = strText == null ? "" : strText;
    }

    /**
     * Read the next line. Only '\n' ends a line, so line n is the document's line n; '\r' is
     * dropped and each tab becomes one space, as in the other readers.
     * @return String The line, or null at the end of the text.
     */
    public String readLine()
    {
        if (_iPosition >= _strText.length())
        {
            return null;
        }
        int iEnd = _strText.indexOf('\n', _iPosition);
        if (iEnd < 0)
        {
            iEnd = _strText.length();
        }
        String strLine = _strText.substring(_iPosition, iEnd);
        _iPosition = iEnd + 1;
        return strLine.replace('\t', ' ').replace("\r", "");
    }
}
