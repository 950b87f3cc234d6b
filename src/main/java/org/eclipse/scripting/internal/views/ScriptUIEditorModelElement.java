/*
 * Holds one node of a tree model of a markup document, with tags such as html, form and input,
 * together with its attributes, children, output line range and layout rectangle, and serves it to
 * the Eclipse Properties view through IPropertySource. printElementString writes the subtree as
 * indented markup text and records each element's first and last output line as it goes, while
 * generateLineNumbers walks the tree the same way but only advances the counter, so the two must
 * change together. One IntBuffer counter is threaded through the recursion, and each helper
 * advances it once per line break it writes or would write. getElementFromLineNumber maps a line
 * back to the deepest element, and calculateBounds with paintControl sizes and draws rectangles
 * for containers.
 */
package org.eclipse.scripting.internal.views;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * An element of a ScriptUIEditorModel tree with its attributes,
 * children, line numbers and calculated bounds.
 */
public class ScriptUIEditorModelElement implements IAdaptable, IPropertySource {

	/**
	 * Mutable int holder so that recursive calls and helpers can advance one shared line counter;
	 * a plain int argument would be copied and the callee's increments lost.
	 */
	public static class IntBuffer {

		public int iValue = 0;

//		Constructor
		public IntBuffer() {

		}

//		Constructor
		public IntBuffer(int iInitialValue) {
			iValue = iInitialValue;
		}

		public int getIntValue() {
			return iValue;
		}

		public void setIntValue(int iNewValue) {
			iValue = iNewValue;
		}
	}

	public String _strName = null;
	/**
	 * Created lazily by addChildElement, insertChildElementAt or getChildren, so null means no
	 * child was ever added; readers check for null first.
	 */
	public Vector _vectorChildElements = null; // Vector of ScriptUIEditorModelElements
	/**
	 * Created lazily by addAttribute; printing and line counting treat the attribute named #text
	 * as the element's content rather than as a name=value pair.
	 */
	public Vector _vectorAttributes = null; // Vector of ScriptUIEditorModelAttributes.

	public ScriptUIEditorModelElement _elementParent = null; // Parent ScriptUIEditorModelElement, may be null if root node

	/**
	 * The corresponding native XGRElement for this element.
	 */
	public IXGRElementUI _elementUI = null;

	/**
	 * Compared against ScriptUIEditor constants to choose layout, tag name and how content is
	 * printed.
	 */
	public int _iType = 0; // Type of the Element.
	/**
	 * Inclusive range of output lines this element occupies, set by printElementString or
	 * generateLineNumbers; counting starts at the IntBuffer's value, 0 for
	 * printElementString(StringBuffer). getElementFromLineNumber treats -1 on both as matching any
	 * line.
	 */
	public int _iLineNumberFirst = 0;
	public int _iLineNumberLast = 0;

	/**
	 * Starts empty so paintControl draws nothing for this element until calculateBounds has given
	 * it a size.
	 */
	public Rectangle _rectBounds = new Rectangle(0, 0, 0, 0);

	public ScriptUIEditorModel _model = null;

	/**
	 * Only stores the arguments; adding this element to the parent's child list is a separate
	 * call.
	 */
	public ScriptUIEditorModelElement(ScriptUIEditorModel model, ScriptUIEditorModelElement elementParent, String strName, int iType, int iLineNumberFirst, int iLineNumberLast) {
		_model = model;
		_elementParent = elementParent; // Parent ScriptUIEditorModelElement
		_strName = strName;
		_iType = iType;
		_iLineNumberFirst = iLineNumberFirst;
		_iLineNumberLast = iLineNumberLast;
	}

	/**
	 * Appends in order and keeps duplicates; getAttribute then returns the first of a name, while
	 * printing and line counting use the last #text.
	 */
	public void addAttribute(ScriptUIEditorModelAttribute parserAttribute) {

		if (_vectorAttributes == null) {
			_vectorAttributes = new Vector();
		}

		_vectorAttributes.addElement(parserAttribute);
	}

	/**
	 * Does not set the child's _elementParent; the parent passed to the child's constructor stays
	 * as is.
	 */
	public void addChildElement(ScriptUIEditorModelElement parserElement) {

		if (_vectorChildElements == null) {
			_vectorChildElements = new Vector();
		}

		_vectorChildElements.addElement(parserElement);
	}

	/**
	 * Vector.add throws ArrayIndexOutOfBoundsException when iIndex is negative or greater than the
	 * current size; iIndex equal to the size appends.
	 */
	public void addChildElement(ScriptUIEditorModelElement parserElement, int iIndex) {

		if (_vectorChildElements == null) {
			_vectorChildElements = new Vector();
		}

		_vectorChildElements.add(iIndex, parserElement);
	}

	/**
	 * Container types lay their children out 8 pixels inside ptOrigin and take the size those
	 * children need; all other types get a fixed estimate of 100 wide by 30 high. The returned
	 * point is the top-left corner stored in _rectBounds, not the size.
	 */
	public Point calculateBounds(Point ptOrigin) {
		Point ptSize;

		switch (_iType) {
			case ScriptUIEditor.BODY : // body
			case ScriptUIEditor.FIELDSET : // fieldset
			case ScriptUIEditor.FORM : // form
			case ScriptUIEditor.GROUPBOX : // groupbox
			case ScriptUIEditor.HTML : // html
				int iBorder = 8;
				Point ptOriginChildren = new Point(ptOrigin.x, ptOrigin.y);
				ptOriginChildren.x += iBorder;
				ptOriginChildren.y += iBorder;

				// calculateContainerBounds adds one 8-pixel border to the children's extent, so a
				// container with a single ordinary child, counted as 30 by 100, gets 38 by 108.
				ptSize = calculateContainerBounds(ptOriginChildren);

				_rectBounds.x = ptOrigin.x;
				_rectBounds.y = ptOrigin.y;
				_rectBounds.width = ptSize.x;
				_rectBounds.height = ptSize.y;
				break;

			default :
				// Estimated size
				_rectBounds.x = ptOrigin.x;
				_rectBounds.y = ptOrigin.y;
				_rectBounds.width = 100;
				_rectBounds.height = 30;
				break;
		}

		return new Point(_rectBounds.x, _rectBounds.y);
	}

