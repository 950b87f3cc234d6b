/*
 * Shows a live preview of a presentation description in a scrollable viewport, under a control row
 * holding a presentation-type combo and, optionally, an auto-refresh checkbox and a refresh
 * button. A full render disposes the current XGR's widget, builds a fresh XGR from the stored
 * filename or string and executes it into the viewport. An incremental update instead replaces
 * only the viewport and asks the existing XGR to rebuild for a changed model element or
 * presentation type. The _bRenderPending flag ties these together: a render skipped while hidden
 * or with auto-refresh off is remembered and done later. The source setters only store values,
 * which take effect at the next full render.
 */
package org.eclipse.scripting.internal.views;

import org.eclipse.scripting.internal.ScriptPlugin;
import org.eclipse.scripting.internal.ScriptStrings;
import org.eclipse.scripting.internal.uirenderer.ScriptViewport;
import org.eclipse.scripting.internal.uirenderer.XGR;
import org.eclipse.scripting.internal.uirenderer.XGRPresentationModelElement;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;

public class ScriptUIPreviewEditorPreviewPanel extends Composite implements SelectionListener
{
	/**
	 * Starts as WIZARD so it matches the combo's initial text; widgetSelected compares against it
	 * to skip redundant updates.
	 */
	protected int						_iPresentationType			= XGR.WIZARD;
	protected Button					_buttonAutoRefresh			= null;
	protected String					_strPresentationFilename	= null;
	protected String					_strPresentationString		= null;
	protected ScriptViewport			_viewport					= null;
	protected ToolItem					_toolItemRefresh			= null;
	protected XGR						_xgr						= null;
	protected XGRPresentationModelElement	_elementHighlight			= null;
	/**
	 * True at construction so that the first time the panel becomes visible with auto-refresh on,
	 * setVisible performs the initial render.
	 */
	protected boolean					_bRenderPending				= true;
	protected static Color				_colorHighlight				= null;
	
