// Stand-in for the Eclipse 2.x resources plug-in's project: a top-level directory of the workspace, open unless created closed and not yet opened.
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A workspace project.
 */
public class Project extends Container implements IProject
{
    Project(Workspace workspace, IPath pathFull)
    {
        super(workspace, pathFull);
    }

    /**
     * @see IProject#create(IProgressMonitor)
     */
    public void create(IProgressMonitor monitor) throws CoreException
    {
        if (!fileForCreate().mkdirs())
            throw Workspace.error("Cannot create " + _pathFull, null);
        _workspace.setOpen(getName(), false);
    }

    /**
     * @see IResource#getType()
     */
    public int getType()
    {
        return PROJECT;
    }

    /**
     * @see IProject#isOpen()
     */
    public boolean isOpen()
    {
        return exists() && _workspace.isOpen(getName());
    }

    /**
     * @see IProject#open(IProgressMonitor)
     */
    public void open(IProgressMonitor monitor) throws CoreException
    {
        if (!exists())
            throw Workspace.error("Resource does not exist: " + _pathFull, null);
        _workspace.setOpen(getName(), true);
    }
}
