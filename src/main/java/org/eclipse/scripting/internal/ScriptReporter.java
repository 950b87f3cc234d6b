package org.eclipse.scripting.internal;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import org.eclipse.scripting.internal.uirenderer.XGRXmlParserException;
import org.eclipse.scripting.internal.views.ScriptConsoleViewer;
import org.xml.sax.SAXParseException;

/** 
 * This class attempts to provide a centralized way to report various scripting
 * errors and messages to the user through the script console.
 */
public class ScriptReporter
{
    /**
     * Specialized reporting. This prints out the line of interest from the actual file.
     * The column is currently unused.
     * @param strFilename The full filespec of the file. 
     * @param iLineNumber The line number of interest. Note this is zero based.
     * @param iColumnNumber The column of interest. Note this is zero based.
     */
    protected static void printFileContext
        (
            String strFilename, int iLineNumber, int iColumnNumber
        )
    {
        // A new reader per call, so line counting starts at the top of the file. Any failure,
        // including a missing file, prints nothing.
        try
        {
            ScriptReaderFileSystemFile readerFileSystemFile = 
                new ScriptReaderFileSystemFile(strFilename);
            String strLine = readerFileSystemFile.getLine(iLineNumber);
            printLineContext(strLine, iLineNumber, iColumnNumber);
        }
        catch (Exception e)
        {
            // Ignore.
        }
    }

    /**
     * Specialized reporting. This prints out the line of interest from the actual file.
     * The column is currently unused.
     * @param scriptDescriptor Script file descriptor
     * @param iLineNumber The line number of interest. Note this is zero based.
     * @param iColumnNumber The column of interest. Note this is zero based.
     */
    protected static void printFileContext
        (
            ScriptDescriptor scriptDescriptor, int iLineNumber, int iColumnNumber
        )
    {
        try
        {
            // Same as the filename form, using the descriptor's filename.
            ScriptReaderFileSystemFile readerFileSystemFile = 
                new ScriptReaderFileSystemFile(scriptDescriptor._strFilename);
            String strLine = readerFileSystemFile.getLine(iLineNumber);
            printLineContext(strLine, iLineNumber, iColumnNumber);
        }
        catch (Exception e)
        {
            // Ignore.
        }
    }

    /**
     * Standard header for log entries.
     */
    public static void printHeader()
    {
        // Add separator elements between each error log entry
        StringBuffer strbHeader = new StringBuffer("--- ");
        // Every report opens with this separator so entries can be told apart in the console.
        strbHeader.append(new Date().toString()).append(" ---");
        println(strbHeader.toString());
    }

    /**
     * Print the line of source that generated the errror.
     * @param strLine The line of source text.
     * @param iLineNumber Line number where exception occurred.
     * @param iColumnNumber Column offset.
     */
    protected static void printLineContext
        (
            String strLine, int iLineNumber, int iColumnNumber
        )
    {
        // A null line (past end of file or an unreadable file) prints nothing. The column is not
        // used.
        if (strLine != null)
        {
            // Add a 'context' line of text from the file.
            ScriptConsoleViewer console = ScriptConsoleViewer.getInstance();
            if (console != null)
            {
                console.println(strLine);
            }
        }
    }
    /**
     * Print a line of text.
     * @param str The text to be printed.
     */
    public static void println(String str)
    {
        // With no console viewer, the text is dropped.
        ScriptConsoleViewer console = ScriptConsoleViewer.getInstance();
        if (console != null)
        {
            console.println(str);
        }
    }

    /**
     * Print the location indicator
     * @param strFilename The name of the file.
     * @param iLineNumber Line number where exception occurred.
     * @param iColumnNumber Column offset.
     */
    protected static void printLocation
        (
            String strFilename, int iLineNumber, int iColumnNumber
        )
    {
        ScriptConsoleViewer console = ScriptConsoleViewer.getInstance();
        if (console != null)
        {
            StringBuffer strbLocation = new StringBuffer();
            strbLocation.append(ScriptStrings.getString("S_line")).append("=");
            // Stored positions are zero based; adding 1 shows them one based. Line 4, column 0
            // prints as line=5, column=1 (with translated labels).
            strbLocation.append(Integer.toString(iLineNumber + 1)).append(", ");
            strbLocation.append(ScriptStrings.getString("S_column")).
                append("=");
            strbLocation.append(Integer.toString(iColumnNumber + 1)).append(", ");
            strbLocation.append(ScriptStrings.getString("S_file")).append("=");
            strbLocation.append(strFilename);
            console.println(strbLocation.toString());
        }
    }

    /**
     * Print an object. If the object is an exception, a stack trace will be 
     * generated.
     * @param object The object to print.
     */
    public static void printObject(Object object)
    {
        // object must not be null, since toString is called on it.
        if (object instanceof Exception)
        {
            printStackTrace((Exception)object);
        }
        else
        {
            println(object.toString());
        }
    }

    /**
     * Print a stack trace for an exception to the script console.
     * @param ex Exception to output a stack trace for. 
     */
    protected static void printStackTrace(Throwable ex)
    {
        ScriptConsoleViewer console = ScriptConsoleViewer.getInstance();
        if (console != null)
        {
            // Allocate a string buffered stream for collecting/buffering the stack
            // trace.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            if (outputStream != null)
            {
                PrintWriter printWriter = new PrintWriter(outputStream);
                if (printWriter != null)
                {
                    try
                    {
                        // Print the stack into the byte array stream
                        ex.printStackTrace(printWriter);
                        // Flush before reading the byte buffer, or trace text still buffered in
                        // the writer would be missing.
                        printWriter.flush();

                        // Convert the byte array to a string.
                        console.println(outputStream.toString());
                    }
                    catch (Exception exception)
                    {
                    }
                }
            }
        }
    }

