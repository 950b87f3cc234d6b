// Stand-in for the Eclipse 2.x workbench's Page: the base of pages shown in a view.
package org.eclipse.ui.part;

/**
 * Base of pages; dispose does nothing here.
 */
public abstract class Page implements IPage
{
    /**
     * Disposes the page; nothing to free here.
     */
    public void dispose()
    {
    }
}
