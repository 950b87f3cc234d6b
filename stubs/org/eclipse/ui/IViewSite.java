// Stand-in for the Eclipse 2.x workbench's IViewSite: the site of a view, with its own action bars.
package org.eclipse.ui;

/**
 * The site of a view.
 */
public interface IViewSite extends IWorkbenchPartSite
{
    /**
     * Returns the view's action bars: its toolbar and its pull-down menu.
     */
    public IActionBars getActionBars();
}
