/*
 * Toolbar action that keeps its manager, an element name and a numeric id, and hands itself to the
 * manager whenever it is run.
 */
package org.eclipse.scripting.internal.views;

import org.eclipse.jface.action.Action;

public class ScriptUIEditorAction extends Action {

	protected ScriptUIEditorActionManager _actionManager = null;

	protected String _strName = null;
	protected int _iId = 0;

	public ScriptUIEditorAction(ScriptUIEditorActionManager actionManager, String strLabel, String strName, int iId) {
		_actionManager = actionManager;
		_strName = strName;
		_iId = iId;
	}

	public void run() {
		_actionManager.run(this);
	}

}
