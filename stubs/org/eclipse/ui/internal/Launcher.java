// Stand-in for the Eclipse 2.x launcher: boots the stand-in platform on the plug-in path and the
// workspace (-data DIR), activates org.eclipse.scripting and opens the workbench window.
package org.eclipse.ui.internal;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Starts the host: java org.eclipse.ui.internal.Launcher -data DIR.
 */
public class Launcher
{
    /**
     * The plug-in the host is started for.
     */
    public static final String PLUGIN_ID = "org.eclipse.scripting";

    /**
     * Opens the window, runs the event loop until it closes, then shuts everything down.
     */
    public static void main(String[] args) throws Exception
    {
        IWorkbenchWindow window = open(args);
        Display display = window.getShell().getDisplay();
        while (!window.getShell().isDisposed())
        {
            try
            {
                if (!display.readAndDispatch())
                    display.sleep();
            }
            catch (RuntimeException exception)
            {
                // As the host does, a failing part is logged and the window stays open.
                exception.printStackTrace();
            }
        }
        close();
    }
    /**
     * Boots the platform with the arguments, activates the plug-in and opens the window without
     * running the event loop; returns the window.
     */
    public static IWorkbenchWindow open(String[] args) throws Exception
    {
        Platform.startup(args);
        Platform.getPluginRegistry().getPluginDescriptor(PLUGIN_ID).getPlugin();
        return Workbench.open(Display.getDefault());
    }
    /**
     * Closes the window, disposes the display and shuts the platform down.
     */
    public static void close() throws Exception
    {
        Workbench workbench = Workbench.getInstance();
        if (workbench != null)
            workbench.getShell().dispose();
        Display.getDefault().dispose();
        Platform.shutdown();
    }
}
