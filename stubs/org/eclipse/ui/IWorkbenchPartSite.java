// Stand-in for the Eclipse 2.x workbench's IWorkbenchPartSite: where a part lives in the window.
package org.eclipse.ui;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.widgets.Shell;

/**
 * The site of a part: its id, its page, window and shell, and its selection provider.
 */
public interface IWorkbenchPartSite
{
    /**
     * Returns the id of the extension that declared the part.
     */
    public String getId();
    /**
     * Returns the page holding the part.
     */
    public IWorkbenchPage getPage();
    /**
     * Returns the selection provider of the part, or null.
     */
    public ISelectionProvider getSelectionProvider();
    /**
     * Returns the shell of the window.
     */
    public Shell getShell();
    /**
     * Sets the selection provider of the part.
     */
    public void setSelectionProvider(ISelectionProvider provider);
}
