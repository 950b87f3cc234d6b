/*
 * Builds one editor action per insertable element type plus a child-or-sibling toggle, and enables
 * or disables the element actions according to what is selected in the editor. A caller reports
 * the selection through the four-argument updateActions, which stores the type and child count of
 * the selected element and of its parent, then runs the rule table in the private updateActions.
 * The toggle feeds back into the same table: running it copies its checked state into
 * _bAddChildNotSibling and recomputes, which switches the rules between the selection's values and
 * its parent's. The first contributor constructed is kept in a static field for getInstance, and
 * the status line manager it receives carries error messages.
 */
package org.eclipse.scripting.internal.views;

import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.scripting.internal.ScriptPlugin;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.texteditor.BasicTextEditorActionContributor;

public class ScriptUIEditorContextContributor extends BasicTextEditorActionContributor {

	/**
	 * Action whose behaviour in run is chosen by the integer id given at construction; the
	 * element-type actions and the toggle share this class.
	 */
	static class EditorAction extends Action {
		
		/**
		 * Compared against ScriptUIEditor constants in run; for element actions it is also their
		 * key in _hashIDToAction.
		 */
		private int _iXgrAction;
		
		private final ScriptUIEditorContextContributor _contributor;

		public EditorAction(ScriptUIEditorContextContributor contributor, String strLabel, int iXgrAction) {
			super(strLabel);
			
			_contributor = contributor;
			
			_iXgrAction = iXgrAction;
		}

		public void run() {
			switch (_iXgrAction) {
			
			 // "Add as Child or Sibling" toggle
			 case ScriptUIEditor.ADDASCHILD:
			 	// The flag must be copied before updateActions runs, because updateActions reads
			 	// it to choose between the selection's values and its parent's; only an action
			 	// built with the ADDASCHILD id reacts in run.
			 	_contributor._bAddChildNotSibling = isChecked();
			 	_contributor.updateActions();
			 	break;
			}
		}
	}
		
	/**
	 * Kept out of _hashIDToAction, so enableAllActions never touches it and the toggle stays
	 * usable whatever is selected.
	 */
	private EditorAction _actionChildOrSibling = null;
	
	/**
	 * Maps an Integer type id to its EditorAction; filled by createAction in the constructor and
	 * read by enableAction and enableAllActions.
	 */
	private Hashtable _hashIDToAction = new Hashtable();
	
	/**
	 * True: new elements go inside the selection, so the rules use the selection's own type and
	 * child count; false: they go beside it, so the parent's are used. Starts true to match
	 * setChecked(true) on the toggle.
	 */
	private boolean _bAddChildNotSibling = true;
	
	/**
	 * Last values passed to the public updateActions, kept so a toggle change can recompute
	 * without the caller resending them.
	 */
	protected int _iSelectedPresentationType = 0;
	
	protected int _iSelectedParentPresentationType = 0;
	
	protected int _iSelectedChildren = 0;

	protected int _iSelectedParentChildren = 0;
	
	protected IStatusLineManager _statusLineManager = null;
	
	/**
	 * Set only by the first constructor call; later instances leave it unchanged, so getInstance
	 * returns that first contributor.
	 */
	private static ScriptUIEditorContextContributor _instance = null;
	
