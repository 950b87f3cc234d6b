/*
 * Wraps a JFace preference page as a scripted element that nests either further pages or ordinary
 * UI elements. Child pages go to a subpage list and every other child goes to an owned composite,
 * whose columns and children this page exposes as its own. createWidget registers this page as a
 * node in the shared PreferenceManager, then recurses into the subpages. The composite's widgets
 * are built later, when the dialog asks for the page contents; the on-reset script runs then, and
 * OK and Restore Defaults both run the on-submit script.
 */
package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.scripting.IDefault;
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
 * A preference page element.
 */
public class XGRElementUISwtPreferencePage extends PreferencePage
	implements 
		IXGRElement,
		IXGRElementCaption,
		IXGRElementContainer,
		IXGRElementEventGeneratorOnReset,
		IXGRElementEventGeneratorOnSubmit,
		IXGRElementNamed,
		IXGRElementUI,
		IXGRElementUILayoutElement,
		IDefault
{
	private 	boolean 				_bDefaultPressed 			= false;
	private 	ScriptManager 			_scriptManager 				= null;
	private 	String 					_strCaption 				= null;
	private 	String 					_strName 					= null;
	private 	ScriptDescriptor 			_scriptDescriptorOnReset 	= null;
	private 	ScriptDescriptor 			_scriptDescriptorOnSubmit 	= null;
	private 	Vector 					_vectorSubpages 			= null;
	/**
	 * Owns the page's ordinary children; its widget exists only after createContents has run.
	 */
	private 	XGRElementUISwtComposite 	_xgrComposite 				= null;
	/**
	 * The manager of the whole dialog, taken from the parent in createWidget; it stays null when
	 * the parent is neither a preference dialog nor a preference page.
	 */
	private 	PreferenceManager 		_preferenceManager 			= null;                   
		
	/**
	 * Constructor for XGRElementUISwtPreferencePage.
	 * The page starts with the title "XGRPreferenceDialog" and creates
	 * the composite that holds its non-page child elements.
	 * 
	 * @see 	#addChildElement(IXGRElement)
	 * @see 	#createWidget(Object)
	 */
	public XGRElementUISwtPreferencePage()
	{
		super("XGRPreferenceDialog"); //$NON-NLS-1$
		_xgrComposite = new XGRElementUISwtComposite();
	}
	
	/**
	 * @see 	IXGRElementContainer#addChildElement(IXGRElement)
	 */
	public void addChildElement(IXGRElement elementChild)
	{
		// preference pages become subpages, all other children go to our composite
		if( elementChild instanceof XGRElementUISwtPreferencePage )
		{
			// Created lazily, so a page without subpages keeps null here and createWidget skips
			// its recursion.
			if( _vectorSubpages == null )
			{
				_vectorSubpages = new Vector();
			}
			_vectorSubpages.addElement(elementChild);
		}
		else
		{
			_xgrComposite.addChildElement(elementChild);
		}
	}

	/**
	 * Always returns true.
	 */
	public boolean becomesInvisible()
	{
		return true;
	}
	
	/**
	 * Does nothing.
	 */
	public void becomesVisible()
	{
	}
		
	/**
	 * @see 	PreferencePage#createContents(Composite)
	 */
	public Control createContents(Composite compositeParent)
	{
		// JFace calls this when the page's contents are needed, so the composite and its children
		// are built then with the dialog's page area as parent, and initialize runs only after
		// they exist.
		_xgrComposite.createWidget(compositeParent);
		initialize();		
		return _xgrComposite.getWindow();	
	}
		
	/**
	 * @see 	IXGRElementUI#createWidget(Object)
	 */
	public Object createWidget(Object parent)
	{
		if( parent != null )
		{
			if( parent instanceof XGRElementUISwtPreferenceDialog )
			{
				_preferenceManager = ((XGRElementUISwtPreferenceDialog)parent).getPrefManager();
				// Node ids are this page's hashCode as text, for example "12345" for a hash of
				// 12345. Subpages look this id up with addTo, so this node must be registered
				// before the subpage loop below runs.
				_preferenceManager.addToRoot(new PreferenceNode(String.valueOf(hashCode()), this));
			}
			else if( parent instanceof XGRElementUISwtPreferencePage )
			{
				_preferenceManager = ((XGRElementUISwtPreferencePage)parent).getPrefManager();
				// A subpage is added under the node whose id is the parent page's hashCode string,
				// which the parent registered just before calling here.
				_preferenceManager.addTo(
					String.valueOf(parent.hashCode()), new PreferenceNode(String.valueOf(hashCode()), this));
			}
		}
		
		IXGRElementUI elementChild = null;
		if( _vectorSubpages != null )
		{
			for( int i=0; i<_vectorSubpages.size(); i++)
			{
				elementChild = (IXGRElementUI)_vectorSubpages.elementAt(i);
				// Each subpage receives this page as parent, so the tree nests to any depth; the
				// cast holds because addChildElement stores only preference pages in this list.
				elementChild.createWidget(this);
			}
			return this;		
		}
		return this;
	}
	
	/**
	 * @see 	IXGRElementContainer#getChildElements()
	 */
	public Vector getChildElements()
	{
		return _xgrComposite.getChildElements();
	}
	
	/**
	 * @see 	IXGRElementNamed#getName()
	 */	
	public String getName()
	{
		return _strName;
	}
	
	/**
	 * @see 	IXGRElementUILayoutElement#getNumberOfColumns()
	 */	
	public int getNumberOfColumns()
	{
		return _xgrComposite.getNumberOfColumns();
	}
	
	/**
	 * Get the PreferenceManager this page was added to.
	 * 
	 * @see 	XGRElementUISwtPreferencePage#createWidget(Object)
	 */ 
	public PreferenceManager getPrefManager()
	{
		return _preferenceManager;
	}
	
	/**
	 * Returns the caption text of this page.
	 */ 
	public String getTitle()
	{
		// Returns the caption even before initialize has passed it to setTitle; it is null when no
		// caption was set.
		return _strCaption;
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
		return "org.eclipse.jface.preferences.PreferencePage";
	}
		
	/**
	 * @see 	IXGRElement#getWindow()
	 */ 
	public Control getWindow()
	{
		return null;
	}	
	
	/**
	 * @see 	IXGRElementUI#highlight(boolean,Color)
	 */
	public void highlight(boolean bHighlight, Color colorHighlight)
	{
	}
	
	/**
	 * @see 	IXGRElementUI#initialize()
	 */	
	public void initialize()
	{
		if ( _strCaption != null )
		{
			super.setTitle(_strCaption);
		}
		if( _scriptManager !=null && _strName != null && _strName.length()>0 )
		{
			_scriptManager.declareElement(_strName,this);
		}
		if( _scriptManager != null )
		{
			// The on-reset script runs when the contents are built, after the name is declared, so
			// the script can reach this page by its name.
			_scriptManager.evaluateScript(_scriptDescriptorOnReset, this);
		}
	}
	
	/**
	 * @see 	IDefault#isDefault()
	 */	
	public boolean isDefault()
	{
		return _bDefaultPressed;
	}
	
	/**
	 * @see 	PreferencePage#performDefaults()
	 */	
	public void performDefaults()
	{
		// Set before the on-submit script runs so the script can tell Restore Defaults from OK
		// through isDefault, since both buttons run the same on-submit script.
		_bDefaultPressed = true;
		if( _scriptManager != null )
		{
			_scriptManager.evaluateScript(_scriptDescriptorOnSubmit, this);
		}
		super.performDefaults();
	}
		
	/**
	 * @see		PreferencePage#performOk()
	 */
	public boolean performOk()
	{
		_bDefaultPressed = false;
		if( _scriptManager != null )
		{
			_scriptManager.evaluateScript(_scriptDescriptorOnSubmit, this);
		}
		// Always returns true, so this page never keeps the dialog from closing on OK.
		return true;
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
	 * @see 	IXGRElementUILayoutElement#setNumberOfColumns(int)
	 */	
	public void setNumberOfColumns(int iNumberOfColumns)
	{
		_xgrComposite.setNumberOfColumns(iNumberOfColumns);
	}
	
	/**
	 * @see 	IXGRElementEventGeneratorOnReset#setOnResetScriptDescriptor(ScriptDescriptor)
	 */	
	public void setOnResetScriptDescriptor(ScriptDescriptor scriptDescriptor)
	{
		_scriptDescriptorOnReset = scriptDescriptor;
	}

	/**
	 * @see 	IXGRElementEventGeneratorOnSubmit#setOnSubmitScriptDescriptor(ScriptDescriptor)
	 */	
	public void setOnSubmitScriptDescriptor(ScriptDescriptor scriptDescriptor)
	{
		_scriptDescriptorOnSubmit = scriptDescriptor;
	}
		
	/**
	 * @see 	IXGRElementUI#setScriptManager(ScriptManager)
	 */	
	public void setScriptManager(ScriptManager scriptManager)
	{
		_scriptManager = scriptManager; 
	}
	
	/**
	 * @see 	DialogPage#setVisible(boolean)
	 */
	public void setVisible(boolean bVisible)
	{
		// DialogPage.setVisible works on the page control, which exists only after createContents;
		// before that the call is ignored.
		if(getControl() != null)
		{
			super.setVisible(bVisible);
		}
	}
}
