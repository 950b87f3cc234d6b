package org.eclipse.scripting.internal.datamodels;

import java.io.IOException;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.xml.sax.SAXException;

/**
 * Encapsulates logic needed to process an ordinary XML file.
 */
public class XGRXmlElementsAndAttributesDataModel extends XGRXmlDataModel
{
/* -----------------------------------------------------------------------------------------------------------------*/

/**
 * Default constructor with required name and required XML type.
 */
public XGRXmlElementsAndAttributesDataModel()
{
	_strName = "itpsea";
	_iXmlType = 0;
}

/**
 * Get a newly constructed XML SAX handler that encapsulates intelligence
 * about what do do when a new XML, or XML-conformant element, is found.
 * @return SAX handler object that can cause data model elements to be added to this one.
 */
public XGRXmlSaxHandler getSaxHandler()
{
	return new XGRXmlElementsAndAttributesSaxHandler(this, getDirectory());
}

/** Let the itpsea tag disappear by merging its children nodes into our node. */
protected void initializeRootNode()
{
	// Our family so far should be exactly one.
	if (_vectorChildNodes != null && _vectorChildNodes.size() == 1)
	{
		// After a load, the only child is the node built for the file's root tag. Its children,
		// name, value and type are hoisted into this model node so that tag disappears from the
		// tree.
		XGRXmlDataNode nodeItpsea = (XGRXmlDataNode) _vectorChildNodes.elementAt(0);
		_vectorChildNodes = nodeItpsea.getChildNodes();
		_strName = nodeItpsea.getName();
		_strValue = nodeItpsea.getValue();
		_iXmlType = nodeItpsea.getXmlType();
		// Clearing the parent makes this node the top of the tree. Parent-chain walks such as
		// getFullyQualifiedName stop here.
		_nodeParent = null;
		Vector vectorItpseaChildNodes = nodeItpsea.getChildNodes(); // they should all be element-types
		if (vectorItpseaChildNodes != null)
		{
			XGRXmlDataNode childOfItpsea = null;
			for (int i = 0; i < vectorItpseaChildNodes.size(); i++)
			{
				childOfItpsea = (XGRXmlDataNode) vectorItpseaChildNodes.elementAt(i);
				// The hoisted children still point at the dropped root node until they are
				// re-parented here.
				childOfItpsea.setParentNode(this);
			}
		}
	}
	// else:
	//	   _vectorChildNodes.size() > 1 is illegal for an itpsea.dtd-conformant file.
	//       _vectorChildNodes.size() == 0 is the case for empty files
	//       _vectorChildNodes == null is the case for empty files.
}

/**
 * Obtain both the input stream and physical filename for a given workspace file.
 * Let an IOException, SAXException, or CoreException caught in our super be thrown all the way out.
 * @param file IFile to be opened.
 */
public void loadFromFile(IFile file) throws IOException, SAXException, CoreException
{
	// The hoisting must run after parsing, because the root-tag node only exists once the SAX
	// handler has built it.
	super.loadFromFile(file);
	// postprocess the extra node between root and the first nodes found in the file
	initializeRootNode();
}

/**
 * Obtain both the input stream and physical filename for a given workspace file.
 * Let an IOException or a SAXException caught in our super be thrown all the way out.
 * @param strFilename fully-qualified filename of XML file to be opened.
 */
public void loadFromFilename(String strFilename) throws IOException, SAXException
{
	super.loadFromFilename(strFilename);
	// postprocess the extra node between root and the first nodes found in the file
	initializeRootNode();
}

/**
 * By definition, the root node is <em>"itpsea"</em>
 */
protected void writeDataModel(StringBuffer buffer)
{
	buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
	Vector vectorNodes = getChildNodes();
	StringBuffer strbLine = new StringBuffer();
	// After initializeRootNode the name is the file's root tag name, so the DOCTYPE and the outer
	// tags echo the root that was loaded.
	strbLine.append("<!DOCTYPE ").append(getName());
	strbLine.append(" SYSTEM \"itpsea.dtd\">\n");
	buffer.append(strbLine.toString());
	strbLine.setLength(0);
	strbLine.append("<").append(getName());
	// The root tag's attributes, such as its required type, are held by this model node.
	vectorNodes = getAttributesVector();
	XGRXmlDataNode nodeChild = null;
	for (int i = 0; i < vectorNodes.size(); i++)
	{
		nodeChild = (XGRXmlDataNode) vectorNodes.elementAt(i);
		strbLine.append(" ").append(nodeChild.getName()).append("=\"").append(escapeXml(nodeChild.getValue())).append("\"");
	}
	strbLine.append(">");
	buffer.append(strbLine.toString());
	// root-level element(s)...
	vectorNodes = getElementsVector(); // a vector of XGRXmlDataNode's
	// Only child elements are written at root level; this model node's attributes are in the root
	// tag above.
	for (int i = 0; i < vectorNodes.size(); i++)
	{
		nodeChild = (XGRXmlDataNode) vectorNodes.elementAt(i);
		// Indent 0 is passed because writeElement increments it before writing, so top-level
		// elements start at level 1.
		this.writeElement(nodeChild, buffer, 0);
	}
	strbLine.setLength(0);
	strbLine.append("\n</").append(getName()).append(">\n");
	buffer.append(strbLine.toString());
}

/**
 * Persist an XML Element for a node.
 * @param node reference to tree node which is an intermediate node.
 * @param buffer content buffer.
 * @param iIndent indentation level.
 */
protected void writeElement(XGRXmlDataNode node, StringBuffer buffer, int iIndent)
{
	if (node != null)
	{
		// Attribute nodes are written by their owning element. Any non-attribute type, including
		// -1, is written as an element.
		if (node.getXmlType() != 1)
		{
			XGRXmlDataNode nodeChild = null;
			Vector list = null;
			int i = 0;
			iIndent++;
			
			// write element opening tag
			writeIndent(buffer, iIndent);
			// The name goes inside a double-quoted attribute, so it must be escaped.
			buffer.append("<element name=\"" + escapeXml(node.getName()) + "\">");
			// add all of this element's attributes
			list = node.getAttributesVector();
				if (list.size() > 0)
				{
					for (i = 0; i < list.size(); i++)
					{
						writeIndent(buffer, iIndent + 1);
						nodeChild = (XGRXmlDataNode) list.elementAt(i);
						String strName = escapeXml(nodeChild.getName());
						String strValue = escapeXml(nodeChild.getValue());
						buffer.append("<attribute name=\"" +
							strName + "\" value=\"" + strValue + "\" />");
					}
				}
				// list of this element's children
				list = node.getElementsVector();
					// Child elements come after all attributes, which matches the DTD content
					// model (attribute*,element*).
					if (list.size() > 0)
					{
						for (i = 0; i < list.size(); i++)
						{
							nodeChild = (XGRXmlDataNode) list.elementAt(i);
							this.writeElement(nodeChild, buffer, iIndent); // attributes written within this call
						}
					}
					// write element closing tag
					writeIndent(buffer, iIndent);
					buffer.append("</element>");
		}
	}
}

/**
 * Escape the characters that are special inside a quoted XML attribute value or element text.
 * @param str text to be escaped, may be null.
 * @return escaped text, or null if str is null.
 */
static String escapeXml(String str)
{
	if (str == null)
	{
		return null;
	}
	StringBuffer strbufEscaped = new StringBuffer(str.length());
	// Single pass, one character at a time, so already-produced entities are never escaped again.
	// For example, a<"b" becomes a&lt;&quot;b&quot;. An apostrophe is left as is because values
	// are always double-quoted.
	for (int i = 0; i < str.length(); i++)
	{
		char c = str.charAt(i);
		switch (c)
		{
			case '&': strbufEscaped.append("&amp;"); break;
			case '<': strbufEscaped.append("&lt;"); break;
			case '>': strbufEscaped.append("&gt;"); break;
			case '"': strbufEscaped.append("&quot;"); break;
			default: strbufEscaped.append(c); break;
		}
	}
	return strbufEscaped.toString();
}
}
