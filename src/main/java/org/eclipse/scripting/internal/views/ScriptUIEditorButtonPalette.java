package org.eclipse.scripting.internal.views;

import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.scripting.internal.ScriptPlugin;
import org.eclipse.scripting.internal.ScriptStrings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * This is the button pallette view for the
 * HTML editor.
 */
public class ScriptUIEditorButtonPalette implements SelectionListener
{
	/************************/
	/*    Data Attributes   */
	/************************/
	
	/** The editor that this palette is associated with */
	protected ScriptUIEditor _editor = null;
	
	/** The currently selected element */
    protected ScriptUIEditorModelElement _elementSelected = null;

	/** The list of buttons that can be pressed */
    protected Hashtable _hashIDToButton = new Hashtable();

	/** The radio button to indicate that we should add a child */
    protected ToolItem _radioAddAsChild = null;

	/** The radio button to indicate that we should add a sibling */
    protected ToolItem _radioAddAsSibling = null;

	/** The button to delete the current control */
    protected ToolItem _buttonDelete = null;
    
    /** The toolbar that allows for deleting and adding elements */
    protected ToolBar _toolBar = null;
    
	/** If the entire button palette is currently enabled or not */
    protected boolean _bEnabled = true;

    protected static final String _strHotIconPath = "icons/full/clcl16/";
    protected static final String _strDisabledIconPath = "icons/full/dlcl16/";
    protected static final String _strEnabledIconPath = "icons/full/elcl16/";

    /************************/
	/*    Inner Classes     */
	/************************/

    protected class ButtonData
    {
		/* The type of button */
		protected int _iType = 0;
		
		/* The name of the button type */
		protected String _strName = null;
    }

	/************************/
	/*    Constructor       */
	/************************/

