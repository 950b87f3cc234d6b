// Stand-in for the Eclipse 2.x workbench's action bars: the managers a view or the editors fill.
package org.eclipse.ui.internal;

import java.util.Hashtable;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.IActionBars;

/**
 * Action bars over given managers; global action handlers are kept by id.
 */
public class ActionBars implements IActionBars
{
    private Hashtable _hashHandlers = new Hashtable();
    private IMenuManager _menuManager = null;
    private IStatusLineManager _statusLineManager = null;
    private IToolBarManager _toolBarManager = null;

    /**
     * Creates action bars over the managers.
     */
    public ActionBars(IMenuManager menuManager, IToolBarManager toolBarManager, IStatusLineManager statusLineManager)
    {
        _menuManager = menuManager;
        _toolBarManager = toolBarManager;
        _statusLineManager = statusLineManager;
    }
    /**
     * Returns the handler of the global action id, or null.
     */
    public IAction getGlobalActionHandler(String strActionId)
    {
        return (IAction)_hashHandlers.get(strActionId);
    }
    /**
     * Returns the menu manager.
     */
    public IMenuManager getMenuManager()
    {
        return _menuManager;
    }
    /**
     * Returns the status line manager.
     */
    public IStatusLineManager getStatusLineManager()
    {
        return _statusLineManager;
    }
    /**
     * Returns the toolbar manager.
     */
    public IToolBarManager getToolBarManager()
    {
        return _toolBarManager;
    }
    /**
     * Sets (or, with null, removes) the handler of a global action id.
     */
    public void setGlobalActionHandler(String strActionId, IAction action)
    {
        if (action == null)
            _hashHandlers.remove(strActionId);
        else
            _hashHandlers.put(strActionId, action);
    }
    /**
     * Updates the managers' widgets.
     */
    public void updateActionBars()
    {
        _menuManager.update(true);
        _toolBarManager.update(true);
        _statusLineManager.update(true);
    }
}
