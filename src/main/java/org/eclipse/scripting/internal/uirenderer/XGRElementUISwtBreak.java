package org.eclipse.scripting.internal.uirenderer;

import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Control;

/**
 * A break owns no widget. Creation, widget, type and window all return null, and highlight and
 * visibility calls have no effect.
 */
public class XGRElementUISwtBreak 
	implements IXGRElement, IXGRElementUI 
{

	/**
	* Constructor.
	*/
	public XGRElementUISwtBreak() {
	}


	/**
	* initialize
	*/
	public void initialize() {
	}


	/**
	* createWidget
	*/
	public Object createWidget(Object objParent) {
		return null;
	}


	/**
	* getWidget
	*/
	public Object getWidget() {
		return null;
	}


	/**
	* getWidgetType.  Get the type of widget for this UI element.
	* @return
	*/
	public String getWidgetType() {
		return null;
	}


	/**
	* getWindow.  Get the window base control for this UI element.
	* @return
	*/
	public Control getWindow() {
		return null;
	}


	/**
	* highlight
	* @param bHighlight
	* @param color
	*/
	public void highlight(boolean bHighlight, Color color) {
	}


	/**
	* setVisible
	* @param bVisible - true if the element should become visible, false if it should become hidden.
	*/
	public void setVisible(boolean bVisible) {
	}
}
