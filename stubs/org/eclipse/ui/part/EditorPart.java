// Stand-in for the Eclipse 2.x workbench's EditorPart: the base of editors.
package org.eclipse.ui.part;

import org.eclipse.core.resources.IMarker;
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
     * Saves the input under another name.
     */
    public abstract void doSaveAs();
    /**
     * Returns the input.
     */
    public IEditorInput getEditorInput()
    {
        return _editorInput;
    }
    /**
     * Returns the editor site.
     */
    public IEditorSite getEditorSite()
    {
        return (IEditorSite)getSite();
    }
    /**
     * Shows the place a marker points at.
     */
    public abstract void gotoMarker(IMarker marker);
    /**
     * Takes the site and the input.
     */
    public abstract void init(IEditorSite site, IEditorInput input) throws PartInitException;
    /**
     * Returns whether the input has unsaved changes.
     */
    public abstract boolean isDirty();
    /**
     * Returns whether Save As is allowed.
     */
    public abstract boolean isSaveAsAllowed();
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
