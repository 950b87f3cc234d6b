// Stand-in for the Eclipse 2.x workbench's IPage: a page a view shows for the active editor
// (the Outline and Properties pages).
package org.eclipse.ui.part;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A page shown inside a view on behalf of an editor.
 */
public interface IPage
{
    /**
     * Creates the page's control in the parent.
     */
    public void createControl(Composite compositeParent);
    /**
     * Disposes the page.
     */
    public void dispose();
    /**
     * Returns the page's control.
     */
    public Control getControl();
    /**
     * Gives the focus to the page.
     */
    public void setFocus();
}
