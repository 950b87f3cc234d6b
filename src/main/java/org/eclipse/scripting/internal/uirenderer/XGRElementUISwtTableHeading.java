/*
 * Keeps a table heading's text and any child elements added under it. It creates no SWT control,
 * so the widget getters give null and highlight, initialize and setVisible do nothing.
 */
package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementContainer;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.IXGRElementUITableHeadingElement;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Control;

public class XGRElementUISwtTableHeading implements IXGRElement, IXGRElementContainer, IXGRElementUI, IXGRElementUITableHeadingElement
{
	private Vector _vectorChildren= new Vector();

	/**
	 * Null until setValue is called; getValue returns it as stored.
	 */
	private String _strValue= null;

	@Override
	public void addChildElement(IXGRElement elementChild)
	{
		_vectorChildren.addElement(elementChild);
	}

	@Override
	public Object createWidget(Object objParent)
	{
		// No widget is made for any parent, so the heading's text is read only through getValue.
		return null;
	}

	@Override
	public Vector getChildElements()
	{
		return _vectorChildren;
	}

	@Override
	public String getValue()
	{
		return _strValue;
	}

	@Override
	public Object getWidget()
	{
		return null;
	}

	@Override
	public String getWidgetType()
	{
		return null;
	}

	@Override
	public Control getWindow()
	{
		return null;
	}

	@Override
	public void highlight(boolean bHighlight, Color colorHighlight)
	{
	}

	@Override
	public void initialize()
	{
	}

	@Override
	public void setValue(String strValue)
	{
		_strValue= strValue;
	}

	@Override
	public void setVisible(boolean bVisible)
	{
	}
}
