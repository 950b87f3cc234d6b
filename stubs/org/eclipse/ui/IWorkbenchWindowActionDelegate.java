// Stand-in for the Eclipse 2.x workbench's IWorkbenchWindowActionDelegate: an action set action.
package org.eclipse.ui;

/**
 * Code behind an action contributed to the window's menus and toolbar.
 */
public interface IWorkbenchWindowActionDelegate extends IActionDelegate
{
    /**
     * Gives the delegate its window.
     */
    public void init(IWorkbenchWindow window);
}
