// Stand-in for the Eclipse 2.x workbench's IWorkbenchPage: the views and editors of a window.
package org.eclipse.ui;

import org.eclipse.jface.viewers.ISelection;

/**
 * The page of a workbench window: its views, its editors and its selection.
 */
public interface IWorkbenchPage
{
    /**
     * Returns the view with the given id if it is open, else null.
     */
    public IViewPart findView(String strId);
    /**
     * Returns the editor last activated, or null.
     */
    public IEditorPart getActiveEditor();
    /**
     * Returns the selection of the Navigator.
     */
    public ISelection getSelection();
    /**
     * Opens the input in the editor registered under the id, or brings its open editor forward.
     */
    public IEditorPart openEditor(IEditorInput input, String strEditorId) throws PartInitException;
    /**
     * Opens the view with the given id, or brings it forward when open.
     */
    public IViewPart showView(String strId) throws PartInitException;
}
