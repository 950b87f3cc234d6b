// Stand-in for the Eclipse 2.x resources plug-in's workspace: a directory on disk; its subdirectories (but .metadata) are the projects.
package org.eclipse.core.internal.resources;

import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

/**
 * The workspace on a directory.
 */
public class Workspace implements IWorkspace
{
    /** The name of the root's directory that is not a project. */
    static final String METADATA = ".metadata";

    private IPath _pathLocation = null;
    private WorkspaceRoot _root = null;
    /** Names of the projects created and not yet opened in this session. */
    private Vector _vectorClosedProjects = new Vector();

    /**
     * Creates the workspace on the directory.
     */
    public Workspace(IPath pathLocation)
    {
        _pathLocation = pathLocation;
        _root = new WorkspaceRoot(this, Path.ROOT);
    }

    /**
     * Returns the directory of the workspace.
     */
    public IPath getLocation()
    {
        return _pathLocation;
    }

    /**
     * @see IWorkspace#getRoot()
     */
    public IWorkspaceRoot getRoot()
    {
        return _root;
    }

    /**
     * @see IWorkspace#validatePath(String, int)
     */
    public IStatus validatePath(String strPath, int iTypeMask)
    {
        IPath path = new Path(strPath == null ? "" : strPath);
        String strError = null;
        if (!path.isAbsolute() || path.getDevice() != null || path.segmentCount() == 0)
            strError = "Not an absolute path to a resource: " + strPath;
        else if ((iTypeMask & (path.segmentCount() == 1 ? IResource.PROJECT : IResource.FILE | IResource.FOLDER)) == 0)
            strError = "Path names a resource of a type not allowed: " + strPath;
        for (int i = 0; strError == null && i < path.segmentCount(); i++)
            if (!path.isValidSegment(path.segment(i)))
                strError = "Invalid name: " + path.segment(i);
        return (strError == null) ? Status.OK_STATUS : new Status(IStatus.ERROR, ResourcesPlugin.PI_RESOURCES, 0, strError, null);
    }

    /**
     * Returns a handle: the root, a project, a folder (bContainer) or a file.
     */
    Resource newResource(IPath pathFull, boolean bContainer)
    {
        if (pathFull.segmentCount() == 0)
            return _root;
        if (pathFull.segmentCount() == 1)
            return new Project(this, pathFull);
        return bContainer ? (Resource) new Folder(this, pathFull) : new File(this, pathFull);
    }

    boolean isOpen(String strProject)
    {
        return !_vectorClosedProjects.contains(strProject);
    }

    void setOpen(String strProject, boolean bOpen)
    {
        _vectorClosedProjects.remove(strProject);
        if (!bOpen)
            _vectorClosedProjects.add(strProject);
    }

    static CoreException error(String strMessage, Throwable exception)
    {
        return new CoreException(new Status(IStatus.ERROR, ResourcesPlugin.PI_RESOURCES, 0, strMessage, exception));
    }
}
