// Stand-in for the Eclipse 2.x workbench's EditorActionBarContributor: the base of editor
// contributors.
package org.eclipse.ui.part;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorPart;

/**
 * Base of editor contributors: init hands each manager of the action bars to contributeTo*.
 */
public class EditorActionBarContributor implements IEditorActionBarContributor
{
    private IActionBars _actionBars = null;

    /**
     * Adds actions to the menu; none here.
     */
    public void contributeToMenu(IMenuManager menuManager)
    {
    }
    /**
     * Adds items to the status line; none here.
     */
    public void contributeToStatusLine(IStatusLineManager statusLineManager)
    {
    }
    /**
     * Adds actions to the toolbar; none here.
     */
    public void contributeToToolBar(IToolBarManager toolBarManager)
    {
    }
    /**
     * Disposes the contributor.
     */
    public void dispose()
    {
    }
    /**
     * Returns the action bars given to init.
     */
    public IActionBars getActionBars()
    {
        return _actionBars;
    }
    /**
     * Keeps the action bars and fills their menu, toolbar and status line.
     */
    public void init(IActionBars bars)
    {
        _actionBars = bars;
        contributeToMenu(bars.getMenuManager());
        contributeToToolBar(bars.getToolBarManager());
        contributeToStatusLine(bars.getStatusLineManager());
    }
    /**
     * Tells the contributor the active editor; nothing to do here.
     */
    public void setActiveEditor(IEditorPart editor)
    {
    }
}
