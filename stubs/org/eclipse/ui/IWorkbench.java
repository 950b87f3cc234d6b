// Stand-in for the Eclipse 2.x workbench's IWorkbench: the running workbench, given to wizards and
// preference pages in init.
package org.eclipse.ui;

/**
 * The workbench: owns the one workbench window of the stand-in host.
 */
public interface IWorkbench
{
    /**
     * Returns the workbench window, or null once it is closed.
     */
    public IWorkbenchWindow getActiveWorkbenchWindow();
}