    /**
     * The default constructor for the palette
     * @param compositeParent The parent composite to add this to
     * @param editor The editor that this pallette is associated with
     */
    public ScriptUIEditorButtonPalette(Composite compositeParent, ScriptUIEditor editor)
    {
        _editor = editor;
        _toolBar = new ToolBar(compositeParent, SWT.FLAT);

        // The two radio buttons and the delete button are kept in fields and not added to the type
        // table. enableAllButtons and enableButton never touch them, so each one is enabled on its
        // own.
        _radioAddAsChild = createPaletteButton(SWT.RADIO,   "S_Add_as_child",    "Add as child", ScriptUIEditor.ADDASCHILD, "addaschild_co.gif", false);
        _radioAddAsSibling = createPaletteButton(SWT.RADIO,   "S_Add_as_sibling",  "Add as sibling", ScriptUIEditor.ADDASSIBLING, "addassibling_co.gif", false);
        createPaletteButton(SWT.SEPARATOR, null, null, 0, null, false);
        createPaletteButton(SWT.PUSH,    "S_Form",           "form", ScriptUIEditor.FORM, "form_edit.gif", true);
        createPaletteButton(SWT.PUSH,    "S_Fieldset",       "fieldset", ScriptUIEditor.FIELDSET, "fieldset_edit.gif", true);
        createPaletteButton(SWT.SEPARATOR, null, null, 0, null, false);
        createPaletteButton(SWT.PUSH,    "S_Label",          "label", ScriptUIEditor.LABEL, "label_edit.gif", true);
        createPaletteButton(SWT.PUSH,    "S_Text_field",     "input", ScriptUIEditor.TEXTFIELD, "textfield_edit.gif", true);
        createPaletteButton(SWT.PUSH,    "S_Text_area",      "textarea", ScriptUIEditor.TEXTAREA, "textarea_edit.gif", true);
        createPaletteButton(SWT.PUSH,    "S_Button",         "input", ScriptUIEditor.BUTTON, "button_edit.gif", true);
        createPaletteButton(SWT.PUSH,    "S_Radio_button",   "input", ScriptUIEditor.RADIO, "radiobutton_edit.gif", true);
        createPaletteButton(SWT.PUSH,    "S_Check_box",      "input", ScriptUIEditor.CHECK, "checkbox_edit.gif", true);
        createPaletteButton(SWT.PUSH,    "S_Combo_box",      "select", ScriptUIEditor.COMBO, "combobox_edit.gif", true);
        createPaletteButton(SWT.PUSH,    "S_List_box",       "select", ScriptUIEditor.LIST, "listbox_edit.gif", true);
        createPaletteButton(SWT.PUSH,    "S_Horizontal_rule","hr", ScriptUIEditor.HORZRULE, "horzrule_edit.gif", true);
        createPaletteButton(SWT.PUSH,    "S_Image",          "img", ScriptUIEditor.IMG, "image_edit.gif", true);        
        createPaletteButton(SWT.SEPARATOR, null, null, 0, null, false);
        createPaletteButton(SWT.PUSH,    "S_Table",          "table", ScriptUIEditor.TABLE, "table_edit.gif", true);
        createPaletteButton(SWT.PUSH,    "S_Table_row",      "tr", ScriptUIEditor.TABLEROW, "tablerow_edit.gif", true);
        createPaletteButton(SWT.PUSH,    "S_Table_data",     "td", ScriptUIEditor.TABLEDATA, "tabledata_edit.gif", true);
        createPaletteButton(SWT.SEPARATOR, null, null, 0, null, false);
        createPaletteButton(SWT.PUSH,    "S_Meta",           "meta", ScriptUIEditor.META, "meta_edit.gif", true);
        createPaletteButton(SWT.PUSH,    "S_Script",         "script", ScriptUIEditor.SCRIPT, "script_edit.gif", true);
        createPaletteButton(SWT.SEPARATOR, null, null, 0, null, false);
        // Unlike the literal tag names used for the other buttons, the name given to a new comment
        // is a localized string.
        createPaletteButton(SWT.PUSH,    "S_Comment",        ScriptStrings.getString("S_comment"), ScriptUIEditor.COMMENT, "comment_edit.gif", true);
        createPaletteButton(SWT.PUSH,    "S_Break",          "br", ScriptUIEditor.BREAK, "break_edit.gif", true);
        createPaletteButton(SWT.SEPARATOR, null, null, 0, null, false);
        _buttonDelete = createPaletteButton(SWT.PUSH, "S_Delete", "Delete", ScriptUIEditor.DELETE, "delete_edit.gif", false);

        /* Disable all buttons */
        enableAllButtons(false);
        _buttonDelete.setEnabled(false);

        /* Enable the radio buttons */
        _radioAddAsChild.setEnabled(true);
        // The radio buttons stay usable even before any element is selected. Sibling mode is
        // preselected in the next step.
        _radioAddAsSibling.setEnabled(true);

        /* Prepare for an action */
        _radioAddAsSibling.setSelection(true);

        /* Release the button images with the toolbar */
        _toolBar.addDisposeListener(new DisposeListener()
        {
            public void widgetDisposed(DisposeEvent dEvent)
            {
                ToolItem[] items = _toolBar.getItems();
                for (int i = 0; i < items.length; i++)
                {
                    if (items[i].getImage() != null)
                    {
                        items[i].getImage().dispose();
                        items[i].getHotImage().dispose();
                        items[i].getDisabledImage().dispose();
                    }
                }
            }
        });
    }

	/************************/
	/*    Utility Methods   */
	/************************/

