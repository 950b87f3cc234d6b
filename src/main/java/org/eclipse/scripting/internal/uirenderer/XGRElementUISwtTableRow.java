/*
 * Groups the child elements of one table row in the order they are added, and has no value or
 * widget of its own: each widget getter gives null and the display methods do nothing.
 */
package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementContainer;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Control;

public class XGRElementUISwtTableRow implements IXGRElement, IXGRElementContainer, IXGRElementUI
{
	private Vector _vectorChildren= new Vector();

	@Override
	public void addChildElement(IXGRElement elementChild)
	{
		_vectorChildren.addElement(elementChild);
	}

	@Override
	public Object createWidget(Object objParent)
	{
		// Returns null for any parent; the row's children are reached only through
		// getChildElements.
		return null;
	}

	@Override
	public Vector getChildElements()
	{
		return _vectorChildren;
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
	public void setVisible(boolean bVisible)
	{
	}
}
