/*
 * Turns a parsed XML tree into a presentation model: a tree of typed elements whose type codes
 * from XGR say what each tag becomes in the UI. parse accepts only an html root and walks its
 * children with parseRecursive, which maps each known tag to a type and a fixed set of attributes,
 * filling any attribute the source leaves out with a default. Text and comment nodes do not become
 * elements of their own, except that text outside labels, scripts and header cells becomes a
 * label. They fill the text attribute of the element that holds them. Unknown tags are dropped
 * together with everything inside them.
 */
package org.eclipse.scripting.internal.uirenderer;

public class XGRPresentationModel
{
	protected XGRPresentationModelElement _elementCurrent = null;
	protected XGRPresentationModelElement _elementRoot = null;
	protected int _iLine = -1;
	protected int _iColumn = -1;


	public XGRPresentationModel()
	{
		super();
	}


	/**
	 * Always adds the attribute, so every element of a given type carries the same attribute names
	 * whether or not the source had them. When the XML attribute exists, its value is used (or the
	 * default if that value is null), together with its file, line and column. Otherwise the
	 * default is used with no source position. For example, a td without colspan gets colspan "1"
	 * with line and column -1.
	 */
	private void addAttributeToElement(XGRPresentationModelElement element,String strElementAttributeName,XGRXmlElement elementXml,String strXmlAttributeName,String strDefaultValue)
	{
		XGRXmlAttribute attributeXml = elementXml.getAttribute(strXmlAttributeName);
		XGRPresentationModelAttribute attribute = null;
		if (attributeXml != null)
		{
			attribute = new XGRPresentationModelAttribute(strElementAttributeName,(attributeXml._strValue != null) ? attributeXml._strValue : strDefaultValue,attributeXml._strFilename,attributeXml._iLineNumber,attributeXml._iColumnNumber);
		}
		else
		{
			attribute = new XGRPresentationModelAttribute(strElementAttributeName,strDefaultValue);
		}
		element.addAttribute(attribute);
	}


	public XGRPresentationModelElement getRootElement()
	{
		return _elementRoot;
	}


	// Create presentation model of UI
	//
	public void parse(XGRXmlElement elementXmlRoot) throws Exception
	{
		// Any other root name builds nothing, and getRootElement keeps returning null; the root's
		// own XML attributes are not copied.
		if (elementXmlRoot._strName.equals("html"))
		{
			_elementRoot = new XGRPresentationModelElement(null,"html",XGR.HTML);
			int iNumberOfChildElements = elementXmlRoot.getNumberOfChildElements();
			for (int i=0; i<iNumberOfChildElements; i++)
			{
				// Each top-level child, such as head and body, is parsed with the html element as
				// its parent.
				parseRecursive(_elementRoot,elementXmlRoot.getChildElementAt(i));
			}		// END: for (int i=0; i<iNumberOfChildElements; i++)
		}
	}


