// Stand-in for the Eclipse 2.x workbench's IViewPart: a view.
package org.eclipse.ui;

/**
 * A view of the workbench window.
 */
public interface IViewPart extends IWorkbenchPart
{
    /**
     * Returns the site of the view.
     */
    public IViewSite getViewSite();
    /**
     * Gives the view its site; called before createPartControl.
     */
    public void init(IViewSite site) throws PartInitException;
}
