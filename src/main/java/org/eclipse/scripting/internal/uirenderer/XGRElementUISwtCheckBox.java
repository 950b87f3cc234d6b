/*
 * Wraps an SWT check box whose checked state can be bound to the first node of a named data source
 * and whose clicks can run a script. Setters store configuration, and createWidget creates the
 * widget and runs initialize, which applies span, caption and initial state, then binds to the
 * data model if one was set. Data flows both ways: setData and dataChanged push the node's value
 * into the box, and widgetSelected writes the box state back into that node before evaluating the
 * click script. Unlike the button, the selection listener is always attached.
 */
package org.eclipse.scripting.internal.uirenderer;

import org.eclipse.scripting.internal.IXGRDataChangedListener;
import org.eclipse.scripting.internal.IXGRDataChangedNotifier;
import org.eclipse.scripting.internal.IXGRDataModel;
import org.eclipse.scripting.internal.IXGRDataNode;
import org.eclipse.scripting.internal.IXGRElementCaption;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnClick;
import org.eclipse.scripting.internal.IXGRElementNamed;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.IXGRElementUIChecked;
import org.eclipse.scripting.internal.IXGRElementUIDataPresentationElement;
import org.eclipse.scripting.internal.IXGRElementUIGridElement;
import org.eclipse.scripting.internal.IXGRElementUIListener;
import org.eclipse.scripting.internal.IXGRElementUITextPresentationElement;
import org.eclipse.scripting.internal.ScriptDescriptor;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class XGRElementUISwtCheckBox implements IXGRElementCaption,
												IXGRElementEventGeneratorOnClick, 
												IXGRElementNamed, 
												IXGRElementUI, 
												IXGRElementUIChecked,
												IXGRElementUIDataPresentationElement,
												IXGRElementUIGridElement,
												IXGRElementUITextPresentationElement,
												SelectionListener,
												IXGRDataChangedListener{

	/**
	 * Initial state applied in initialize; a bound data node overrides it because linkToData runs
	 * afterwards.
	 */
	private boolean _bChecked = false;
	private Button _button = null;
	private Color _colorBackground = null;
	private Point _dimSpan = null;
	private IXGRDataModel _dataModel = null;
	/**
	 * Nodes fetched by linkToData; only element 0 is read or written.
	 */
	private IXGRDataNode[] _dataNodes = null;
	private ScriptDescriptor _scriptDescriptorOnClick = null;
	private ScriptManager _scriptManager = null; 
	private String _strCaption = null;
	private String _strDataSourceName = null;
	private String _strName = null;
	private XGRFontManager _fontManager = null;

	public void addUIListener(IXGRElementUIListener uiListener) {
	}

	public Object createWidget(Object objParent) {
		if(objParent instanceof Composite) {
			_button = new Button((Composite)objParent,SWT.CHECK);
			initialize();
		}
		return _button;
	}

	/**
	 * Ignores which node changed and re-reads element 0 of the bound nodes, so the box follows
	 * outside writes to the data.
	 */
	public void dataChanged(IXGRDataNode dataNode) {
		setData(_dataNodes);
	}

	public String getDataSourceName() {
		return _strDataSourceName;
	}

	public String getName() {
		return _strName;
	}

	public String getUISourceName() {
		// This UI element does not forward change events;
		// thus, it does not define a UI source name
		return null;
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

	public void highlight(boolean bHighlight, Color colorHighlight) {
		if(_button != null) {
			if(bHighlight == true) {
				_colorBackground = _button.getBackground();
				_button.setBackground(colorHighlight);
			} else {
				// Restore the original background color
				if(_colorBackground != null) {
					_button.setBackground(_colorBackground);
				}
			}
		}
	}

	public void initialize() {
		if(_button != null) {
			// Prepare the grid data for layout
			if(_dimSpan != null) {
				GridData gridData = new GridData();
				gridData.horizontalSpan = _dimSpan.x;
				gridData.verticalSpan = _dimSpan.y;
				_button.setLayoutData(gridData);
			}
			// Add the caption
			if(_strCaption != null) {
				_button.setText(_strCaption);
			}
			// Default state
			_button.setSelection(_bChecked);
			// If we have a data model, then perform data link
			if(_dataModel != null) {
				linkToData();
			}
			// Update visual appearance before adding event listener
			_button.addSelectionListener(this);
			// If we have been provided a Script Manager, then declare the button to it
			if(_scriptManager != null && _strName != null && _strName.length() > 0) {
				_scriptManager.declareElement(_strName,_button);
			}
		}
	}

	/**
	 * Does nothing unless both a data source name and a data model are set. The fetched nodes are
	 * kept in _dataNodes so that clicks can write back to the first one.
	 */
	public void linkToData() {
		if(_strDataSourceName != null && _dataModel != null) {
			_dataNodes = _dataModel.getDataNodes(_strDataSourceName);
			setData(_dataNodes);
		}
	}

	public void linkToUI() {
	}

	public void setCaptionText(String strCaption) {
		_strCaption = strCaption;
	}

	public void setChecked(boolean bChecked) {
		_bChecked = bChecked;
	}

	/**
	 * Only the exact string "true" checks the box; a null value, "TRUE" or "false" all uncheck it.
	 * When the first node can notify, this element subscribes to it, so later changes arrive
	 * through dataChanged. A null or empty array, or a call before the widget exists, changes
	 * nothing.
	 */
	public void setData(IXGRDataNode[] dataNodes) {
		if(dataNodes != null && _button != null && dataNodes.length > 0) {
			// One data element ==> boolean checked=true,unchecked=false
			if(dataNodes[0] instanceof IXGRDataChangedNotifier) {
				((IXGRDataChangedNotifier)dataNodes[0]).registerDataChangedListener(this);
			}
			if(dataNodes[0].getValue() != null && dataNodes[0].getValue().equals("true")) {
				_button.setSelection(true);
			}
			else {
				_button.setSelection(false);
			}
		}
	}

	public void setDataModel(IXGRDataModel dataModel) {
		_dataModel = dataModel;
	}

	public void setDataSourceName(String strDataSourceName) {
		_strDataSourceName = strDataSourceName;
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

	public void setSpan(Point dimSpan) {
		_dimSpan = dimSpan;
	}

	public void setUILinkManager(XGRUILinkManager uiLinkManager) {
	}

	public void setUISourceName(String strLinkSourceName) {
		// This UI element does not forward change events;
		// thus, it does not define a UI source name
	}

	public void setVisible(boolean bVisible) {
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/**
	 * Writes through _dataNodes, not through nodes passed straight to setData, so only a box
	 * linked via linkToData updates its data. The node already holds the new value when the click
	 * script is evaluated.
	 */
	public void widgetSelected(SelectionEvent e) {
		// Update data node
		if(_dataNodes != null && _dataNodes.length > 0 && _button != null) {
			IXGRDataNode dataNode = _dataNodes[0];
			dataNode.setValue((_button.getSelection() ? "true" : "false"));
		}
		// Fire script
		if(_scriptManager != null) {
			_scriptManager.evaluateScript(_scriptDescriptorOnClick,_button);
		}
	}
}
