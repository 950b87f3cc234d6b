package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementCaption;
import org.eclipse.scripting.internal.IXGRElementContainer;
import org.eclipse.scripting.internal.IXGRElementNamed;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.IXGRElementUIRunnable;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Top-level window element that builds its children directly in a new Shell and can run the event
 * loop.
 */
public class XGRElementUISwtShell implements IXGRElement,IXGRElementContainer, IXGRElementUI, IXGRElementUIRunnable,IXGRElementCaption,IXGRElementNamed {
	
	
	private Shell 						_shell                = null;
	private ScriptManager				_scriptManager        = null;
	protected Vector                    _vectorChildren       = new Vector ();
	private String                      _strCaption           = null;
	private String                      _strName              = null;
	
	/*****
	 * 
	 * Adds a child element
	 * 
	 * 
	 * 
	 * 
	 */
	public void addChildElement( IXGRElement elementChild ) {
		_vectorChildren.addElement(elementChild);
	
	}
	
	/****
	 * 
	 * Creates the SWT shell with a grid layout, creates the children's widgets in it,
	 * then initializes the shell
	 * 
	 * 
	 * @param objParent
	 * 
	 * 			not used; the shell has no parent
	 */
	public Object createWidget(Object objParent) {
		GridLayout gridLayout = new GridLayout();
		// Other GridLayout settings keep their defaults, including a single column.
		gridLayout.marginWidth = 10;
		// objParent is ignored; a top-level shell is always created.
		_shell = new Shell();
		_shell.setLayout(gridLayout);
		IXGRElementUI elementChild = null;
		for ( int i = 0; i < _vectorChildren.size(); i++ ) {
			// Every child must implement IXGRElementUI, or this cast throws ClassCastException;
			// unlike the dialog, nothing is filtered.
			elementChild = (IXGRElementUI) _vectorChildren.elementAt(i);
			elementChild.createWidget(_shell);
		}
		
		// Caption and script declaration are applied after the children exist.
		initialize();
		
		return _shell;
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

		return _shell;
		
	}

	/**
	 * Returns the element's widget type.
	 * 
	 * @return the element's widget type
	 */
	public String getWidgetType() {

		return "org.eclipse.swt.widgets.Shell";
		
	}

	/**
	 * Returns the element's SWT control.
	 * 
	 * @return the element's SWT control
	 */
	public Control getWindow() {

		return _shell;
		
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

	/*****
	 * 
	 * Initialization
	 */
	public void initialize() {
		
		if ( null != _shell) {
		
			if ( null != _strCaption ) {
				_shell.setText(_strCaption);
			}
				
			if ( null != _scriptManager ) {
					if ( ( null != _strName ) && ( _strName.length() > 0 ) ) {
						// Declares the Shell widget to scripts, not this element.
						_scriptManager.declareElement(_strName,_shell);
					}
			}
		
		}
		
		
	}	
	
	
	/*****
	 * 
	 * 
	 * Runs the event loop until the shell is disposed
	 * 
	 */
	public void run() {

		// Needs createWidget to have run first and must be called on the UI thread; blocks until
		// the shell is disposed.
		Display display = _shell.getDisplay();
		while ( !_shell.isDisposed() ) {
			if ( !display.readAndDispatch() ) {
				// Sleeps when no event is pending, so the loop does not spin the CPU.
				display.sleep();
			}
		}
			
	}
	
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
	 * Sets the element's name
	 * 
	 * 
	 * 
	 * 
	 * 
	 */	
	public void setName(
		String strName
	) {
		_strName = strName;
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
	 * Opens the shell if it has been created; the given state is not used
	 * 
	 * @param bVisible visible state to be set
	 */
	 public void setVisible(
		 	boolean bVisible
	) {
		if ( null != _shell ) {
			_shell.open();
		}
	}

}
