package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.scripting.internal.IXGRElementUI;

/**
 * One node in a tree of presentation elements. The child and attribute vectors are created on
 * first add, so null means none, and the count methods then report 0.
 */
public class XGRPresentationModelElement {

	/**
	 * Constructor.
	 */
	public XGRPresentationModelElement(XGRPresentationModelElement elementParent, String strName, int iType) {
		// This only records the parent link. The caller must still call addChildElement on the
		// parent for this node to show up among its children.
		_elementParent = elementParent;
		_strName = strName;
		_iType = iType;
	}

	/**
	 * Adds an attribute to the element.
	 * @param parserAttribute XGRPresentationModelAttribute
	 */
	public void addAttribute(XGRPresentationModelAttribute parserAttribute) {
		if (_vectorAttributes == null) {
			_vectorAttributes = new Vector();
		}
		_vectorAttributes.addElement(parserAttribute);
	}

	/**
	 * Adds a child element to the element.
	 * @param parserElement XGRPresentationModelElement
	 */
	public void addChildElement(XGRPresentationModelElement parserElement) {
		if (_vectorChildElements == null) {
			_vectorChildElements = new Vector();
		}
		_vectorChildElements.addElement(parserElement);
	}

	/**
	 * Returns the attribute if specified via name; otherwise, null is returned.
	 * @param strAttributeName String
	 * @return XGRPresentationModelAttribute
	 */
	public XGRPresentationModelAttribute getAttribute(String strAttributeName) {
		if (_vectorAttributes != null) {
			XGRPresentationModelAttribute attribute = null;
			for (int i = 0; i < _vectorAttributes.size(); i++) {
				attribute = (XGRPresentationModelAttribute) _vectorAttributes.elementAt(i);
				// Attributes with a null name are skipped, and a null strAttributeName never
				// matches. With duplicate names the first one added wins.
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
		XGRPresentationModelAttribute attribute = getAttribute(strAttributeName);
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
	 * @return XGRPresentationModelElement
	 */
	public XGRPresentationModelElement getChildElement(String strElementName) {
		if (_vectorChildElements != null) {
			XGRPresentationModelElement elementChild = null;
			for (int i = 0; i < _vectorChildElements.size(); i++) {
				elementChild = (XGRPresentationModelElement) _vectorChildElements.elementAt(i);
				if (elementChild._strName != null) {
					// The argument is the receiver here, so strElementName must not be null once
					// any child has a non-null name. With duplicate names the first child wins.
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
	 * @return XGRPresentationModelElement
	 */
	public XGRPresentationModelElement getChildElementAt(int iIndex) {
		// With no children this returns null for every index. Otherwise an index outside 0..size-1
		// throws from Vector.elementAt.
		return (_vectorChildElements != null) ? (XGRPresentationModelElement) _vectorChildElements.elementAt(iIndex) : null;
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
	 * @return XGRPresentationModelElement
	 */
	public XGRPresentationModelElement getParentElement() {
		return _elementParent;
	}

	/**
	 * Inserts a child element at the specified index.
	 * @param parserElement XGRPresentationModelElement
	 * @param iIndex int
	 */
	public void insertChildElementAt(XGRPresentationModelElement parserElement, int iIndex) {
		if (_vectorChildElements == null) {
			_vectorChildElements = new Vector();
		}
		// iIndex must lie in 0..size. On an element with no children yet, only 0 is accepted.
		_vectorChildElements.insertElementAt(parserElement, iIndex);
	}

	/**
	 * Does nothing.
	 */
	public void printElementString() {}

	/**
	 * Builds a valid XGR string representation of the element and places it within the StringBuffer.
	 * @param strb StringBuffer
	 */
	public void printElementString(StringBuffer strb) {
		printElementString(strb, 0);
	}

	/**
	 * Builds a valid XGR string representation of the element and places it within the StringBuffer.
	 * @param strb StringBuffer
	 * @param iIndentation int
	 */
	public void printElementString(StringBuffer strb, int iIndentation) {

		// Indentation
		for (int i = 0; i < iIndentation; i++) {
			strb.append(' ');
		}

		// Begin element
		strb.append('<');
		// The name goes through printElementStringName so that known type codes become
		// input/select tags. A null name prints "undefined" in both the begin and end tags.
		if (_strName != null) {
			printElementStringName(strb, true);
		}
		else {
			strb.append("undefined");
		}

		// Attributes
		if (_vectorAttributes != null) {
			if (_vectorAttributes.size() > 0) {
				for (int i = 0; i < _vectorAttributes.size(); i++) {
					strb.append(' ');
					((XGRPresentationModelAttribute) _vectorAttributes.elementAt(i)).printAttributeString(strb);
				}
			}
		}

		// Only a non-empty child list gives a begin/end pair. Children are indented 4 more spaces
		// each level, so a grandchild of an element at 0 starts at 8.
		if (_vectorChildElements != null) {
			if (_vectorChildElements.size() > 0) {

				// End begin element
				strb.append(">\n\r");

				// Child elements
				for (int i = 0; i < _vectorChildElements.size(); i++) {
					((XGRPresentationModelElement) _vectorChildElements.elementAt(i)).printElementString(strb, (iIndentation + 4));
				}

				// Indentation
				for (int i = 0; i < iIndentation; i++) {
					strb.append(' ');
				}

				// End element
				strb.append("</");


				if (_strName != null) {
					printElementStringName(strb, false);
				}
				else {
					strb.append("undefined");
				}
				strb.append(">\n\r");

				// Returning here keeps the self-closing " />" from also being appended.
				return;
			}
		}

		// Stand alone close element
		strb.append(" />\n\r");
	}

	/**
	 * Builds a valid XGR string representation of the element name and places it within the StringBuffer.
	 * @param strb StringBuffer
	 * @param bBeginElement boolean
	 */
	public void printElementStringName(StringBuffer strb, boolean bBeginElement) {

		// Only the begin tag carries the type or size attribute, so CHECK prints <input
		// type="check" ...> but closes as </input>. Other codes print _strName, which callers
		// check for null first.
		switch (_iType) {
			// Check button
			case XGR.CHECK:
				strb.append("input");
				if (bBeginElement) {
					strb.append(" type=\"check\"");
				}
				break;
			// Radio button
			case XGR.RADIO:
				strb.append("input");
				if (bBeginElement) {
					strb.append(" type=\"radio\"");
				}
				break;
			// Push button
			case XGR.BUTTON:
				strb.append("input");
				if (bBeginElement) {
					strb.append(" type=\"button\"");
				}
				break;
			// Three-row list
			case XGR.LIST:
				strb.append("select");
				if (bBeginElement) {
					strb.append(" size=\"3\"");
				}
				break;
			// Single-row list
			case XGR.COMBO:
				strb.append("select");
				if (bBeginElement) {
					strb.append(" size=\"1\"");
				}
				break;
			// Text box
			case XGR.TEXTFIELD:
				strb.append("input");
				if (bBeginElement) {
					strb.append(" type=\"text\"");
				}
				break;
			default:
				strb.append(_strName);
		}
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
			// Unlike printElementString, this prints the raw name with no type mapping. Attributes
			// are indented 2 spaces and children 4 spaces past this element.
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
				((XGRPresentationModelAttribute) _vectorAttributes.elementAt(i)).printAttribute(iIndentation + 2);
			}
		}

		// Handle child elements
		if (_vectorChildElements != null) {
			for (int i = 0; i < _vectorChildElements.size(); i++) {
				((XGRPresentationModelElement) _vectorChildElements.elementAt(i)).printElementTree(iIndentation + 4);
			}
		}
	}

	/**
	 * Removes a child element from the element.
	 * @param elementChild XGRPresentationModelElement
	 */
	public void removeChildElement(XGRPresentationModelElement elementChild) {
		if (_vectorChildElements != null) {
			// Only the first matching entry is removed, and the removed child keeps its parent
			// link.
			_vectorChildElements.removeElement(elementChild);
		}
	}

	/**
	 * Returns the name of the element.
	 * @return String
	 */
	public String toString() {
		// A null name gives an empty string rather than null.
		return (_strName != null) ? _strName : new String();
	}

	// Instance variables
	public String _strName = null;
	public Vector _vectorChildElements = null;
	public Vector _vectorAttributes = null;
	public XGRPresentationModelElement _elementParent = null;
	public IXGRElementUI _elementUI = null;
	public int _iType = 0;
}