	public ScriptUIEditorContextContributor() {
		super();
		
		if (_instance == null) {
			_instance = this;
		}
				
		_actionChildOrSibling = new EditorAction(this, "Add as Child or Sibling", ScriptUIEditor.ADDASCHILD);
		
		_actionChildOrSibling.setToolTipText("Add as Child or Sibling");
		
		ImageDescriptor imageDescriptor = ScriptPlugin.getImageDescriptor("icons/full/ctool16/addaschild.gif");
		
		_actionChildOrSibling.setImageDescriptor(imageDescriptor);
		
		// Checked at start so the button agrees with _bAddChildNotSibling being true.
		_actionChildOrSibling.setChecked(true);
		
		// Each element action starts disabled in createAction and stays so until a selection is
		// reported through updateActions.
		createAction(ScriptUIEditor.BREAK, "Break", "break.gif");
		
		createAction(ScriptUIEditor.BUTTON, "Button", "button.gif");
		
		createAction(ScriptUIEditor.CHECK, "Check", "checkbox.gif");
		
		createAction(ScriptUIEditor.COMBO, "Combo", "combobox.gif");
		
		createAction(ScriptUIEditor.COMMENT, "Comment", "comment.gif");
		
		createAction(ScriptUIEditor.FIELDSET, "Fieldset", "groupbox.gif");
		
		createAction(ScriptUIEditor.FORM, "Form", "form.gif");
		
		createAction(ScriptUIEditor.HORZRULE, "Horizontal Rule", "horzrule.gif");
		
		createAction(ScriptUIEditor.IMG, "Image", "image.gif");
		
		createAction(ScriptUIEditor.LABEL, "Label", "label.gif");
		
		createAction(ScriptUIEditor.LIST, "List", "listbox.gif");
		
		createAction(ScriptUIEditor.META, "Meta", "meta.gif");
		
		createAction(ScriptUIEditor.RADIO, "Radio", "radiobutton.gif");
		
		createAction(ScriptUIEditor.SCRIPT, "Script", "scriptcatagory.gif");
		
		createAction(ScriptUIEditor.TABLE, "Table", "table.gif");
		
		createAction(ScriptUIEditor.TABLEDATA, "TableData", "tabledata.gif");
		
		createAction(ScriptUIEditor.TABLEROW, "TableRow", "tablerow.gif");
		
		createAction(ScriptUIEditor.TEXTAREA, "TextArea", "textarea.gif");
		
		createAction(ScriptUIEditor.TEXTFIELD, "TextField", "textfield.gif");		
	}
	
	public void contributeToMenu(IMenuManager menuManager) {
	}

    /**
     * Kept for setErrorMessage; until this is called, error messages are dropped.
     */
    public void contributeToStatusLine(IStatusLineManager slm) {
		_statusLineManager = slm;
    }

	public void contributeToToolBar(IToolBarManager tbm) {
	}
	
	/**
	 * Labels and tooltips the action with strLabel, loads its icon from icons/full/ctool16/,
	 * disables it and registers it under iId; a second call with the same id replaces the earlier
	 * table entry.
	 */
	private EditorAction createAction(int iId, String strLabel, String strImage) {
		EditorAction action = new EditorAction(this, strLabel, iId); 
			 
		action.setToolTipText(strLabel);
		
		ImageDescriptor imageDescriptor = ScriptPlugin.getImageDescriptor(
				"icons/full/ctool16/" + strImage);
		
		action.setImageDescriptor(imageDescriptor);
		
		action.setEnabled(false);
		
		_hashIDToAction.put(new Integer(iId), action);
		
		return action;
	}

	public void editorChanged(IEditorPart editor) {
	}
	
	/**
	 * Only ids registered by createAction have an entry in the table; the setter is called only
	 * when the state actually changes.
	 */
	private void enableAction(int iType, boolean bEnable) {
		Integer intType = new Integer(iType);
		
		EditorAction action = (EditorAction)_hashIDToAction.get(intType);
	
		if (action.isEnabled() != bEnable) {
			action.setEnabled(bEnable);
		}
	}
	
	/**
	 * Hashtable enumeration order is unspecified, but each action is set on its own, so the order
	 * does not change the outcome.
	 */
	private void enableAllActions(boolean bEnable) {
		EditorAction action = null;
		
		for (Enumeration enumeration = _hashIDToAction.elements(); enumeration.hasMoreElements(); ) {
			action = (EditorAction)enumeration.nextElement();
		
			if (action.isEnabled() != bEnable) {
				action.setEnabled(bEnable);
			}
		}
	}
	
