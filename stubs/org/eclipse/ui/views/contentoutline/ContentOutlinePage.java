// Stand-in for the Eclipse 2.x workbench's ContentOutlinePage: an outline page holding a TreeViewer.
package org.eclipse.ui.views.contentoutline;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.part.Page;

/**
 * Outline page over a TreeViewer; the tree's selection changes are passed on to the page's own
 * selection listeners. Subclasses give the viewer its providers and input.
 */
public abstract class ContentOutlinePage extends Page implements IContentOutlinePage, ISelectionChangedListener
{
    private ListenerList _listListeners = new ListenerList();
    private TreeViewer _treeViewer = null;

    /**
     * Adds a listener of the page's selection.
     */
    public void addSelectionChangedListener(ISelectionChangedListener listener)
    {
        _listListeners.add(listener);
    }
    /**
     * Creates the tree viewer in the parent and listens to its selection.
     */
    public void createControl(Composite compositeParent)
    {
        _treeViewer = new TreeViewer(compositeParent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        _treeViewer.addSelectionChangedListener(this);
    }
    /**
     * Tells the page's listeners of a new selection.
     */
    protected void fireSelectionChanged(ISelection selection)
    {
        SelectionChangedEvent event = new SelectionChangedEvent(this, selection);
        Object[] listeners = _listListeners.getListeners();
        for (int i = 0; i < listeners.length; i++)
            ((ISelectionChangedListener)listeners[i]).selectionChanged(event);
    }
    /**
     * Returns the tree, null before createControl.
     */
    public Control getControl()
    {
        return _treeViewer != null ? _treeViewer.getControl() : null;
    }
    /**
     * Returns the tree's selection, empty before createControl.
     */
    public ISelection getSelection()
    {
        return _treeViewer != null ? _treeViewer.getSelection() : StructuredSelection.EMPTY;
    }
    /**
     * Returns the tree viewer, null before createControl.
     */
    protected TreeViewer getTreeViewer()
    {
        return _treeViewer;
    }
    /**
     * Removes a listener of the page's selection.
     */
    public void removeSelectionChangedListener(ISelectionChangedListener listener)
    {
        _listListeners.remove(listener);
    }
    /**
     * Passes the tree's selection change on to the page's listeners.
     */
    public void selectionChanged(SelectionChangedEvent event)
    {
        fireSelectionChanged(event.getSelection());
    }
    /**
     * Gives the focus to the tree.
     */
    public void setFocus()
    {
        if (getControl() != null)
            getControl().setFocus();
    }
    /**
     * Selects in the tree.
     */
    public void setSelection(ISelection selection)
    {
        if (_treeViewer != null)
            _treeViewer.setSelection(selection);
    }
}
