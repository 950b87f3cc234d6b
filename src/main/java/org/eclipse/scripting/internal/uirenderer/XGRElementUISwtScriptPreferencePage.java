package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementCaption;
import org.eclipse.scripting.internal.IXGRElementContainer;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnReset;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnSubmit;
import org.eclipse.scripting.internal.IXGRElementNamed;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.IXGRElementUILayoutElement;
import org.eclipse.scripting.internal.ScriptDescriptor;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Preference page whose controls live in an inner composite element; preference pages nested in it
 * become sub-pages in the preference tree.
 */
public class XGRElementUISwtScriptPreferencePage extends ScriptPreferencePage implements IXGRElement,IXGRElementCaption, IXGRElementContainer,IXGRElementEventGeneratorOnReset,IXGRElementEventGeneratorOnSubmit,IXGRElementNamed,IXGRElementUI,IXGRElementUILayoutElement 
{
	
	
	private Color							_colorBackground             = null;
	private ScriptManager					_scriptManager               = null;
	private String                      	_strCaption               	 = null;
	private String                      	_strName                  	 = null;

	private ScriptDescriptor     			_scriptDescriptorOnReset     = null;
	private ScriptDescriptor     			_scriptDescriptorOnSubmit    = null;
	private Vector                        _vectorSubpages            = null;
	private XGRElementUISwtComposite 		_xgrComposite 				 = null;

	protected ScriptPreferenceManager 		_preferenceManager 			= null;
	protected String		nodePath 				= "";
	

