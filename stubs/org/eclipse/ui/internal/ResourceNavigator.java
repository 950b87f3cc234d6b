// Stand-in for the Eclipse 2.x workbench's Navigator view: a tree of the workspace's projects,
// folders and files; a double-click opens a file in its editor; the context menu holds Open With
// and the matching org.eclipse.ui.popupMenus contributions.
package org.eclipse.ui.internal;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.ViewPart;

/**
 * The Navigator view; it re-reads the workspace when the window is activated or on Refresh.
 */
public class ResourceNavigator extends ViewPart
{
    private TreeViewer _treeViewer = null;

    /**
     * Creates the view.
     */
    public ResourceNavigator()
    {
        setTitle("Navigator");
    }
    /**
     * Creates the tree on the workspace root and puts Refresh on the view's toolbar.
     */
    public void createPartControl(Composite compositeParent)
    {
        _treeViewer = new TreeViewer(compositeParent, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
        // Each expansion and refresh reads members() straight from the workspace, so the tree
        // picks up changes only through refresh(). Here refresh() is run by the window-activate
        // listener, the Refresh button and plug-in actions, unlike the Eclipse Navigator, whose
        // content follows resource change events.
        _treeViewer.setContentProvider(new ITreeContentProvider()
        {
            public Object[] getChildren(Object object)
            {
                try
                {
                    return object instanceof IContainer ? ((IContainer)object).members() : new Object[0];
                }
                catch (CoreException exception)
                {
                    return new Object[0];
                }
            }
            public Object[] getElements(Object object)
            {
                return getChildren(object);
            }
            public Object getParent(Object object)
            {
                return ((IResource)object).getParent();
            }
            public boolean hasChildren(Object object)
            {
                return getChildren(object).length > 0;
            }
            public void dispose()
            {
            }
            public void inputChanged(Viewer viewer, Object objOld, Object objNew)
            {
            }
        });
        _treeViewer.setLabelProvider(new LabelProvider()
        {
            public String getText(Object object)
            {
                return ((IResource)object).getName();
            }
        });
        _treeViewer.setComparator(new ViewerComparator()
        {
            public int category(Object object)
            {
                return object instanceof IFile ? 1 : 0;
            }
        });
        _treeViewer.addDoubleClickListener(new IDoubleClickListener()
        {
            public void doubleClick(DoubleClickEvent event)
            {
                open(((IStructuredSelection)event.getSelection()).getFirstElement());
            }
        });
        _treeViewer.setInput(ResourcesPlugin.getWorkspace().getRoot());
        MenuManager menuManager = new MenuManager("#PopupMenu");
        menuManager.setRemoveAllWhenShown(true);
        menuManager.addMenuListener(new IMenuListener()
        {
            public void menuAboutToShow(IMenuManager menu)
            {
                fillContextMenu(menu);
            }
        });
        _treeViewer.getControl().setMenu(menuManager.createContextMenu(_treeViewer.getControl()));
        getSite().setSelectionProvider(_treeViewer);

        final Listener listenerActivate = new Listener()
        {
            public void handleEvent(Event event)
            {
                refresh();
            }
        };
        getSite().getShell().addListener(SWT.Activate, listenerActivate);
        // Refresh sits on the view's toolbar here, while the Eclipse Navigator offers Refresh in
        // its context menu instead.
        Action actionRefresh = new Action("Refresh")
        {
            public void run()
            {
                refresh();
            }
        };
        getViewSite().getActionBars().getToolBarManager().add(actionRefresh);
    }
    /**
     * Fills the context menu: Open With for one file, then the popup contributions for the
     * selection.
     */
    protected void fillContextMenu(IMenuManager menu)
    {
        Workbench workbench = (Workbench)getSite().getPage();
        IStructuredSelection selection = (IStructuredSelection)_treeViewer.getSelection();
        if (selection.size() == 1 && selection.getFirstElement() instanceof IFile)
        {
            MenuManager menuManagerOpenWith = new MenuManager("Open Wit&h", "openWith");
            IAction[] actions = workbench.getOpenWithActions((IFile)selection.getFirstElement());
            for (int i = 0; i < actions.length; i++)
                menuManagerOpenWith.add(actions[i]);
            menu.add(menuManagerOpenWith);
        }
        menu.add(new Separator("additions"));
        IAction[] actions = workbench.getPopupActions(selection);
        for (int i = 0; i < actions.length; i++)
            menu.add(actions[i]);
    }
    /**
     * Opens a file in the editor registered for its extension; expands or collapses a container.
     */
    protected void open(Object object)
    {
        if (object instanceof IFile)
        {
            Workbench workbench = (Workbench)getSite().getPage();
            try
            {
                workbench.openEditor(new FileEditorInput((IFile)object), workbench.findEditorId((IFile)object));
            }
            catch (PartInitException exception)
            {
                MessageDialog.openError(getSite().getShell(), "Open Editor", exception.getMessage());
            }
        }
        else if (object != null)
            _treeViewer.setExpandedState(object, !_treeViewer.getExpandedState(object));
    }
    /**
     * Re-reads the workspace into the tree.
     */
    public void refresh()
    {
        if (_treeViewer != null && !_treeViewer.getControl().isDisposed())
            _treeViewer.refresh();
    }
    /**
     * Focuses the tree.
     */
    public void setFocus()
    {
        _treeViewer.getControl().setFocus();
    }
}
