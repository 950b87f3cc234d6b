package org.eclipse.scripting.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

import org.eclipse.core.resources.IFile;

/** This class implements the IXGRReader interface by enabling the reader to read from
  * a workbench file. This can be used, for example, to give the parser a virtual
  * reader instead of a FileReader.
  */
public class ScriptReaderWorkbenchFile
    implements 
        // Extentend the reader interface for parsing
        IXGRReader
{
    /** Java 'reader' file used for the actual IO. */
    protected LineNumberReader _reader = null;

    /** Constructor. */
    public ScriptReaderWorkbenchFile(IFile file)
        throws 
            // Possible exception
            Exception
    {
        if (file != null)
        {
            // Passing false makes getContents throw a CoreException when the resource is out of
            // sync with the file system, instead of reading it anyway.
            InputStream inputStream = file.getContents(false);
            if (inputStream != null)
            {
                // InputStreamReader decodes with the default charset, not the file's declared
                // encoding.
                _reader = new LineNumberReader(new InputStreamReader(inputStream));
            }
        }
    }
    /** Read a single line fom the file. */
    public String getLine(int iLineNumber)
    {
        String strLine = null;

        try
        {
            // Zero based. Lines are skipped from the reader's current position, not from the top
            // of the file.
            for (int line = 0; line < iLineNumber; line += 1)
            {
                _reader.readLine();
            }
            // Null past end of file or on an I/O error. Tabs become single spaces.
            strLine = _reader.readLine();
            if (strLine != null)
                strLine = strLine.replace('\t',' ');
        }
        catch (IOException ioException)
        {
            strLine = null;
        }

        return strLine;
    }

    /** Read a single line fom the file. */
    public String readLine()
        throws
            // Possible exception
            IOException
    {
        String strLine = null;

        try
        {
            strLine = _reader.readLine();
            if (strLine != null)
                strLine = strLine.replace('\t',' ');
        }
        catch (IOException ioException)
        {
            throw(ioException);
        }

        return strLine;
    }
}