	public XGRElementUISwtScriptPreferencePage (){
		
		// The title stays empty until initialize applies the caption.
		super ("");
		
		_xgrComposite = new XGRElementUISwtComposite();
		
	}
	/*****
	 * 
	 * Adds a child element
	 * 
	 * 
	 * 
	 * 
	 */
	public void addChildElement(
		IXGRElement elementChild
		) {
			// Only pages become sub-pages; all other children go to the inner composite and are
			// built in createContents.
			if (elementChild instanceof XGRElementUISwtScriptPreferencePage ) {
				// Preference page elements are treated as sub-pages.
				if (null == _vectorSubpages) {
					_vectorSubpages = new Vector ();
				}
				_vectorSubpages.addElement(elementChild);
			} else {
				_xgrComposite.addChildElement(elementChild);
			}
			
	}
	/**
	 * Creates the page's contents in the given composite.
	 */
	public Control createContents(Composite compositeParent) {
		_xgrComposite.createWidget(compositeParent);
		// initialize also runs in createWidget, so a named page is declared to the script manager
		// twice.
		initialize();
		
		return _xgrComposite.getWindow();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.scripting.internal.IXGRElementUI#createWidget(java.lang.Object)
	 *
	 * Sets the nodePath (indicating where we are in the tree of preference
	 * pages) and updates the PreferenceManager object.
	 *
	 */
	public Object createWidget(Object objParent) {
		if(null != objParent) {
			if ( objParent instanceof ScriptPreferenceViewer) {
				// add to the root element
				setNodePath(String.valueOf(hashCode()));
				_preferenceManager = ((ScriptPreferenceViewer) objParent).getPreferenceManager();
				_preferenceManager.addToRoot(getNodePath(),this);
			} 
			else if( objParent instanceof XGRElementUISwtScriptPreferencePage ) {
				// find the newly updated nodePath on the parent and add that on!
				String parentPath = ((XGRElementUISwtScriptPreferencePage) objParent).getNodePath();
				String path = String.valueOf(hashCode());
				_preferenceManager = ((XGRElementUISwtScriptPreferencePage) objParent).getPreferenceManager();
				// The parent's manager is shared, so the whole page tree lives in one manager.
				_preferenceManager.addTo(parentPath,path,this);
				// Appends one segment, giving for example "12345.67890"; sub-pages created below
				// read this value.
				setNodePath(parentPath+"."+path);
			}
		}
		
		// For a parent of any other type, the page is not registered: nodePath stays "" and
		// _preferenceManager stays null.
		initialize();
		
		if (_vectorSubpages != null ) {
			IXGRElementUI elementChild = null;
			for ( int i = 0; i < _vectorSubpages.size(); i++ ) {
				elementChild = (IXGRElementUI) _vectorSubpages.elementAt(i);
				// this page is the parent of its sub-pages.
				elementChild.createWidget(this);
			}
			return this;
		}
		else
			return this;
	}
	
	/**
	 * Called when cancel button is pressed. The page's changes are discarded, so the on-reset
	 * script runs and the on-submit script does not.
	 */
	public void doCancel() {
		if ( null != _scriptManager ) {
			_scriptManager.evaluateScript(_scriptDescriptorOnReset,this);
		}		
	}
	
	/**
	 * Called when the OK button is pressed.
	 */
	public boolean doOk() {
		if ( null != _scriptManager ) {
			_scriptManager.evaluateScript(_scriptDescriptorOnSubmit,this);
		}	
		// Always true, so the submit script cannot stop the OK action.
		return true;
	}
	
	/**
	 * Called before a page is accessed.
	 */
	public void enterPage() {
		if ( null != _scriptManager ) {
			// The on-reset script runs on every entry to the page, not only once.
			_scriptManager.evaluateScript(_scriptDescriptorOnReset,this);
		}			
	}

	/**
	 * Returns the Vector of child elements.
	 * 
	 * @return the Vector of child elements
	 */
	public Vector getChildElements() {
		
		// Returns the inner composite's children; sub-pages are not included.
		return _xgrComposite.getChildElements();
	}

	public String getName() {
		return _strName;
	}

	/**
	 * @return the path of this page in the preference tree
	 */
	public String getNodePath() {
		return nodePath;
	}
	/**
	 * Returns the number of columns for the grid in the composite.
	 * 
	 * @return the number of columns for the grid 
	 */
	public int getNumberOfColumns() {
		
		return _xgrComposite.getNumberOfColumns();
	}
	
	/**
	 * @return the preference manager this page was added to
	 */
	protected ScriptPreferenceManager getPreferenceManager() {
		return _preferenceManager;
	}

	public Object getWidget() {
	
		return this;
	  
	}
	
	/**
	 * Returns the element's widget type.
	 * 
	 * @return the element's widget type
	 */
	public String getWidgetType() {

		return "org.eclipse.jface.preferences.PreferencePage";
		
	}

	/**
	 * Returns the element's SWT control.
	 * 
	 * @return the element's SWT control
	 */
	public Control getWindow() {

		// The page's control is the one returned by createContents, not this method.
		return null;
		
	}
	
	/*****
	 * 
	 * Highlighting is not supported; does nothing
	 * 
	 */
	public void highlight(
		boolean bHighlight,
		Color colorHighlight
	) {
				
	}
	

	/**
	 * 
	 * Initialization
	 */
	public void initialize() {
		
		if ( null != _strCaption ) {
			super.setTitle (_strCaption);
		}
		
		if ( null != _scriptManager ) {
				if ( ( null != _strName ) && ( _strName.length() > 0 ) ) {
					_scriptManager.declareElement(_strName,this);
				}
		}
		
	}

	/**
	 * Called when leaving the page.
	 */
	public boolean leavePage() {
		if ( null != _scriptManager ) {
			_scriptManager.evaluateScript(_scriptDescriptorOnSubmit,this);
		}
		// Always true, so leaving the page is never blocked.
		return true;
	}
		
	/**
	 * Sets the caption text.
	 * 
	 * @param strCaption a string containing the caption text
	 */
	public void setCaptionText(
		String strCaption
	) {
		_strCaption = strCaption;
	}
	/**
	 * 
	 * Sets the element's name
	 * 
	 * @param strName a string indicating the name of the element
	 */
	public void setName(
		String strName
	) {
		_strName = strName;
	} 

	/**
	 * @param path the path of this page in the preference tree
	 */
	public void setNodePath(String path) {
		nodePath = path;
	}

	/**
	 * Sets the number of columns for the grid in the composite.
	 * 
	 * @param iNumberOfColumns a integer indicating the number of columns for the grid
	 */
	public void setNumberOfColumns(
		int iNumberOfColumns
	) {
		_xgrComposite.setNumberOfColumns(iNumberOfColumns);

	}

	/**
	 * Sets the <i>on reset</i> script descriptor.
	 * 
	 * @param scriptDescriptor the <i>on reset</i> script descriptor
	 */
	public void setOnResetScriptDescriptor(
		ScriptDescriptor scriptDescriptor
	) {
		_scriptDescriptorOnReset = scriptDescriptor;
	}

	/**
	 * Sets the <i>on submit</i> script descriptor.
	 * 
	 * @param scriptDescriptor the <i>on submit</i> script descriptor
	 */
	public void setOnSubmitScriptDescriptor(
			ScriptDescriptor scriptDescriptor
	) {
		_scriptDescriptorOnSubmit = scriptDescriptor;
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

  
}
