/*
 * Builds the editor's toolbar actions, keeps them in a table keyed by numeric id, and carries out
 * whichever one is run against the currently selected model element. selectionChanged records that
 * element, and every branch of run uses it, so a selection must arrive before any action is run.
 * After each model change, the affected parent element is reported to the editor's document
 * provider. A newly created element is also selected in the outline page.
 */
package org.eclipse.scripting.internal.views;

import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.scripting.internal.ScriptPlugin;
import org.eclipse.swt.custom.BusyIndicator;

public class ScriptUIEditorActionManager {

	protected ScriptUIEditorAction _actionChildOrSibling = null;
	protected ScriptUIEditorAction _actionDelete = null;
	/**
	 * Maps Integer ids to actions. A second createAction with the same id replaces the earlier
	 * entry here, while both actions stay on the toolbar.
	 */
	protected Hashtable _hashIDToAction = new Hashtable();

	/**
	 * True puts new elements under the selection; false puts them beside it, under the selection's
	 * parent. Set from the checked state of the toggle action.
	 */
	protected boolean _bAddChildNotSibling = true;

	protected ScriptUIEditor _editor = null;
	protected ScriptUIEditorModelElement _elementSelected = null;

	protected String _strIconPath = "icons/full/ctool16/";

	public ScriptUIEditorActionManager(ScriptUIEditor editor) {
		_editor = editor;
	}

	/**
	 * Each action starts disabled, and its image path is _strIconPath plus the given file name,
	 * for example "add.gif" becomes "icons/full/ctool16/add.gif".
	 */
	protected ScriptUIEditorAction createAction(IToolBarManager tbm, int iId, String strLabel, String strName, String strImage) {
		ScriptUIEditorAction action = new ScriptUIEditorAction(this, strLabel, strName, iId);
		action.setToolTipText(strLabel);
		ImageDescriptor imageDescriptor = ScriptPlugin.getImageDescriptor(_strIconPath+strImage);
		action.setImageDescriptor(imageDescriptor);
		action.setEnabled(false);
		_hashIDToAction.put(new Integer(iId), action);
		tbm.add(action);
		return action;
	}

	protected void createActions(IToolBarManager tbm) {
	}

	/**
	 * The id must be one registered through createAction. setEnabled is called only when the state
	 * actually differs.
	 */
	protected void enableAction(int iId, boolean bEnable) {
		Integer intId = new Integer(iId);
		ScriptUIEditorAction action = (ScriptUIEditorAction)_hashIDToAction.get(intId);
		if (action.isEnabled() != bEnable) {
			action.setEnabled(bEnable);
		}
	}

	/**
	 * Walks every registered action, calling setEnabled only on those whose state differs.
	 */
	protected void enableAllActions(boolean bEnable) {
		ScriptUIEditorAction action = null;
		Enumeration enumeration = _hashIDToAction.elements();
		while (enumeration.hasMoreElements()) {
			action = (ScriptUIEditorAction)enumeration.nextElement();
			if (action.isEnabled() != bEnable) {
				action.setEnabled(bEnable);
			}
		}
	}

	/**
	 * Id 50 toggles child/sibling insertion, 52 deletes, 53 and 54 move the
	 * selected element; any other id creates a new element of that type.
	 */
	public void run(final ScriptUIEditorAction action) {
		// BusyIndicator runs the runnable on the calling thread and shows a busy cursor until it
		// returns.
		BusyIndicator.showWhile(_editor.getDisplay(),
			new Runnable() {
				public void run() {
					if (action._iId == ScriptUIEditor.ADDASCHILD) {
						// By the time run is called, the toggle's checked state has already
						// changed, so it is copied as the new insertion mode before the other
						// actions are refreshed.
						_bAddChildNotSibling = action.isChecked();
						updateActions();
		
					} else if (action._iId == ScriptUIEditor.DELETE) {
						// The parent is read before deletion so the provider can be told which
						// subtree changed.
						ScriptUIEditorModelElement elementParent = _elementSelected.getParent();
						ScriptUIEditorModel.deleteElement(_elementSelected);
						_editor._documentProvider.changed(elementParent);
		
					} else if (action._iId == ScriptUIEditor.MOVEHIGHER) {
						ScriptUIEditorModelElement elementParent = _elementSelected.getParent();
						// A false result means no move was made, so no change is reported.
						boolean bMoved = ScriptUIEditorModel.moveElementHigher(_elementSelected);
      					if (bMoved) {
							_editor._documentProvider.changed(elementParent);
	      				}
		
					} else if (action._iId == ScriptUIEditor.MOVELOWER) {
						ScriptUIEditorModelElement elementParent = _elementSelected.getParent();
						boolean bMoved = ScriptUIEditorModel.moveElementLower(_elementSelected);
	      				if (bMoved) {
							_editor._documentProvider.changed(elementParent);
      					}

					} else {
						// New elements go under the selection in child mode, or under its
						// _elementParent in sibling mode; the action's id and name choose the
						// element type passed to createChildElement.
						ScriptUIEditorModelElement elementParent = null;
						if (_bAddChildNotSibling) {
							elementParent = _elementSelected;
						} else {
							elementParent = _elementSelected._elementParent;
						}
						ScriptUIEditorModelElement elementNew = ScriptUIEditorModel.createChildElement(action._iId, action._strName, elementParent, 0);
						_editor._documentProvider.changed(elementParent);
	
						// Selecting the new element in the outline moves the user's focus onto it.
						ISelection selection = new StructuredSelection(elementNew);
						_editor._outlinePage.setSelection(selection);
					}
				}
			}
		); 
	}

	/**
	 * Records the element that later runs act on, then refreshes the actions for it.
	 */
	public void selectionChanged(ScriptUIEditorModelElement element) {
		_elementSelected = element;
		updateActions();
	}

	public void updateActions() {
	}

}
