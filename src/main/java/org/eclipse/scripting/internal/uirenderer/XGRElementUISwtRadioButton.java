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

/**
 * SWT radio button element whose checked state is mirrored into the first linked data node as the
 * strings "true" and "false".
 */
public class XGRElementUISwtRadioButton implements IXGRElementCaption,IXGRElementEventGeneratorOnClick,IXGRElementNamed,IXGRElementUI,IXGRElementUIChecked,IXGRElementUIDataPresentationElement,IXGRElementUIGridElement, IXGRElementUITextPresentationElement, SelectionListener, IXGRDataChangedListener  {
	
	
	private boolean			 				_bChecked                  = false;
	private Color							_colorBackground           = null;
	private Button 				         	_button                    = null;
	private Point                        	_dimSpan                   = null;
	private IXGRDataModel                	_dataModel                 = null;
	private IXGRDataNode                 	_dataNodes []              = null;
	private String                       	_strDataSourceName         = null;
	private String                       	_strButtonGroupName        = null;
	private String                       	_strCaption                = null;
	private String                       	_strName                   = null;
	private ScriptDescriptor 				_scriptDescriptorOnClick   = null;
	private ScriptManager                	_scriptManager             = null;
	private XGRFontManager					_fontManager               = null;
	
	public void addUIListener(IXGRElementUIListener uiListener) {
		
	}
	
	/****
	 * 
	 * Creates the SWT radio button and initializes it, which sets the initial UI state,
	 * links it to data and adds listeners
	 * 
	 * 
	 * @param objParent
	 * 
	 * 			the parent on which to create
	 */
	public Object createWidget(Object objParent) {
		// Only a Composite parent gets a button; for any other parent nothing is created or
		// initialized and null is returned.
		if ( objParent instanceof Composite) {
		
			_button = new Button((Composite) objParent,SWT.RADIO);
			
			// Caption, checked state and span are copied to the widget only here, so their setters
			// must run before createWidget to take effect.
			initialize();		
		
		}
	
		return _button;
	}

	/**
	 * Refreshes the button from the linked data nodes.
	 */
	public void dataChanged(
		IXGRDataNode dataNode
	) {
		// The node passed in is ignored; the first node of _dataNodes is re-read instead.
		setData(_dataNodes);
	}

	/**
	 * Returns the data source name.
	 * 
	 * @return the data source name
	 */
	public String getDataSourceName() {
		
		return _strDataSourceName;
		
	}

	/**
	 * Returns the element's name.
	 * 
	 * @return the element's name
	 */
	public String getName() {

		return _strName;
		
	}

	/**
	 * Returns the ui source name.
	 * 
	 * @return the ui source name
	 */
	public String getUISourceName() {
		
		return null;
	}

	/**
	 * Returns the element's widget.
	 * 
	 * @return the element's widget
	 */
	public Object getWidget() {

		return _button;
		
	}

	/**
	 * Returns the element's widget type.
	 * 
	 * @return the element's widget type
	 */
	public String getWidgetType() {
	
		return "org.eclipse.swt.widgets.Button";
		
	}

	/**
	 * Returns the element's SWT control.
	 * 
	 * @return the element's SWT control
	 */
	public Control getWindow() {

		return _button;
		
	}
	
	/*****
	 * 
	 * Highlights self
	 * 
	 */
	public void highlight(
		boolean bHighlight,
		Color colorHighlight
	) {
		
		if (null != _button ) {
			
			if (bHighlight) {
				_colorBackground = _button.getBackground();
				_button.setBackground(colorHighlight);
			} else {
				// Without an earlier highlight(true) there is no saved colour, and the background
				// is left as it is.
				if (null != _colorBackground ) {
					_button.setBackground(_colorBackground);
				}
			}

		}
			
	}
	

	/*****
	 * 
	 * Initialization
	 */
	public void initialize() {
		
		if ( null != _button) {
			
			if ( null != _dimSpan ) {
				GridData gridData = new GridData();
				gridData.horizontalSpan = _dimSpan.x;
				gridData.verticalSpan = _dimSpan.y;
				_button.setLayoutData(gridData);
			}
			
			if ( null != _strCaption ) {
				_button.setText(_strCaption);
			}
			
			// Set before linking so that a linked data value, when present, overrides the
			// configured checked state.
			_button.setSelection(_bChecked);
			
			if ( null != _dataModel) {
				linkToData();
			}
			
			// Added after the initial selection is set; SWT does not send selection events for
			// setSelection calls, so widgetSelected sees only user clicks.
			_button.addSelectionListener(this);
			
			// Declares the Button itself to scripts, not this element; an unnamed or empty-named
			// button is not declared.
			if ( ( null != _scriptManager ) && ( null != _strName ) && ( _strName.length() > 0 ) ) {
				_scriptManager.declareElement(_strName,_button);
			}
			
			
		}

	}

