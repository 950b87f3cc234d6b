package org.eclipse.scripting.internal;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * This class implements the IXGRReader interface by enabling the reader to read from
 * a file in the local file system. This can be used, for example to give the script
 * engine a virtual reader instead of a FileReader.
 */
public class ScriptReaderFileSystemFile
    implements 
        // Extentend the reader interface for scripting
        IXGRReader
{
    /** Java RandomAccess file used for the actual IO.*/
    protected RandomAccessFile raf_File = null;
    /** The filename to open.*/
    protected String str_Filename = null;

    /**
     * Constructor.
     * @param strFilename The filename.
     */
    public ScriptReaderFileSystemFile(String strFilename)
        throws 
            // Possible exception
            Exception
    {
        // raf_File is always null in a new instance, so the file is opened right away, read-only.
        // A missing file surfaces as the IOException rethrown to the caller.
        str_Filename = strFilename;

        if (raf_File == null)
        {
            try
            {
	            raf_File = new RandomAccessFile(str_Filename,"r");
            }
            catch (IOException ioException)
            {
				throw ioException;
            }
        }
    }

    /**
     * Finalization. Close the file if left dangling.
     */
    protected void finalize()
    {
        if (raf_File != null)
        {
            try
            {
                raf_File.close();
            }
            catch (IOException ioException)
            {
            }
            // Clearing the field keeps a second finalize call from closing the file again.
            raf_File = null;
        }
    }

    /**
     * Read a single line fom the file.
     * @return String The requested line.
     */
    public String getLine (int iLineNumber)
    {
        String strLine = null;

        try
        {
            // iLineNumber is zero based, so 0 returns the first line. Skipping starts from the
            // current file position, not the start of the file, so a second call counts from where
            // the last read stopped.
            for (int line = 0; line < iLineNumber; line += 1)
            {
                raf_File.readLine();
            }
            // Returns null past end of file or on an I/O error. Each tab becomes one space.
            strLine = raf_File.readLine();
            if (strLine != null)
                strLine = strLine.replace('\t',' ');
        }
        catch (IOException ioException)
        {
            strLine = null;
        }

        return strLine;
    }

    /**
     * Read a single line fom the file.
     * @return String The requested line.
     */
    public String readLine()
        throws
            // Possible exception
            IOException
    {
        String strLine = null;

        try
        {
            // RandomAccessFile.readLine maps each byte straight to a char, with no charset
            // decoding.
            strLine = raf_File.readLine();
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