	private void parseRecursive(XGRPresentationModelElement elementParent,XGRXmlElement elementXml)
	{
		XGRPresentationModelElement element = null;
		XGRPresentationModelAttribute attribute = null;
		String strValue = null;
		XGRXmlAttribute attributeXml = null;
		if (elementXml._strName.equals("#comment"))
		{
			// Comment inside a script element carries the script text
			if (elementParent._iType == XGR.SCRIPT)
			{
				// The script element was given a text attribute, empty by default, when it was
				// created, so the comment's value and source position overwrite it in place. A
				// comment anywhere else is ignored.
				attribute = elementParent.getAttribute("text");
				if (attribute != null)
				{
					attributeXml = elementXml.getAttribute("text");
					if (attributeXml != null)
					{
						attribute._strValue = attributeXml._strValue;
						attribute._strFilename = attributeXml._strFilename;
						attribute._iLineNumber = attributeXml._iLineNumber;
						attribute._iColumnNumber = attributeXml._iColumnNumber;
					}
				}
			}
		}
		else if (elementXml._strName.equals("#text"))
		{
			// Text inside a label, script, table heading or table cell fills its text attribute.
			// Elsewhere it becomes a label, and in a table cell too, as the cell's widget in a
			// layout table
			if ((elementParent._iType == XGR.LABEL) || (elementParent._iType == XGR.SCRIPT) || (elementParent._iType == XGR.TABLEDATA) || (elementParent._iType == XGR.TABLEHEADING))
			{
				// Several text children in one parent each overwrite this attribute, so only the
				// last one's text remains.
				attribute = elementParent.getAttribute("text");
				if (attribute != null)
				{
					attributeXml = elementXml.getAttribute("text");
					if (attributeXml != null)
					{
						attribute._strValue = attributeXml._strValue;
						attribute._strFilename = attributeXml._strFilename;
						attribute._iLineNumber = attributeXml._iLineNumber;
						attribute._iColumnNumber = attributeXml._iColumnNumber;
					}
				}
			}
			// For a td both branches run: the cell's text attribute is set and a label child
			// holding the same text is added under it. In a label, script or th only the attribute
			// is set.
			if ((elementParent._iType != XGR.LABEL) && (elementParent._iType != XGR.SCRIPT) && (elementParent._iType != XGR.TABLEHEADING))
			{
				element = new XGRPresentationModelElement(elementParent,"label",XGR.LABEL);
				addAttributeToElement(element,"id",elementXml,"id","");
				addAttributeToElement(element,"text",elementXml,"text","");
			}
		}
		else if (elementXml._strName.equals("body"))
		{
			// Known tags keep their XML name as the element name, while input variants get names
			// of their own below.
			element = new XGRPresentationModelElement(elementParent,elementXml._strName,XGR.BODY);
			addAttributeToElement(element,"id",elementXml,"id","");
			addAttributeToElement(element,"onload",elementXml,"onload","");
			addAttributeToElement(element,"onunload",elementXml,"onunload","");
		}
		else if (elementXml._strName.equals("br"))
		{
			element = new XGRPresentationModelElement(elementParent,elementXml._strName,XGR.BREAK);
		}
		else if (elementXml._strName.equals("button"))
		{
			element = new XGRPresentationModelElement(elementParent,elementXml._strName,XGR.BUTTON);
			addAttributeToElement(element,"id",elementXml,"id","");
			addAttributeToElement(element,"onclick",elementXml,"onclick","");
			addAttributeToElement(element,"value",elementXml,"value","");
		}
		else if (elementXml._strName.equals("fieldset"))
		{
			element = new XGRPresentationModelElement(elementParent,elementXml._strName,XGR.FIELDSET);
			addAttributeToElement(element,"id",elementXml,"id","");
			addAttributeToElement(element,"title",elementXml,"title","");
		}
		else if (elementXml._strName.equals("form"))
		{
			element = new XGRPresentationModelElement(elementParent,elementXml._strName,XGR.FORM);
			addAttributeToElement(element,"id",elementXml,"id","");
			addAttributeToElement(element,"title",elementXml,"title","");
			addAttributeToElement(element,"onreset",elementXml,"onreset","");
			addAttributeToElement(element,"onsubmit",elementXml,"onsubmit","");
		}
		else if (elementXml._strName.equals("head"))
		{
			element = new XGRPresentationModelElement(elementParent,elementXml._strName,XGR.HEAD);
		}
		else if (elementXml._strName.equals("hr"))
		{
			element = new XGRPresentationModelElement(elementParent,elementXml._strName,XGR.HORZRULE);
		}
		else if (elementXml._strName.equals("img"))
		{
			element = new XGRPresentationModelElement(elementParent,elementXml._strName,XGR.IMG);
			addAttributeToElement(element,"id",elementXml,"id","");
			addAttributeToElement(element,"src",elementXml,"src","");
		}
		else if (elementXml._strName.equals("input"))
		{
			// Type names are compared exactly, so a missing type makes a text field, and any other
			// value, such as one in different case or an unlisted type, leaves element null and
			// drops the input.
			String strInputType = elementXml.getAttributeValue("type");
			if (strInputType == null)
			{
				element = new XGRPresentationModelElement(elementParent,"text field",XGR.TEXTFIELD);
				addAttributeToElement(element,"id",elementXml,"id","");
				addAttributeToElement(element,"onblur",elementXml,"onblur","");
				addAttributeToElement(element,"onchange",elementXml,"onchange","");
				addAttributeToElement(element,"onfocus",elementXml,"onfocus","");
				addAttributeToElement(element,"onkeypress",elementXml,"onkeypress","");
				addAttributeToElement(element,"value",elementXml,"value","");
			}
			else if (strInputType.equals("button"))
			{
				element = new XGRPresentationModelElement(elementParent,"button",XGR.BUTTON);
				addAttributeToElement(element,"id",elementXml,"id","");
				addAttributeToElement(element,"onclick",elementXml,"onclick","");
				addAttributeToElement(element,"value",elementXml,"value","");
			}
			else if (strInputType.equals("checkbox"))
			{
				element = new XGRPresentationModelElement(elementParent,"check",XGR.CHECK);
				// Checkboxes and radios get the same attribute set, so code reading checked,
				// onclick and value can treat both alike.
				addAttributeToElement(element,"checked",elementXml,"checked","");
				addAttributeToElement(element,"id",elementXml,"id","");
				addAttributeToElement(element,"onclick",elementXml,"onclick","");
				addAttributeToElement(element,"value",elementXml,"value","");
			}
			else if (strInputType.equals("hidden"))
			{
				// A hidden input keeps only its id and value, with no event attributes.
				element = new XGRPresentationModelElement(elementParent,"hidden",XGR.TEXTFIELDHIDDEN);
				addAttributeToElement(element,"id",elementXml,"id","");
				addAttributeToElement(element,"value",elementXml,"value","");
			}
			else if (strInputType.equals("radio"))
			{
				element = new XGRPresentationModelElement(elementParent,"radio",XGR.RADIO);
				addAttributeToElement(element,"checked",elementXml,"checked","");
				addAttributeToElement(element,"id",elementXml,"id","");
				addAttributeToElement(element,"onclick",elementXml,"onclick","");
				addAttributeToElement(element,"value",elementXml,"value","");
			}
			else if (strInputType.equals("text"))
			{
				element = new XGRPresentationModelElement(elementParent,"text field",XGR.TEXTFIELD);
				addAttributeToElement(element,"id",elementXml,"id","");
				addAttributeToElement(element,"onblur",elementXml,"onblur","");
				addAttributeToElement(element,"onchange",elementXml,"onchange","");
				addAttributeToElement(element,"onfocus",elementXml,"onfocus","");
				addAttributeToElement(element,"onkeypress",elementXml,"onkeypress","");
				addAttributeToElement(element,"value",elementXml,"value","");
			}
		}
		else if (elementXml._strName.equals("label"))
		{
			element = new XGRPresentationModelElement(elementParent,elementXml._strName,XGR.LABEL);
			addAttributeToElement(element,"id",elementXml,"id","");
			addAttributeToElement(element,"text",elementXml,"text","");
		}
		else if (elementXml._strName.equals("meta"))
		{
			element = new XGRPresentationModelElement(elementParent,elementXml._strName,XGR.META);
			// Both defaults apply when the meta tag omits them, so a bare meta element reads as a
			// script-type declaration of text/javascript.
			addAttributeToElement(element,"http-equiv",elementXml,"http-equiv","Content-Script-Type");
			addAttributeToElement(element,"content",elementXml,"content","text/javascript");
		}
		else if (elementXml._strName.equals("select"))
		{
			// A size above one makes a list, otherwise a combo
			strValue = elementXml.getAttributeValue("size");
			try
			{
				// A missing size (null) or a non-numeric one throws and falls to the catch, so
				// only a number above one makes a list. For example, size "5" gives a list, while
				// "1", "0", "abc" or no size give a combo.
				int iSize = new Integer(strValue).intValue();
				if (iSize > 1)
				{
					element = new XGRPresentationModelElement(elementParent,elementXml._strName,XGR.LIST);
				}
				else
				{
					element = new XGRPresentationModelElement(elementParent,elementXml._strName,XGR.COMBO);
				}
			}
			catch(Exception e)
			{
				element = new XGRPresentationModelElement(elementParent,elementXml._strName,XGR.COMBO);
			}
			addAttributeToElement(element,"id",elementXml,"id","");
			addAttributeToElement(element,"onchange",elementXml,"onchange","");
		}
		else if (elementXml._strName.equals("script"))
		{
			element = new XGRPresentationModelElement(elementParent,elementXml._strName,XGR.SCRIPT);
			// Starts empty, and a comment or text child parsed below replaces it with the script
			// body.
			addAttributeToElement(element,"text",elementXml,"text","");
			addAttributeToElement(element,"type",elementXml,"type","");
		}
		else if (elementXml._strName.equals("table"))
		{
			// Every table starts as a layout table, and a th found inside it later changes that
			// type.
			element = new XGRPresentationModelElement(elementParent,elementXml._strName,XGR.TABLELAYOUT);
			addAttributeToElement(element,"id",elementXml,"id","");
		}
		else if (elementXml._strName.equals("td"))
		{
			element = new XGRPresentationModelElement(elementParent,elementXml._strName,XGR.TABLEDATA);
			// Both spans default to "1", so later code can read a number from them without
			// checking for a missing attribute.
			addAttributeToElement(element,"colspan",elementXml,"colspan","1");
			addAttributeToElement(element,"rowspan",elementXml,"rowspan","1");
			addAttributeToElement(element,"text",elementXml,"text","");
		}
		else if (elementXml._strName.equals("th"))
		{
			element = new XGRPresentationModelElement(elementParent,elementXml._strName,XGR.TABLEHEADING);
			addAttributeToElement(element,"text",elementXml,"text","");
			// A header cell changes the type code of the table that holds its row, so a table
			// holding any th ends up with a different type than one without.
			elementParent._elementParent._iType = XGR.TABLE;
		}
		else if (elementXml._strName.equals("textarea"))
		{
			element = new XGRPresentationModelElement(elementParent,elementXml._strName,XGR.TEXTAREA);
			addAttributeToElement(element,"id",elementXml,"id","");
			addAttributeToElement(element,"onblur",elementXml,"onblur","");
			addAttributeToElement(element,"onchange",elementXml,"onchange","");
			addAttributeToElement(element,"onfocus",elementXml,"onfocus","");
			addAttributeToElement(element,"onkeypress",elementXml,"onkeypress","");
		}
		else if (elementXml._strName.equals("tr"))
		{
			element = new XGRPresentationModelElement(elementParent,elementXml._strName,XGR.TABLEROW);
		}
		
		// A null element here covers unknown tags, comments, and text inside a label, script or
		// th. None of them is attached, and their XML children are never visited.
		if (element != null)
		{
			if (elementParent != null)
			{
				elementParent.addChildElement(element);
			}
			int iNumberOfChildElements = elementXml.getNumberOfChildElements();
			for (int i=0; i<iNumberOfChildElements; i++)
			{
				// Recursion is depth-first in document order, so children keep their source order
				// and a parent's attributes exist before its text children fill them.
				parseRecursive(element,elementXml.getChildElementAt(i));
			}
		}
	}


}		// END: public class XGRPresentationModel
