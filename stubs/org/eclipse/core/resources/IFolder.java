// Stand-in for the Eclipse 2.x resources plug-in's IFolder: a folder of the workspace.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A workspace folder.
 */
public interface IFolder extends IContainer
{
    /** Creates the folder; its parent must exist. */
    public void create(boolean bForce, boolean bLocal, IProgressMonitor monitor) throws CoreException;
}
