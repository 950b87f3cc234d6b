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
import org.eclipse.scripting.internal.IXGRElementUITextPresentationElement;
import org.eclipse.scripting.internal.ScriptDescriptor;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;

/**
 * A List element.
 */
public class XGRElementUISwtList implements
	IXGRElement,
	IXGRElementUIListener,
	IXGRElementEventGeneratorOnChange,
	IXGRElementNamed,
	IXGRElementUI,
	IXGRElementUISizable,
	IXGRElementUIDataPresentationElement,
	IXGRElementUIGridElement,		
	IXGRElementUITextPresentationElement,
	SelectionListener,
	IXGRDataChangedListener
{
	
	private Color								_colorBackground 		= null;	
	private Point 								_dimSize 				= null;
	private Point 								_dimSpan 				= null;	
	private List 								_list 					= null;
	private String 								_strDataSourceName 		= null;
	private String 								_strLinkSourceName 		= null;
	private String 								_strName 				= null;
	private ScriptDescriptor 					_scriptDescriptorOnChange 	= null;
	/**
	 * Parallel to the items of _list: entry i is the data node shown as item i. fireUIChanged and
	 * dataChanged rely on this index match, so every add to or clear of the list must do the same
	 * to this vector.
	 */
	private Vector 								_vectorDataNodes 		= null;
	private Vector								_vectorUIListeners 		= null;
	private IXGRDataModel 					_dataModel 				= null;	
	private XGRUILinkManager 					_uiLinkManager 			= null;
	private XGRFontManager						_fontManager 			= null;
	private ScriptManager 						_scriptManager 			= null;	
		
	/**
	 * The constructor creates the node vector up front, so setData, dataChanged and uiChanged can
	 * use it without a null check.
	 */
	public XGRElementUISwtList()
	{
		super();
		_vectorDataNodes = new Vector(); 
	}	

	/**
	 * @see 	IXGRElementUI#addUIListener(IXGRElementUIListener)
	 */
	public void addUIListener(IXGRElementUIListener uiListener)
	{
		// Created on the first listener, so a list with no listeners skips fireUIChanged.
		if ( _vectorUIListeners == null )
		{
			_vectorUIListeners = new Vector();
		}
		_vectorUIListeners.addElement(uiListener);
		// Sends the current selection at once, so a listener added after the data is loaded still
		// gets the selected nodes. Nothing is sent before the widget exists.
		fireUIChanged();
	}
	
	/**
	 * @see 	IXGRElementUI#createWidget(Object)
	 */
	public Object createWidget(Object objParent)
	{
		if( objParent instanceof Composite )
		{
			// MULTI allows several selected items, which is why listeners receive an array of
			// nodes.
			_list = new List((Composite) objParent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);
			// initialize needs _list, so it can only run after the widget is built.
			initialize();						
		}		
		// Stays null when the parent is not a Composite.
		return _list;
	}
	
	/**
	 * A data element was changed.
	 * <br><br>
	 * This method will be invoked by a data element of the data model.
	 * Every XGRElementUISwtList object is, as a IXGRDataChangedListener, 
	 * added to its data elements. So after a data element has changed, it will
	 * fire an change event to all its data changed listeners. In this case
	 * this method will be invoked, so the context will be updated.
	 * @param dataElement		The changed data element.
	 * @see 					#setData(IXGRDataNode[])
	 * @see 					IXGRDataChangedListener#dataChanged(IXGRDataNode)
	 */
	public void dataChanged(IXGRDataNode dataElement)
	{
		if( _vectorDataNodes != null )
		{
			String strNewValue = dataElement.getValue();
			for( int i=0; i< _vectorDataNodes.size(); i++ )
			{
				// Compared by identity, not by value. The loop does not stop at the first match,
				// so a node that appears at several indices updates every one of them.
				if( dataElement == (IXGRDataNode) _vectorDataNodes.elementAt(i) )
				{									
					// Skips indices that have no list item yet.
					if(_list.getItemCount() > i )
					{
						// Calls setItem only when the text really changed.
						if( !_list.getItem(i).equals(strNewValue) )
						{
							_list.setItem(i, strNewValue);
						}
					}					
				}
			}
		}
	}
	
	/**
	 * Fire an UI changed event.
	 * <br><br>
	 * This method will pass the selected data nodes to all registered UI listeners.
	 */
	public void fireUIChanged()
	{		
		// List object was selected
		if( _vectorUIListeners != null && _list != null )
		{
			// Each selection index is used as an index into _vectorDataNodes. With nothing
			// selected, listeners get an empty array.
			int[] iaSelected = _list.getSelectionIndices();
			if( iaSelected != null )
			{
				IXGRDataNode[] nodesSelected = new IXGRDataNode[iaSelected.length];
				for(int i=0;i< iaSelected.length; i++)
				{
					nodesSelected[i] = (IXGRDataNode) _vectorDataNodes.elementAt(iaSelected[i]);
				}
				for( int i=0; i< _vectorUIListeners.size(); i++ )
				{
					((IXGRElementUIListener)_vectorUIListeners.elementAt(i)).uiChanged(nodesSelected);				
				}						
			}
		}
	}
	
	/**
	 * @see 	IXGRElementUIDataPresentationElement#getDataSourceName()
	 * @see 	#setDataSourceName(String)
	 */	
	public String getDataSourceName()
	{
		return _strDataSourceName;
	}
	
	/**
	 * @see 	IXGRElementNamed#getName()
	 */	
	public String getName()
	{
		return _strName;
	}
	
	/**
	 * @see 	IXGRElementUIDataPresentationElement#getUISourceName()
	 */	
	public String getUISourceName()
	{
		return _strLinkSourceName;
	}
	 
	/**
	 * @see 	IXGRElementUIGridElement#getWidget()
	 */	
	public Object getWidget()
	{
		return _list;
	}
	
	/**
	 * @see 	IXGRElementUIGridElement#getWidgetType()
	 */
	public String getWidgetType()
	{
		return "org.eclipse.swt.widgets.List";		
	}
		
	/**
	 * @see 	IXGRElementUIGridElement#getWindow()
	 */
	public Control getWindow()
	{
		return _list;
	}
	
	/**
	 * @see 	IXGRElementUIGridElement#highlight(boolean,Color)
	 */
	public void highlight(boolean bHighlight, Color colorHighlight)
	{
		if( _list != null )
		{
			if( bHighlight )
			{
				// Saves the current background before highlighting, so highlight(false) can
				// restore it. Without a saved colour, unhighlighting leaves the background
				// unchanged.
				_colorBackground	= _list.getBackground();
				_list.setBackground(colorHighlight);
			}
			else
			{
				if( _colorBackground != null )
				{
					_list.setBackground(_colorBackground);
				}
			}
		}
	}
	
	/**
	 * Initialise this list.
	 * <br><br>
	 * Invoked after the list widget was created. Sets its layout data,
	 * links it to its data or UI source and declares it to the script manager.
	 */
	public void initialize()
	{
		if( _list != null )
		{
			GridData gridData = new GridData();
			gridData.horizontalAlignment	= GridData.FILL;
			gridData.verticalAlignment		= GridData.FILL;
			// Default hints of 170 x 100 pixels. A size component replaces its hint only when it
			// is above zero, so a size of (0, 50) gives 170 x 50.
			gridData.widthHint				= 170;
			gridData.heightHint				= 100;
		
			if( _dimSize != null )
			{
				if( _dimSize.x > 0 )	gridData.widthHint 	= _dimSize.x;
				if( _dimSize.y > 0 )	gridData.heightHint	= _dimSize.y;
			}
			if( _dimSpan != null )
			{
				// Span values are used as given, with no check.
				gridData.horizontalSpan	= _dimSpan.x;
				gridData.verticalSpan	= _dimSpan.y;
			}
			_list.setLayoutData(gridData);		

			if( _dataModel != null )
			{
				// A UI source name takes precedence: the list then fills from another element's
				// selection instead of its own data source. Neither kind of link is made without a
				// data model.
				if( _strLinkSourceName == null )
				{
					linkToData();				
				}
				else
				{
					linkToUI();					
				}
			}
			_list.addSelectionListener(this);
			// Declared to scripts only under a non-empty name.
			if( _scriptManager !=null && _strName != null && _strName.length()>0 )
			{
				_scriptManager.declareElement(_strName,_list);
			}
		}
	}
	
	/**
	 * @see 	IXGRElementUIListener#linkToData()
	 */
	public void linkToData()
	{
		if( _strDataSourceName != null && _dataModel != null )
		{
			IXGRDataNode [] dataNodes = _dataModel.getDataNodes(_strDataSourceName);
			setData(dataNodes);
		}
	}
	
	/**
	 * @see 	IXGRElementUIListener#linkToUI()
	 */
	public void linkToUI()
	{
		if( _uiLinkManager != null )
		{
			_uiLinkManager.addUIListenerToSource(this, _strLinkSourceName);
		}
	}
	
	/**
	 * Set the values for this list.
	 * <br><br>
	 * Initialize the list with values in the passed data nodes.
	 * 
	 * @param dataNodes 		The data nodes with the data of this list.
	 */
	public void setData(IXGRDataNode[] dataNodes)
	{
		// Appends and never clears, so uiChanged has to empty both the list and the vector before
		// calling this.
		if( dataNodes != null && _list != null )
		{
			if( dataNodes.length > 0 )
			{						
				for( int i=0; i<dataNodes.length; i++ )
				{
					// Registering makes dataChanged receive later value changes of this node.
					if( dataNodes[i] instanceof IXGRDataChangedNotifier )
					{
						((IXGRDataChangedNotifier)dataNodes[i]).registerDataChangedListener(this);
					}
					_list.add(dataNodes[i].getValue());
					_vectorDataNodes.addElement(dataNodes[i]);
				}
				// A selection set from code does not raise an SWT selection event, so listeners
				// are notified by the explicit call below.
				_list.setSelection(0);
			}
		}
		// Runs even for null or empty input, so listeners are always told the current selection.
		fireUIChanged();	
	}
	
	/**
	 * @see 	IXGRElementUIDataPresentationElement#setDataModel(IXGRDataModel)
	 */	
	public void setDataModel(IXGRDataModel dataModel)
	{
		_dataModel = dataModel;
	}
	
	/**
	 * @see 	IXGRElementUIDataPresentationElement#setDataSourceName(String)
	 * @see 	#getDataSourceName()
	 */	
	public void setDataSourceName(String strDataSourceName)
	{
		_strDataSourceName = strDataSourceName;
	}
	
	/**
	 * @see 	IXGRElementUIGridElement#setFontManager(XGRFontManager)
	 */	
	public void setFontManager(XGRFontManager fontManager)
	{
		_fontManager = fontManager;
	}
	
	/**
	 * @see 	IXGRElementNamed#setName(String)
	 */	
	public void setName(String strName)
	{
		_strName = strName;
	}
	
	/**
	 * @see 	IXGRElementEventGeneratorOnChange#setOnChangeScriptDescriptor(ScriptDescriptor)
	 */	
	public void setOnChangeScriptDescriptor(ScriptDescriptor scriptDescriptor)
	{
		_scriptDescriptorOnChange = scriptDescriptor;
	}	
	
	/**
	 * @see 	IXGRElementUIGridElement#setScriptManager(ScriptManager)
	 */	
	public void setScriptManager(ScriptManager scriptManager)
	{
		_scriptManager = scriptManager;
	}
	
	/**
	 * @see 	IXGRElementUISizable#setSize(Point)
	 */	
	public void setSize(Point dimSize)
	{
		_dimSize = dimSize;
	}
	
	/**
	 * @see 	IXGRElementUIGridElement#setSpan(Point)
	 */	
	public void setSpan(Point dimSpan)
	{
		_dimSpan = dimSpan;
	}
	
	/**
	 * @see 	IXGRElementUIListener#setUILinkManager(XGRUILinkManager)
	 */
	public void setUILinkManager(XGRUILinkManager uiLinkManager)
	{
		_uiLinkManager = uiLinkManager;
	}
	
	/**
	 * @see 	IXGRElementUIDataPresentationElement#setUISourceName(String)
	 */
	public void setUISourceName(String strLinkSourceName)
	{
		_strLinkSourceName = strLinkSourceName;
	}
	
	/**
	 * @see 	IXGRElementUIGridElement#setVisible(boolean)
	 */	
	public void setVisible(boolean bVisible)
	{
	}
				
	/**
	 * @see 	IXGRElementUIListener#uiChanged(IXGRDataNode[])
	 */
	public void uiChanged(IXGRDataNode[] dataNodes)
	{
		if( _list != null )
		{
			// Remove all entries of the list
			_list.removeAll();
			// Unregister this as data changed listener to the data nodes
			IXGRDataNode dataNode = null;		
			for(int i=0; i<_vectorDataNodes.size(); i++)
			{
				dataNode = (IXGRDataNode) _vectorDataNodes.elementAt(i);
				if(dataNode instanceof IXGRDataChangedNotifier)
				{
					((IXGRDataChangedNotifier) dataNode).unregisterDataChangedListener(this);
				}
			}
			_vectorDataNodes.removeAllElements();
			// Fill them with new data nodes
			if( _dataModel != null )
			{
				if( dataNodes != null )
				{
					IXGRDataNode[] dataNodeChildren = null;
					for( int iNode=0; iNode< dataNodes.length; iNode++ )
					{
						// Children of each selected source node are appended in turn. setData then
						// reselects item 0 and notifies listeners once per source node, so three
						// selected nodes give three events.
						dataNodeChildren = _dataModel.getDataNodes(_strDataSourceName, dataNodes[iNode]);
						setData(dataNodeChildren);
					}
				}
			}
			// Without source nodes setData never runs, so listeners are told here that this list is
			// now empty.
			if( _dataModel == null || dataNodes == null || dataNodes.length == 0 )
			{
				fireUIChanged();
			}
		}
	}
	
	/**
	 * SelectionListener interface method defaultSelected.
	 * 
	 * @see SelectionListener
	 */	
	public void widgetDefaultSelected(SelectionEvent e) 
	{
		
	}
	
	/**
	 * SelectionListener interface method widgetSelected.
	 * 
	 * @see SelectionListener
	 */
	public void widgetSelected(SelectionEvent sEvent)
	{
		if( _scriptManager != null )
		{
			// The on-change script runs before UI listeners are notified.
			_scriptManager.evaluateScript(_scriptDescriptorOnChange, _list);
		}
		fireUIChanged();
	}
}