	/**
	 * Calculates the size needed to lay out the children of this
	 * ScriptUIEditorModelElement in rows separated by break elements.
	 */
	protected Point calculateContainerBounds(Point ptOrigin) {
		// Children are placed left to right in rows, and each break child ends a row, so the width
		// is the widest row and the height is the sum of row heights. Example: label, label,
		// break, textfield gives rows of 60 by 100 and 30 by 100, so 60 by 200, returned as 68 by
		// 208 with the border.
		int iMaxX = 0;
		int iMaxY = 0;

		int iMaxRowX = 0;
		int iMaxRowY = 0;

		int iBorder = 8;
		ScriptUIEditorModelElement elementChild = null;

		// ptOrigin is only handed on to nested containers and never read here, so the result is
		// purely a size.
		for (int i = 0; _vectorChildElements != null && i < _vectorChildElements.size(); i++) {
			elementChild = (ScriptUIEditorModelElement) _vectorChildElements.elementAt(i);

			switch (elementChild._iType) {
				// A break closes the current row: its width competes for the maximum and its
				// height is added, then the next row starts at zero.
				case ScriptUIEditor.BREAK : // break
					iMaxX = Math.max(iMaxX, iMaxRowX);
					iMaxY += iMaxRowY;

					iMaxRowX = 0;
					iMaxRowY = 0;

					break;

				// meta and script children take no space.
				case ScriptUIEditor.META : // meta
				case ScriptUIEditor.SCRIPT : // script
					break;

				case ScriptUIEditor.BODY : // body
				case ScriptUIEditor.FIELDSET : // fieldset
				case ScriptUIEditor.FORM : // form
				case ScriptUIEditor.GROUPBOX : // groupbox
				case ScriptUIEditor.HEAD : // head
				case ScriptUIEditor.TABLE : // table
				case ScriptUIEditor.TABLEDATA : // tabledata
				case ScriptUIEditor.TABLEROW : // tablerow
					// Nested containers contribute their own content size; their _rectBounds are
					// not set by this call.
					Point ptChild = elementChild.calculateContainerBounds(ptOrigin);
					iMaxRowX += ptChild.x;
					iMaxRowY = Math.max(iMaxRowY, ptChild.y);

					break;

				default :
					// Guessed size
					Point ptChildGuessed = new Point(30, 100);
					iMaxRowX += ptChildGuessed.x;
					iMaxRowY = Math.max(iMaxRowY, ptChildGuessed.y);

					break;
			}
		}

		// Closes the last row, which has no trailing break.
		iMaxX = Math.max(iMaxX, iMaxRowX);
		iMaxY += iMaxRowY;

		// A zero width or height, from no children or only meta, script or break children, falls
		// back to a fixed 200 by 200 with no border added.
		if (iMaxX == 0 || iMaxY == 0) {
			return new Point(200, 200);
		} else {
			return new Point(iMaxX + iBorder, iMaxY + iBorder);
		}
	}

	/**
	 * Searches depth first in pre-order, this element before its children and children in list
	 * order, and returns the first whose hashCode equals iHashValue, or null. This class does not
	 * override hashCode, so the value is Object's identity hash unless a subclass overrides it; if
	 * two elements share a value, the earlier one in pre-order wins.
	 */
	public ScriptUIEditorModelElement findElementFromHashValue(int iHashValue) {
		if (this.hashCode() == iHashValue) {
			return this;
		}

		if (_vectorChildElements != null) {
			ScriptUIEditorModelElement elementChild = null;
			ScriptUIEditorModelElement elementFound = null;

			for (int i = 0; i < _vectorChildElements.size(); i++) {
				elementChild = (ScriptUIEditorModelElement) _vectorChildElements.elementAt(i);
				elementFound = elementChild.findElementFromHashValue(iHashValue);

				if (elementFound != null) {
					return elementFound;
				}
			}

			return null;
		} else {
			return null;
		}
	}

