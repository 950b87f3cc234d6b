/*
 * Wraps a JFace preference dialog as a scripted UI element. Child elements are collected first,
 * then createWidget builds each UI child with this dialog as parent and declares the dialog to the
 * script manager under its name. A page child gets this dialog's PreferenceManager through
 * getPrefManager and adds itself to it as a node. setVisible runs the on-load script and opens the
 * dialog. OK and Cancel both record which button ended it, run the on-unload script and only then
 * let the base dialog close, so scripts can read the outcome through isCancel.
 */
package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.scripting.ICancel;
import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementCaption;
import org.eclipse.scripting.internal.IXGRElementContainer;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnLoad;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnUnload;
import org.eclipse.scripting.internal.IXGRElementNamed;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.ScriptDescriptor;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * A preference dialog element.
 */
public class XGRElementUISwtPreferenceDialog extends PreferenceDialog
	implements 
		IXGRElement,
		IXGRElementCaption,
		IXGRElementContainer,
		IXGRElementNamed,
		IXGRElementEventGeneratorOnLoad,
		IXGRElementEventGeneratorOnUnload,
		IXGRElementUI,
		ICancel 
{
	private 	ScriptManager 			_scriptManager 				= null;
	private 	String 					_strCaption 				= null;
	private 	String 					_strName 					= null;
	private 	ScriptDescriptor 			_scriptDescriptorOnLoad 	= null;
	private 	ScriptDescriptor 			_scriptDescriptorOnUnload 	= null;
	/**
	 * Holds children in the order they were added, and createWidget builds them in that same
	 * order, so pages reach the preference manager in that order.
	 */
	protected 	Vector 					_vectorChildren 			= null;
	protected 	boolean 				_bCancelPressed 			= false;

	/**
	 * Constructor for PreferenceDialog.
	 */
	public XGRElementUISwtPreferenceDialog()
	{
		// No parent shell is passed, and each dialog gets its own fresh PreferenceManager so the
		// pages built later have a tree to register in.
		super(		
			null,
			new PreferenceManager());		
		_vectorChildren = new Vector();
	}

	/**
	 * @see 	IXGRElementContainer#addChildElement(IXGRElement)
	 */
	public void addChildElement(IXGRElement elementChild)
	{
		_vectorChildren.addElement(elementChild);
	}
	
	/**
	 * @see 	Dialog#cancelPressed()
	 */	
	public void cancelPressed()
	{
		// Set before the unload script runs so the script sees isCancel return true; the base
		// dialog closes only after the script has finished.
		_bCancelPressed = true;
		if( _scriptManager != null )
		{
			_scriptManager.evaluateScript(_scriptDescriptorOnUnload, this);
		} 
		super.cancelPressed();
	}
	
	/**
	 * The caption goes on the shell when the dialog creates it; before that there is no shell.
	 * 
	 * @see 	Window#configureShell(Shell)
	 */	
	protected void configureShell(Shell shell)
	{
		// The base call sets its own shell title, so the caption is applied after it to replace
		// that title; with no caption the base title stays.
		super.configureShell(shell);
		if ( _strCaption != null )
		{
			shell.setText(_strCaption);
		}
	}
	
	/**
	 * @see 	IXGRElementUI#createWidget(Object)
	 */	
	public Object createWidget(Object parent)
	{
		IXGRElementUI elementChild = null;
		Object	objChild = null;
		for( int i=0; i< _vectorChildren.size(); i++)
		{
			objChild = _vectorChildren.elementAt(i);
			if( objChild instanceof IXGRElementUI )
			{
				elementChild = (IXGRElementUI)objChild;
				// Each UI child receives this dialog, not an SWT widget, as parent; a preference
				// page child uses that to reach getPrefManager. Children that are not
				// IXGRElementUI are skipped.
				elementChild.createWidget(this);
			}
		}
		// Runs after the loop, so the dialog is declared to the script manager once its children
		// have registered.
		initialize();		
		return this;
	}

	/**
	 * @see 	IXGRElementContainer#getChildElements()
	 */
	public Vector getChildElements()
	{
		return _vectorChildren;
	}
	
	/**
	 * Always returns null.
	 */	
	public Control getControl()
	{
		return null;
	}
	
	/**
	 * @see 	IXGRElementNamed#getName()
	 */	
	public String getName()
	{
		return _strName;
	}
	
	/**
	 * Get the PreferenceManager for this preference dialog.
	 * 
	 * @see 	XGRElementUISwtPreferencePage#createWidget(Object)
	 */ 
	public PreferenceManager getPrefManager()
	{
		return super.getPreferenceManager();
	}	
	
	/**
	 * @see 	IXGRElement#getWidget()
	 */ 
	public Object getWidget()
	{
		return this;
	}	
	
	/**
	 * @see 	IXGRElement#getWidgetType()
	 */ 
	public String getWidgetType()
	{
		return "org.eclipse.jface.preferences.PreferenceDialog";
	}
	
	/**
	 * @see 	IXGRElement#getWindow()
	 */ 
	public Control getWindow() 
	{
		return null;
	}
	

	/**
	 * @see 	IXGRElementUI#highlight(boolean, Color)
	 */
	public void highlight(boolean bHighlight, Color colorHighlight)
	{
	}
			
	/**
	 * @see 	IXGRElementUI#initialize()
	 */	
	public void initialize()
	{
		if( _scriptManager !=null && _strName != null && _strName.length()>0 )
		{
     		_scriptManager.declareElement(_strName,this);
		}
	}
	
	/**
	 * @see 	ICancel#isCancel()
	 */
	public boolean isCancel()
	{
		return _bCancelPressed;
	}
	
	/**
	 * @see 	Dialog#okPressed()
	 */
	public void okPressed()
	{
		// Cleared so that a dialog cancelled earlier and opened again reports isCancel false once
		// OK is pressed.
		_bCancelPressed = false;
		if( _scriptManager != null )
		{
			_scriptManager.evaluateScript(_scriptDescriptorOnUnload, this);
		}
		super.okPressed();
	}

	/**
	 * @see 	IXGRElementCaption#setCaptionText(String)
	 */
	public void setCaptionText(String strCaption)
	{
		_strCaption = strCaption;
	}
	
	/**
	 * @see 	IXGRElementNamed#setName(String)
	 */	
	public void setName(String strName)
	{
		_strName = strName;
	}
		
	/**
	 * @see 	IXGRElementEventGeneratorOnLoad#setOnLoadScriptDescriptor(ScriptDescriptor)
	 */	
	public void setOnLoadScriptDescriptor(ScriptDescriptor scriptDescriptor)
	{
		_scriptDescriptorOnLoad = scriptDescriptor;
	}
	
	/**
	 * @see 	IXGRElementEventGeneratorOnUnload#setOnUnloadScriptDescriptor(ScriptDescriptor)
	 */	
	public void setOnUnloadScriptDescriptor(ScriptDescriptor scriptDescriptor)
	{
		_scriptDescriptorOnUnload = scriptDescriptor;
	}
	
	/**
	 * @see 	IXGRElementUI#setScriptManager(ScriptManager)
	 */	
	public void setScriptManager(ScriptManager scriptManager)
	{
		_scriptManager = scriptManager; 
	}
		
	/**
	 * Open this dialog.
	 * <br><br>
	 * Evaluates the on-load script and opens the dialog, whatever bVisible is.
	 */
	public void setVisible(boolean bVisible)
	{
		if( _scriptManager != null )
		{
			_scriptManager.evaluateScript(_scriptDescriptorOnLoad, this);
		}
		// The on-load script runs before open() so it acts before the shell is shown; bVisible is
		// never read, so passing false opens the dialog as well.
		super.open();
	}

}
