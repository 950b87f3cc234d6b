package org.eclipse.scripting.internal.datamodels;

import java.util.Vector;

import org.eclipse.scripting.IDataElement;
import org.eclipse.scripting.internal.IXGRDataChangedListener;
import org.eclipse.scripting.internal.IXGRDataChangedNotifier;
import org.eclipse.scripting.internal.IXGRDataNode;
import org.eclipse.scripting.internal.IXGRDataNodeXml;

/**
 * Tree node for an in-memory XML data model.
 */
public class XGRXmlDataNode extends XGRBaseDataNode implements IXGRDataNodeXml, IXGRDataChangedNotifier
{
	/** Name of this element or attribute. */
	protected String _strName = null;
	
	/** Value of attribute, or child node's text. */
	protected String _strValue = null;
	
	/** Type of this node: element or attribute. */
	protected int _iXmlType = -1;
	
	/** List of IXGRDataChangedListener objects. */
	protected Vector _dataChangedListeners = new Vector();
	
/* -----------------------------------------------------------------------------------------------------------------*/

/**
 * Create a tree XML element node for the data model.
 * @param nodeParent reference to parent node.
 * @param strName name of this element.
 * @param strValue text data of this element.
 * @param iXmlType element/attribute identifier: 0=element, 1=attribute, -1=invalid type.
 */
public XGRXmlDataNode(IXGRDataNode nodeParent, String strName, String strValue, int iXmlType)
{
	super(nodeParent);
	_strName = strName;
	_strValue = strValue;
	_iXmlType = iXmlType;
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
		// Duplicate names are rejected rather than overwritten, so an element holds at most one
		// attribute per name. Use setAttributeValue to change an existing one.
		IXGRDataNode nodeExistingAttribute = getAttribute(strAttributeName);
		if (nodeExistingAttribute == null)
		{
			new XGRXmlDataNode(this, strAttributeName, strAttributeValue, 1);
			return true;
		}
	}
	return false;
}

/**
 * Add an element to this element.
 * @param strElementName name of the new element.
 * @return reference to the IDataElement interface of the new element, if successfully added to this object.
 */
public IDataElement addChildElement(String strElementName)
{
	XGRXmlDataNode nodeChild = null;
	
	if (strElementName != null)
	{
		// Child elements can only be added under an element. For any other type, or for a null
		// name, this returns null.
		if (_iXmlType == 0)
		{
			nodeChild = new XGRXmlDataNode(this, strElementName, null, 0);
		}
	}
	
	return nodeChild;
}

/**
 * Recursively print a textual dump of this tree for debugging purposes, one line per node.
 * @param iLevel tree level: used for indentation purposes.
 */
public void dumpNodeTree(int iLevel)
{
	StringBuffer strbufDump = new StringBuffer();
	XGRXmlDataNode nodeChild = null;
	int iIndex = 0;
	
	// indent
	for (iIndex = 0; iIndex < iLevel; iIndex++)
	{
		strbufDump.append("  ");
	}
	
	// write node name
	strbufDump.append(_iXmlType == 0 ? "Element " : "Attribute ");
	strbufDump.append(getName());
	
	// attribute: write value
	if (_iXmlType == 1)
	{
		strbufDump.append(" " + getValue());
	}
	System.out.println(strbufDump.toString());
	
	if (_vectorChildNodes != null)
	{
		// Attribute nodes are children too, so they are dumped one level deeper, interleaved with
		// child elements.
		for (iIndex = 0; iIndex < _vectorChildNodes.size(); iIndex++)
		{
			nodeChild = (XGRXmlDataNode) _vectorChildNodes.elementAt(iIndex);
			nodeChild.dumpNodeTree(iLevel + 1);
		}
	}
}

/**
 * Get named attribute from parent element.
 * @param strAttributeName name of attribute.
 * @return reference to attribute from the parent element's list of attributes, or null if no such named attribute exists.
 */
protected XGRXmlDataNode getAttribute(String strAttributeName)
{
	if (strAttributeName != null)
	{
		// Only element nodes (type 0) own attributes. Asking an attribute or an invalid-type node
		// always gives null.
		if (_iXmlType == 0)
		{
			if (_vectorChildNodes != null)
			{
				XGRXmlDataNode nodeChild = null;
				int iIndex = 0;
				
				for (iIndex = 0; iIndex < _vectorChildNodes.size(); iIndex++)
				{
					nodeChild = (XGRXmlDataNode) _vectorChildNodes.elementAt(iIndex);
					if (nodeChild._iXmlType == 1)
					{
						// Names are compared exactly and case-sensitively, and the first matching
						// attribute child wins.
						if (nodeChild._strName.equals(strAttributeName))
						{
							// return the attribute
							return nodeChild;
						}
					}
				}
				// this element has children, but none is an attribute with the specified name.
				return null;
			}
			else
			{
				// this element has no children.
				return null;
			}
		}
	}
	
	// this is not an element.
	return null;
}

