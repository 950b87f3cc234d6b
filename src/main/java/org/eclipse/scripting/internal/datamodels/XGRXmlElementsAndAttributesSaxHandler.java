package org.eclipse.scripting.internal.datamodels;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.eclipse.scripting.internal.IXGRDataNode;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Processing logic for loading ordinary XML files.
 */
public class XGRXmlElementsAndAttributesSaxHandler extends XGRXmlSaxHandler
{
// members...
/** Enable a check for the first element found: A true value will force an itpsea.dtd-conformant file. */
protected boolean _bFirstElement = true;

/** Embedded DTD for an ITPSEA load file. */
protected InputSource _inputSourceItpseaDtd = null;

/**
 * These rules describe the expected file: one itpsea root with a required type, nested element
 * tags, and attribute tags carrying a name and a value. Within each element, attributes come
 * before child elements.
 */
protected static final String _strItpseaDtd =
		"<?xml encoding=\"US-ASCII\"?>" + "<!ELEMENT itpsea (element*)>"
		+ "<!ATTLIST itpsea type CDATA #REQUIRED>" + "<!ELEMENT element (attribute*,element*)>"
		+ "<!ATTLIST element name CDATA #REQUIRED>" + "<!ELEMENT attribute EMPTY>"
		+ "<!ATTLIST attribute name CDATA #REQUIRED value CDATA #REQUIRED>";

/* -----------------------------------------------------------------------------------------------------------------*/

/**
 * Create the handler and prepare the embedded itpsea DTD on first use.
 * @param nodeRoot root node of the data model being loaded.
 * @param strDirectory directory used to resolve DTD files.
 */
public XGRXmlElementsAndAttributesSaxHandler(IXGRDataNode nodeRoot, String strDirectory)
{
	super(nodeRoot, strDirectory);
	
	// Each handler has its own InputSource, since a parse consumes its stream.
	if (_inputSourceItpseaDtd == null)
	{
		ByteArrayInputStream inputStream = new ByteArrayInputStream(_strItpseaDtd.getBytes());
		if (inputStream != null)
		{
			_inputSourceItpseaDtd = new InputSource(inputStream);
		}
	}
}

/**
 * The old parent node is restored before returning.
 * @param strName name of the terminating XML element.
 */
public void endElement(String strName) throws SAXException
{
	// drop back up the parent-child chain of nodes
	XGRXmlDataNode nodeTop = (XGRXmlDataNode) _stackNodes.pop();
	if (nodeTop.getXmlType() == 0)
	{
		_nodeCurrent = nodeTop;
	}
}

/**
 * Resolve the embedded itpsea DTD, or defer to the superclass.
 * @return InputSource for the resolved entity.
 */
public InputSource resolveEntity(String strPublicId, String strSystemId) throws IOException, SAXException
{
	InputSource resolveEntity = null;
	if (strSystemId != null)
	{
		// The match succeeds only when the system id ends with "itpsea.dtd", the last 10
		// characters. For example, "x/itpsea.dtd" has length 12, and the match is at index 2.
		if (strSystemId.lastIndexOf("itpsea.dtd") == strSystemId.length() - 10 && _inputSourceItpseaDtd != null)
		{
			resolveEntity = _inputSourceItpseaDtd;
		}
		if (resolveEntity == null)
		{
			// Anything else goes to the superclass. A null system id returns null, leaving
			// resolution to the parser.
			resolveEntity = super.resolveEntity(strPublicId, strSystemId);
		}
	}
	return resolveEntity;
}

/**
 * Handle an element start.
 * @param namespaceURI URI of this tag namespace: not used.
 * @param strElement local name of the element.
 * @param qName qualified name of the element.
 * @param attributes Attributes of this element: local name accompanies associated value.
 */
public void startElement(String namespaceURI, String strElement, String qName, Attributes attributes)
	throws SAXException
{
	XGRXmlDataNode nodeChild = null;

	if (strElement.equals("element"))
	{
		// An element or attribute tag that appears before the itpsea root rejects the whole file.
		if (_bFirstElement)
		{
			throw new SAXException("Incompatible model");
		}
		// verify that there is a "name" attribute for this element.
		String strElementName = null;
		for (int i = 0; i < attributes.getLength(); i++)
		{
			if (attributes.getLocalName(i).equals("name"))
			{
				strElementName = attributes.getValue(i);
				break;
			}
		}
		// this element must have a name
		if (strElementName != null)
		{
			// create the node for this element
			nodeChild = new XGRXmlElementsAndAttributesDataNode(_nodeCurrent, strElementName, null, 0);
			// The parent is pushed so the matching endElement can pop it back as the current node.
			_stackNodes.push(_nodeCurrent);
			_nodeCurrent = nodeChild;
		}
	}
	else if (strElement.equals("attribute"))
	{
		if (_bFirstElement)
		{
			throw new SAXException("Incompatible model");
		}
		// an <attribute> element translates into an attribute of this current element
		// verify that there is a "name" attribute for this element.
		String strAttributeName = null;
		String strAttributeValue = null;
		// Both name and value are required here. The current node is not changed, so the push that
		// follows only balances the pop in endElement.
		for (int i = 0; i < attributes.getLength(); i++)
		{
			if (attributes.getLocalName(i).equals("name"))
			{
				strAttributeName = attributes.getValue(i);
			}
			else if (attributes.getLocalName(i).equals("value"))
			{
				strAttributeValue = attributes.getValue(i);
			}
		}
		// this element must have a name
		if (strAttributeName != null && strAttributeValue != null)
		{
			// create the node for this element
			nodeChild = new XGRXmlElementsAndAttributesDataNode(_nodeCurrent, strAttributeName, strAttributeValue, 1);
			// remember that this attribute is a child of the parent of this element
			_stackNodes.push(_nodeCurrent);
		}
	}
	else
	{
		// The first tag must be itpsea. It then goes through the superclass, which builds the
		// single root-tag node (with its attributes) that the data model later hoists away.
		if (_bFirstElement)
		{
			if (!strElement.equals("itpsea"))
			{
				throw new SAXException("Incompatible model");
			}
			else
			{
				_bFirstElement = false;
			}
		}
		// handle the ordinary tags
		super.startElement(namespaceURI, strElement, qName, attributes);
	}
}
}
