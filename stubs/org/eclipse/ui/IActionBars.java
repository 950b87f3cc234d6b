// Stand-in for the Eclipse 2.x workbench's IActionBars: the menu, toolbar and status line of a part.
package org.eclipse.ui;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;

/**
 * The action bars of a part.
 */
public interface IActionBars
{
    /**
     * Returns the menu manager.
     */
    public IMenuManager getMenuManager();
    /**
     * Returns the status line manager.
     */
    public IStatusLineManager getStatusLineManager();
    /**
     * Returns the toolbar manager.
     */
    public IToolBarManager getToolBarManager();
    /**
     * Sets the handler of a global action id (as "save", "undo", "cut").
     */
    public void setGlobalActionHandler(String strActionId, IAction action);
    /**
     * Brings the managers' widgets up to date with their contents.
     */
    public void updateActionBars();
}
