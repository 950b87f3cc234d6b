// Stand-in for the Eclipse 2.x workbench's IWorkbenchWindow: the top-level window given to
// window action delegates.
package org.eclipse.ui;

import org.eclipse.swt.widgets.Shell;

/**
 * A workbench window: a shell holding one page of views and editors.
 */
public interface IWorkbenchWindow
{
    /**
     * Returns the page of the window.
     */
    public IWorkbenchPage getActivePage();
    /**
     * Returns the shell of the window.
     */
    public Shell getShell();
}
