// Stand-in for the Eclipse 2.x workbench's ViewPart: the base of views.
package org.eclipse.ui.part;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;

/**
 * Base of views.
 */
public abstract class ViewPart extends WorkbenchPart implements IViewPart
{
    /**
     * Returns the view site.
     */
    public IViewSite getViewSite()
    {
        return (IViewSite)getSite();
    }
    /**
     * Keeps the site.
     */
    public void init(IViewSite site) throws PartInitException
    {
        setSite(site);
    }
}