	/**
	 * Recursively generates line numbers of this element and of all children elements
	 * rooted at this element.
	 */
	public void generateLineNumbers(ScriptUIEditorModelElement.IntBuffer intbLineNumber) {
		// Must advance the counter exactly as printElementString does through
		// printElementStringNewLine, branch for branch, so that numbers computed without printing
		// match those a print would record.
		if (_iType == ScriptUIEditor.COMMENT) { // comment
			generateLineNumbersComment(intbLineNumber);
		} else {
			// The counter holds the line this element starts on; every branch below leaves it on
			// the line after the element's last line.
			_iLineNumberFirst = intbLineNumber.getIntValue();

			ScriptUIEditorModelAttribute attribute = null;
			ScriptUIEditorModelAttribute attributeText = null;

			// If several attributes are named #text, the loop keeps the last, as
			// printElementString does.
			if (_vectorAttributes != null && _vectorAttributes.size() > 0) {
				for (int i = 0; i < _vectorAttributes.size(); i++) {
					attribute = (ScriptUIEditorModelAttribute) _vectorAttributes.elementAt(i);

					if (attribute._strName.equals("#text")) {
						attributeText = attribute;
					}
				}
			}

			if (attributeText != null) {
				// Script layout: opening tag on the first line, CDATA opener on the next, the
				// reformatted code, a line with the CDATA end, and the closing tag as the last
				// line.
				if (_iType == ScriptUIEditor.SCRIPT) { // script
					// Counts the break after the opening script tag; the CDATA opener stays on the
					// new line.
					intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);

					if (attributeText._strValue != null && attributeText._strValue.length() > 0) {
						generateLineNumbersScript(intbLineNumber, attributeText._strValue);
					} else {
						// Empty script text prints the CDATA opener, one empty line and then the
						// CDATA end, hence two breaks.
						intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);
						intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);
					}

					// Counts the break after the CDATA end, leaving the counter on the closing
					// tag's line.
					intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);
					_iLineNumberLast = intbLineNumber.getIntValue();
					intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);
				} else {
					// Other text content is flattened onto one line by printElementStringLabel, so
					// the element occupies a single line.
					_iLineNumberLast = intbLineNumber.getIntValue();

					intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);
				}
			} else if ((_vectorChildElements != null && _vectorChildElements.size() > 0)
				|| (_iType == ScriptUIEditor.FIELDSET) // fieldset
				|| (_iType == ScriptUIEditor.FORM) // form
				|| (_iType == ScriptUIEditor.BODY) // body
				|| (_iType == ScriptUIEditor.TABLE) // table
				|| (_iType == ScriptUIEditor.TABLEDATA) // tabledata
				|| (_iType == ScriptUIEditor.TABLEROW) // tablerow
				|| (_iType == ScriptUIEditor.HTML)) { // html
				// Containers and any element with children take an opening tag line, their
				// children's lines and a closing tag line, even with no children. Example from 0:
				// html with one text child gives html first 0, child 1..1, html last 2, counter
				// left at 3.
				intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);

				if (_vectorChildElements != null) {
					for (int i = 0; i < _vectorChildElements.size(); i++) {
						((ScriptUIEditorModelElement) _vectorChildElements.elementAt(i)).generateLineNumbers(intbLineNumber);
					}
				}

				_iLineNumberLast = intbLineNumber.getIntValue();
				intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);
			} else {
				// Anything else is one self-closing tag on one line.
				_iLineNumberLast = intbLineNumber.getIntValue();
				intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);
			}
		}
	}

	/**
	 * Mirrors printElementStringComment: text without a newline occupies one line, and text with
	 * newlines takes an opening marker line, the lines counted by
	 * generateLineNumbersMultipleLineText and a closing marker line. Without a #text attribute
	 * only _iLineNumberFirst is set and the counter does not advance, matching the printer, which
	 * then writes only the indentation.
	 */
	protected void generateLineNumbersComment(ScriptUIEditorModelElement.IntBuffer intbLineNumber) {
		_iLineNumberFirst = intbLineNumber.getIntValue();

		String strText = null;
		ScriptUIEditorModelAttribute attributeText = getAttribute("#text");

		if (attributeText != null) {
			strText = attributeText._strValue.toString();

			// One line comment
			if (strText.indexOf('\n') == -1) {
				_iLineNumberLast = _iLineNumberFirst;
				intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);
			}

			// Multi-line comment
			else {
				intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);

				generateLineNumbersMultipleLineText(intbLineNumber, strText);

				_iLineNumberLast = intbLineNumber.getIntValue();
				intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);
			}
		}
	}

	/**
	 * Advances the counter once per line printElementStringMultipleLineText writes: one per
	 * newline, plus one for text after the last newline. A trailing newline adds no extra line, so
	 * a then newline counts 1, a newline b counts 2, and newline newline a counts 3.
	 */
	protected void generateLineNumbersMultipleLineText(ScriptUIEditorModelElement.IntBuffer intbLineNumber, String strText) {
		if (strText.indexOf('\n') != -1) {
			int iIndexStart = -1;
			int iIndexEnd = -1;

			do {
				iIndexEnd = strText.indexOf('\n', iIndexStart + 1);

				if (iIndexEnd != -1) {
					intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);

					iIndexStart = iIndexEnd;

					// When the newline is the last character there is no remainder, so this
					// returns before the final increment.
					if (iIndexEnd == -1 || iIndexEnd >= strText.length() - 1) {
						return;
					}
				}
			} while (iIndexEnd != -1);

			// Counts the text after the last newline.
			intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);
		} else {
			intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);
		}
	}

	/**
	 * Replays the scan of printElementStringScript and advances the counter wherever that method
	 * writes a line break, without building text. Both scans must switch string, comment and for
	 * modes identically, or the numbers drift from the printed script.
	 */
	protected void generateLineNumbersScript(ScriptUIEditorModelElement.IntBuffer intbLineNumber, String strText) {
		if (strText == null || strText.length() <= 0) {
			return;
		}

		char[] charaText = new char[strText.length()];
		strText.getChars(0, strText.length(), charaText, 0);

		// Keyword modes
		boolean bForMode = false;

		// New line indicators
		boolean bNewLineMode = true; // Start mode at new line

		// String and comment modes
		boolean bStringMode = false;
		boolean bMultiLineCommentMode = false;
		boolean bSingleLineCommentMode = false;

		// Keyword counters
		int iForDepth = 0;

		for (int i = 0; i < charaText.length; i++) {
			switch (charaText[i]) {
				// Slash and star count as visible characters; a following slash or star outside a
				// string opens a comment and is consumed.
				case '/' :
					if (bNewLineMode) {
						intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);
						bNewLineMode = false;
					}

					if (bStringMode || i >= charaText.length - 1) {
						break;
					}

					if (charaText[i + 1] == '/') {
						bSingleLineCommentMode = true;
						i++; // Skip past the '/';
					} else if (charaText[i + 1] == '*') {
						bMultiLineCommentMode = true;
						i++; // Skip past the '*'
					}
					break;

				case '*' :
					if (bNewLineMode) {
						intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);
						bNewLineMode = false;
					}

					// A star followed by a slash closes a block comment, and the next visible
					// character starts a new line.
					if (!bMultiLineCommentMode || i >= charaText.length - 1) {
						break;
					}

					if (charaText[i + 1] == '/') {
						bMultiLineCommentMode = false;
						i++; // Skip past the '/';
						bNewLineMode = true;
					}
					break;

				// Every double quote toggles string mode; string mode only stops comment openers
				// and for detection.
				case '\"' :
					bStringMode = !bStringMode;
					break;

				// Inside a for header, parentheses are counted so its semicolons do not break the
				// line; the mode ends when the count drops back to zero.
				case '(' :
					if (bForMode) {
						iForDepth++;
					}
					break;

				case ')' :
					if (bForMode) {
						if (--iForDepth <= 0) {
							iForDepth = 0;
							bForMode = false;
						}
					}
					break;

				case ';' :
					if (!bForMode) {
						bNewLineMode = true;
					}
					break;

				// Braces always move to a new line and end that line.
				case '{' :
					intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);
					bNewLineMode = true;
					break;

				case '}' :
					intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);
					bNewLineMode = true;
					break;

				// Any f followed by o and r outside a string turns on for mode and skips the two
				// letters; this is checked only when at least two characters follow.
				case 'f' :
					if (bNewLineMode) {
						intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);
						bNewLineMode = false;
					}

					if (bStringMode || i >= charaText.length - 2) {
						break;
					}

					// It checks that the following charaters spell "or" and handles accordingly.
					else if (charaText[i + 1] == 'o' && charaText[i + 2] == 'r') {
						bForMode = true;
						i += 2; // Skip past "or";
					}
					break;

				case '\n' :
					if (bSingleLineCommentMode) {
						bSingleLineCommentMode = false;
						bNewLineMode = true;
						break;
					}

					if (bMultiLineCommentMode) {
						bNewLineMode = true;
					}
					break;

				// Blanks never start a line.
				case '\r' :
				case ' ' :
					break;

				case '\t' :
					break;

				default : // All other characters
					// Example for a;b; : a opens line one, the semicolon sets new-line mode, b
					// opens line two, and the final increment below gives three in all.
					if (bNewLineMode) {
						intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);
						bNewLineMode = false;
					}
					break;
			}
		}

		// Advance line number at the end.
		intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);
	}

	/**
	 * @see IAdaptable#getAdapter(Class)
	 */
	public Object getAdapter(Class adapter) {
		// Only IPropertySource itself gets this element back; any other adapter yields null.
		if (adapter == IPropertySource.class)
			return this;
		else
			return null;
	}

	/**
	 * Returns the first attribute whose name equals strAttributeName, skipping attributes with a
	 * null name, or null if none matches or there are no attributes.
	 */
	public ScriptUIEditorModelAttribute getAttribute(String strAttributeName) {
		if (_vectorAttributes != null) {
			ScriptUIEditorModelAttribute attribute = null;

			for (int i = 0; i < _vectorAttributes.size(); i++) {
				attribute = (ScriptUIEditorModelAttribute) _vectorAttributes.elementAt(i);

				if (attribute._strName != null) {
					if (attribute._strName.equals(strAttributeName)) {
						return attribute;
					}
				}
			}

			return null;
		} else {
			return null;
		}
	}

	/**
	 * Gives null both for a missing attribute and for one whose value is null.
	 */
	public String getAttributeValue(String strAttributeName) {
		ScriptUIEditorModelAttribute attribute = getAttribute(strAttributeName);

		if (attribute != null) {
			return attribute._strValue;
		}

		return null;
	}

	/**
	 * Matches on the child's _strName, not its type, and returns the first match among direct
	 * children only.
	 */
	public ScriptUIEditorModelElement getChildElement(String strElementName) {
		if (_vectorChildElements != null) {
			ScriptUIEditorModelElement elementChild = null;

			for (int i = 0; i < _vectorChildElements.size(); i++) {
				elementChild = (ScriptUIEditorModelElement) _vectorChildElements.elementAt(i);

				if (elementChild._strName != null) {
					if (strElementName.equals(elementChild._strName)) {
						return elementChild;
					}
				}
			}

			return null;
		} else {
			return null;
		}
	}

	/**
	 * Out-of-range indices return null instead of throwing.
	 */
	public ScriptUIEditorModelElement getChildElementAt(int iIndex) {
		if (_vectorChildElements == null) {
			return null;
		} else if (iIndex >= 0 && iIndex < _vectorChildElements.size()) {
			return (ScriptUIEditorModelElement) _vectorChildElements.elementAt(iIndex);
		} else {
			return null;
		}
	}

	/**
	 * Uses Vector.indexOf, which compares with equals; -1 when absent or when no child vector
	 * exists.
	 */
	public int getChildElementIndex(ScriptUIEditorModelElement elementChild) {
		if (_vectorChildElements != null) {
			return _vectorChildElements.indexOf(elementChild);
		} else {
			return -1;
		}
	}

	/**
	 * Creates the empty child vector if needed, so the iterator is never null; a leaf then holds
	 * an empty vector, which hasChildren still reports as having no children.
	 */
	public Iterator getChildren() {
		if (_vectorChildElements == null) {
			_vectorChildElements = new Vector();
		}
		return _vectorChildElements.iterator();
	}

	public Object getEditableValue() {
		return this;
	}

	/**
	 * Searches this element and all its descendents for one
	 * whose line numbers contain the passed line number.
	 */
	public ScriptUIEditorModelElement getElementFromLineNumber(int iLineNumber) {
		ScriptUIEditorModelElement element = null;
		ScriptUIEditorModelElement elementChild = null;

		if ((iLineNumber >= _iLineNumberFirst && iLineNumber <= _iLineNumberLast) || (_iLineNumberFirst == -1 && _iLineNumberLast == -1)) {
			element = this;

			if (_vectorChildElements != null && _vectorChildElements.size() > 0) {
				for (int i = 0; i < _vectorChildElements.size(); i++) {
					elementChild = ((ScriptUIEditorModelElement) _vectorChildElements.elementAt(i)).getElementFromLineNumber(iLineNumber);
					if (elementChild != null) {
						element = elementChild;
						break;
					}
				}
			}
		}

		return element;
	}

	/**
	 * Gets the ScriptUIEditorModel that this element is a part of.
	 */
	public ScriptUIEditorModel getModel() {
		return _model;
	}

	public int getNumberOfAttributes() {
		return (_vectorAttributes != null) ? _vectorAttributes.size() : 0;
	}

	public int getNumberOfChildElements() {
		return (_vectorChildElements != null) ? _vectorChildElements.size() : 0;
	}

	/**
	 * Gets the parent of this element.
	 */
	public ScriptUIEditorModelElement getParent() {
		return _elementParent;
	}

	/**
	 * One descriptor per attribute, with the attribute name as both id and display name. A
	 * script's #text gets a plain PropertyDescriptor, which has no cell editor and so is shown
	 * read-only; every other attribute gets an editable TextPropertyDescriptor. Duplicate names
	 * give duplicate descriptors.
	 */
	public IPropertyDescriptor[] getPropertyDescriptors() {
		Vector vectorDescriptors = new Vector();

		if (_vectorAttributes != null) {
			PropertyDescriptor descriptor = null;

			for (int i = 0; i < _vectorAttributes.size(); i++) {
				ScriptUIEditorModelAttribute attribute = (ScriptUIEditorModelAttribute) _vectorAttributes.elementAt(i);

				if (_iType == ScriptUIEditor.SCRIPT && attribute._strName.equals("#text")) {
					descriptor = new PropertyDescriptor(attribute._strName, attribute._strName);
				} else {
					descriptor = new TextPropertyDescriptor(attribute._strName, attribute._strName);
				}
				vectorDescriptors.add(descriptor);
			}
		}

		IPropertyDescriptor[] propertyDescriptors = new IPropertyDescriptor[vectorDescriptors.size()];
		vectorDescriptors.copyInto(propertyDescriptors);

		return propertyDescriptors;
	}

	/**
	 * Compares ids by reference, not equals, so it finds the attribute when objName is the very
	 * name String handed out as id by getPropertyDescriptors. Returns the first such attribute's
	 * value, or null.
	 */
	public Object getPropertyValue(Object objName) {
		for (int i = 0; i < _vectorAttributes.size(); i++) {
			ScriptUIEditorModelAttribute attribute = (ScriptUIEditorModelAttribute) _vectorAttributes.elementAt(i);

			if (attribute._strName == objName) {
				return attribute._strValue;
			}
		} // for

		return null;
	}

	/**
	 * Maps the type constant passed in, not this element's own type; types not listed, such as
	 * CHECK and COMMENT, give unknown.
	 */
	public String getTypeName(int iType) {
		switch (iType) {
			case ScriptUIEditor.HTML :
				return "html";

			case ScriptUIEditor.HEAD :
				return "head";

			case ScriptUIEditor.META :
				return "meta";

			case ScriptUIEditor.BODY :
				return "body";

			case ScriptUIEditor.TABLE :
				return "table";

			case ScriptUIEditor.TABLEDATA :
				return "tabledata";

			case ScriptUIEditor.TABLEROW :
				return "tablerow";

			case ScriptUIEditor.FORM :
				return "form";

			case ScriptUIEditor.BUTTON :
				return "button";

			case ScriptUIEditor.IMG :
				return "image";

			case ScriptUIEditor.TEXTFIELD :
				return "textfield";

			case ScriptUIEditor.LABEL :
				return "label";

			case ScriptUIEditor.GROUPBOX :
				return "groupbox";

			case ScriptUIEditor.FIELDSET :
				return "fieldset";

			case ScriptUIEditor.LIST :
				return "list";

			case ScriptUIEditor.COMBO :
				return "combo";

			case ScriptUIEditor.RADIO :
				return "radio";

			case ScriptUIEditor.TEXTAREA :
				return "textarea";

			case ScriptUIEditor.SCRIPT :
				return "script";

			case ScriptUIEditor.HORZRULE :
				return "horizontalrule";

			case ScriptUIEditor.BREAK :
				return "break";

			default :
				return "unknown";
		}
	}

	public boolean hasChildren() {
		if (_vectorChildElements != null) {
			if (_vectorChildElements.size() > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Checks whether this element has a descendent with the passed element.
	 */
	public boolean hasDescendent(ScriptUIEditorModelElement element) {
		// Compares by identity through the whole subtree; this element itself does not count, so
		// passing this gives false unless it also appears below.
		if (_vectorChildElements == null || _vectorChildElements.size() == 0) {
			return false;
		}

		ScriptUIEditorModelElement elementChild = null;
		for (int i = 0; i < _vectorChildElements.size(); i++) {
			elementChild = (ScriptUIEditorModelElement) _vectorChildElements.elementAt(i);

			if (elementChild == element || elementChild.hasDescendent(element)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Inserts a ScriptUIEditorModelElement to the passed index
	 * of this element's list of children.
	 */
	public void insertChildElementAt(ScriptUIEditorModelElement element, int iIndex) {
		// Vector.insertElementAt accepts 0 up to the size and throws
		// ArrayIndexOutOfBoundsException otherwise; the inserted element's parent is not changed.
		if (_vectorChildElements == null) {
			_vectorChildElements = new Vector();
		}

		_vectorChildElements.insertElementAt(element, iIndex);
	}

	/**
	 * No property is ever reported as set, and resetPropertyValue does nothing, so the Properties
	 * view has no reset to offer.
	 */
	public boolean isPropertySet(Object property) {
		return false;
	}

	public boolean isPropertySet(String id) {
		return false;
	}

	/**
	 * Recursively draws itself and all children Elements
	 * at this element's bounds.
	 */
	public void paintControl(GC gc) {
		// Rectangle.isEmpty is true when width or height is zero or less, so elements whose bounds
		// were never calculated are skipped while their children are still visited; getChildren
		// also leaves an empty child vector on each leaf.
		if (!_rectBounds.isEmpty()) {
			gc.drawRectangle(_rectBounds.x, _rectBounds.y, _rectBounds.width, _rectBounds.height);
		}

		// Recurse to children
		Iterator iter = getChildren();

		while (iter.hasNext()) {
			((ScriptUIEditorModelElement) iter.next()).paintControl(gc);
		}
	}

	public void printElementString(StringBuffer strb) {
		printElementString(strb, new IntBuffer(), 0);
	}

	/**
	 * Wraps iLineNumber in a fresh IntBuffer, so the caller does not get back the final line
	 * count.
	 */
	public void printElementString(StringBuffer strb, int iLineNumber, int iIndentation) {
		printElementString(strb, new IntBuffer(iLineNumber), iIndentation);
	}

	/**
	 * Appends the XML string for the Element tree rooted by this Element
	 */
	public void printElementString(StringBuffer strb, ScriptUIEditorModelElement.IntBuffer intbLineNumber, int iIndentation) {
		// Each element writes its indentation, records its first line and ends with
		// printElementStringNewLine, which advances the shared counter, so the counter always
		// names the line being written. generateLineNumbers must follow every branch here line for
		// line.
		if (_iType == ScriptUIEditor.COMMENT) { // comment
			printElementStringComment(strb, intbLineNumber, iIndentation);
		} else {
			printElementStringIndentation(strb, iIndentation);

			_iLineNumberFirst = intbLineNumber.getIntValue();

			// Write the beginning tag
			strb.append('<');
			// true adds the fixed attribute of input and select mappings inside the start tag.
			printElementStringName(strb, true);

			ScriptUIEditorModelAttribute attribute = null;
			ScriptUIEditorModelAttribute attributeText = null;

			// Write attributes
			if (_vectorAttributes != null && _vectorAttributes.size() > 0) {
				for (int i = 0; i < _vectorAttributes.size(); i++) {
					attribute = (ScriptUIEditorModelAttribute) _vectorAttributes.elementAt(i);

					// "#text" attribute is saved for last.
					if (!attribute._strName.equals("#text")) {
						strb.append(' ');
						attribute.printAttributeString(strb);
					} else {
						// If several #text attributes exist, the last one is the content.
						attributeText = attribute;
					}
				}
			}

			if (attributeText != null) {
				// CDATA
				if (_iType == ScriptUIEditor.SCRIPT) { // script
					// Script code goes in a CDATA section so characters such as < and & need no
					// escaping; the opening tag ends its line and the CDATA opener starts the
					// next.
					strb.append(">");
					printElementStringNewLine(strb, intbLineNumber);

					printElementStringIndentation(strb, iIndentation + 4);
					strb.append("<![CDATA[");

					// Empty script text still gives a blank line between the CDATA markers, two
					// breaks in all, as generateLineNumbers expects.
					if (attributeText._strValue != null && attributeText._strValue.length() > 0) {
						printElementStringScript(strb, intbLineNumber, iIndentation + 4, attributeText._strValue);
					} else {
						printElementStringNewLine(strb, intbLineNumber);
						printElementStringNewLine(strb, intbLineNumber);
					}

					printElementStringIndentation(strb, iIndentation + 4);
					strb.append("]]>");
					printElementStringNewLine(strb, intbLineNumber);

					printElementStringIndentation(strb, iIndentation);

					strb.append("</");
					printElementStringName(strb, false);
					strb.append(">");

					// The closing tag's line is recorded before the final break advances the
					// counter.
					_iLineNumberLast = intbLineNumber.getIntValue();
					printElementStringNewLine(strb, intbLineNumber);
				}

				// Text or other element
				else {
					// With #text the children are not written; content goes between start and end
					// tag on one line, so an element named label with text Name prints
					// <label>Name</label>.
					strb.append(">");
					printElementStringLabel(strb, attributeText._strValue);

					strb.append("</");
					printElementStringName(strb, false);
					strb.append(">");

					_iLineNumberLast = intbLineNumber.getIntValue();
					printElementStringNewLine(strb, intbLineNumber);
				}
			}

			// Complete beginning tag.
			else if ((_vectorChildElements != null && _vectorChildElements.size() > 0)
				|| (_iType == ScriptUIEditor.FIELDSET) // fieldset
				|| (_iType == ScriptUIEditor.FORM) // form
				|| (_iType == ScriptUIEditor.BODY) // body
				|| (_iType == ScriptUIEditor.TABLE) // table
				|| (_iType == ScriptUIEditor.TABLEDATA) // tabledata
				|| (_iType == ScriptUIEditor.TABLEROW) // tablerow
				|| (_iType == ScriptUIEditor.HTML)) { // html
				// Container types always get separate open and close tags, even when empty, so an
				// empty form prints <form> and </form> on two lines; children are indented four
				// more spaces.
				strb.append(">");
				printElementStringNewLine(strb, intbLineNumber);

				// Add children element strings
				if (_vectorChildElements != null) {
					for (int i = 0; i < _vectorChildElements.size(); i++) {
						((ScriptUIEditorModelElement) _vectorChildElements.elementAt(i)).printElementString(strb, intbLineNumber, iIndentation + 4);
					}
				}

				// HTML tag is incomplete... write end tag
				printElementStringIndentation(strb, iIndentation);

				strb.append("</");
				printElementStringName(strb, false);
				strb.append(">");

				_iLineNumberLast = intbLineNumber.getIntValue();
				printElementStringNewLine(strb, intbLineNumber);
			} else {
				// Complete the beginning tag with slash
				strb.append(" />");

				// Other elements without content become one self-closing tag on one line.
				_iLineNumberLast = intbLineNumber.getIntValue();
				printElementStringNewLine(strb, intbLineNumber);
			}
		}
	}

	/**
	 * Appends the XML string for a comment Element,
	 * with each line of the comment text trimmed.
	 */
	protected void printElementStringComment(StringBuffer strb, ScriptUIEditorModelElement.IntBuffer intbLineNumber, int iIndentation) {
		// One-line text is trimmed and written as <!-- text --> on a single line; text with
		// newlines gets <!-- on its own line, each piece trimmed and indented four more, and -->
		// on the last line.
		printElementStringIndentation(strb, iIndentation);

		_iLineNumberFirst = intbLineNumber.getIntValue();

		String strText = null;
		ScriptUIEditorModelAttribute attributeText = getAttribute("#text");

		if (attributeText != null) {
			// e.g <!-- This is a comment-->
			strText = attributeText._strValue.toString();

			// One line comment
			if (strText.indexOf('\n') == -1) {
				strb.append("<!-- ");
				strb.append(strText.trim());
				strb.append(" -->");

				_iLineNumberLast = _iLineNumberFirst;
				printElementStringNewLine(strb, intbLineNumber);
			}

			// Multi-line comment
			else {
				strb.append("<!--");
				printElementStringNewLine(strb, intbLineNumber);

				printElementStringMultipleLineText(strb, intbLineNumber, iIndentation + 4, strText);
				printElementStringIndentation(strb, iIndentation);
				strb.append("-->");

				_iLineNumberLast = intbLineNumber.getIntValue();
				printElementStringNewLine(strb, intbLineNumber);
			}
		}

		return;
	}

	/**
	 * Prints out a specific number of space characters in the passed StringBuffer.
	 */
	protected void printElementStringIndentation(StringBuffer strb, int iIndentation) {
		// Zero or negative indentation writes nothing.
		for (int i = 0; i < iIndentation; i++) {
			strb.append(' ');
		}
	}

	/**
	 * Appends the text of an element other than a script on one line:
	 * line breaks become spaces and the whitespace following them is dropped.
	 */
	protected void printElementStringLabel(StringBuffer strb, String strText) {
		// Text or other element
		if (strText == null || strText.length() <= 0) {
			return;
		}

		char[] charaText = new char[strText.length()];
		strText.getChars(0, strText.length(), charaText, 0);

		// Handle individual characters in the text.
		boolean bNewLineMode = false;

		// Example: Hello, newline, three spaces, World becomes Hello World; carriage returns are
		// dropped, and a tab not after a line break becomes one space.
		for (int i = 0; i < charaText.length; i++) {
			switch (charaText[i]) {
				case '\r' :
					break;

				// The break becomes a single space, and blanks after it are skipped until the next
				// visible character clears the mode.
				case '\n' :
					strb.append(' ');
					bNewLineMode = true;
					break;

				case ' ' :
					if (!bNewLineMode) {
						strb.append(' ');
					}
					break;

				case '\t' :
					if (!bNewLineMode) {
						strb.append(' ');
					}
					break;

				default :
					strb.append(charaText[i]);
					bNewLineMode = false;
					break;
			}
		}
	}

	/**
	 * Appends each line of strText trimmed and indented
	 * by the passed number of spaces.
	 */
	protected void printElementStringMultipleLineText(StringBuffer strb, ScriptUIEditorModelElement.IntBuffer intbLineNumber, int iIndentation, String strText) {
		// Writes one trimmed, indented line per '\n', plus the remainder if text follows the last
		// '\n'. Empty pieces still give an empty line. The counts must match
		// generateLineNumbersMultipleLineText.
		if (strText.indexOf('\n') != -1) {
			int iIndexStart = -1;
			int iIndexEnd = -1;

			do {
				iIndexEnd = strText.indexOf('\n', iIndexStart + 1);

				if (iIndexEnd != -1) {
					printElementStringIndentation(strb, iIndentation);
					strb.append(strText.substring(iIndexStart + 1, iIndexEnd).trim());
					printElementStringNewLine(strb, intbLineNumber);

					iIndexStart = iIndexEnd;
					// A newline as the last character ends the text, so no empty line is written
					// for it.
					if (iIndexEnd == -1 || iIndexEnd >= strText.length() - 1) {
						return;
					}
				}
			} while (iIndexEnd != -1);

			printElementStringIndentation(strb, iIndentation);
			strb.append(strText.substring(iIndexStart + 1).trim());
			printElementStringNewLine(strb, intbLineNumber);
		} else {
			printElementStringIndentation(strb, iIndentation);
			strb.append(strText.trim());
			printElementStringNewLine(strb, intbLineNumber);
		}
	}

	/**
	 * Form control types print input or select; when bBeginElement is true the fixed attribute
	 * follows, so a button opens as input type="button" and closes as input, and list and combo
	 * differ only by select size 3 or 1. Other types print _strName, or undefined when it is null.
	 */
	public void printElementStringName(StringBuffer strb, boolean bBeginElement) {
		switch (_iType) {
			case ScriptUIEditor.BUTTON : // button
				strb.append("input");
				if (bBeginElement) {
					strb.append(" type=\"button\"");
				}
				break;

			case ScriptUIEditor.TEXTFIELD : // textfield
				strb.append("input");
				if (bBeginElement) {
					strb.append(" type=\"text\"");
				}
				break;

			case ScriptUIEditor.LIST : // list
				strb.append("select");
				if (bBeginElement) {
					strb.append(" size=\"3\"");
				}
				break;

			case ScriptUIEditor.COMBO : // combo
				strb.append("select");
				if (bBeginElement) {
					strb.append(" size=\"1\"");
				}
				break;
			case ScriptUIEditor.RADIO : // radio
				strb.append("input");
				if (bBeginElement) {
					strb.append(" type=\"radio\"");
				}
				break;

			case ScriptUIEditor.CHECK : // checkbox
				strb.append("input");
				if (bBeginElement) {
					strb.append(" type=\"checkbox\"");
				}
				break;

			default :
				strb.append((_strName != null) ? _strName : "undefined");
				break;
		}
	}

	/**
	 * Prints out a single new line characters in the passed StringBuffer,
	 * dropping the blanks that end the line, and increases the line number count.
	 */
	protected void printElementStringNewLine(StringBuffer strb, ScriptUIEditorModelElement.IntBuffer intbLineNumber) {
		// The counter is advanced before the break, so it names the line that follows. Trailing
		// spaces, such as indentation before an empty piece of text, are removed so blank lines
		// stay empty.
		intbLineNumber.setIntValue(intbLineNumber.getIntValue() + 1);
		while (strb.length() > 0 && strb.charAt(strb.length() - 1) == ' ') {
			strb.setLength(strb.length() - 1);
		}
		strb.append("\n");
	}

	/**
	 * Appends the code of a script Element reformatted with
	 * one statement per line and braces indented.
	 */
	protected void printElementStringScript(StringBuffer strb, ScriptUIEditorModelElement.IntBuffer intbLineNumber, int iIndentation, String strText) {
		// Script code
		if (strText == null || strText.length() <= 0) {
			return;
		}

		char[] charaText = new char[strText.length()];
		strText.getChars(0, strText.length(), charaText, 0);

		// Local indentation
		int iLocalIndentation = iIndentation;

		// Keyword modes
		boolean bForMode = false;

		// New line indicators
		boolean bNewLineMode = true; // Start mode at new line

		// String and comment modes
		boolean bStringMode = false;
		boolean bMultiLineCommentMode = false;
		boolean bSingleLineCommentMode = false;

		// Keyword counters
		int iForDepth = 0;

		// A new line starts at the first visible character after a semicolon outside a for header,
		// a brace or a comment end; braces sit on their own lines and the body is indented four
		// more. Example at indentation 4: for(i=0;i<3;i++){x;} becomes for(i=0;i<3;i++) and { at
		// 4, x; at 8 and } at 4, each on its own line.
		for (int i = 0; i < charaText.length; i++) {
			switch (charaText[i]) {
				case '/' :
					if (bNewLineMode) {
						printElementStringNewLine(strb, intbLineNumber);
						printElementStringIndentation(strb, iLocalIndentation);
						bNewLineMode = false;
					}
					strb.append('/');

					if (bStringMode || i >= charaText.length - 1) {
						break;
					}

					if (charaText[i + 1] == '/') {
						bSingleLineCommentMode = true;
						strb.append("/");
						i++; // Skip past the '/';
					} else if (charaText[i + 1] == '*') {
						bMultiLineCommentMode = true;
						strb.append("*");
						i++; // Skip past the '*'
					}
					break;

				case '*' :
					if (bNewLineMode) {
						printElementStringNewLine(strb, intbLineNumber);
						printElementStringIndentation(strb, iLocalIndentation);
						bNewLineMode = false;
					}
					strb.append('*');

					if (!bMultiLineCommentMode || i >= charaText.length - 1) {
						break;
					}

					if (charaText[i + 1] == '/') {
						bMultiLineCommentMode = false;
						strb.append("/");
						i++; // Skip past the '/';
						bNewLineMode = true;
					}
					break;

				case '\"' :
					bStringMode = !bStringMode;
					strb.append('\"');
					break;

				case '(' :
					strb.append('(');
					if (bForMode) {
						iForDepth++;
					}
					break;

				case ')' :
					strb.append(')');
					if (bForMode) {
						if (--iForDepth <= 0) {
							iForDepth = 0;
							bForMode = false;
						}
					}
					break;

				case ';' :
					strb.append(';');
					if (!bForMode) {
						bNewLineMode = true;
					}
					break;

				case '{' :
					printElementStringNewLine(strb, intbLineNumber);
					printElementStringIndentation(strb, iLocalIndentation);
					strb.append('{');

					// The matching closing brace lowers this again before writing itself; more
					// closing than opening braces can take it below the start, where
					// printElementStringIndentation writes nothing.
					iLocalIndentation += 4;
					bNewLineMode = true;
					break;

				case '}' :
					printElementStringNewLine(strb, intbLineNumber);
					iLocalIndentation -= 4;
					printElementStringIndentation(strb, iLocalIndentation);
					strb.append('}');

					bNewLineMode = true;
					break;

				case 'f' :
					if (bNewLineMode) {
						printElementStringNewLine(strb, intbLineNumber);
						printElementStringIndentation(strb, iLocalIndentation);
						bNewLineMode = false;
					}
					strb.append('f');

					if (bStringMode || i >= charaText.length - 2) {
						break;
					}

					// It checks that the following charaters spell "or" and handles accordingly.
					else if (charaText[i + 1] == 'o' && charaText[i + 2] == 'r') {
						bForMode = true;
						strb.append("or");
						i += 2; // Skip past "or";
					}
					break;

				case '\n' :
					if (bSingleLineCommentMode) {
						bSingleLineCommentMode = false;
						bNewLineMode = true;
						break;
					}

					if (bMultiLineCommentMode) {
						bNewLineMode = true;
					}
					break;

				case '\r' :
					break;

				case ' ' :
					if (!bNewLineMode) {
						strb.append(' ');
					}
					break;

				case '\t' :
					if (!bNewLineMode) {
						// A tab inside a line becomes four spaces; blanks at a line start are
						// dropped because the indentation is rewritten.
						strb.append("    ");
					}
					break;

				default : // All other characters
					if (bNewLineMode) {
						printElementStringNewLine(strb, intbLineNumber);
						printElementStringIndentation(strb, iLocalIndentation);
						bNewLineMode = false;
					}
					strb.append(charaText[i]);
					break;
			}
		}

		// Advance line number at the end.
		printElementStringNewLine(strb, intbLineNumber);
	}
	
	
	/**
	 * Prints out the name, line numbers, attributes and children
	 * of this element to System.out.
	 * Use for debugging purposes only.
	 */
	public void printElementTree() {
		printElementTree(0);
	}
	
	/**
	 * Prints out the name, line numbers, attributes and children
	 * of this element to System.out.
	 * Use for debugging purposes only.
	 */
	public void printElementTree(int iIndentation) {
		// Prints <name>{first, last} after iIndentation spaces, then attributes two spaces deeper
		// through printAttribute and children four deeper.
		StringBuffer strb = new StringBuffer();
		for (int i = 0; i < iIndentation; i ++) {
			strb.append(' ');
		}
		if(_strName != null) {
			strb.append( "<" + _strName + ">" );
		} else {
			strb.append ("<>");
		}
		strb.append("{");
		strb.append(Integer.toString(_iLineNumberFirst));
		strb.append(", ");
		strb.append(Integer.toString(_iLineNumberLast));
		strb.append("}");
		System.out.println(strb.toString());
		
		if (_vectorAttributes != null) { 
	        for (int i = 0; i < _vectorAttributes.size(); i++) {
		        ((ScriptUIEditorModelAttribute)_vectorAttributes.elementAt(i)).printAttribute(iIndentation + 2);
		    } // for
		}
		
		if (_vectorChildElements != null) {
		    for (int i = 0; i < _vectorChildElements.size(); i++) {
			    ((ScriptUIEditorModelElement)_vectorChildElements.elementAt(i)).printElementTree(iIndentation + 4);
		    } // for
		}
	}

	/**
	 * Keeps the vector, now empty, instead of setting it back to null.
	 */
	public void removeAllChildElements() {
		if (_vectorChildElements != null) {
			_vectorChildElements.removeAllElements();
		}
	}

	/**
	 * Vector.removeElement removes only the first occurrence and does nothing if absent; the
	 * removed element's _elementParent is left as is.
	 */
	public void removeChildElement(ScriptUIEditorModelElement elementChild) {
		_vectorChildElements.removeElement(elementChild);
	}

	public void resetPropertyValue(Object id) {
	}

	/**
	 * Ignores non-String ids or values. Every attribute with a matching name is updated and the
	 * model is told once per match; a name with no attribute adds nothing.
	 */
	public void setPropertyValue(Object objName, Object objValue) {
		String strName = null;
		String strValue = null;

		if (objName instanceof String && objValue instanceof String) {
			strName = (String) objName;
			strValue = (String) objValue;
		}

		if (strName == null || strValue == null) {
			return;
		}

		if (_vectorAttributes != null) {
			for (int i = 0; i < _vectorAttributes.size(); i++) {
				ScriptUIEditorModelAttribute attribute = (ScriptUIEditorModelAttribute) _vectorAttributes.elementAt(i);

				if (attribute._strName.equals(strName)) {
					attribute._strValue = strValue;
					if (_model != null) {
						_model.elementAttributeChanged(this);
					}
				}
			} // for
		}
	}

	/**
	 * Gives an empty string when the element has no name.
	 */
	public String toString() {
		return (_strName != null) ? _strName : new String();
	}
}
