// Stand-in for the Eclipse 2.x resources plug-in's IWorkspace: a directory on disk whose subdirectories are the projects.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IStatus;

/**
 * The workspace.
 */
public interface IWorkspace
{
    /** Returns the root. */
    public IWorkspaceRoot getRoot();
    /** Checks that the string is an absolute path to a resource of one of the types of the mask. */
    public IStatus validatePath(String strPath, int iTypeMask);
}
