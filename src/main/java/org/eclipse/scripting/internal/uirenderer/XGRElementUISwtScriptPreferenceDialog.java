package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementCaption;
import org.eclipse.scripting.internal.IXGRElementContainer;
import org.eclipse.scripting.internal.IXGRElementNamed;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.IXGRParentComposite;
import org.eclipse.scripting.internal.ScriptDescriptor;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Container that holds preference pages and shows them in a ScriptPreferenceViewer.
 */
public class XGRElementUISwtScriptPreferenceDialog implements IXGRElement,IXGRElementCaption,IXGRElementContainer,IXGRElementNamed,IXGRElementUI, IXGRParentComposite {

	private ScriptManager					_scriptManager            	= null;
	private String                      	_strCaption               	= null;
	private String                      	_strName                  	= null;

	private ScriptDescriptor     			_scriptDescriptorOnLoad     = null;
	private ScriptDescriptor     			_scriptDescriptorOnUnload   = null;
	
	protected ScriptPreferenceViewer      _treeViewer                      = null;
	protected GridLayout                    _gridLayout               	= null;
	protected Vector                        _vectorChildren             = new Vector ();

	/***********************************************************
	 * 
	 * public void addChildElement(IXGRElement elementChild)
	 * 
	 * 
	 *  container specific method used when the parsing process
	 *    detects an element that is to be the child of this node.
	 *    preference pages are added to the list of child elements
	 *    for this container, other elements are ignored
	 * 
	 * 
	 **********************************************************/
	public void addChildElement(
		IXGRElement elementChild
	) {
		// Children that are not preference pages are dropped without notice.
		if (elementChild instanceof XGRElementUISwtScriptPreferencePage ) {
			_vectorChildren.addElement(elementChild);
		}
		
	}
	
	public Object createWidget(Object objParent) {
		// The viewer may already exist from setParentComposite; in that case objParent is used
		// only for createContents.
		if ( null == _treeViewer ) {
			// objParent must be a Composite, or the cast throws ClassCastException.
			_treeViewer = new ScriptPreferenceViewer((Composite) objParent,SWT.NONE,new ScriptPreferenceManager());
		}
		IXGRElementUI elementChild = null;
		Object objChild = null;
		for ( int i = 0; i < _vectorChildren.size(); i++ ) {
			objChild = _vectorChildren.elementAt(i);
			if ( objChild instanceof IXGRElementUI ) {
				elementChild = (IXGRElementUI) objChild;
				// With the viewer as parent, each page registers itself at the root of the
				// viewer's preference manager.
				elementChild.createWidget(_treeViewer);
			}
		}
		// Runs after every page is registered so that the tree shows all of them.
		_treeViewer.createContents((Composite) objParent);
		initialize();
		
		
		// Returns this element, not an SWT control; use getWindow for the control.
		return this;
	}

	/**
	 * @return Returns the _vectorChildren.
	 */
	public Vector getChildElements() {
		return _vectorChildren;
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
	 * Returns the element's widget.
	 * 
	 * @return the element's widget
	 */
	public Object getWidget() {

		return _treeViewer;
		
	}

	/**
	 * Returns the element's widget type.
	 * 
	 * @return the element's widget type
	 */
	public String getWidgetType() {
	
		return "org.eclipse.swt.widgets.Composite";
		
	}

	/**
	 * Returns the element's SWT control.
	 * 
	 * @return the element's SWT control
	 */
	public Control getWindow() {

		return _treeViewer;
		
	}
	
	/*****
	 * 
	 * Highlighting is not supported; does nothing
	 * 
	 */
	 public void highlight(boolean bHighlight, Color colorHighlight) {
		
	}


	/*****
	 * 
	 * Initialization
	 */
	public void initialize() {
		
		if ( null != _treeViewer) {
			GridData gridData = new GridData();
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = true;
			_treeViewer.setLayoutData(gridData);
		}


		if ( null != _scriptManager ) {
			if ( ( null != _strName ) && ( _strName.length() > 0 ) ) {
				// Declares this element to scripts, not the viewer widget.
				_scriptManager.declareElement(_strName,this);
			}
		}
		
	}
	
	/*****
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
	 * Sets the element's name
	 * 
	 * 
	 */
	public void setName(
		String strName
	) {
		_strName = strName;
	} 
	/*********************************************************************
	 * 
	 * public void setParentComposite(Composite compositeParent)
	 * 
	 * 
	 *	creates the preference viewer inside the given composite.
	 *	this is the composite in which this container puts its controls
	 * 
	 * 
	 ********************************************************************/
	public void setParentComposite(
		Composite compositeParent
		) {
		// The parameter is already a Composite, so this is false only for null.
		if ( compositeParent instanceof Composite) {
			_treeViewer = new ScriptPreferenceViewer(compositeParent,SWT.NONE,new ScriptPreferenceManager());
    	}
		
	}

	/*****
	 * 
	 * Sets the script manager
	 * 
	 * 
	 * 
	 * 
	 */	
	public void setScriptManager (
		ScriptManager scriptManager
		) {
			_scriptManager = scriptManager;
	}
	/**
	 * Sets the visible state of the element
	 * 
	 * @param bVisible visible state to be set
	 */
	 public void setVisible(
		 	boolean bVisible
	) {
	}
	


	
}
