// Stand-in for the Eclipse 2.x resources plug-in's IContainer: a resource holding others (folder, project, root).
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

/**
 * A resource that holds files and folders.
 */
public interface IContainer extends IResource
{
    /** Returns whether a resource exists at the path relative to this container. */
    public boolean exists(IPath path);
    /** Returns the existing resource at the path relative to this container, or null. */
    public IResource findMember(String strPath);
    /** Returns the existing resource at the path relative to this container, or null. */
    public IResource findMember(IPath path);
    /** Returns a file handle at the path relative to this container. */
    public IFile getFile(IPath path);
    /** Returns a folder handle at the path relative to this container. */
    public IFolder getFolder(IPath path);
    /** Returns the existing members, sorted by name. */
    public IResource[] members() throws CoreException;
    /** Returns the existing members; there are no phantoms here. */
    public IResource[] members(boolean bIncludePhantoms) throws CoreException;
}
