// Stand-in for the Eclipse 2.x workbench's IEditorPart: an editor on an input.
package org.eclipse.ui;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * An editor of the workbench window.
 */
public interface IEditorPart extends IWorkbenchPart
{
    /**
     * Property id fired when the dirty state changes.
     */
    public static final int PROP_DIRTY = 0x101;
    /**
     * Property id fired when the input changes.
     */
    public static final int PROP_INPUT = 0x102;

    /**
     * Saves the input.
     */
    public void doSave(IProgressMonitor monitor);
    /**
     * Returns the input.
     */
    public IEditorInput getEditorInput();
    /**
     * Gives the editor its site and input; called before createPartControl.
     */
    public void init(IEditorSite site, IEditorInput input) throws PartInitException;
    /**
     * Returns whether the input has unsaved changes.
     */
    public boolean isDirty();
    /**
     * Returns whether closing the editor should ask to save.
     */
    public boolean isSaveOnCloseNeeded();
}
