/*
 * Adds script hooks to a composite: the onload script runs when the panel is initialized, and the
 * unload script runs on doSave and doSaveAs. doSaveAs makes its argument visible to the script as
 * "savefile" for that one evaluation.
 */
package org.eclipse.scripting.internal.uirenderer;

import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnLoad;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnUnload;
import org.eclipse.scripting.internal.ScriptDescriptor;
import org.eclipse.swt.widgets.Composite;

public class XGRElementUISwtCompositePanel
	extends XGRElementUISwtComposite
	implements IXGRElementEventGeneratorOnLoad, IXGRElementEventGeneratorOnUnload {

	private ScriptDescriptor _scriptDescriptorOnLoad = null;
	private ScriptDescriptor _scriptDescriptorOnUnload = null;

	public XGRElementUISwtCompositePanel() {
		super();
	}

	public XGRElementUISwtCompositePanel(
		Composite compositeParent) {
		super(compositeParent);
	}
	
	public void doSave() {
		if (_scriptManager != null) {
			_scriptManager.evaluateScript(_scriptDescriptorOnUnload, this);
		}
	}
	
	/**
	 * Runs the unload script with the given object declared as "savefile".
	 */
	public void doSaveAs(Object objectOptional) {
		if (_scriptManager != null) {
			_scriptManager.declareElement("savefile", objectOptional);	//$NON-NLS-1$
			_scriptManager.evaluateScript(_scriptDescriptorOnUnload, this);
			// Removed right after, so only this evaluation sees it.
			_scriptManager.undeclareElement("savefile");	//$NON-NLS-1$
		}
	}

	public void initialize() {
		// Runs after the base has set the layout and declared the name, and the base createWidget
		// builds the children first, so the onload script can reach them.
		super.initialize();
		if (_scriptManager != null) {
			_scriptManager.evaluateScript(_scriptDescriptorOnLoad, this);
		}
	}
	
	public void setOnLoadScriptDescriptor(ScriptDescriptor scriptDescriptor) {
		_scriptDescriptorOnLoad = scriptDescriptor;
	}

	public void setOnUnloadScriptDescriptor(ScriptDescriptor scriptDescriptor) {
		_scriptDescriptorOnUnload = scriptDescriptor;
	}
}