	public ScriptUIPreviewEditorPreviewPanel(Composite compositeParent, boolean bRefreshControls)
	{
		// The panel is a one-column grid: the control row on top, then the viewport filling the
		// remaining space.
		super(compositeParent, SWT.BORDER);

		// A system colour, shared by all panels and never disposed.
		_colorHighlight = getDisplay().getSystemColor(SWT.COLOR_YELLOW);

		GridLayout layout = null;
		GridData gridData = null;
		
		layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		setLayout(layout);
		
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		setLayoutData(gridData);

		// Three columns: the label and the combo (spanning two columns) share the first row, the
		// optional checkbox (two columns) and toolbar share the second, and the separator spans
		// all three.
		Composite compositeControlPanel = new Composite(this, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 3;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		compositeControlPanel.setLayout(layout);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = 170;
		compositeControlPanel.setLayoutData(gridData);

		Label labelPresentationType = new Label(compositeControlPanel, SWT.NONE);
		labelPresentationType.setText(ScriptStrings.getString("S_Presentation_Type") + ": ");
		gridData = new GridData();
		gridData.horizontalIndent = 8;
		labelPresentationType.setLayoutData(gridData);
		
		Combo comboPresentationType = new Combo(compositeControlPanel, SWT.READ_ONLY);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
		comboPresentationType.setLayoutData(gridData);
		comboPresentationType.add(ScriptStrings.getString("S_wizard"));
		comboPresentationType.add(ScriptStrings.getString("S_preferences"));
		comboPresentationType.add(ScriptStrings.getString("S_panel"));
		comboPresentationType.setText(ScriptStrings.getString("S_wizard"));
		comboPresentationType.addSelectionListener(this);
		
		if(bRefreshControls)
		{
			_buttonAutoRefresh = new Button(compositeControlPanel, SWT.CHECK);
			_buttonAutoRefresh.setText(ScriptStrings.getString("S_AutoRefresh"));
			// Auto-refresh starts checked, so edits and showing the panel trigger renders until
			// the user turns it off.
			_buttonAutoRefresh.setSelection(true);
			gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.horizontalSpan = 2;
			gridData.horizontalIndent = 8;
			_buttonAutoRefresh.setLayoutData(gridData);
			_buttonAutoRefresh.addSelectionListener(this);

			ToolBar toolbar = new ToolBar(compositeControlPanel, SWT.FLAT);
			gridData = new GridData();
			gridData.horizontalAlignment = GridData.END;
			toolbar.setLayoutData(gridData);
			_toolItemRefresh = new ToolItem(toolbar, SWT.PUSH);
			_toolItemRefresh.addSelectionListener(this);
			_toolItemRefresh.setImage(ScriptPlugin.getImageDescriptor("icons/full/elcl16/refresh_edit.gif").createImage());
			_toolItemRefresh.setHotImage(ScriptPlugin.getImageDescriptor("icons/full/clcl16/refresh_edit.gif").createImage());
			_toolItemRefresh.setDisabledImage(ScriptPlugin.getImageDescriptor("icons/full/dlcl16/refresh_edit.gif").createImage());
			// The three images are created here rather than shared, so they are disposed together
			// with the tool item.
			_toolItemRefresh.addDisposeListener(new DisposeListener()
			{
				public void widgetDisposed(DisposeEvent event)
				{
					_toolItemRefresh.getImage().dispose();
					_toolItemRefresh.getHotImage().dispose();
					_toolItemRefresh.getDisabledImage().dispose();
				}
			});
			_toolItemRefresh.setToolTipText(ScriptStrings.getString("S_Refresh"));
		}
			
		Label separator = new Label(compositeControlPanel, SWT.HORIZONTAL | SWT.SEPARATOR);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.horizontalSpan = 3;
		separator.setLayoutData(gridData);
		
		compositeControlPanel.layout(true);

		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		// Created last so it sits below the control row in the panel's grid and takes the extra
		// vertical space.
		_viewport = new ScriptViewport(this, SWT.H_SCROLL | SWT.V_SCROLL, gridData);
	}
	
	public XGRPresentationModelElement getRootModelElement()
	{
		if(_xgr != null)
		{
			return _xgr.getRootModelElement();
		}
		
		return null;
	}

	/**
	 * Un-highlights the previous element first, then highlights the new one in yellow if it is a
	 * model element that has a rendered widget. If the new object does not qualify,
	 * _elementHighlight keeps its old value, and that element is only un-highlighted again on the
	 * next call.
	 */
	public void highlightUIElement(Object objElement)
	{
		if(_elementHighlight != null && _elementHighlight._elementUI != null)
		{
			_elementHighlight._elementUI.highlight(false, null);
		}
		
		if(objElement instanceof XGRPresentationModelElement)
		{
			XGRPresentationModelElement element = (XGRPresentationModelElement)objElement;
			
			if(element._elementUI != null)
			{
				element._elementUI.highlight(true, _colorHighlight);
				_elementHighlight = element;
			}
		}
	}

	/**
	 * Disables the refresh button and redraw while the old XGR widget is disposed and a new one is
	 * built by run(), so the user cannot start a second render and no half-built state is painted.
	 * _xgr is null between the dispose and run(); if run() fails, it holds whatever XGR was
	 * created before the exception.
	 */
	protected void render()
	{
		if(_toolItemRefresh != null)
			_toolItemRefresh.setEnabled(false);

		_viewport.setRedraw(false);

		if(_xgr != null)
		{
			Object objWidget = _xgr.getWidget();

			if(objWidget != null && objWidget instanceof Composite && ((Composite)objWidget).isDisposed() == false)
			{
				((Composite)objWidget).dispose();
			}
			
			_xgr = null;
		}
		
		run();
		
		_viewport.layout();
		_viewport.setRedraw(true);
		
		if(_toolItemRefresh != null)
			_toolItemRefresh.setEnabled(true);
	}
	
	/**
	 * Renders now only if the panel is visible and auto-refresh is checked; otherwise it records
	 * that a render is owed.
	 */
	protected void renderWhenVisible()
	{
		if(isVisible() == true && _buttonAutoRefresh.getSelection() == true)
		{
			_bRenderPending = false;
			render();
		}
		else
		{
			_bRenderPending = true;
		}
	}
	
	/**
	 * A filename takes precedence: the string is used only when no filename is set. Exceptions are
	 * printed and swallowed, so a bad description leaves the viewport partly built or empty, not
	 * broken.
	 */
	public void run() 
	{
		BusyIndicator.showWhile(getDisplay(), new Runnable()
		{
			public void run()
			{
				try
				{
					_xgr = new XGR();
					_xgr.setBuildTime(true);
					
					if(_strPresentationFilename != null)
					{
						_xgr.setPresentationFilename(_strPresentationFilename);
					}
					else 
					{
						_xgr.setPresentationString(_strPresentationString);
					}
					
					_xgr.setPresentationType(_iPresentationType);
					
					_xgr.execute(_viewport, true);
					_viewport.layout(true);
					_viewport.updateScrollbars();
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}			
			}
		});
	}
	
	public void setPresentationFilename(String strPresentationFilename)
	{
		_strPresentationFilename = strPresentationFilename;
	}
	
	public void setPresentationString(String strPresentationString)
	{
		_strPresentationString = strPresentationString;
	}
	
	/**
	 * Renders before calling super.setVisible, so the work is done while the panel still has its
	 * old visibility. With refresh controls it renders only on becoming visible with a pending
	 * render and auto-refresh on.
	 */
	public void setVisible(boolean bVisible)
	{
		if(_buttonAutoRefresh != null)
		{
			if(bVisible == true && _bRenderPending == true && _buttonAutoRefresh.getSelection() == true)
			{
				render();
				_bRenderPending = false;
			}
		}
		else
		{
			// without refresh controls, always render
			render();
		}
		super.setVisible(bVisible);
	}
	
	/**
	 * Incremental path for model edits: a checked auto-refresh rebuilds only what the changed
	 * element affects instead of rerunning the whole description.
	 */
	public void treeChanged(final XGRPresentationModelElement element)
	{
		if(_buttonAutoRefresh.getSelection() == true)
		{
			updatePreview(element);
			_bRenderPending = false;
		}
	}

	/**
	 * Silently does nothing while hidden. Otherwise it replaces the viewport with a new one and
	 * reuses the XGR from the last full render, so that render must have run first. Redraw is off
	 * on the whole panel for the swap, and layout(true) is called on the panel because the new
	 * viewport is its child.
	 */
	private void updatePreview(final XGRPresentationModelElement element)
	{
		if(isVisible() == false)
		{
			return;
		}

		setRedraw(false);

		if(_viewport.isDisposed() == false)
		{
			_viewport.dispose();
		}
		
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		_viewport = new ScriptViewport(this, SWT.H_SCROLL | SWT.V_SCROLL, gridData);
		
		BusyIndicator.showWhile(getDisplay(), new Runnable()
		{
			public void run()
			{
				_xgr.setPresentationType(_iPresentationType);
				_xgr.treeChanged(_viewport, element);
				layout(true);
				_viewport.updateScrollbars();
			}
		});

		setRedraw(true);
	}

	public void widgetDefaultSelected(SelectionEvent e)
	{
	}

	public void widgetSelected(SelectionEvent sEvent)
	{
		Widget obj = sEvent.widget;
		
		// Index -1 means nothing is selected, so the type is left unchanged.
		if(obj instanceof Combo && ((Combo)obj).getSelectionIndex() > -1)
		{
			// Worked example: choosing the second entry gives index 1, so PREFERENCES; if that is
			// already the current type, nothing is rebuilt.
			int iPresentationType = XGR.WIZARD;
			
			// map the combo index to the presentation type
			switch(((Combo)obj).getSelectionIndex())
			{
				case 0: iPresentationType = XGR.WIZARD; break;
				case 1: iPresentationType = XGR.PREFERENCES; break;
				case 2: iPresentationType = XGR.PANEL; break;
				case 3: iPresentationType = XGR.PROPERTYSHEET; break;
			}
			
			if(iPresentationType != _iPresentationType)
			{
				_iPresentationType = iPresentationType;
				// A null element asks the XGR to rebuild the whole tree for the new type, without
				// reparsing the description.
				updatePreview(null);
				_bRenderPending = false;
			}
		}
		else if(obj == _buttonAutoRefresh)
		{
			// Turning auto-refresh on catches up on a render skipped while it was off; turning it
			// off does nothing.
			if(_buttonAutoRefresh.getSelection() == true && _bRenderPending == true)
			{
				render();
				_bRenderPending = false;
			}
		}
		else if(obj == _toolItemRefresh)
		{
			// An explicit refresh always does a full rebuild, even when no render is pending.
			render();
			_bRenderPending = false;
		}
	}
}
