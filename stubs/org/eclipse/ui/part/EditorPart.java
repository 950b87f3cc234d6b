// Stand-in for the Eclipse 2.x workbench's EditorPart: the base of editors.
package org.eclipse.ui.part;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

/**
 * Base of editors: keeps the input; subclasses save it.
 */
public abstract class EditorPart extends WorkbenchPart implements IEditorPart
{
    private IEditorInput _editorInput = null;

    /**
     * Saves the input.
     */
    public abstract void doSave(IProgressMonitor monitor);
    /**
     * Returns the input.
     */
    public IEditorInput getEditorInput()
    {
        return _editorInput;
    }
    /**
     * Takes the site and the input.
     */
    public abstract void init(IEditorSite site, IEditorInput input) throws PartInitException;
    /**
     * Returns whether the input has unsaved changes.
     */
    public abstract boolean isDirty();
    /**
     * Returns isDirty: a dirty editor asks to be saved on close.
     */
    public boolean isSaveOnCloseNeeded()
    {
        return isDirty();
    }
    /**
     * Sets the input.
     */
    protected void setInput(IEditorInput input)
    {
        _editorInput = input;
    }
}
