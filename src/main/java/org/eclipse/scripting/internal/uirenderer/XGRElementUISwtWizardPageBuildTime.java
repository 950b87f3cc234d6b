/*
 * Builds a wizard page from a script-described UI element, then builds its children's widgets on
 * that page. Callers set the caption, name, column count and script manager and add the children
 * first, then call createWidget with a ScriptWizard. createWidget creates a ScriptWizardPage on
 * the wizard's page composite and adds it to the wizard. It then runs initialize, which gives the
 * page a grid layout and a title and registers it with the script manager, and then asks each
 * child to create its widget with the page as parent. highlight swaps the page background and
 * keeps the previous color in a field so it can be restored.
 */
package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementCaption;
import org.eclipse.scripting.internal.IXGRElementContainer;
import org.eclipse.scripting.internal.IXGRElementNamed;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.IXGRElementUILayoutElement;
import org.eclipse.scripting.internal.ScriptDescriptor;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class XGRElementUISwtWizardPageBuildTime implements IXGRElement, IXGRElementCaption, IXGRElementContainer, IXGRElementNamed, IXGRElementUI, IXGRElementUILayoutElement
{
	private ScriptManager _scriptManager = null;
	private String _strCaption = null;
	private String _strName = null;
	private ScriptDescriptor _scriptDescriptorOnLoad = null;
	private ScriptDescriptor _scriptDescriptorOnUnload = null;
	private ScriptWizardPage _page = null;
	/**
	 * Read by initialize when the grid layout is built, so it must be set before createWidget to
	 * have any effect on the page.
	 */
	private int _iNumberOfColumns = 1;
	protected GridLayout _gridLayout = null;
	/**
	 * Children are stored as IXGRElement, but createWidget casts each one to IXGRElementUI, so
	 * every child added must implement that interface.
	 */
	protected Vector /*IXGRElementUI*/ _vectorChildren = new Vector();
	/**
	 * Holds the background from before the current highlight; null means no highlight is in
	 * effect.
	 */
	protected Color _colorBackground = null;


	public XGRElementUISwtWizardPageBuildTime()
	{
		super();
	}


	public void addChildElement(IXGRElement elementChild)
	{
		_vectorChildren.addElement(elementChild);
	}


	public Object createWidget(Object objParent)
	{
		// A page is made only for a ScriptWizard parent; for any other parent no page is created
		// here, and the element is still returned.
		if (objParent instanceof ScriptWizard)
		{
			_page = new ScriptWizardPage(((ScriptWizard)objParent).getPageComposite(),SWT.NONE);
			((ScriptWizard)objParent).addPage(_page);
		}
		if (_page != null)
		{
			// The layout, title and name registration are done before any child exists, so
			// children are added to an already laid-out page.
			initialize();
			IXGRElementUI elementChild = null;
			for (int i=0; i<_vectorChildren.size(); i++)
			{
				elementChild = (IXGRElementUI)_vectorChildren.elementAt(i);
				// Each child gets the page itself as its parent, so it takes one cell of the
				// page's grid.
				elementChild.createWidget(_page);
			}		// END: for (int i=0; i<_vectorChildren.size(); i++)
			// The element itself is returned, not the page; getWidget and getWindow give the page.
			return this;
		}
		return this;
	}


	public Vector getChildElements()
	{
		return _vectorChildren;
	}


	public String getName()
	{
		return _strName;
	}


	public int getNumberOfColumns()
	{
		return 1;
	}


	public Object getWidget()
	{
		return _page;
	}


	public String getWidgetType()
	{
		return "org.eclipse.jface.sguides.SmartGuidePage";
	}


	public Control getWindow()
	{
		return _page;
	}


	public void highlight(boolean bHighlight,Color colorHighlight)
	{
		if (_page != null)
		{
			if (bHighlight)
			{
				// The background before highlighting is saved so that unhighlighting can restore
				// it. Unhighlighting before any highlight leaves the background unchanged, and a
				// second highlight keeps the background saved by the first.
				if (_colorBackground == null)
					_colorBackground = _page.getBackground();
				_page.setBackground(colorHighlight);
			}
			else
			{
				if (_colorBackground != null)
				{
					_page.setBackground(_colorBackground);
					_colorBackground = null;
				}
			}
		}
	}


	public void initialize()
	{
		if (_page != null)
		{
			// A fresh layout is made on each call, and the zero margin width lets children reach
			// the page's left and right edges.
			_gridLayout = new GridLayout();
			_gridLayout.marginWidth = 0;
			_gridLayout.numColumns = _iNumberOfColumns;
			_page.setLayout(_gridLayout);
		}
		if (_strCaption != null)
		{
			_page.setTitle(_strCaption);
		}
		if (_scriptManager != null)
		{
			// Only a non-empty name is passed to the script manager, so a page with a null or ""
			// name is not declared.
			if ((_strName != null) && (_strName.length() > 0))
			{
				_scriptManager.declareElement(_strName,this);
			}
		}
	}


	public void setCaptionText(String strCaption)
	{
		_strCaption = strCaption;
	}


	public void setName(String strName)
	{
		_strName = strName;
	}


	public void setNumberOfColumns(int iNumberOfColumns)
	{
		_iNumberOfColumns = iNumberOfColumns;
	}


	public void setOnLoadScriptDescriptor(ScriptDescriptor scriptDescriptor)
	{
		_scriptDescriptorOnLoad = scriptDescriptor;
	}


	public void setOnUnloadScriptDescriptor(ScriptDescriptor scriptDescriptor)
	{
		_scriptDescriptorOnUnload = scriptDescriptor;
	}


	public void setScriptManager(ScriptManager scriptManager)
	{
		_scriptManager = scriptManager;
	}


	public void setVisible(boolean bVisible)
	{
		// unimplemented
	}


}		// END: public class XGRElementUISwtWizardPageBuildTime
