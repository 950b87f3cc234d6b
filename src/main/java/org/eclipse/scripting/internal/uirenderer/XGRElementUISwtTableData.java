/*
 * Holds one table cell's text value and its column and row spans, both 1 until set, plus any child
 * elements added to it. It makes no widget: createWidget, getWidget and getWindow give null, and
 * the display methods do nothing.
 */
package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementContainer;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.IXGRElementUITableDataElement;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Control;

public class XGRElementUISwtTableData implements IXGRElement, IXGRElementContainer, IXGRElementUI, IXGRElementUITableDataElement
{
	private Vector _vectorChildren= new Vector();

	/**
	 * Numbers of columns and rows the cell covers; the setters store any int without checks.
	 */
	private int _iColumnSpan= 1;
	private int _iRowSpan= 1;

	private String _strValue= null;

	@Override
	public void addChildElement(IXGRElement elementChild)
	{
		_vectorChildren.addElement(elementChild);
	}

	@Override
	public Object createWidget(Object objParent)
	{
		// No SWT control exists for a cell whatever the parent, so its value and spans are read
		// only through the getters.
		return null;
	}

	@Override
	public Vector getChildElements()
	{
		return _vectorChildren;
	}

	@Override
	public int getColumnSpan()
	{
		return _iColumnSpan;
	}

	@Override
	public int getRowSpan()
	{
		return _iRowSpan;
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
	public void setColumnSpan(int iColumnSpan)
	{
		_iColumnSpan= iColumnSpan;
	}

	@Override
	public void setRowSpan(int iRowSpan)
	{
		_iRowSpan= iRowSpan;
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
