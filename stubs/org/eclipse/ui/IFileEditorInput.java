// Stand-in for the Eclipse 2.x workbench's IFileEditorInput: an editor input on a workspace file.
package org.eclipse.ui;

import org.eclipse.core.resources.IFile;

/**
 * An editor input on a workspace file.
 */
public interface IFileEditorInput extends IEditorInput
{
    /**
     * Returns the file.
     */
    public IFile getFile();
}