    /**
     * Report an error.
     * @param strError Simple error message.
     * @param strMore Followup information
     */
    public static void reportError(String strError, String strMore)
    {
        // When there is no console viewer, the whole report is discarded.
        if (ScriptConsoleViewer.getInstance() != null)
        {
            ScriptReporter.printHeader();
            ScriptReporter.println(strError);
            if (strMore != null)
                ScriptReporter.println(strMore);
        }
    }

    /**
     * Report on an exception
     * @param exception Exception to report
     */
    public static void reportException(Exception exception)
    {
        // Print to the console.
        ScriptConsoleViewer console = ScriptConsoleViewer.getInstance();
        if (console != null)
        {
			// Print error entry in console.
			printHeader();
            console.println(exception.toString());
            printStackTrace(exception);
        }
    }

    /**
     * Report on an exception.
     * @param exception The Java exception to report.
     * @param scriptDescriptor Descriptor describing where the script is loaded from.
     */
    public static void reportJavaEvaluationException
        (
            Exception exception, ScriptDescriptor scriptDescriptor
        )
    {
        // Print to the console.
        ScriptConsoleViewer console = ScriptConsoleViewer.getInstance();
        if (console != null)
        {
			// Print error entry in console.
			printHeader();
            console.println(exception.toString());
            
            // Print location info of where this exception occurred.
            printLocation
	            (
	                scriptDescriptor._strFilename, 
	                scriptDescriptor._iLineNumber,
	                scriptDescriptor._iColumnNumber
	            );

            // Print a context line of text.
            printFileContext
	            (
		            scriptDescriptor, 
		            scriptDescriptor._iLineNumber, 
		            scriptDescriptor._iColumnNumber
	            );
            // If it was NoSuchMethodException, then the stack trace is not interesting
            if (!(exception instanceof NoSuchMethodException))
            {
                // Print stack trace
                if (exception instanceof InvocationTargetException)
                {
                    // The wrapper's own trace shows only the reflection frames, so the target's
                    // message and trace are printed instead. Nothing is printed when the target is
                    // null.
                    InvocationTargetException targetException = (InvocationTargetException)exception;
                    Throwable exceptionTarget = targetException.getTargetException();
                    if (exceptionTarget != null)
                    {
                        console.println(exceptionTarget.getMessage());
                        printStackTrace(exceptionTarget);
                    }
                }
                else
                {
                    printStackTrace(exception);
                }
            }
        }
    }

    /**
     * Report on an exception.
     * @param exception The XGR exception to report.
     */
    public static void reportPresentationParserException(XGRXmlParserException exception)
    {
        // Print to the console.
        ScriptConsoleViewer console = ScriptConsoleViewer.getInstance();
        if (console != null)
        {
			// Print error entry in console.
			printHeader();
            // The parser exception already carries its source line, so no file is reopened.
            console.println(exception._strMessage);

            // Print location info of where this exception occurred.
            printLocation
                (
                    exception._strFilename,
                    exception._iLineNumber,
                    exception._iColumnNumber
                );

            // Print a context line of text.
            printLineContext
                (
                    exception._strLine, exception._iLineNumber, exception._iColumnNumber
                );
        }
    }

    /**
     * Report a parser exception
     * @param exception Exception to report
     */
    public static void reportSAXParseException(SAXParseException exception)
    {
        ScriptConsoleViewer console = ScriptConsoleViewer.getInstance();
        if (console != null)
        {
			// Print error entry in console.
			printHeader();
            console.println(exception.toString());

            // Print the location of the parse exception.
            String strFilename = exception.getSystemId();
            if (strFilename.indexOf("file:/") == 0)
            {
                // Removes the six-character "file:/" prefix. For example, "file:/C:/x.xml" becomes
                // "C:/x.xml".
                strFilename = strFilename.substring(6);
            }
            strFilename.replace('/', '\\');

            // SAX positions are one based; subtracting 1 matches the zero-based convention here.
            // SAX line 5 becomes 4 and prints as 5 again.
            printLocation
                (
                    strFilename, 
                    exception.getLineNumber() - 1, 
                    exception.getColumnNumber() - 1
                );

            // Print a context line of text.
            printFileContext
                (
                    strFilename, 
                    exception.getLineNumber() - 1, 
                    exception.getColumnNumber() - 1
                );
        }
    }

    /**
     * Report on an exception.
     * @param exception The Java exception to report.
     * @param scriptDescriptor Descriptor describing where the script is loaded from.
     */
    public static void reportScriptEvaluationException
        (
            Exception exception, ScriptDescriptor scriptDescriptor
        )
    {
        // Print to the console.
        ScriptConsoleViewer console = ScriptConsoleViewer.getInstance();
        if (console != null)
        {
			// Print error entry in console.
			printHeader();
            console.println(exception.getLocalizedMessage());
            
            // The script engine's own message is on the wrapped target, so it is printed after the
            // wrapper's message.
            if (exception instanceof InvocationTargetException)
            {
				InvocationTargetException targetException = 
				    (InvocationTargetException)exception;
				Throwable exceptionTarget = targetException.getTargetException();
				if (exceptionTarget instanceof ScriptEngineException)
				{
					ScriptEngineException scriptException = 
					    (ScriptEngineException)exceptionTarget;
		            console.println(scriptException.getLocalizedMessage());
				}
            }

            // Print location info of where this exception occurred.
            printLocation
                (
                    scriptDescriptor._strFilename, 
                    scriptDescriptor._iLineNumber,
                    scriptDescriptor._iColumnNumber
                );

            // Print a context line of text.
            printFileContext
                (
                    scriptDescriptor._strFilename, 
                    scriptDescriptor._iLineNumber, 
                    scriptDescriptor._iColumnNumber
                );
        }
    }
}
