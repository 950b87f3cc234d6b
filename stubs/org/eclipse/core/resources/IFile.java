// Stand-in for the Eclipse 2.x resources plug-in's IFile: a file of the workspace.
package org.eclipse.core.resources;

import java.io.InputStream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A workspace file.
 */
public interface IFile extends IResource
{
    /** Creates the file with the given contents (null: empty); the stream is closed. */
    public void create(InputStream source, boolean bForce, IProgressMonitor monitor) throws CoreException;
    /** Opens the contents for reading. */
    public InputStream getContents() throws CoreException;
    /** Opens the contents for reading; the disk is always in sync here. */
    public InputStream getContents(boolean bForce) throws CoreException;
    /** Replaces the contents of the existing file; the stream is closed. */
    public void setContents(InputStream source, boolean bForce, boolean bKeepHistory, IProgressMonitor monitor) throws CoreException;
}
