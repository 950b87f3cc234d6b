// Stand-in for the Eclipse 2.x resources plug-in's IProject: a top-level directory of the workspace.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A workspace project.
 */
public interface IProject extends IContainer
{
    /** Creates the project closed. */
    public void create(IProgressMonitor monitor) throws CoreException;
    /** Returns whether the project exists and is open. */
    public boolean isOpen();
    /** Opens the existing project. */
    public void open(IProgressMonitor monitor) throws CoreException;
}
