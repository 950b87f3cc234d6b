// Stand-in for the Eclipse 2.x resources plug-in's workspace root: the workspace directory, whose members are the projects.
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

/**
 * The root of a workspace.
 */
public class WorkspaceRoot extends Container implements IWorkspaceRoot
{
    WorkspaceRoot(Workspace workspace, IPath pathFull)
    {
        super(workspace, pathFull);
    }

    /**
     * @see IWorkspaceRoot#getProject(String)
     */
    public IProject getProject(String strName)
    {
        return new Project(_workspace, _pathFull.append(strName));
    }

    /**
     * @see IWorkspaceRoot#getProjects()
     */
    public IProject[] getProjects()
    {
        IResource[] resources = new IResource[0];
        try
        {
            resources = members();
        }
        catch (CoreException e)
        {
            // No workspace directory yet: no projects.
        }
        IProject[] projects = new IProject[resources.length];
        System.arraycopy(resources, 0, projects, 0, resources.length);
        return projects;
    }

    /**
     * @see IResource#getType()
     */
    public int getType()
    {
        return ROOT;
    }
}
