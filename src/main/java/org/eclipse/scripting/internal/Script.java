/*
 * Holds a script runner built from extension configuration and, on each run request, gathers the
 * IResource members of the current structured selection into an array and passes it to the runner
 * before running it. setInitializationData must run first to create the runner; until then every
 * run overload does nothing. The selection comes from the public _structuredSelection field set by
 * callers, and a null selection yields an empty array.
 */
package org.eclipse.scripting.internal;

import java.util.Iterator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;

/**
 * Executable extension that runs a script on the selected resources.
 */
public class Script implements IExecutableExtension {

	/**
	 * Null until setInitializationData creates it, and each run method checks it before doing
	 * anything.
	 */
	public ScriptRunnerExtended _scriptRunner = null;
	public IResource[] _resourceSelectionArray = null;
	public IStructuredSelection _structuredSelection = null;
	
	/**
	 * The platform creates executable extensions through this no-argument constructor and then
	 * calls setInitializationData.
	 */
	public Script() {
	}
	
	/**
	 * Collects the IResource elements of the current selection.
	 */
	public IResource[] convertSelectionToResourceArray() {
		IResource[] resourceSelectionArray = null;
		if (_structuredSelection != null) {
			Iterator iterSelection = _structuredSelection.iterator();
			int iNumberOfSelected = 0;
			// The first pass only counts IResource elements so the array can be sized exactly; the
			// second pass fills it in selection order and skips non-resource elements the same
			// way.
			while (iterSelection.hasNext()) {
				if (iterSelection.next() instanceof IResource) {
					iNumberOfSelected++;
				}
			}
			if (iNumberOfSelected > 0) {
				resourceSelectionArray = new IResource[iNumberOfSelected];
				iterSelection = _structuredSelection.iterator();
				Object objSelected = null;
				int i = 0;
				while (iterSelection.hasNext()) {
					objSelected = iterSelection.next();
					if (objSelected instanceof IResource) {
						resourceSelectionArray[i++] = (IResource) objSelected;
					}
				}
			}
		}
		// Returns an empty array rather than null when there is no selection or nothing in it is a
		// resource.
		if (resourceSelectionArray == null) {
			resourceSelectionArray = new IResource[0];
		}
		return resourceSelectionArray;
	}
	
	/**
	 * Runs the script without an element.
	 */
	public void run() {
		if (_scriptRunner != null) {
			// The selection is converted again on every run, so the runner sees the selection as
			// it is at call time.
			_resourceSelectionArray = convertSelectionToResourceArray();
			_scriptRunner.initialize(_resourceSelectionArray);
			// The cast chooses the element overload of the runner's run when passing null.
			_scriptRunner.run((IXGRElement)null);
		}
	}
	
	/**
	 * Runs the script for the given element.
	 */
	public void run(IXGRElement element) {
		if (_scriptRunner != null) {
			_resourceSelectionArray = convertSelectionToResourceArray();
			_scriptRunner.initialize(_resourceSelectionArray);
			_scriptRunner.run(element);
		}
	}
	
	/**
	 * Runs the script within the given parent composite.
	 */
	public void run(Composite parent) {
		if (_scriptRunner != null) {
			_resourceSelectionArray = convertSelectionToResourceArray();
			_scriptRunner.initialize(_resourceSelectionArray);
			_scriptRunner.run(parent);
		}
	}
	
	public void setInitializationData(
	IConfigurationElement configElement,
	String strName,
	Object objData) {
		// strName is not used; only the configuration element and data reach the runner.
		_scriptRunner = new ScriptRunnerExtended(configElement, objData);
	}
	
}
