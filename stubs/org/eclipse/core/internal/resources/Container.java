// Stand-in for the Eclipse 2.x resources plug-in's container: a directory of the workspace.
package org.eclipse.core.internal.resources;

import java.util.Arrays;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * A folder, project or the root.
 */
public abstract class Container extends Resource implements IContainer
{
    protected Container(Workspace workspace, IPath pathFull)
    {
        super(workspace, pathFull);
    }

    /**
     * @see IContainer#exists(IPath)
     */
    public boolean exists(IPath path)
    {
        return findMember(path) != null;
    }

    /**
     * @see IContainer#findMember(String)
     */
    public IResource findMember(String strPath)
    {
        return findMember(new Path(strPath));
    }

    /**
     * @see IContainer#findMember(IPath)
     */
    public IResource findMember(IPath path)
    {
        IPath pathFull = _pathFull.append(path);
        java.io.File file = _workspace.getLocation().append(pathFull).toFile();
        if (!file.exists() || (pathFull.segmentCount() == 1 && !file.isDirectory()))
            return null;
        return _workspace.newResource(pathFull, file.isDirectory());
    }

    /**
     * @see IContainer#getFile(IPath)
     */
    public IFile getFile(IPath path)
    {
        return new File(_workspace, _pathFull.append(path));
    }

    /**
     * @see IContainer#getFolder(IPath)
     */
    public IFolder getFolder(IPath path)
    {
        return new Folder(_workspace, _pathFull.append(path));
    }

    /**
     * @see IContainer#members()
     */
    public IResource[] members() throws CoreException
    {
        java.io.File fileDirectory = getLocation().toFile();
        String[] strNames = fileDirectory.list();
        // Only the directory's presence on disk is checked, so a closed project still lists its
        // members here, whereas Eclipse throws a CoreException when the project is not open.
        if (!exists() || strNames == null)
            throw Workspace.error("Resource does not exist: " + _pathFull, null);
        Arrays.sort(strNames);
        IResource[] resources = new IResource[strNames.length];
        int iCount = 0;
        for (int i = 0; i < strNames.length; i++)
        {
            boolean bDirectory = new java.io.File(fileDirectory, strNames[i]).isDirectory();
            if (getType() != ROOT || (bDirectory && !strNames[i].equals(Workspace.METADATA)))
                resources[iCount++] = _workspace.newResource(_pathFull.append(strNames[i]), bDirectory);
        }
        IResource[] resourcesFound = new IResource[iCount];
        System.arraycopy(resources, 0, resourcesFound, 0, iCount);
        return resourcesFound;
    }

    /**
     * @see IContainer#members(boolean)
     */
    public IResource[] members(boolean bIncludePhantoms) throws CoreException
    {
        // The bIncludePhantoms flag is ignored here, whereas Eclipse also returns phantom members
        // when it is true.
        return members();
    }
}
