package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

/**
 * One node of a parsed XML tree. The child and attribute vectors are created on first add, so null
 * means none, and the counts then report 0.
 */
public class XGRXmlElement {

	/**
	 * Constructor.
	 */
	public XGRXmlElement(XGRXmlElement elementParent, String strName) {
		// Only the parent link is stored here. The parent must separately be given this node
		// through addChildElement.
		_elementParent = elementParent;
		_strName = strName;
	}

	/**
	 * Adds an attribute to the element.
	 * @param attribute XGRXmlAttribute
	 */
	public void addAttribute(XGRXmlAttribute attribute) {
		if (_vectorAttributes == null) {
			_vectorAttributes = new Vector();
		}
		_vectorAttributes.addElement(attribute);
	}

	/**
	 * Adds a child element to the element.
	 * @param element XGRXmlElement
	 */
	public void addChildElement(XGRXmlElement element) {
		if (_vectorChildElements == null) {
			_vectorChildElements = new Vector();
		}
		_vectorChildElements.addElement(element);
	}

	/**
	 * Returns the attribute if specified via name; otherwise, null is returned.
	 * @param strAttributeName String
	 * @return XGRXmlAttribute
	 */
	public XGRXmlAttribute getAttribute(String strAttributeName) {
		if (_vectorAttributes != null) {
			XGRXmlAttribute attribute = null;
			for (int i = 0; i < _vectorAttributes.size(); i++) {
				attribute = (XGRXmlAttribute) _vectorAttributes.elementAt(i);
				// Attributes with a null name are skipped, and a null strAttributeName never
				// matches. The first of any duplicates is returned.
				if (attribute._strName != null) {
					if (attribute._strName.equals(strAttributeName)) {
						return attribute;
					}
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Returns the attribute value if specified via name; otherwise, null is returned.
	 * @param strAttributeName String
	 * @return String
	 */
	public String getAttributeValue(String strAttributeName) {
		XGRXmlAttribute attribute = getAttribute(strAttributeName);
		if (attribute != null) {
			return attribute._strValue;
		}
		else {
			return null;
		}
	}

	/**
	 * Returns the child element specified via the name; if the element is not found, null is returned.
	 * @param strElementName String
	 * @return XGRXmlElement
	 */
	public XGRXmlElement getChildElement(String strElementName) {
		if (_vectorChildElements != null) {
			XGRXmlElement elementChild = null;
			for (int i = 0; i < _vectorChildElements.size(); i++) {
				elementChild = (XGRXmlElement) _vectorChildElements.elementAt(i);
				if (elementChild._strName != null) {
					// strElementName is the receiver, so it must not be null once any child has a
					// non-null name. The first match wins.
					if (strElementName.equals(elementChild._strName)) {
						return elementChild;
					}
				}
			}
			return null;
		}
		else {
			return null;
		}
	}

	/**
	 * Returns the child element at the specified index.
	 * @param iIndex int
	 * @return XGRXmlElement
	 */
	public XGRXmlElement getChildElementAt(int iIndex) {
		// Returns null when there are no children. Otherwise an index outside 0..size-1 throws
		// from Vector.elementAt.
		return (_vectorChildElements != null) ? (XGRXmlElement) _vectorChildElements.elementAt(iIndex) : null;
	}

	/**
	 * Returns the number of attributes belonging to the element.
	 * @return int
	 */
	public int getNumberOfAttributes() {
		return (_vectorAttributes != null) ? _vectorAttributes.size() : 0;
	}

	/**
	 * Returns the number of child elements contained by the element.
	 * @return int
	 */
	public int getNumberOfChildElements() {
		return (_vectorChildElements != null) ? _vectorChildElements.size() : 0;
	}

	/**
	 * Returns the parent element.
	 * @return XGRXmlElement
	 */
	public XGRXmlElement getParentElement() {
		return _elementParent;
	}

	/**
	 * Prints the entire element tree to the console, starting at the element.
	 */
	public void printElementTree() {
		printElementTree(0);
	}

	/**
	 * Prints the entire element tree to the console, starting at the element.  The indentation level is set using iIndentation.
	 * @param iIndentation int
	 */
	public void printElementTree(int iIndentation) {

		StringBuffer strb = new StringBuffer();

		// Indentation
		for (int i = 0; i < iIndentation; i++) {
			strb.append(' ');
		}

		// Append element name
		if (_strName != null) {
			// Attributes are printed 2 spaces and children 4 spaces deeper than this element.
			strb.append("<" + _strName + ">");
		}
		else {
			strb.append("<>");
		}

		// Print element
		System.out.println(strb.toString());

		// Handle attributes
		if (_vectorAttributes != null) {
			for (int i = 0; i < _vectorAttributes.size(); i++) {
				((XGRXmlAttribute) _vectorAttributes.elementAt(i)).printAttribute(iIndentation + 2);
			}
		}

		// Handle child elements
		if (_vectorChildElements != null) {
			for (int i = 0; i < _vectorChildElements.size(); i++) {
				((XGRXmlElement) _vectorChildElements.elementAt(i)).printElementTree(iIndentation + 4);
			}
		}
	}

	/**
	 * Removes a child element from the element.
	 * @param elementChild XGRXmlElement
	 */
	public void removeChildElement(XGRXmlElement elementChild) {
		if (_vectorChildElements != null) {
			// Only the first matching entry is removed, and the child's parent link is left as it
			// was.
			_vectorChildElements.removeElement(elementChild);
		}
	}

	/**
	 * Returns the name of the element.
	 * @return String
	 */
	public String toString() {
		// A null name yields an empty string, never null.
		return (_strName != null) ? _strName : new String();
	}

	// Instance variables
	public String _strName = null;
	public Vector _vectorChildElements = null;
	public Vector _vectorAttributes = null;
	public XGRXmlElement _elementParent = null;
}
