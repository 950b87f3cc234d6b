// Stand-in for the Eclipse 2.x resources plug-in's file: a file on disk under the workspace.
package org.eclipse.core.internal.resources;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A workspace file.
 */
public class File extends Resource implements IFile
{
    File(Workspace workspace, IPath pathFull)
    {
        super(workspace, pathFull);
    }

    /**
     * @see IFile#create(InputStream, boolean, IProgressMonitor)
     */
    public void create(InputStream source, boolean bForce, IProgressMonitor monitor) throws CoreException
    {
        write(fileForCreate(), source);
    }

    /**
     * @see IFile#getContents()
     */
    public InputStream getContents() throws CoreException
    {
        return getContents(false);
    }

    /**
     * @see IFile#getContents(boolean)
     */
    public InputStream getContents(boolean bForce) throws CoreException
    {
        try
        {
            return new FileInputStream(getLocation().toFile());
        }
        catch (IOException e)
        {
            throw Workspace.error("Cannot read " + _pathFull, e);
        }
    }

    /**
     * @see IResource#getType()
     */
    public int getType()
    {
        return FILE;
    }

    /**
     * @see IFile#setContents(InputStream, boolean, boolean, IProgressMonitor)
     */
    public void setContents(InputStream source, boolean bForce, boolean bKeepHistory, IProgressMonitor monitor) throws CoreException
    {
        if (!exists())
            throw Workspace.error("Resource does not exist: " + _pathFull, null);
        // The bKeepHistory flag and the monitor are ignored, so no local history copy is kept,
        // whereas Eclipse saves the previous contents to local history when bKeepHistory is true.
        write(getLocation().toFile(), source);
    }

    private void write(java.io.File file, InputStream source) throws CoreException
    {
        try
        {
            OutputStream out = new FileOutputStream(file);
            try
            {
                if (source != null)
                    source.transferTo(out);
            }
            finally
            {
                out.close();
                if (source != null)
                    source.close();
            }
        }
        catch (IOException e)
        {
            throw Workspace.error("Cannot write " + _pathFull, e);
        }
    }
}
