/*
 * Shows a picture loaded from a file path in an SWT Label, and shows the path as text when the
 * picture cannot be loaded. createWidget creates the label, ties the image's lifetime to it with a
 * dispose listener and calls initialize. initialize loads the image, sets an optional grid span
 * and declares the label to the script manager under the element's name. getWidget hands out the
 * loaded Image, while getWindow returns the label.
 */
package org.eclipse.scripting.internal.uirenderer;

import org.eclipse.scripting.internal.IXGRElementNamed;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.IXGRElementUIGridElement;
import org.eclipse.scripting.internal.IXGRElementUIImageElement;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class XGRElementUISwtImage
	implements IXGRElementNamed, IXGRElementUI, IXGRElementUIGridElement, IXGRElementUIImageElement {
	
	private Point _dimSpan = null;
	private Label _label = null;
	private Color _colorBackground = null;
	/**
	 * Created in initialize and disposed when the label is disposed; null when no path was set or
	 * loading failed.
	 */
	private Image _image = null;
	private String _strName = null;
	private String _strImage = null;
	private ScriptManager _scriptManager = null;

	public Object createWidget(Object objParent) {
		if (objParent instanceof Composite) {
			_label = new Label((Composite)objParent, SWT.LEFT);
			// The image is released with the label that shows it.
			_label.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					if (_image != null)
						_image.dispose();
				}
			});
			initialize();
		}
		return _label;
	}

	public String getName() {
		return _strName;
	}

	public Object getWidget() {
		// Returns the Image, matching getWidgetType, not the label; it is null until a load
		// succeeds.
		return _image;
	}

	public String getWidgetType() {
		return "org.eclipse.swt.graphics.Image";//$NON-NLS-1$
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
			// Grid data is set only when a span was given; otherwise no layout data is set and the
			// parent's layout uses its defaults.
			if (_dimSpan != null) {
				GridData gridData = new GridData();
				gridData.horizontalSpan = _dimSpan.x;
				gridData.verticalSpan = _dimSpan.y;
				_label.setLayoutData(gridData);
			}
			if (_strImage != null) {
				try {
					// The string is used as a file path; a missing or unreadable file raises
					// SWTException, which leaves _image null.
					_image = new Image(
						_label.getDisplay(),
						_strImage);
				} catch (SWTException exceptionSWT) {
					// we were unable to load the image, so the name is used as the text
				}
			}
			if (_image != null) {
				_label.setImage(_image);
			} else if (_strImage != null) {
				_label.setText(_strImage);
			}
			if (_scriptManager != null) {
				if (_strName != null && _strName.length() > 0) {
					_scriptManager.declareElement(_strName, _label);
				}
			}
		}
	}
	
	public void setImageName(String strImage) {
		_strImage = strImage;
	}

	public void setName(String strName) {
		_strName = strName;
	}

	public void setScriptManager(ScriptManager scriptManager) {
		_scriptManager = scriptManager;
	}

	public void setSpan(Point dimSpan) {
		_dimSpan = dimSpan;
	}

	public void setVisible(boolean bVisible) {
		// not implemented
	}
}
