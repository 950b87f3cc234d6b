// Stand-in for the Eclipse 2.x resources plug-in's folder: a directory on disk inside a project.
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A workspace folder.
 */
public class Folder extends Container implements IFolder
{
    Folder(Workspace workspace, IPath pathFull)
    {
        super(workspace, pathFull);
    }

    /**
     * @see IFolder#create(boolean, boolean, IProgressMonitor)
     */
    public void create(boolean bForce, boolean bLocal, IProgressMonitor monitor) throws CoreException
    {
        if (!fileForCreate().mkdir())
            throw Workspace.error("Cannot create " + _pathFull, null);
    }

    /**
     * @see IResource#getType()
     */
    public int getType()
    {
        return FOLDER;
    }
}
