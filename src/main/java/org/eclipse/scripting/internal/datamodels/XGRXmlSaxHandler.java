package org.eclipse.scripting.internal.datamodels;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Stack;

import org.eclipse.scripting.internal.IXGRDataNode;
import org.eclipse.scripting.internal.ScriptReporter;
import org.eclipse.scripting.internal.ScriptStrings;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Processing for loading well-formed XML files.
 */
public class XGRXmlSaxHandler implements ContentHandler, ErrorHandler, EntityResolver
{
// members...
protected Stack _stackNodes = null;
protected String _strDirectory = null;
protected String _strDocumentDeclarations = null;
protected IXGRDataNode _nodeCurrent = null;
protected IXGRDataNode _nodeRoot = null;
protected StringBuffer _strbText = new StringBuffer();

/* -----------------------------------------------------------------------------------------------------------------*/

/**
 * Members are initialized.
 * @param nodeRoot root node of the data model being loaded.
 * @param strDirectory directory used to resolve DTD files.
 */
public XGRXmlSaxHandler(IXGRDataNode nodeRoot, String strDirectory)
{
	_nodeCurrent = nodeRoot;
	_nodeRoot = nodeRoot;
	_strDirectory = strDirectory;
}

/**
 * Process the character data of the current element.
 * @param ac character buffer supplied by the parser.
 * @param iStart start of the characters in the buffer.
 * @param iLength number of characters.
 * @exception org.xml.sax.SAXException A SAX call failed.
 */
public void characters(char[] ac, int iStart, int iLength) throws SAXException
{
	// The whole parser buffer is copied, not only the reported range, so the text ahead of iStart
	// is visible.
	String strCharacters = new String(ac);
	if (_strDocumentDeclarations == null)
	{
		// This is captured once, on the first character event. Text before the first tag that is
		// not "<?" or "<!" is kept, so the tags of the open elements are cut off.
		_strDocumentDeclarations = strCharacters.substring(0, iStart);
		// Without an XML declaration the parser has already read the document's first "<".
		if (_strDocumentDeclarations.length() > 0 && !_strDocumentDeclarations.trim().startsWith("<"))
		{
			_strDocumentDeclarations = "<" + _strDocumentDeclarations;
		}
		int iEnd = 0;
		while ((iEnd = _strDocumentDeclarations.indexOf("<", iEnd)) != -1
			&& iEnd + 1 < _strDocumentDeclarations.length()
			&& "?!".indexOf(_strDocumentDeclarations.charAt(iEnd + 1)) != -1)
		{
			iEnd++;
		}
		if (iEnd != -1)
		{
			_strDocumentDeclarations = _strDocumentDeclarations.substring(0, iEnd);
		}
	}
	// The parser splits a text at line ends and entity references, so the chunks are gathered
	// until the next tag, where setText sets them on the node.
	_strbText.append(ac, iStart, iLength);
}

/**
 * Set the text gathered since the last tag on the current node. Text that is only whitespace is
 * dropped, so indentation between tags never overwrites a node's value.
 */
protected void setText()
{
	String strText = _strbText.toString().trim();
	_strbText.setLength(0);
	if (strText.length() > 0 && _nodeCurrent != null)
	{
		_nodeCurrent.setValue(strText);
	}
}

/**
 * Receive notification of the end of a document.
 * @exception org.xml.sax.SAXException A SAX call failed.
 */
public void endDocument() throws SAXException
{
	// Clearing the current node makes any later characters() call a no-op.
	_stackNodes = null;
	_nodeCurrent = null;
}

/**
 * The parent node is restored before returning.
 * @param namespaceURI URI of this XML tag namespace: not used.
 * @param strName name of the terminating XML element.
 */
public void endElement(String namespaceURI, String strName, String qName) throws SAXException
{
	// drop back up the parent-child chain of nodes.
	setText();
	_nodeCurrent = (XGRXmlDataNode) _stackNodes.pop();
}

/**
 * End PNS.
 * @param strPrefix Prefix of declared namespace.
 */
public void endPrefixMapping(String strPrefix) throws SAXException
{
}

/**
 * Handle a normal SAX parsing error.
 * @param ex reference to SAXParseException that was received.
 */
public void error(SAXParseException ex)
{
	// Reported without rethrowing, so parsing goes on past recoverable errors.
	ScriptReporter.reportSAXParseException(ex);
}

/**
 * Handle an irrecoverable SAX parsing error.
 * @param ex reference to SAXParseException that was received.
 */
public void fatalError(SAXParseException ex)
{
	// This only reports the error; the parser decides whether parsing can continue.
	ScriptReporter.reportSAXParseException(ex);
}

/**
 * @return the declarations gathered from _strDocumentDeclarations,
 * so a newly formed XML document can have the same look and feel
 * as the original file.
 */
public String getDocumentDeclarations()
{
	return _strDocumentDeclarations;
}

/**
 * Provides access to the root node of this data model to clients.
 * @return reference to root node from which all other nodes are descendents.
 */
public IXGRDataNode getRootNode()
{
	return _nodeRoot;
}

/**
 * Ignore white space since it is often included in the model branches for pleasing human aesthetics.
 */
public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
{
}

/**
 * Processing instructions are ignored.
 */
public void processingInstruction(String strTarget, String strData) throws SAXException
{
}

/**
 * Provide a filename based upon the publicId and systemId parameters.
 * @return InputSource for the decoded DTD.
 */
public InputSource resolveEntity(String strPublicId, String strSystemId) throws IOException, SAXException
{
	BufferedReader bufferedReader = null;
	InputSource resolveEntity = null;
	if (strSystemId != null)
	{
		// There are two types of catchable entities:
		//	  1. <name>.xml: remember the directory of the file.
		//	  2. <dtd_name>.dtd: the systemId is the relative path of the file. Ignore the path.
		if (strSystemId.lastIndexOf(".xml") == strSystemId.length() - 4)
		{
			// For an .xml system id, the directory is everything before the last backslash.
			// Without one, the working directory is used.
			int iIndex = strSystemId.lastIndexOf("\\");
			if (iIndex > - 1)
			{
				_strDirectory = strSystemId.substring(0, iIndex);
			}
			else
			{
				_strDirectory = System.getProperty("user.dir");
			}
		}
		// try to obtain a DTD specified in the file
		else if (_strDirectory != null && strSystemId.lastIndexOf(".dtd") == strSystemId.length() - 4)
		{
			// For a DTD, only the file name after the last "/" is kept, and it is looked up in the
			// remembered directory. If the system id has no "/", nothing is resolved here.
			int iIndex = strSystemId.lastIndexOf("/");
			if (iIndex > - 1)
			{
				String strFilename = strSystemId.substring(iIndex + 1);
				// Backslash is used as the separator, which matches the backslash split used for
				// .xml ids above.
				String strFilespec = _strDirectory + "\\" + strFilename;
				try
				{
					FileReader fileReader = new FileReader(strFilespec);
					bufferedReader = new BufferedReader(fileReader);
				}
				catch (IOException ex)
				{
					ScriptReporter.reportException(ex);
					// The error is reported and also rethrown, so a missing DTD aborts the parse
					// instead of falling back to the parser.
					throw ex;
				}
				if (bufferedReader != null)
				{
					resolveEntity = new InputSource(bufferedReader);
				}
				if (resolveEntity == null)
				{
					ScriptReporter.reportError(ScriptStrings.getString("S_Cannot_find_file"), strFilespec);
				}
			}
		}
	}
	// Null means we didn't handle it, so SAX will.
	return resolveEntity;
}

/**
 * Receive a Locator object for document events.
 */
public void setDocumentLocator(Locator locator)
{
}

/**
 * Skipped entities are ignored.
 * @param name Name tag of entity.
 * @exception org.xml.sax.SAXException A SAX call failed.
 */
public void skippedEntity(String name) throws SAXException
{
}

/**
 * Receive notification of the beginning of a document.
 * @exception org.xml.sax.SAXException A SAX call failed.
 */
public void startDocument() throws SAXException
{
	// The root is pushed first so the stack is never empty while elements are open.
	_stackNodes = new Stack();
	// A root node (DOM) is implied here in SAX.
	_stackNodes.push(_nodeRoot);
}

/**
 * Handle an element start.
 * @param namespaceURI URI of this tag namespace: not used.
 * @param strElementName local name of the element.
 * @param qName qualified name of the element.
 * @param attributes Attributes of this element: local name accompanies associated value.
 */
public void startElement(String namespaceURI, String strElementName, String qName, Attributes attributes)
	throws SAXException
{
	setText();
	XGRXmlDataNode nodeChild = new XGRXmlDataNode(_nodeCurrent, strElementName, null, 0);
	// Each push here is matched by the pop in endElement, which restores the parent as the current
	// node.
	_stackNodes.push(_nodeCurrent);
	_nodeCurrent = nodeChild;
	for (int i = 0; i < attributes.getLength(); i++)
	{
		// Every XML attribute becomes a type-1 child node, named by its local name.
		new XGRXmlDataNode(nodeChild, attributes.getLocalName(i), attributes.getValue(i), 1);
	}
	// Ignore xmlns:prefixes for now.
}

/**
 * Begin PNS.
 * @param strPrefix Prefix of declared namespace.
 * @param strURI Namespace URI.
 */
public void startPrefixMapping(String strPrefix, String strURI) throws SAXException
{
}

/**
 * Handle a normal SAX parsing warning.
 * @param ex reference to SAXParseException that was received.
 */
public void warning(SAXParseException ex)
{
	ScriptReporter.reportSAXParseException(ex);
}
}