/**
 * Get the list of attributes of this element.
 * @return an array of the names of the attributes of this element.
 */
public String[] getAttributeNames()
{
	Vector vectorAttributes = getAttributesVector();
	String[] strNames = new String[vectorAttributes.size()];
	for (int i = 0; i < vectorAttributes.size(); i++)
	{
		XGRXmlDataNode nodeAttribute = (XGRXmlDataNode) vectorAttributes.elementAt(i);
		strNames[i] = nodeAttribute._strName;
	}
	return strNames;
}

/**
 * Get a vector of attributes for this element.
 * @return a vector of XGRXmlDataNode objects.
 */
public Vector getAttributesVector()
{
	Vector vectorAttributes = new Vector();
	
	if (_vectorChildNodes != null)
	{
		for (int i = 0; i < _vectorChildNodes.size(); i++)
		{
			XGRXmlDataNode nodeChild = (XGRXmlDataNode) _vectorChildNodes.elementAt(i);
			if (nodeChild.getXmlType() == 1)
			{
				vectorAttributes.addElement(_vectorChildNodes.elementAt(i));
			}
		}
	}
	
	return vectorAttributes;
}

/**
 * Get the value of this element's named attribute.
 * @param strAttributeName name of resident attribute.
 * @return attribute value, or null if the named attribute is not found.
 */
public String getAttributeValue(String strAttributeName)
{
	if (strAttributeName != null)
	{
		XGRXmlDataNode nodeAttribute = getAttribute(strAttributeName);
		if (nodeAttribute != null)
		{
			return nodeAttribute._strValue;
		}
	}
	return null;
}

/**
 * Get the elements of this element.
 * @return array of IDataElement objects representing this element's child elements.
 */
public IDataElement[] getChildElements()
{
	Vector vectorElements = getElementsVector();
	IDataElement[] elementArray = new IDataElement[vectorElements.size()];
	for (int i = 0; i < vectorElements.size(); i++)
	{
		elementArray[i] = (IDataElement) vectorElements.elementAt(i);
	}
	return elementArray;
}

/**
 * Get the elements of this element that have named 'strElementName'.
 * @param strElementName name of element.
 * @return array of IDataElement objects with the same name as this element's child elements.
 */
public IDataElement[] getChildElements(String strElementName)
{
	IDataElement[] elementArray = null;
	if (_vectorChildNodes != null)
	{
		Vector vectorElements = new Vector();
		XGRXmlDataNode nodeElement = null;
		int i = 0;
		for (i = 0; i < _vectorChildNodes.size(); i++)
		{
			nodeElement = (XGRXmlDataNode) _vectorChildNodes.elementAt(i);
			if (nodeElement._iXmlType == 0)
			{
				// A null name never matches, so it yields an empty array. This method never
				// returns null.
				if (nodeElement._strName.equals(strElementName))
				{
					vectorElements.addElement(_vectorChildNodes.elementAt(i));
				}
			}
		}
		elementArray = new IDataElement[vectorElements.size()];
		for (i = 0; i < vectorElements.size(); i++)
		{
			elementArray[i] = (IDataElement) vectorElements.elementAt(i);
		}
	}
	else
	{
		elementArray = new IDataElement[0];
	}
	return elementArray;
}

/**
 * Get the named property known to this node.
 * Note: this is a property mechanism, not an XML attribute!
 * @param objKey name of attribute.
 * @return attribute node, or null if the named attribute is not found.
 */
public Object getElementProperty(Object objKey)
{
	if (objKey != null)
	{
		// The key's toString() is used as the attribute name. The attribute node itself is
		// returned, not its value string.
		return getAttribute(objKey.toString());
	}
	return null;
}

/**
 * Get a vector of child elements for this element.
 * @return a vector of XGRXmlDataNode objects.
 */
public Vector getElementsVector()
{
	Vector vectorElements = new Vector();
	
	if (_vectorChildNodes != null)
	{
		for (int i = 0; i < _vectorChildNodes.size(); i++)
		{
			XGRXmlDataNode nodeChild = (XGRXmlDataNode) _vectorChildNodes.elementAt(i);
			if (nodeChild.getXmlType() == 0)
			{
				vectorElements.addElement(_vectorChildNodes.elementAt(i));
			}
		}
	}
	
	return vectorElements;
}

/**
 * Get this element's name.
 * @return name of element, as it appears in the XML stream.
 */
public String getName()
{
	return _strName;
}

/**
 * Get this element's value.
 * @return value of attribute or text value of element.
 */
public String getValue()
{
	return _strValue;
}

