/*
 * Wraps an SWT drop-down combo whose items are the values of a named data source, and which can be
 * a source or a dependent in linked combos. Without a UI source name it fills itself from the data
 * model. With one, it asks the link manager to add it as a UI listener of that source, and each
 * uiChanged refills it with the nodes under the source's selected node. Its own selection
 * evaluates the change script, then fireUIChanged passes the selected node to its listeners.
 * dataChanged and fireUIChanged rely on item i matching node i.
 */
package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.scripting.internal.IXGRDataChangedListener;
import org.eclipse.scripting.internal.IXGRDataChangedNotifier;
import org.eclipse.scripting.internal.IXGRDataModel;
import org.eclipse.scripting.internal.IXGRDataNode;
import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnChange;
import org.eclipse.scripting.internal.IXGRElementNamed;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.IXGRElementUIDataPresentationElement;
import org.eclipse.scripting.internal.IXGRElementUIGridElement;
import org.eclipse.scripting.internal.IXGRElementUIListener;
import org.eclipse.scripting.internal.IXGRElementUISizable;
import org.eclipse.scripting.internal.ScriptDescriptor;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class XGRElementUISwtComboBox implements IXGRElement,
											    IXGRElementUIListener,
											    IXGRElementEventGeneratorOnChange,
											    IXGRElementNamed, 
											    IXGRElementUI, 
											    IXGRElementUIDataPresentationElement,
											    IXGRElementUIGridElement,
											    IXGRElementUISizable,
											    SelectionListener,
											    IXGRDataChangedListener{

	private Combo _combo = null;
	private Color _colorBackground = null;
	private Point _dimSize = null;
	private Point _dimSpan = null;	
	private String _strDataSourceName = null;
	private String _strLinkSourceName = null;
	private String _strName = null;
	private ScriptDescriptor _scriptDescriptorOnChange = null;
	private IXGRDataModel _dataModel = null;
	private XGRUILinkManager _uiLinkManager = null;
	private IXGRDataNode[] _dataNodes = null;
	private XGRFontManager _fontManager = null;
	private ScriptManager _scriptManager = null;
	/**
	 * Dependent elements told about the selected node; created on the first addUIListener.
	 */
	private Vector _vectorUIListeners = null;

	/**
	 * Fires at once, so a listener added after this combo was filled receives the current
	 * selection straight away, not only later ones.
	 */
	public void addUIListener(IXGRElementUIListener uiListener) {
		if(_vectorUIListeners == null) {
			_vectorUIListeners = new Vector();
		}
		_vectorUIListeners.addElement(uiListener);
		fireUIChanged();
	}

	/**
	 * Installs a default 170-pixel fill layout first; initialize replaces it only when a size or
	 * span was set.
	 */
	public Object createWidget(Object objParent) {
		if(objParent instanceof Composite) {
			_combo = new Combo((Composite)objParent,SWT.DROP_DOWN);
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.widthHint = 170;
			_combo.setLayoutData(gridData);
			initialize();
		}
		return _combo;
	}

	/**
	 * Finds the changed node's position in _dataNodes and rewrites only the item at that index; a
	 * change of node 2 to "Blue" rewrites item 2 unless it already reads "Blue". Nodes without a
	 * matching item are skipped, and the saved selection index is reselected afterwards.
	 */
	public void dataChanged(IXGRDataNode dataElement) {
		if(_dataNodes != null) {
			String strNewValue = dataElement.getValue();
			// Make sure that we conserve the selection!
			int selection = _combo.getSelectionIndex();
			for(int i = 0; i < _dataNodes.length;i++) {
				if(dataElement == _dataNodes[i]) {
					if(_combo.getItemCount() > i) {
						if(!_combo.getItem(i).equals(strNewValue)) {
							_combo.setItem(i,strNewValue);
						}
					}
				}
			}
			_combo.select(selection);
		}
	}

	public void fireUIChanged() {
		if(_dataNodes != null && _combo != null) {
			IXGRDataNode nodeSelected = null;
			int iSelected = _combo.getSelectionIndex();
			if(iSelected >= 0 && iSelected < _dataNodes.length) {
				nodeSelected = _dataNodes[iSelected];
			}
			IXGRDataNode[] dataNodes = new IXGRDataNode[1];
			dataNodes[0] = nodeSelected;
		}
		
		// Notify the UI listeners of the selected data node
		if(_dataNodes != null && _vectorUIListeners != null) {
			IXGRDataNode nodeSelected = null;
			int iSelected = _combo.getSelectionIndex();
			if(iSelected >= 0 && iSelected < _dataNodes.length) {
				nodeSelected = _dataNodes[iSelected];
			}
			// Each listener receives a one-element array with the selected node. When nothing is
			// selected (index -1) or the index lies beyond the nodes, that element is null.
			IXGRDataNode[] dataNodes = new IXGRDataNode[1];
			dataNodes[0] = nodeSelected;
			for(int i = 0; i < _vectorUIListeners.size();i++) {
				((IXGRElementUIListener)_vectorUIListeners.elementAt(i)).uiChanged(dataNodes);
			}
		}
	}

	public String getDataSourceName() {
		return _strDataSourceName;
	}

	public String getName() {
		return _strName;
	}

	public String getUISourceName() {
		return _strLinkSourceName;
	}

	public Object getWidget() {
		return _combo;
	}

	public String getWidgetType() {
		return "org.eclipse.swt.widgets.Combo";
	}

	public Control getWindow() {
		return _combo;
	}

	public void highlight(boolean bHighlight, Color colorHighlight) {
		if(_combo != null) {
			if(bHighlight == true) {
				_colorBackground = _combo.getBackground();
				_combo.setBackground(colorHighlight);
			} else {
				// Restore the original background color
				if(_colorBackground != null) {
					_combo.setBackground(_colorBackground);
				}
			}
		}
	}

	public void initialize() {
		if(_combo != null) {
			// Size and span
			if(_dimSize != null || _dimSpan != null) {
				GridData gridData = new GridData();
				// A size or span replaces the layout from createWidget, so 170 is set again as the
				// default width; size (0, 30) keeps width 170 and sets height 30.
				gridData.widthHint = 170;
				if(_dimSize != null) {
					if(_dimSize.x > 0) gridData.widthHint = _dimSize.x;
					if(_dimSize.y > 0) gridData.heightHint = _dimSize.y;
				}
				if(_dimSpan != null) {
					gridData.horizontalSpan = _dimSpan.x;
					gridData.verticalSpan = _dimSpan.y;
				}
				_combo.setLayoutData(gridData);
			}
			// If we are not linked to a source, then perform data binding
			if(_dataModel != null) {
				// A dependent combo is filled only through uiChanged from its source, so it skips
				// direct binding here. Nothing is registered when no link manager was set.
				if(_strLinkSourceName == null) {
					linkToData();
				} else {
					if(_uiLinkManager != null) {
						_uiLinkManager.addUIListenerToSource(this,_strLinkSourceName);
					}
				}
			}
				
			// Update visual appearance before adding event listener
			_combo.addSelectionListener(this);
			// If we have been provided a Script Manager, then declare the combo to it
			if(_scriptManager != null && _strName != null && _strName.length() > 0) {
				_scriptManager.declareElement(_strName,_combo);
			}
		}
	}

	public void linkToData() {
		if(_strDataSourceName != null && _dataModel != null) {
			// Clean up previous data listeners
			if(_dataNodes != null) {
				for(int idx = 0; idx < _dataNodes.length;idx++) {
					((IXGRDataChangedNotifier)_dataNodes[idx]).unregisterDataChangedListener(this);
				}
			}
			// Fetch the new data nodes
			_dataNodes = _dataModel.getDataNodes(_strDataSourceName);
			// Register listeners for new data
			if(_dataNodes != null) {
				for(int idx = 0; idx < _dataNodes.length;idx++) {
					((IXGRDataChangedNotifier)_dataNodes[idx]).registerDataChangedListener(this);
				}
			}
			// Update UI
			setData(_dataNodes);
		}
	}

	public void linkToUI() {
		if(_uiLinkManager != null) {
			_uiLinkManager.addUIListenerToSource(this,_strLinkSourceName);
		}
	}

	/**
	 * Appends one item per node in node order and selects item 0. It does not remove existing
	 * items; uiChanged empties the combo with removeAll before calling it.
	 */
	public void setData(IXGRDataNode[] dataNodes) {
		if(dataNodes != null && _combo != null && dataNodes.length > 0) {
			for(int i = 0;i < dataNodes.length;i++) {
				if(dataNodes[i] instanceof IXGRDataChangedNotifier) {
					((IXGRDataChangedNotifier)dataNodes[i]).registerDataChangedListener(this);
				}
				_combo.add(dataNodes[i].getValue());
			}
			// Select the first item
			_combo.select(0);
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

	public void setOnChangeScriptDescriptor(ScriptDescriptor scriptDescriptor) {
		_scriptDescriptorOnChange = scriptDescriptor;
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

	public void setUILinkManager(XGRUILinkManager uiLinkManager) {
		_uiLinkManager = uiLinkManager;
	}

	public void setUISourceName(String strLinkSourceName) {
		_strLinkSourceName = strLinkSourceName;
	}

	public void setVisible(boolean bVisible) {
	}

	/**
	 * Called with the source's selected node: empties the combo, drops subscriptions to the old
	 * nodes, then loads the children of dataNodes[0] under the same data source name. When no data
	 * model is set or the array is empty, the combo stays empty.
	 */
	public void uiChanged(IXGRDataNode[] dataNodes) {
		if(_combo != null) {
			_combo.removeAll();
			_combo.setText("");
			// Clean up previous data listeners
			if(_dataNodes != null) {
				for(int i = 0; i < _dataNodes.length;i++) {
					if(_dataNodes[i] instanceof IXGRDataChangedNotifier) {
						((IXGRDataChangedNotifier)_dataNodes[i]).unregisterDataChangedListener(this);
					}
				}
			}
			// Set new data nodes
			if(_dataModel != null && dataNodes != null && dataNodes.length > 0) {
				_dataNodes = _dataModel.getDataNodes(_strDataSourceName,dataNodes[0]);
				setData(_dataNodes);
			}
		}
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/**
	 * The script runs before the listeners are told, so dependents are refilled only after the
	 * change script has been evaluated.
	 */
	public void widgetSelected(SelectionEvent sEvent) {
		// Fire script
		if(_scriptManager != null) {
			_scriptManager.evaluateScript(_scriptDescriptorOnChange,_combo);
		}
		// Notify the UI listeners
		fireUIChanged();
	}
}
