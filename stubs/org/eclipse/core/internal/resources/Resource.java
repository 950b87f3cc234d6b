// Stand-in for the Eclipse 2.x resources plug-in's resource handle: a full path in a workspace; the disk tells whether it exists.
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.PlatformObject;

/**
 * A resource handle; equal handles have the same type and full path.
 */
public abstract class Resource extends PlatformObject implements IResource
{
    protected Workspace _workspace = null;
    protected IPath _pathFull = null;

    protected Resource(Workspace workspace, IPath pathFull)
    {
        _workspace = workspace;
        _pathFull = pathFull;
    }

    /**
     * @see IResource#exists()
     */
    public boolean exists()
    {
        java.io.File file = getLocation().toFile();
        return (getType() == FILE) ? file.isFile() : file.isDirectory();
    }

    /**
     * @see IResource#getFileExtension()
     */
    public String getFileExtension()
    {
        return _pathFull.getFileExtension();
    }

    /**
     * @see IResource#getFullPath()
     */
    public IPath getFullPath()
    {
        return _pathFull;
    }

    /**
     * @see IResource#getLocation()
     */
    public IPath getLocation()
    {
        return _workspace.getLocation().append(_pathFull);
    }

    /**
     * @see IResource#getName()
     */
    public String getName()
    {
        return (_pathFull.segmentCount() == 0) ? "" : _pathFull.lastSegment();
    }

    /**
     * @see IResource#getParent()
     */
    public IContainer getParent()
    {
        return (_pathFull.segmentCount() == 0) ? null : (IContainer) _workspace.newResource(_pathFull.removeLastSegments(1), true);
    }

    /**
     * @see IResource#getProject()
     */
    public IProject getProject()
    {
        return (_pathFull.segmentCount() == 0) ? null : (IProject) _workspace.newResource(_pathFull.uptoSegment(1), true);
    }

    /**
     * Returns the file to create for this handle, failing when it is taken, its parent is missing or its project is closed.
     */
    protected java.io.File fileForCreate() throws CoreException
    {
        java.io.File file = getLocation().toFile();
        if (file.exists())
            throw Workspace.error("Resource already exists: " + _pathFull, null);
        if (getType() != PROJECT && !getParent().exists())
            throw Workspace.error("Parent does not exist: " + getParent().getFullPath(), null);
        if (getType() != PROJECT && !getProject().isOpen())
            throw Workspace.error("Project is not open: " + getProject().getName(), null);
        return file;
    }

    public boolean equals(Object object)
    {
        return object != null && object.getClass() == getClass() && _pathFull.equals(((Resource) object)._pathFull);
    }

    public int hashCode()
    {
        return _pathFull.hashCode();
    }

    public String toString()
    {
        return _pathFull.toString();
    }
}
