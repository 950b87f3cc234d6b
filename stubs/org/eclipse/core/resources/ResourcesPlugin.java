// Stand-in for the Eclipse 2.x resources plug-in's ResourcesPlugin: gives the workspace at the platform's location.
package org.eclipse.core.resources;

import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;

/**
 * Access to the workspace.
 */
public class ResourcesPlugin
{
    /** The plug-in id, used in statuses. */
    public static final String PI_RESOURCES = "org.eclipse.core.resources";

    private static Workspace _workspace = null;

    /**
     * Returns the workspace on Platform.getLocation(), or null when the platform has none.
     */
    public static synchronized IWorkspace getWorkspace()
    {
        IPath pathLocation = Platform.getLocation();
        if (pathLocation == null)
            _workspace = null;
        else if (_workspace == null || !_workspace.getLocation().equals(pathLocation))
            _workspace = new Workspace(pathLocation);
        return _workspace;
    }
}
