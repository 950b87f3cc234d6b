package org.eclipse.scripting.internal.datamodels;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.scripting.internal.IXGRDataModel;
import org.eclipse.scripting.internal.IXGRDataNode;
import org.eclipse.scripting.internal.ScriptReporter;
import org.eclipse.scripting.internal.ScriptStrings;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A class to expose a data model defined in terms of XML elements and attributes. 
 */ 
public class XGRXmlDataModel extends XGRXmlDataNode implements IXGRDataModel
	{
	
	/**
	 * The file containing the data model - null if the file was not loaded from the workbench file system.
	 */ 
	protected IFile _file = null;
	
	/**
	 * The string containing the rogue document declarations - e.g. <?xml version="1.0"?> for internal use.
	 */ 
	protected String _strDocumentDeclarations = null;
	
	/**
	 * The filename from which the document was loaded - null if the document was loaded from the workbench file system.
	 */ 
	protected String _strFilename = null;
	
	/**
	 * The string containing one level of indentation for pretty-printing the data model metadata.
	 */ 
	private static final String _strIndentation  = "    ";
	
	/**
	 * The model is itself the parentless top node of the parsed tree and the node that searches
	 * start from.
	 */
	public XGRXmlDataModel()
		{
		/* Create the XGRXmlDataNode base class, identifying this object as the root node */
		super ( null, "ROOT", null, 0 );
		}
	
	/**
	 * @see IXGRDataModel#getDataNodes
	 */ 
	public IXGRDataNode [] getDataNodes ( String strDataPath )
		{
		IXGRDataNode [] dataNodes = null;
		
		if ( strDataPath != null )
			{
			/* Get the node from which to start the search */
			IXGRDataNode nodeRoot = getSearchRootNode();
			
			if ( nodeRoot != null )
				{
				/* Search for the nodes from this node */
				dataNodes =  nodeRoot.getNodes ( strDataPath );
				}
			}
		
		return ( dataNodes );
		}
	
	/**
	 * @see IXGRDataModel#getDataNodes
	 */ 
	public IXGRDataNode [] getDataNodes ( String strDataPath, IXGRDataNode dataNodeStart )
		{
		IXGRDataNode [] nodeaReturn = null;
		// Type 1 marks an attribute node, so a search that starts from an attribute starts from
		// its owning element instead.
		if ( dataNodeStart != null && dataNodeStart instanceof XGRXmlDataNode )
			{
			/* XML type 1 denotes an attribute node */
			if ( ((XGRXmlDataNode) dataNodeStart)._iXmlType == 1 )
				{
				/* Substitute the parent node for the attribute node */
				dataNodeStart = dataNodeStart.getParentNode();
				}
			}
		
		if ( strDataPath != null && dataNodeStart != null )
			{
			String strDataPathStart = dataNodeStart.getFullyQualifiedName();
			if ( strDataPathStart != null )
				{
				// The path must begin with the start node's fully qualified name and a period, or
				// equal it. Example: start "a.b" and path "a.b.c" search for "c" below the start
				// node. A path such as "a.bc" or "x.a.b" returns null.
				int iIndex = ( strDataPath + "." ).indexOf ( strDataPathStart + "." );
				if ( iIndex == 0 )
					{
					/* Check if the fully qualified names of the two nodes are identical */
					if ( strDataPath.equals ( strDataPathStart ) )
						{
						/* Return the single node as an array */
						nodeaReturn = new IXGRDataNode [ 1 ];
						// When the names are equal, the start node itself is returned without
						// searching.
						nodeaReturn[0] = dataNodeStart;
						}
					else
						{
						/* Remove the matching part of the string and call the regular data node search method */
						String strSearch = strDataPath.substring ( strDataPathStart.length() + 1 );
						// The +1 above skips the period after the start node's name.
						nodeaReturn = dataNodeStart.getNodes ( strSearch );
						}
					}
				}
			}
		
		return ( nodeaReturn );
		}
	
	/**
	 * Return the directory containing the data model or null if it cannot be accessed locally.
	 */ 
	protected String getDirectory()
		{
		String strDirectory = null;
		if ( _file != null )
			{
			/* Extract the persistent directory from the workbench filename */
			strDirectory = _file.getFullPath().toOSString();
			
			/* Convert to windows convention and strip the file specification */
			strDirectory = strDirectory.replace( '/', '\\' );
			// Example: the workbench path "/proj/data/m.xml" becomes "\proj\data".
			strDirectory = strDirectory.substring ( 0, strDirectory.lastIndexOf('\\') );
			}
		else if ( _strFilename != null )
			{
			/* Extract the temporary host file system directory from the filename */
			int iIndex = _strFilename.lastIndexOf ( '\\' );
			// Only backslashes count as separators here, so a filename such as "data/m.xml" yields
			// a null directory.
			if ( iIndex > -1 )
				{
				strDirectory = _strFilename.substring ( 0, iIndex );
				}
			}
		
		return ( strDirectory );
		}
	
	/**
	 * Returns a specific implementation of the XGRXmlSaxHandler class to parse this XML data document type
	 */ 
	public XGRXmlSaxHandler getSaxHandler()
		{
		/* Return the base class implementation */
		return ( new XGRXmlSaxHandler ( this, getDirectory() ) );
		}
	
	/**
	 * Return the root of the data model search space.  Search methods apply to this object.
	 */ 
	public IXGRDataNode getSearchRootNode()
		{
		return ( this );
		}
	
	/**
	 * Load the data model from the file object.
	 * 
	 * @param file                   an object identifying the data model
	 * @see IXGRDataModel#saveToFile
	 */ 
	public void loadFromFile ( IFile file ) throws IOException, SAXException, CoreException
		{
		/* Verify that a file was supplied: */
		if ( file != null )
			{
			/* Save the file within this class for subsequent saving operations */
			_file = file;
			
			/* Open the input stream to the file for reading */
			InputStream inputStream = file.getContents ( false );

			if ( inputStream != null )
				{
				/* Create the file input source */
				InputSource inputSource = new InputSource ( inputStream );	

				/* Parse the input segment  */
				parseDataModel ( inputSource );
				}
			}
		else
			{
			/* Issue error message  on null filename */
			ScriptReporter.reportError ( ScriptStrings.getString( "S_Data_model_file_has_not_been_specified" ), null );
			}
		}
	
	/**
	 * Load the data model from the filename.
	 * 
	 * @param strFilename              the URL or file-system filename from which to load the data model file
	 * @see IXGRDataModel#saveToFilename
	 */ 
	public void loadFromFilename ( String strFilename ) throws IOException, SAXException
		{
		/* Allocate the input source object and initialise it to null */
		InputSource inputSource = null;
	
		/* Verify that a file was supplied: */
		if ( strFilename != null )
			{
			/* Initialise the current filename */
			_strFilename = strFilename;
			
			/* Allocate the Url object and initialise it to null */
			URL url = null;
			
			// The string is tried as a URL first; a malformed URL or a failure to open it falls
			// through to the plain-file attempt below. _strFilename is recorded before loading
			// succeeds, so a later save() targets it even if loading fails.
			try
				{
				/* Create the URL object from the string */
				url = new URL ( strFilename );

				/* Open a stream for the data model reader */
				InputStream inputStream = url.openStream();

				/* Construct the input source to pass to the parser */
				inputSource = new InputSource ( inputStream );

				}  // end try
			catch ( MalformedURLException e )
				{
				inputSource = null;
				}
			catch ( IOException e )
				{
				inputSource = null;
				}
			
			}  // endif - strFilename not null
			
		/* Attempt a second time to create the input source using the supplied filename */
		if ( inputSource == null && strFilename != null )
			{
			/* Initialise the current filename */
			_strFilename = strFilename;
			
			/* Allocate the buffered input stream from the file and initialise it to null */
			BufferedReader bufferedReader = null;
			
			/* Construct the stream reader from the specified filename: */
			try
				{
				// Opening the file here turns a missing or unreadable file into an IOException
				// before parsing starts.
				FileReader fileReader = new FileReader ( strFilename );
				bufferedReader = new BufferedReader ( fileReader );
				}
			catch ( IOException exception )
				{
				throw exception;
				}
			
			// The parser reopens the file itself, using the name as the input source's system ID.
			if ( bufferedReader != null )
				{
				/* The reader only verifies that the file can be opened */
				bufferedReader.close();
				
				/* Construct the input source to pass to the parser */
				inputSource = new InputSource ( strFilename );
				}
				
			} // endif - inputSource is null
		
		if ( inputSource != null )
			{
			/* Parse the input segment  */
			parseDataModel ( inputSource );
			}
		else
			{
			/* Issue error message  on null filename */
			ScriptReporter.reportError ( ScriptStrings.getString( "S_Data_model_filename_has_not_been_specified" ), null );
			}
		
		}
	
	/**
	 * The routine that parses and builds the data model from the supplied XML document.
	 * 
	 * @param inputSource					the object representing the source of the XML document.
	 */
	protected void parseDataModel ( InputSource inputSource ) throws IOException, SAXException
		{
		/* Construct the parser to load the document */
		if ( inputSource != null )
			{
			SAXParser saxParser = new SAXParser();
			
			/* Read the document without fetching external entities or an external DTD */
			saxParser.setFeature ( "http://xml.org/sax/features/external-general-entities", false );
			saxParser.setFeature ( "http://xml.org/sax/features/external-parameter-entities", false );
			saxParser.setFeature ( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
			
			/* Set-up the XML SAX handler */
			XGRXmlSaxHandler saxHandler = getSaxHandler();
			
			/* Assign the above XML handler to perform call-backs */
			saxParser.setContentHandler ( saxHandler );
			
			/* Use the same handler as the error handler and entity resolver */
			saxParser.setErrorHandler  ( saxHandler );
			// The handler also resolves entities, so any entity lookup goes through it. Its
			// document declarations are only complete after parse returns, which is why they are
			// read afterwards.
			saxParser.setEntityResolver( saxHandler );

			/* Parse the input stream */
			saxParser.parse ( inputSource );
			
			/* Get any document declarations not associated with a data element */
			_strDocumentDeclarations = saxHandler.getDocumentDeclarations();
			}
		}

	/**
	 * Save the data model to its location.  Save() can only be called if the data model has an associated file or filename.
	 * 
	 * @see IXGRDataModel#save
	 */ 
	public void save() throws IOException, CoreException
		{
		// A filename takes precedence when both a filename and a workbench file are set.
		if ( _strFilename != null )
			{
			saveToFilename ( _strFilename );
			}
		else if ( _file != null )
			{
			saveToFile ( _file );
			}
		else
			{
			/* Issue error message  on null filename */
			ScriptReporter.reportError ( ScriptStrings.getString( "S_Cannot_save_data_model_without_file_specification" ), null );
			}
		}
	
	/**
	 * Save the data model to the file object.  The data model will now be associated with this file
	 * unless it already has a file or filename.
	 * 
	 * @param file                   an object identifying the data model file
	 * @see IXGRDataModel#loadFromFile
	 * @see IXGRDataModel#save
	 */ 
	public void saveToFile ( IFile file ) throws CoreException
		{
		
		/* Verify a file has been supplied to save to */
		if ( file != null )
			{
			/* First, write the data model to a string */
			StringBuffer buffer = new StringBuffer();
			// The serialized text is converted to UTF-8, the encoding its declaration gives or
			// implies, before it is written.
			writeDataModel ( buffer );
			
			/* Convert the string to an InputStream */
			InputStream inputStream = new ByteArrayInputStream ( buffer.toString().getBytes ( StandardCharsets.UTF_8 ) );
			
			/* Write the file to the workbench file system */
			file.setContents ( inputStream, true, false, null );
			
			/* Save the file object as the output file if not saving to a "Save As" file */
			if ( _file == null && _strFilename == null )
				{
				// Only the first save target is remembered for save(). Later saves to other files,
				// as in "Save As", leave it unchanged.
				_file = file;
				}
			}
		else
			{
			/* Issue error message  on null filename */
			ScriptReporter.reportError ( ScriptStrings.getString( "S_Cannot_save_to_null_workbench_file" ), null );
			}
		}
	
	/**
	 * Save the data model to the filename.  The data model will now be associated with this file
	 * unless it already has a file or filename.
	 * 
	 * @param strFilename              the name identifying the data model file
	 * @see IXGRDataModel#loadFromFilename
	 * @see IXGRDataModel#save
	 */ 
	public void saveToFilename ( String strFilename ) throws IOException
		{
		/* Verify a filename has been supplied to save to */
		if ( strFilename != null )
			{
			/* Allocate and open the writer: */
			FileWriter writer = null;
			try
				{
				// FileWriter creates or truncates the file and writes UTF-8, as in saveToFile. A
				// failure is reported and then rethrown.
				writer = new FileWriter ( strFilename, StandardCharsets.UTF_8 );
				}
			catch ( IOException ex )
				{
				ScriptReporter.reportException ( ex );
				throw ex;
				}
			
			if ( writer != null )
				{
				/* First, write the data model to a string */
				StringBuffer buffer = new StringBuffer();
				writeDataModel ( buffer );
				
				/* Write the data model to the specified file and close it. */
				try
					{
					writer.write ( buffer.toString(), 0, buffer.length() );
					writer.close();
					
					/* Set the current filename if we are not in "Save As" state */
					if ( _file == null && _strFilename == null )
						{
						// As in saveToFile, only the first save target is remembered.
						_strFilename = strFilename;
						}
					
					}
				catch ( IOException ex )
					{
					ScriptReporter.reportException ( ex );
					throw ex;
					}
				}
			}
		else
			{
			/* Issue error message  on null filename */
			ScriptReporter.reportError ( ScriptStrings.getString( "S_Cannot_save_to_null_system_filename" ), null );
			}
		}
	
	/**
	 * Return the filename or the file system path of the data model if available, otherwise return "null"
	 */ 
	public String toString()
		{
		StringBuffer strbuf = new StringBuffer();
		if ( _file != null )
			{
			strbuf.append ( _file.getFullPath().toOSString() );
			}
		else if ( _strFilename != null )
			{
			strbuf.append ( _strFilename );
			}
		else
			{
			// The literal text "null" is returned when neither a file nor a filename is set.
			strbuf.append ( "null" );
			}
		
		return ( strbuf.toString() );
		}
	
	/**
	 * Write the data to the supplied string buffer.
	 */ 
	protected void writeDataModel ( StringBuffer buffer )
		{
		
		if ( _strDocumentDeclarations != null )
			{
			/* Ensure that the document declarations string has no trailing newline */
			while ( _strDocumentDeclarations.length() > 0 && _strDocumentDeclarations.charAt ( _strDocumentDeclarations.length() - 1 ) == '\n' )
				{
				// The stored declarations are trimmed in place, so the leading newline that
				// writeIndent gives the first element is the only separator.
				_strDocumentDeclarations = _strDocumentDeclarations.substring( 0, _strDocumentDeclarations.length() - 1 );
				}
			
			/* Append document declarations to buffer */
			buffer.append ( _strDocumentDeclarations );
			}
		
		/* Recursively write the data tree */
		Vector vectorNodes = getChildNodes();
		for ( int i=0; i<vectorNodes.size(); i++ )
			{
			// Starting at -1 gives top-level elements indent 0, since writeElementPre increments
			// before writing.
			writeElementPre ( (XGRXmlDataNode) vectorNodes.elementAt(i), buffer, -1 );
			}
		}
	
	/**
	 * Write the closing tag of the supplied element.
	 */ 
	protected void writeElementPost ( IXGRDataNode node, StringBuffer buffer, int iIndent )
		{
		/* This pretty printing policy is driven by whether the element contains a child element.  If it does, the postfix tag will be placed on a new line. */
		if ( node.getChildNodes() != null )
			{
			// Attributes are child nodes too, so an element with only attributes and a value also
			// puts its closing tag on a new line.
			writeIndent ( buffer, iIndent );
			}
		buffer.append ( "</" + node.getName() + ">" );
		}
	
	/**
	 * Write the opening tag, attributes, value and child elements of the supplied element.
	 */ 
	protected void writeElementPre ( XGRXmlDataNode node, StringBuffer buffer, int iIndent )
		{
		
		/* Do not write attributes (XML type 1) - they are handled as part of the element prefix */
		if ( node == null || node.getXmlType() == 1 )
			{
			// Attribute nodes appear among the child nodes but are written inside their element's
			// opening tag, so they are skipped as elements.
			return;
			}
		
		/* Write the prefix, the element name, any attributes and the closing '>' */
		iIndent++;
		writeIndent ( buffer, iIndent );
		buffer.append ( "<" + node.getName() );
		
		/* Write out the attributes - the attribute vector contains the ordered list of attributes and references into the node list */
		Vector attrList = node.getAttributesVector();
		// Attributes are written in the order of the attribute vector, each value escaped.
		for ( int i=0; i<attrList.size(); i++ )
			{
			IXGRDataNode attr = (IXGRDataNode) attrList.elementAt ( i );
			buffer.append ( " " + attr.getName() + "=\"" + XGRXmlElementsAndAttributesDataModel.escapeXml ( attr.getValue() ) + "\"" );
			}
		
		/* If there are no value for this element and there are no child nodes, ie attributes, then finish the element */
		if ( node.getValue() == null && ( node.getChildNodes() == null || node.getChildNodes().size() == attrList.size() ) )
			{
			// An element with no value whose children are all attributes is written self-closing,
			// e.g. <a x="1"/>.
			buffer.append ( "/>" );
			}
		else
			{
			/* If there is an element value, then append the closing suffix, append the value, and recursively write child elements */
			buffer.append ( ">" );
			if ( node.getValue() != null )
				{
				/* If there are child elements in this tag, then indent the value */
				if ( node.getChildNodes() != null )
					{
					// When child nodes exist, the value goes on its own line, one level deeper.
					writeIndent ( buffer, iIndent+1 );
					}
				buffer.append ( XGRXmlElementsAndAttributesDataModel.escapeXml ( node.getValue() ) );
				}
			
			/* If children exist, then write them */
			if ( node.getChildNodes() != null )
				{
				/* Recursively write out the child elements */
				XGRXmlDataNode nodeChild = null;
				for ( int i=0; i<node.getChildNodes().size(); i++ )
					{
					nodeChild = (XGRXmlDataNode) node.getChildNodes().elementAt ( i );
					writeElementPre ( nodeChild, buffer, iIndent );
					}
				}
			
			/* Write the post-fix */
			writeElementPost ( node, buffer, iIndent );
			}
		}
	
	/**
	 * Write the indentation text.
	 */ 
	protected void writeIndent ( StringBuffer buffer, int iIndentation )
		{
		/* Append a newline and the indent string "iIndentation" times */
		buffer.append ( "\n" );
		// Example: indent 2 gives a newline followed by 8 spaces; 0 or less gives only the
		// newline.
		for ( int i=0; i<iIndentation; i++ )
			{
			buffer.append ( _strIndentation );
			}
		}
	
	} // end XGRXmlDataModel
