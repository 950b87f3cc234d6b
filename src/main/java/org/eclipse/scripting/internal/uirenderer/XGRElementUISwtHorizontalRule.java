/*
 * Draws a horizontal separator line as an SWT Label and stretches it across its grid cell,
 * optionally over several cells. It has no name, script or data hooks. highlight swaps its
 * background and restores the saved one.
 */
package org.eclipse.scripting.internal.uirenderer;

import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.IXGRElementUIGridElement;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class XGRElementUISwtHorizontalRule implements IXGRElementUI, IXGRElementUIGridElement {
	
	protected Label _label = null;
	private Color _colorBackground = null;
	private Point _dimSpan = null;

	public Object createWidget(Object objParent) {
		if (objParent instanceof Composite) {
			// SEPARATOR with HORIZONTAL turns the label into a horizontal line instead of text.
			_label = new Label((Composite)objParent, SWT.HORIZONTAL | SWT.BORDER | SWT.SEPARATOR);
			initialize();
		}
		return _label;
	}

	public Object getWidget() {
		return _label;
	}

	public String getWidgetType() {
		return "org.eclipse.swt.widgets.Label";//$NON-NLS-1$
	}

	public Control getWindow() {
		return _label;
	}
	
	public void highlight(boolean bHighlight, Color colorHighlight) {
		if (_label != null) {
			if (bHighlight == true) {
				_colorBackground = _label.getBackground();
				_label.setBackground(colorHighlight);
			} else {
				if (_colorBackground != null) {
					_label.setBackground(_colorBackground);
				}
			}
		}
	}

	public void initialize() {
		if (_label != null) {
			GridData gridData = new GridData();
			// FILL stretches the line to its cell's width; a span such as Point(3, 1) lets it run
			// across three columns of the parent grid.
			gridData.horizontalAlignment = GridData.FILL;
			if (_dimSpan != null) {
				gridData.horizontalSpan = _dimSpan.x;
				gridData.verticalSpan = _dimSpan.y;
			}
			_label.setLayoutData(gridData);
		}
	}

	public void setSpan(Point dimSpan) {
		_dimSpan = dimSpan;
	}

	public void setVisible(boolean bVisible) {
		// not implemented
	}
}