    /**
     * Creates a button in the palette
     * @param iStyle The style of object to create
     * @param strText The text of the button component
     * @param strName The name of the button
     * @param iType The type of button to associate
     * @param strImage The image to use
     * @param bAddToList If this button should be added to the button list
     */
    private ToolItem createPaletteButton(int iStyle, String strText, String strName, int iType, String strImage, boolean bAddToList)
    {
	   	ToolItem toolItem = null;
	   	
        if (iStyle != SWT.SEPARATOR)
		{
	   		toolItem = new ToolItem(_toolBar, iStyle);
	   		toolItem.addSelectionListener(this);
            // Each button loads three variants that share one file name from the three icon
            // folders. For example, "form_edit.gif" is loaded as "icons/full/elcl16/form_edit.gif"
            // for the normal image.
            toolItem.setImage(ScriptPlugin.getImageDescriptor(_strEnabledIconPath + strImage).createImage());
	   		toolItem.setHotImage(ScriptPlugin.getImageDescriptor(_strHotIconPath + strImage).createImage());
	   		toolItem.setDisabledImage(ScriptPlugin.getImageDescriptor(_strDisabledIconPath + strImage).createImage());
	   		toolItem.setToolTipText(ScriptStrings.getString(strText));
	   		
	   		ButtonData data = new ButtonData();
	   		data._iType = iType;
	   		data._strName = strName;
	   		
	   		/* Attach the button data to the item */
	   		toolItem.setData(data);
	   		
	   		if (bAddToList)
	   		{
	   			// The button type is the table key. A second button with the same type would
	   			// replace the first, so every PUSH button passes a distinct type even when several
	   			// share a tag name such as "input".
	   			_hashIDToButton.put(new Integer(iType), toolItem);
	   		}
		}
	    else
        {
	   		toolItem = new ToolItem(_toolBar, SWT.SEPARATOR);
		}
	   	    	
	   	return toolItem;
    }

    /**
     * Enable or disables all of the buttons
     * @param bEnable The boolean that indicates if the button should be enabled or not
     */
    private void enableAllButtons(boolean bEnable)
    {
        /* Start at the beginning */
		Enumeration enumeration = _hashIDToButton.elements();
		
		/* Walk through each button and set its state */
		ToolItem item = null;
		// Hashtable enumeration order is not defined. That does not matter here, because each
		// button is set independently.
		while (enumeration.hasMoreElements())
		{
		   item = (ToolItem)enumeration.nextElement();
		   item.setEnabled(bEnable);
		}
    }
    
    /**
     * Enable one of the buttons
     * @param iType The type of button to enable or disable
     * @param bEnable The boolean flag to indicate weather it should 
     * @return void
     */
    private void enableButton(int iType, boolean bEnable)
    {
        /* Get the selected button */
		Integer intType = new Integer(iType);
		ToolItem	item = (ToolItem)_hashIDToButton.get(intType);
	   
		/* Only disable if the state is not the same */
		if (item != null)
		{
	       	// Types that are not in the table, such as 50 to 52, are ignored here without effect.
	       	if (item.getEnabled() != bEnable) 
				item.setEnabled(bEnable);
		}
    }

	/************************/
	/*      Methods         */
	/************************/

    
    /**
     * Called an element has been selected
     * @param elementSelected The selected element
     * @return void
     */
    public void selectionChanged(ScriptUIEditorModelElement elementSelected)
    {
        /* Save the element and update in turn */
        _elementSelected = elementSelected;
        updateButtons();
    }

    /**
     * Called to enable or disable the entire button pallette
     * @param bEnabled The boolean flag to enable or disable the pallette
     * @return void
     */
    public void setEnabled(boolean bEnabled)
    {
		_bEnabled = bEnabled;
		updateButtons();
	}
	
    /**
     * Sets the layout data of the toolbar
     * @param gridData The layout data
     * @return void
     */
    public void setLayoutData(GridData gridData)
	{
		if (_toolBar != null)
		{
			_toolBar.setLayoutData(gridData);
		}
	}