	/**
	 * Looks up the data nodes for the data source name and shows their value.
	 */
	public void linkToData() {
		
		// Both a source name and a model are needed; otherwise _dataNodes stays null and clicks
		// write nothing back.
		if ( null != _strDataSourceName )	{
			if (null != _dataModel) {
				_dataNodes = _dataModel.getDataNodes(_strDataSourceName);
				setData(_dataNodes);
			}
		}
		
		
	}

	public void linkToUI() {}
	
	/******
	 * 
	 * 
	 * Sets the caption
	 * 
	 * 
	 * 
	 */
	public void setCaptionText(
		String strCaption
	) {
		_strCaption = strCaption;
	}
	
	/*****
	 * 
	 * Sets checked state
	 * 
	 * 
	 * 
	 * 
	 */
	public void setChecked(
		boolean bChecked
	) {
		_bChecked = bChecked;
	}

	/*****
	 * 
	 * Sets data for elements
	 * 
	 * 
	 * 
	 * 
	 * 
	 */
	public void setData (IXGRDataNode [] dataNodes) {
		   // Only the first node is read; an empty array or a missing button leaves the selection
		   // unchanged.
		   if (dataNodes != null && null != _button) {
				if(dataNodes.length > 0) {
					// This listener is registered again on every call, including each dataChanged
					// refresh.
					if (dataNodes[0] instanceof IXGRDataChangedNotifier) {
						((IXGRDataChangedNotifier) dataNodes[0]).registerDataChangedListener(this);
					}
				
					// Only the exact, case-sensitive "true" selects; null, "TRUE" or "1" clear the
					// button.
					if ( null != dataNodes[0].getValue() && dataNodes[0].getValue().equals("true") ) {
						_button.setSelection(true);
					} else {
						_button.setSelection(false);
					}
				}
			}
	}

	/*****
	 * 
	 * Sets the data model
	 * 
	 * 
	 * 
	 * 
	 * 
	 */
	public void setDataModel(IXGRDataModel dataModel) {
		_dataModel = dataModel;
	}

	/*****
	 * 
	 * Sets the data source name
	 * 
	 * 
	 * 
	 * 
	 * 
	 */
	public void setDataSourceName(
		String strDataSourceName
	) {
		_strDataSourceName = strDataSourceName;
	}
	
	/*****
	 * 
	 * Sets font manager
	 * 
	 * 
	 * 
	 * 
	 */
	public void setFontManager(
		XGRFontManager fontManager
	) {
		_fontManager = fontManager;
	}

	/**
	 * Sets the element's name.
	 * 
	 * @param strName a string contains the element's name
	 */
	public void setName(
			String strName
	) {
		_strName = strName;
	}

	/**
	 * Sets the <i>on click</i> script descriptor.
	 * 
	 * @param scriptDescriptor the <i>on click</i> script descriptor
	 */
	public void setOnClickScriptDescriptor(
			ScriptDescriptor scriptDescriptor
	) {
		_scriptDescriptorOnClick = scriptDescriptor;
	}

	/**
	 * Sets the script manager.
	 * 
	 * @param scriptManager the script manager
	 */
	public void setScriptManager(
			ScriptManager scriptManager
	) {
		_scriptManager = scriptManager;
	}

	/*****
	 * 
	 * Sets the span
	 * 
	 * 
	 * 
	 * 
	 * 
	 */
	public void setSpan(Point dimSpan) {
		
		_dimSpan = dimSpan;
		
	}

	/**
	 * Sets the UI link manager.
	 * 
	 * @param uiLinkManager the UI link manager
	 */
	public void setUILinkManager(
			XGRUILinkManager uiLinkManager
	) {}

	/**
	 * Sets the UI source name.
	 * 
	 * @param strLinkSourceName the UI source name to set
	 */
	public void setUISourceName(
			String strLinkSourceName
	) {}

	/**
	 * Sets the visible state of the element
	 * 
	 * @param bVisible visible state to be set
	 */
	 public void setVisible(
		 	boolean bVisible
	) {}
	 
		/* (non-Javadoc)
		 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetDefaultSelected(
				SelectionEvent e
	) {}

		/* (non-Javadoc)
		 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetSelected(
				SelectionEvent e
		) {
			// In a radio group SWT also signals the button that lost its selection, so the click
			// script runs only for the button that became selected.
			if ( null != _scriptManager ) {
				if ( _button.getSelection() ) {
					_scriptManager.evaluateScript(_scriptDescriptorOnClick,this);
				}
			}

			// Unlike the script, the data write runs on both selection and deselection, so the
			// node of a deselected button becomes "false".
			if (null != _dataNodes) {
				if (_dataNodes.length > 0 && null != _button) {
					IXGRDataNode dataNode = _dataNodes[0];
					// Uses the same "true"/"false" form that setData reads back.
					dataNode.setValue(_button.getSelection()?"true" : "false");
				}
			}
			
	} /* void widgetSelected(org.eclipse.swt.events.SelectionEvent) */
	
}
