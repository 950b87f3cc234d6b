/*
 * Wraps an SWT push button for the scripted UI renderer. The setters only store caption, name,
 * size, span, click script and script manager, and createWidget then builds the button under a
 * Composite parent and calls initialize, which applies those values once. Configuration must
 * therefore be set before createWidget. A click reaches widgetSelected, which hands the click
 * script and the button to the script manager.
 */
package org.eclipse.scripting.internal.uirenderer;

import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementCaption;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnClick;
import org.eclipse.scripting.internal.IXGRElementNamed;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.IXGRElementUIGridElement;
import org.eclipse.scripting.internal.IXGRElementUISizable;
import org.eclipse.scripting.internal.IXGRElementUITextPresentationElement;
import org.eclipse.scripting.internal.ScriptDescriptor;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class XGRElementUISwtButton implements IXGRElement, 
											  IXGRElementCaption, 
											  IXGRElementEventGeneratorOnClick, 
											  IXGRElementNamed, 
											  IXGRElementUI, 
											  IXGRElementUISizable,
											  IXGRElementUIGridElement,
											  IXGRElementUITextPresentationElement,
										 	  SelectionListener{

	private Point _dimSize = null;
	private Point _dimSpan = null;
	private Button _button = null;
	private Color _colorBackground = null;
	private Rectangle _rectGrid = null;
	private String _strCaption = null;
	private String _strName = null;
	private ScriptDescriptor _scriptDescriptorOnClick = null;
	private XGRFontManager _fontManager = null;
	private ScriptManager _scriptManager = null; 

	/**
	 * Returns null and creates nothing when the parent is not a Composite; initialize then does
	 * nothing because _button is still null.
	 */
	public Object createWidget(Object objParent) {
		if(objParent instanceof Composite) {
			_button = new Button((Composite)objParent,SWT.PUSH);
			initialize();
		}
		return _button;
	}

	public String getName() {
		return _strName;
	}

	public Object getWidget() {
		return _button;
	}

	public String getWidgetType() {
		return "org.eclipse.swt.widgets.Button";
	}

	public Control getWindow() {
		return _button;
	}

	/**
	 * The current background is saved before the highlight is applied so that un-highlighting can
	 * restore it. Un-highlighting before any highlight changes nothing, because _colorBackground
	 * is still null. Selection is switched on and off together with the colour.
	 */
	public void highlight(boolean bHighlight, Color colorHighlight) {
		if(_button != null && !_button.isDisposed()) {
			if(bHighlight == true) {
				_colorBackground = _button.getBackground();
				_button.setBackground(colorHighlight);
				_button.setSelection(true);
			} else {
				// Restore the original background color
				if(_colorBackground != null) {
					_button.setBackground(_colorBackground);
					_button.setSelection(false);
				}
			}
		}
	}
	
	public void initialize() {
		if(_button != null) {
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			// Only positive size parts become hints, so size (0, 30) sets just a height hint of 30
			// and leaves the width at SWT.DEFAULT.
			if(_dimSize != null) {
				if(_dimSize.x > 0) gridData.widthHint = _dimSize.x;
				if(_dimSize.y > 0) gridData.heightHint = _dimSize.y;
			}
			if(_dimSpan != null) {
				gridData.horizontalSpan = _dimSpan.x;
				gridData.verticalSpan = _dimSpan.y;
			}
			_button.setLayoutData(gridData);
			if(_strCaption != null) {
				_button.setText(_strCaption);
			}
			// Enforce a minimum width when no explicit width was given
			if(gridData.widthHint == SWT.DEFAULT) {
				Point ptExtents = _button.computeSize(SWT.DEFAULT,SWT.DEFAULT,false);
				if(ptExtents.x < 60) {
					gridData.widthHint = 60;
					_button.setLayoutData(gridData);
				}
			}
			// Link event listener
			if(_scriptDescriptorOnClick != null) {
				_button.addSelectionListener(this);
			}
			// If we have been provided a Script Manager, then declare the button to it
			if(_scriptManager != null && _strName != null && _strName.length() > 0) {
				_scriptManager.declareElement(_strName,_button);
			}
		}
	}

	public void setCaptionText(String strCaption) {
		_strCaption = strCaption;
	}

	public void setFontManager(XGRFontManager fontManager) {
		_fontManager = fontManager;
	}

	public void setName(String strName) {
		_strName = strName;
	}

	public void setOnClickScriptDescriptor(ScriptDescriptor scriptDescriptor) {
		_scriptDescriptorOnClick = scriptDescriptor;
	}

	public void setScriptManager(ScriptManager scriptManager) {
		_scriptManager = scriptManager;
	}

	public void setSize(Point dimSize) {
		_dimSize = dimSize;
	}

	public void setSpan(Point dimSpan) {
		_dimSpan = dimSpan;
	}

	public void setVisible(boolean bVisible) {
		if(_button != null) {
			_button.setVisible(bVisible);
		}
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/**
	 * The click is ignored when no script manager was set.
	 */
	public void widgetSelected(SelectionEvent e) {
		if(_scriptManager != null) {
			_scriptManager.evaluateScript(_scriptDescriptorOnClick,_button);
		}
	}
}