/**
 * Determine whether this element is an element or attribute.
 * @return 0 if this object is an element, 1 if it is an attribute.
 */
public int getXmlType()
{
	// Returns the raw code: 0 for an element, 1 for an attribute, and -1 if the node was built or
	// set with the invalid type.
	return _iXmlType;
}

/**
 * Uses IXGRDataChangedNotifier to broadcast changes to this particular node.
 */
public void notifyDataChanged()
{
	for (int idx = 0; idx < _dataChangedListeners.size(); idx++)
	{
		IXGRDataChangedListener listener = (IXGRDataChangedListener) _dataChangedListeners.elementAt(idx);
		listener.dataChanged(this);
	}
}

/**
 * Registers an object for notification that a data node has changed.
 * @param listener object to be notified when this data node is changed.
 */
public void registerDataChangedListener(IXGRDataChangedListener listener)
{
	if (listener != null)
	{
		// Duplicate registrations are ignored (Vector.contains uses equals), so a listener is
		// called at most once per change.
		if (!_dataChangedListeners.contains(listener))
		{
			_dataChangedListeners.addElement(listener);
		}
	}
}

/**
 * Remove the named attribute.
 * @param strAttributeName name of attribute to be removed.
 * @return true if the attribute has been removed, false otherwise.
 */
public boolean removeAttribute(String strAttributeName)
{
	if (strAttributeName != null)
	{
		IXGRDataNode nodeAttribute = getAttribute(strAttributeName);
		if (nodeAttribute != null)
		{
			super.removeChildNode(nodeAttribute);
			return true;
		}
	}
	
	return false;
}

/**
 * Remove an element from this element. The other element must be a member of this element's list of children.
 * @param elementChild reference to child element which is resident in this element's list of children.
 * @return true if the element has been successfully removed from this node, false otherwise.
 */
public boolean removeChildElement(IDataElement elementChild)
{
	if (elementChild != null)
	{
		// Any IXGRDataNode child is accepted here, and the result comes from the base class
		// removal.
		if (elementChild instanceof IXGRDataNode)
		{
			return super.removeChildNode((IXGRDataNode) elementChild);
		}
	}
	return false;
}

/**
 * Given existing attribute name set a new value.
 * @param strAttributeName name of existing attribute.
 * @param strAttributeValue new value of attribute.
 * @return true if the attribute's value has been successfully set, false otherwise.
 */
public boolean setAttributeValue(String strAttributeName, String strAttributeValue)
{
	if (strAttributeName != null && strAttributeValue != null)
	{
		XGRXmlDataNode nodeAttribute = this.getAttribute(strAttributeName);
		if (nodeAttribute != null)
		{
			// The change is announced by the attribute node, so listeners registered on that
			// attribute are notified, not those on this element.
			nodeAttribute.setValue(strAttributeValue);
			return true;
		}
	}
	
	return false;
}

/**
 * Set the value of the named property known to this node.
 * Note: this is a property mechanism, not an XML attribute!
 * @param objKey name of property.
 * @param objValue value of property.
 */
public void setElementProperty(Object objKey, Object objValue)
{
	if (objKey != null && objValue != null)
	{
		// Only existing attributes are updated; an unknown key never creates one. A null value is
		// ignored.
		XGRXmlDataNode nodeAttribute = getAttribute(objKey.toString());
		if (nodeAttribute != null)
		{
			nodeAttribute.setValue(objValue.toString());
		}
	}
}

/**
 * Change this element's value and notify interested parties of this change.
 * @param strValue new value of attribute or text value of element.
 */
public void setValue(String strValue)
{
	// Listeners hear only about a change from one non-null value to a different one. Setting the
	// first value (null to text) or clearing it to null notifies no one.
	String strValueOld = _strValue;
	_strValue = strValue;
	
	// conditionally notify listeners
	if (strValueOld == null || _strValue == null)
	{
		return;
	}
	if (!strValueOld.equals(_strValue))
	{
		notifyDataChanged();
	}
}

/**
 * Change this element's XML type: attribute or element.
 * @param type new element/attribute identifier: 0=element, 1=attribute, -1=invalid type.
 */
public void setXmlType(int type)
{
	_iXmlType = type;
}

/**
 * For debugging purposes.
 * @return descriptive string representation of object.
 */
public String toString()
{
	// Concatenation turns a null base string into "null", so it cannot fail on it.
	return super.toString() + " XMLType= " + _iXmlType;
}

/**
 * Registered listener will no longer be notified when this node's data changes.
 * @param listener reference to listener that will be removed.
 */
public void unregisterDataChangedListener(IXGRDataChangedListener listener)
{
	if (listener != null)
	{
		_dataChangedListeners.removeElement(listener);
	}
}
}
