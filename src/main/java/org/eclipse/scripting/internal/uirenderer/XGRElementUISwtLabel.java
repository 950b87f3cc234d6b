/*
 * Shows text in an SWT Label. The text can come from a fixed caption, from data nodes looked up by
 * source name in a data model, or from another UI element it is linked to. initialize sets the
 * caption or blank spaces, then either binds directly to the data source or registers with the
 * link manager when a link source name is set. In the linked case, uiChanged is called with that
 * element's nodes. Changes on nodes that notify come back through dataChanged, and every setData
 * passes the current nodes on to this label's own UI listeners.
 */
package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.scripting.internal.IXGRDataChangedListener;
import org.eclipse.scripting.internal.IXGRDataChangedNotifier;
import org.eclipse.scripting.internal.IXGRDataModel;
import org.eclipse.scripting.internal.IXGRDataNode;
import org.eclipse.scripting.internal.IXGRElementCaption;
import org.eclipse.scripting.internal.IXGRElementNamed;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.IXGRElementUIDataPresentationElement;
import org.eclipse.scripting.internal.IXGRElementUIGridElement;
import org.eclipse.scripting.internal.IXGRElementUIListener;
import org.eclipse.scripting.internal.IXGRElementUITextPresentationElement;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class XGRElementUISwtLabel
	implements IXGRElementCaption, IXGRElementUIListener, IXGRElementNamed, IXGRElementUI, IXGRElementUIDataPresentationElement, IXGRElementUIGridElement, IXGRElementUITextPresentationElement, IXGRDataChangedListener {

	private Point _dimSpan = null;
	private Label _label = null;
	private Color _colorBackground = null;
	private ScriptManager _scriptManager = null;
	private String _strCaption = null;
	private String _strDataSourceName = null;
	private String _strLinkSourceName = null;
	private String _strName = null;
	private IXGRDataModel _dataModel = null;
	private XGRUILinkManager _uiLinkManager = null;
	/**
	 * Nodes last shown; resolved by linkToData or uiChanged and forwarded to UI listeners.
	 */
	private IXGRDataNode[] _dataNodes = null;
	private XGRFontManager _fontManager = null;
	/**
	 * Created on the first addUIListener; null means no listeners.
	 */
	private Vector _vectorUIListeners = null;

	public void addUIListener(IXGRElementUIListener uiListener) {
		if (_vectorUIListeners == null) {
			_vectorUIListeners = new Vector();
		}
		_vectorUIListeners.addElement(uiListener);
		// Fires at once, so a new listener gets the current nodes without waiting for a change;
		// nothing is sent before the label exists.
		fireUIChanged();
	}

	public Object createWidget(Object objParent) {
		if (objParent instanceof Composite) {
			_label = new Label((Composite)objParent, SWT.LEFT);
			initialize();
		}
		return _label;
	}

	public void dataChanged(IXGRDataNode dataElement) {
		// Re-reads every node's value rather than just the changed one, rebuilding the whole text.
		setData(_dataNodes);
	}
	
	/**
	 * Passes the current data nodes on to all registered UI listeners.
	 */
	public void fireUIChanged() {
		if (_vectorUIListeners != null && _label != null) {
			for (int i = 0; i < _vectorUIListeners.size(); i++) {
				((IXGRElementUIListener)_vectorUIListeners.elementAt(i)).uiChanged(_dataNodes);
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
			gridData.horizontalAlignment = GridData.FILL;
			if (_dimSpan != null) {
				gridData.horizontalSpan = _dimSpan.x;
				gridData.verticalSpan = _dimSpan.y;
			}
			_label.setLayoutData(gridData);
			if (_strCaption != null) {
				_label.setText(_strCaption);
			} else {
				// Without a caption the label gets spaces, so its text is never empty when laid
				// out.
				_label.setText("               ");	//$NON-NLS-1$
			}
			if (_dataModel != null) {
				// A link source name takes precedence: the label then waits for uiChanged from
				// that element instead of reading its data source directly. Nothing is bound when
				// there is no data model.
				if (_strLinkSourceName == null) {
					linkToData();
				} else {
					if (_uiLinkManager != null) {
						_uiLinkManager.addUIListenerToSource(this, _strLinkSourceName);
					}
				}
			}
			if (_scriptManager != null) {
				if (_strName != null && _strName.length() > 0) {
					_scriptManager.declareElement(_strName, _label);
				}
			}
		}
	}
	
	public void linkToData() {
		if (_strDataSourceName != null) {
			if (_dataModel != null) {
				_dataNodes = _dataModel.getDataNodes(_strDataSourceName);
				setData(_dataNodes);
			}
		}
	}
	
	public void linkToUI() {
		if (_uiLinkManager != null) {
			_uiLinkManager.addUIListenerToSource(this, _strLinkSourceName);
		}
	}
	
	public void setCaptionText(String strCaption) {
		_strCaption = strCaption;
	}

	public void setData(IXGRDataNode[] dataNodes) { 
		if (dataNodes != null) {
			if (_label != null) {
				// An empty array leaves the current text unchanged, but listeners are still
				// notified below.
				if (dataNodes.length > 0) {
					StringBuffer strbufText = new StringBuffer();
					for (int i = 0; i < dataNodes.length; i++) {
						// if the data node notifies about changes, then listen to it
						if (dataNodes[i] instanceof IXGRDataChangedNotifier) {
							((IXGRDataChangedNotifier)dataNodes[i]).registerDataChangedListener(this);
						}
						// Each value is followed by a space, so nodes with values a and b give the
						// text "a b " with a trailing space.
						strbufText.append(dataNodes[i].getValue());
						strbufText.append(" ");	//$NON-NLS-1$
					}
					_label.setText(strbufText.toString());
				}
			}
		}
		// Runs even for null input or before the widget exists; fireUIChanged itself does nothing
		// until the label is created.
		fireUIChanged();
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

	public void setScriptManager(ScriptManager scriptManager) {
		_scriptManager = scriptManager;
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
		// not implemented
	}

	/**
	 * Stops listening to the current data nodes and shows the data nodes
	 * resolved relative to the first node of the linked source.
	 */
	public void uiChanged(IXGRDataNode[] dataNodes) {
		if (_label != null) {
			// Text is cleared first, so if no new nodes are found the label stays empty.
			_label.setText("");	//$NON-NLS-1$
			// The previous nodes stop notifying this label before it switches to new ones, so
			// changes to them no longer rewrite the text.
			if (_dataNodes != null) {
				for (int i = 0; i < _dataNodes.length; i++) {
					if (_dataNodes[i] instanceof IXGRDataChangedNotifier) {
						((IXGRDataChangedNotifier)_dataNodes[i]).unregisterDataChangedListener(this);
					}
				}
			}
			if (_dataModel != null) {
				if (dataNodes != null) {
					if (dataNodes.length > 0) {
						// Nodes are resolved from this label's own data source name relative to
						// the first node the linked element sent; further nodes in that array are
						// ignored.
						_dataNodes = _dataModel.getDataNodes(_strDataSourceName, dataNodes[0]);
						if (_dataNodes != null) {
							for (int i = 0; i < _dataNodes.length; i++) {
								if (_dataNodes[i] instanceof IXGRDataChangedNotifier) {
									((IXGRDataChangedNotifier)_dataNodes[i]).registerDataChangedListener(this);
								}
							}
						}
						setData(_dataNodes);
					}
				}
			}
		}
	}
}
