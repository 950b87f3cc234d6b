package org.eclipse.scripting.internal.datamodels;

import org.eclipse.scripting.internal.IXGRDataNode;

/**
 * Tree node for an in-memory XML data model.
 */
public class XGRXmlElementsAndAttributesDataNode extends XGRXmlDataNode
{
/* -----------------------------------------------------------------------------------------------------------------*/

/**
 * Create a tree XML element node for the data model.
 * @param nodeParent reference to parent node.
 * @param strName name of this element.
 * @param strValue text data of this element.
 * @param iXmlType element/attribute identifier: 0=element, 1=attribute, -1=invalid type.
 */
public XGRXmlElementsAndAttributesDataNode(IXGRDataNode nodeParent, String strName, String strValue, int iXmlType)
{
	super(nodeParent, strName, strValue, iXmlType);
}

/**
 * Add an attribute to this element.
 * @param strAttributeName name of the new attribute.
 * @param strAttributeValue value of the new attribute.
 * @return true if the attribute has been successfully added to this node, false otherwise.
 */
public boolean addAttribute(String strAttributeName, String strAttributeValue)
{
	if (strAttributeName != null && strAttributeValue != null)
	{
		IXGRDataNode nodeExistingAttribute = getAttribute(strAttributeName);
		if (nodeExistingAttribute == null)
		{
			// The constructor attaches the new attribute to this element.
			new XGRXmlElementsAndAttributesDataNode(this, strAttributeName, strAttributeValue, 1);
			return true;
		}
	}
	return false;
}

/**
 * Get this element's name.
 * @return fully-qualified name of element, without the leading "itpsea." root prefix.
 */
public String getFullyQualifiedName()
{
	// The name is built from the node upward: each ancestor's name plus "." is prepended, until a
	// node with no parent is reached.
	StringBuffer strbufName = new StringBuffer(getName());
	IXGRDataNode nodeParent = this;
	while ((nodeParent = nodeParent.getParentNode()) != null)
	{
		strbufName.insert(0, nodeParent.getName() + ".");
	}
	// This drops a 7-character prefix, which is the length of "itpsea.". For example, itpsea.a.b
	// becomes a.b. The joined name must be at least 7 characters long.
	return strbufName.toString().substring(7);
}
}
