package org.eclipse.scripting.internal.uirenderer;

import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementScriptElement;
import org.eclipse.scripting.internal.ScriptDescriptor;
import org.eclipse.scripting.internal.ScriptManager;

/**
 * A script fragment in the presentation. It is evaluated once, when its descriptor is set.
 */
public class XGRElementScript 
	implements IXGRElement, IXGRElementScriptElement 
{
	ScriptDescriptor		_scriptDescriptor = null;
	ScriptManager	_scriptManager = null;



	public XGRElementScript() {
	}


	public void initialize() {}




	/**
	 * Evaluation happens only if setScriptManager was called first. Setting the descriptor before
	 * the manager means the script never runs.
	 */
	public void setScriptDescriptor(ScriptDescriptor scriptDescriptor) {
		_scriptDescriptor = scriptDescriptor;
		if (_scriptDescriptor != null) {
			//
			//	Was a script manager passed to the UI element that has our script fragment as a child?
			//
			if (_scriptManager != null) {
				//
				//	Evaluate the fragment as long as it is not "java".
				//
				boolean bDoEvaluation = true;

				if (_scriptDescriptor._strScriptLanguage != null) {
					// "java" is matched case-insensitively and never evaluated. A null language is
					// evaluated.
					if (_scriptDescriptor._strScriptLanguage.toLowerCase().equals("java")) {
						bDoEvaluation = false;
					}
				}

				if (bDoEvaluation) {
					_scriptManager.evaluateScript(scriptDescriptor, null);
				}
			}
		}
	}


	public void setScriptManager(ScriptManager scriptManager) {
		_scriptManager = scriptManager;
	}
}
