package org.eclipse.scripting.internal;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Control;

/**
 * Element of an XGR presentation that shows a widget.
 */
public interface IXGRElementUI extends IXGRElement {
	/**
	 * Create the widget under the given parent.
	 */
	public Object createWidget(Object objParent);

	/**
	 * Return the widget, or null before it is created.
	 */
	public Object getWidget();

	/**
	 * Return the class name of the widget.
	 */
	public String getWidgetType();

	/**
	 * Return the control that holds the widget.
	 */
	public Control getWindow();

	/**
	 * Show or clear a highlight in the given colour.
	 */
	public void highlight(boolean bHighlight, Color colorHighlight);

	/**
	 * Show or hide the widget.
	 */
	public void setVisible(boolean bVisible);
}
