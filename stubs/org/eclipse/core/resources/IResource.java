// Stand-in for the Eclipse 2.x resources plug-in's IResource: a handle on a file, folder, project or the root of the workspace.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;

/**
 * A handle on a workspace resource; it works whether or not the resource exists.
 */
public interface IResource extends IAdaptable
{
    /** Type of a file. */
    public static final int FILE = 1;
    /** Type of a folder. */
    public static final int FOLDER = 2;
    /** Type of a project. */
    public static final int PROJECT = 4;
    /** Type of the workspace root. */
    public static final int ROOT = 8;

    /** Returns whether the resource is on disk. */
    public boolean exists();
    /** Returns the extension of the name, or null. */
    public String getFileExtension();
    /** Returns the path from the workspace root, such as /project/folder/file. */
    public IPath getFullPath();
    /** Returns the absolute path on disk. */
    public IPath getLocation();
    /** Returns the last segment of the full path ("" for the root). */
    public String getName();
    /** Returns the containing resource, or null for the root. */
    public IContainer getParent();
    /** Returns the project, or null for the root. */
    public IProject getProject();
    /** Returns FILE, FOLDER, PROJECT or ROOT. */
    public int getType();
}