	/**
	 * Returns null until a contributor has been constructed.
	 */
	public static ScriptUIEditorContextContributor getInstance() {
		return _instance;
	}
	
	/**
	 * Returns false whatever the state of _bAddChildNotSibling or the toggle.
	 */
	public boolean isAddAsSibling() {
		return false;
	}
	
	/**
	 * Does nothing when contributeToStatusLine has not yet supplied a manager.
	 */
	public void setErrorMessage(String strMessage) {
		if (_statusLineManager != null) {
			_statusLineManager.setErrorMessage(strMessage);
		}
	}
	
	//-----------------------------------------------------------------------
	//
	// The enabling actions varies depending on the selection's type,
	// and additionally the `_bAddChildNotSibling' flag.
	//
	//-----------------------------------------------------------------------
	private void updateActions() {
		// Example: with the toggle unchecked and a TABLEDATA cell selected inside a TABLEROW,
		// iType becomes TABLEROW and only the TABLEDATA action ends up enabled.
		int iType = _bAddChildNotSibling ?
				_iSelectedPresentationType : _iSelectedParentPresentationType;
		
		int iNumberOfChildren = _bAddChildNotSibling ?
				_iSelectedChildren : _iSelectedParentChildren;
		
		// Each case first sets every action to a blanket state and then overrides single ids;
		// doing it the other way round would let the blanket call undo the overrides.
		switch (iType) {
		
		// body
		case ScriptUIEditor.BODY:
			enableAllActions(false);
			enableAction(ScriptUIEditor.FORM, true);
			enableAction(ScriptUIEditor.SCRIPT, true);
			break;

		// fieldset, form
		case ScriptUIEditor.FIELDSET:
		case ScriptUIEditor.FORM:
			enableAllActions(true);
			enableAction(ScriptUIEditor.META, false);
			enableAction(ScriptUIEditor.FORM, false);
			enableAction(ScriptUIEditor.SCRIPT, false);
			enableAction(ScriptUIEditor.TABLEDATA, false);
			enableAction(ScriptUIEditor.TABLEROW, false);
			break;

		// head
		case ScriptUIEditor.HEAD:
			enableAllActions(false);
			enableAction(ScriptUIEditor.META, true);
			enableAction(ScriptUIEditor.SCRIPT, true);
			break;

		// table
		case ScriptUIEditor.TABLE:
			enableAllActions(false);
			enableAction(ScriptUIEditor.TABLEROW, true);
			break;
			
		// table data
		case ScriptUIEditor.TABLEDATA:
			
			// A cell accepts content only while empty: with 0 children most element actions are
			// enabled, with 1 or more every one is disabled.
			if (iNumberOfChildren == 0) {
				enableAllActions(true);
				enableAction(ScriptUIEditor.FORM, false);
				enableAction(ScriptUIEditor.META, false);
				enableAction(ScriptUIEditor.SCRIPT, false);
				enableAction(ScriptUIEditor.TABLE, false);
				enableAction(ScriptUIEditor.TABLEDATA, false);
				enableAction(ScriptUIEditor.TABLEROW, false);				
			}
			else {
				enableAllActions(false);
			}
			break;
		
		// table row
		case ScriptUIEditor.TABLEROW:
			enableAllActions(false);
			enableAction(ScriptUIEditor.TABLEDATA, true);
			break;
		
		// Any type without its own case disables every element action.
		default:
			enableAllActions(false);
			break;
		}
	}

	/**
	 * Records the selection's and its parent's type and child count, then reapplies the rules
	 * under the current toggle state.
	 */
	public void updateActions(int iType, int iNumberOfChildren, int iParentType, int iNumberOfParentChildren) {
		_iSelectedPresentationType = iType;
		
		_iSelectedParentPresentationType = iParentType;
		
		_iSelectedChildren = iNumberOfChildren;
		
		_iSelectedParentChildren = iNumberOfParentChildren;
		
		updateActions();
	}
}
