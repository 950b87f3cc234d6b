package org.eclipse.scripting.internal;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/** 
 * This class allows a line-aware reader to interact with a Java InputStream.
 */
public class ScriptReaderLineInputStream
    implements
        // Extended 'reader' interface
        IXGRReader
{
    /** Buffer collecting the characters of the current line.*/
    protected StringBuffer _strbLine = new StringBuffer();

    /** The reader attached to the input stream.*/
    protected BufferedReader _reader = null;

    /**
     * Constructor.
     * @param inputStream The input stream attachment point.
     */
    public ScriptReaderLineInputStream(InputStream inputStream)
    {
        // With a null stream, _reader stays null and every readLine returns null.
        if (inputStream != null)
        {
			// Create a buffered reader
            _reader = new BufferedReader(new InputStreamReader(inputStream));
        }
    }

    /**
     * Read a single line fom the stream.
     * @return String The requested line.
     */
    public String readLine()
        throws
            // Possible exception
            Exception
    {
        if (_reader == null)
        {
            return null;
        }

        int iCharacter = -1;
        boolean bEndOfLine = false;
        // The buffer is reused between calls, so it is cleared first.
        _strbLine.setLength(0);

        // loop around reading characters until we hit on of a variety
        // of end of line characters
        while (!bEndOfLine)
        {
	        // Reads one character at a time. Both "\r\n" and "\n" end a line because '\r' is
	        // dropped, but a lone '\r' does not end a line.
	        switch (iCharacter = _reader.read())
	        {
		        // Handle end of file as well
		        case -1:
		        // Standard end of line end of file.
		        case '\n':
		        {
			        bEndOfLine = true;
					break;
		        }
		        // tabs made into blanks
		        case '\t':
		        {
			        // Each tab becomes one space, the same as in the other readers.
			        _strbLine.append(' ');
			        break;
		        }
		        // don't put these into the string
		        case '\r':
		        {
			        break;
		        }
		        default:
		        {
			        _strbLine.append((char)iCharacter);
			        break;
		        }
	        }
        }

        // Null is returned only when end of stream is hit with nothing collected. A last line
        // without a newline is still returned: "ab" then end of stream gives "ab", then null.
        if (iCharacter == -1 && _strbLine.length() == 0)
        {
            return null;
        }

        return _strbLine.toString();
    }
}