	/**
	 * Update the state of the buttons
	 * @return void
	 */
	private void updateButtons()
	{
		// The delete button starts out following the palette state and needs a selection. With a
		// selection, the check further down overrides it.
		_buttonDelete.setEnabled(_bEnabled && _elementSelected != null);

        // A disabled palette also turns off both radio buttons. They only come back once
        // setEnabled(true) runs with an element selected.
        if (!_bEnabled)
		{
			enableAllButtons(false);
			_radioAddAsChild.setEnabled(false);
			_radioAddAsSibling.setEnabled(false);
			return;
		}

		if (_elementSelected != null)
		{
            ScriptUIEditorModelElement elementParent = _elementSelected.getParent();
			// An element without a parent acts as its own parent. Sibling-mode lookups below then
			// read the element itself and never dereference null.
			if (elementParent == null)
			{
                elementParent = _elementSelected;
			}
			
			/* Get the selected type */
			int iType = _elementSelected._iType;

			/* Enable both radio buttons */
            _radioAddAsChild.setEnabled(true);
            _radioAddAsSibling.setEnabled(true);

            /* Determine the type of selected item */
			switch (iType)
			{
				case ScriptUIEditor.BODY:
				case ScriptUIEditor.HEAD:
                    // Both listeners are detached while the selection is forced, so that no
                    // notification reaches widgetSelected and calls updateButtons again partway
                    // through. Both are reattached before the break. The same pattern appears in
                    // the other branches that force a selection.
                    _radioAddAsChild.removeSelectionListener(this);
                    _radioAddAsSibling.removeSelectionListener(this);
                    _radioAddAsSibling.setSelection(false);
                   	_radioAddAsSibling.setEnabled(false);
                    _radioAddAsChild.setEnabled(true);
					_radioAddAsChild.setSelection(true);    
                    _radioAddAsChild.addSelectionListener(this);
                    _radioAddAsSibling.addSelectionListener(this);
               		break;

				case ScriptUIEditor.FIELDSET:
				case ScriptUIEditor.FORM:
				case ScriptUIEditor.TABLE:
				case ScriptUIEditor.TABLEROW:
					/* Fieldset, form, table and table row accept children */
                    _radioAddAsChild.setEnabled(true);
               		break;

				case ScriptUIEditor.HTML:
                    _radioAddAsChild.removeSelectionListener(this);
                    _radioAddAsSibling.removeSelectionListener(this);
                    _radioAddAsSibling.setSelection(false);
                    _radioAddAsSibling.setEnabled(false);
                    _radioAddAsChild.setEnabled(true);
					_radioAddAsChild.setSelection(true);
                    _radioAddAsChild.addSelectionListener(this);
                    _radioAddAsSibling.addSelectionListener(this);
               		break;

				case ScriptUIEditor.TABLEDATA:
					/* Table data accepts a child only while it is empty */
					if (_elementSelected.getNumberOfChildElements() == 0)
                    {
                        _radioAddAsChild.setEnabled(true);
					}
					else
                    {
                    	_radioAddAsChild.setEnabled(false);
					}
               		break;

				default:
                    _radioAddAsChild.removeSelectionListener(this);
                    _radioAddAsSibling.removeSelectionListener(this);
                    _radioAddAsChild.setSelection(false);
                   	_radioAddAsChild.setEnabled(false);
                    _radioAddAsSibling.setSelection(true);
                    _radioAddAsChild.addSelectionListener(this);
                    _radioAddAsSibling.addSelectionListener(this);
               		break;
			}
		
			/* Get the type to update to */
            iType = _radioAddAsChild.getSelection() ? _elementSelected._iType : elementParent._iType;
            // The child count comes from the same target as the type. The table data rule below
            // depends on this.
            int iNumberOfChildren = _radioAddAsChild.getSelection() ? _elementSelected.getNumberOfChildElements() : elementParent.getNumberOfChildElements();
			
            switch (iType)
			{
				case ScriptUIEditor.BODY:
					/* Allow only comments, forms and scripts */
					enableAllButtons(false);
					enableButton(ScriptUIEditor.COMMENT, true);
					enableButton(ScriptUIEditor.FORM, true);
					enableButton(ScriptUIEditor.SCRIPT, true);
               		break;

				case ScriptUIEditor.FIELDSET:
				case ScriptUIEditor.FORM:
					/* Allow all but meta, form, script, table data and table row */
					enableAllButtons(true);
					enableButton(ScriptUIEditor.META, false);
					enableButton(ScriptUIEditor.FORM, false);
					enableButton(ScriptUIEditor.SCRIPT, false);
					enableButton(ScriptUIEditor.TABLEDATA, false);
					enableButton(ScriptUIEditor.TABLEROW, false);
               		break;

				case ScriptUIEditor.HEAD:
					/* Allow only comments, meta and scripts */
					enableAllButtons(false);
					enableButton(ScriptUIEditor.COMMENT, true);
					enableButton(ScriptUIEditor.META, true);
					enableButton(ScriptUIEditor.SCRIPT, true);
               		break;

				case ScriptUIEditor.HTML:
					/* Allow only comments */
					enableAllButtons(false);
					enableButton(ScriptUIEditor.COMMENT, true);
               		break;

				case ScriptUIEditor.TABLE:
					/* Allow only comments and table rows */
					enableAllButtons(false);
					enableButton(ScriptUIEditor.COMMENT, true);
	                enableButton(ScriptUIEditor.TABLEROW, true);
               		break;
				
				case ScriptUIEditor.TABLEDATA:
					// Table data accepts content only while it has no children. Once it holds one,
					// nothing can be added to it.
					if (iNumberOfChildren == 0)
					{
						/* Enable all buttons except the structural ones */
						enableAllButtons(true);
						enableButton(ScriptUIEditor.FORM, false);
						enableButton(ScriptUIEditor.META, false);
						enableButton(ScriptUIEditor.SCRIPT, false);
						enableButton(ScriptUIEditor.TABLE, false);
	                    enableButton(ScriptUIEditor.TABLEDATA, false);
	                    enableButton(ScriptUIEditor.TABLEROW, false);
					}
					else
					{
						/* Disable all buttons */
						enableAllButtons(false);
					}
               		break;

				case ScriptUIEditor.TABLEROW:
					/* Allow only comments and table data */
					enableAllButtons(false);
					enableButton(ScriptUIEditor.COMMENT, true);
					enableButton(ScriptUIEditor.TABLEDATA, true);
               		break;

				default:
					enableAllButtons(false);
               		break;
			}

			/* If we can delete this element */
            if ((_elementSelected._iType != ScriptUIEditor.HTML) &&
				(_elementSelected._iType != ScriptUIEditor.HEAD) &&
				(_elementSelected._iType != ScriptUIEditor.BODY))
			{
                elementParent._vectorChildElements.indexOf(_elementSelected);
                elementParent.getNumberOfChildElements();
				_buttonDelete.setEnabled(true);
			}
			else
			{
				_buttonDelete.setEnabled(false);
			}
		}
		else
		{
			enableAllButtons(false);
		}
	}
    /**
     * Called when a button in this pallete is selected
     * @param selectionEvent The selection event for this button
     */
    public void widgetSelected(final SelectionEvent sEvent)
    {
    	/* Show a busy cursor while the action runs */
		BusyIndicator.showWhile(_editor.getDisplay(),
		   new Runnable()
		   {
				public void run()
				{
			        /* If this is the add as child or add as sibling button */
					if (sEvent.widget == _radioAddAsChild ||
					    sEvent.widget == _radioAddAsSibling)
					{
				    	// Switching between child and sibling mode changes which element is the
				    	// insertion target, so the enabled buttons have to be recomputed.
				    	updateButtons();
					}
					else if (sEvent.widget == _buttonDelete)
					{
						_editor.doElementDelete(_elementSelected);
					}
					else // This is one of the control types
					{
						// Separators carry no ButtonData, so the null check below also covers any
						// item without creation data.
						if (sEvent.widget instanceof ToolItem)
						{
				            /* Get the widget item */
							ToolItem toolItem = (ToolItem)sEvent.widget;
							
				            /* Get the type of button */
				            ButtonData data = (ButtonData)toolItem.getData();
							if (data != null)
							{
			                    /* Get the parent element */
                                ScriptUIEditorModelElement elementParent = _radioAddAsChild.getSelection() ? _elementSelected : _elementSelected._elementParent;
                                // Child mode inserts the new element as the first child, at index
                                // 0. Sibling mode inserts it right after the selection, so a
                                // selection at index 2 gives index 3.
                                int iIndex = _radioAddAsChild.getSelection() ? 0 : elementParent.getChildElementIndex(_elementSelected) + 1;
            	                _editor.doElementCreate(elementParent, data._iType, data._strName, iIndex);
				            }
						}
					}
			   	}
			 } 
	     );
    }
    
    /**
     * Not used
     * @param selectionEvent The selection event for this button
     */
    public void widgetDefaultSelected(SelectionEvent e)
    {
    }
}
