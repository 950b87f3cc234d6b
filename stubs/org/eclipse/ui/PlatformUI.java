// Stand-in for the Eclipse 2.x workbench's PlatformUI: the entry to the running workbench.
package org.eclipse.ui;

import org.eclipse.ui.internal.Workbench;

/**
 * Gives access to the workbench.
 */
public final class PlatformUI
{
    /**
     * The id of the workbench plug-in.
     */
    public static final String PLUGIN_ID = "org.eclipse.ui";

    private PlatformUI()
    {
    }
    /**
     * Returns the workbench; throws IllegalStateException before the launcher has opened it.
     */
    public static IWorkbench getWorkbench()
    {
        Workbench workbench = Workbench.getInstance();
        if (workbench == null)
            throw new IllegalStateException("The workbench is not running");
        return workbench;
    }
}
