// Stand-in for the Eclipse 2.x workbench's IActionDelegate: the code behind a contributed action.
package org.eclipse.ui;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

/**
 * Code run by a contributed action.
 */
public interface IActionDelegate
{
    /**
     * Runs the action.
     */
    public void run(IAction action);
    /**
     * Tells the delegate the current selection.
     */
    public void selectionChanged(IAction action, ISelection selection);
}
