// Stand-in for the Eclipse 2.x workbench: one plain window (IWorkbench, IWorkbenchWindow and
// IWorkbenchPage at once) with menus, a toolbar, a page of view folders around an editor area, and
// a status line. Views come from org.eclipse.ui.views, editors from org.eclipse.ui.editors.
package org.eclipse.ui.internal;

import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabFolder2Adapter;
import org.eclipse.swt.custom.CTabFolderEvent;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.editors.text.TextEditor;

/**
 * The workbench and its one window and page.
 */
public class Workbench implements IWorkbench, IWorkbenchWindow, IWorkbenchPage
{
    /**
     * Id of the text editor used for files no editor extension claims.
     */
    public static final String DEFAULT_TEXT_EDITOR_ID = "org.eclipse.ui.DefaultTextEditor";

    private static Workbench _workbench = null;

    private ActionBars _actionBarsEditors = null;
    private Composite _compositePage = null;
    private IEditorPart _editorActive = null;
    private CTabFolder _folderEditors = null;
    private CTabFolder _folderViews = null;
    private Hashtable _hashContributors = new Hashtable();
    private Hashtable _hashItems = new Hashtable();
    private Hashtable _hashViews = new Hashtable();
    private MenuManager _menuManagerBar = new MenuManager();
    private Shell _shell = null;
    private StatusLineManager _statusLineManager = new StatusLineManager();
    private ToolBarManager _toolBarManager = new ToolBarManager(SWT.FLAT | SWT.RIGHT);

    private Workbench(Display display)
    {
        _shell = new Shell(display);
        _shell.setText("Workbench - " + Platform.getLocation().toOSString());
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginWidth = gridLayout.marginHeight = gridLayout.verticalSpacing = 0;
        _shell.setLayout(gridLayout);
        _actionBarsEditors = new ActionBars(_menuManagerBar, _toolBarManager, _statusLineManager);
        createMenus();
        _toolBarManager.createControl(_shell).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        _compositePage = new Composite(_shell, SWT.NONE);
        _compositePage.setLayout(new FillLayout());
        _compositePage.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        _statusLineManager.createControl(_shell).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        PageLayout layout = new PageLayout();
        layout.createFolder("left", IPageLayout.LEFT, 0.25f, layout.getEditorArea()).addView(IPageLayout.ID_RES_NAV);
        IFolderLayout folderBottom = layout.createFolder("bottom", IPageLayout.BOTTOM, 0.7f, layout.getEditorArea());
        IConfigurationElement[] elements = getConfigurationElements("views");
        for (int i = 0; i < elements.length; i++)
        {
            if ("view".equals(elements[i].getName()))
                folderBottom.addView(elements[i].getAttribute("id"));
        }
        buildNode(_compositePage, layout.getRoot());

        _shell.addListener(SWT.Close, new Listener()
        {
            public void handleEvent(Event event)
            {
                CTabItem[] items = _folderEditors.getItems();
                for (int i = 0; i < items.length; i++)
                    askSave((IEditorPart)items[i].getData());
            }
        });
        _shell.addListener(SWT.Dispose, new Listener()
        {
            public void handleEvent(Event event)
            {
                for (Enumeration enumeration = _hashItems.keys(); enumeration.hasMoreElements(); )
                    ((IWorkbenchPart)enumeration.nextElement()).dispose();
                for (Enumeration enumeration = _hashContributors.elements(); enumeration.hasMoreElements(); )
                    ((IEditorActionBarContributor)enumeration.nextElement()).dispose();
                _workbench = null;
            }
        });
        _shell.setSize(1100, 750);
        _shell.open();
    }
    /**
     * Opens the workbench window on the display and returns it.
     */
    public static Workbench open(Display display)
    {
        _workbench = new Workbench(display);
        return _workbench;
    }
    /**
     * Returns the running workbench, or null.
     */
    public static Workbench getInstance()
    {
        return _workbench;
    }
    private void activateEditor(IEditorPart editor)
    {
        _editorActive = editor;
        if (editor != null)
        {
            IEditorActionBarContributor contributor = (IEditorActionBarContributor)_hashContributors.get(editor.getSite().getId());
            if (contributor != null)
                contributor.setActiveEditor(editor);
            _actionBarsEditors.updateActionBars();
        }
    }
    private void askSave(IEditorPart editor)
    {
        if (editor.isSaveOnCloseNeeded()
            && MessageDialog.openQuestion(_shell, "Save Resource", "'" + editor.getEditorInput().getName() + "' has been modified. Save changes?"))
            editor.doSave(new NullProgressMonitor());
    }
    private void buildNode(Composite compositeParent, Object node)
    {
        if (node instanceof PageLayout.Split)
        {
            PageLayout.Split split = (PageLayout.Split)node;
            SashForm sashForm = new SashForm(compositeParent, split._bVertical ? SWT.VERTICAL : SWT.HORIZONTAL);
            buildNode(sashForm, split._nodeFirst);
            buildNode(sashForm, split._nodeSecond);
            int iWeight = (int)(split._fRatio * 1000);
            sashForm.setWeights(new int[] {iWeight, 1000 - iWeight});
            return;
        }
        PageLayout.Folder folder = (PageLayout.Folder)node;
        final CTabFolder tabFolder = new CTabFolder(compositeParent, SWT.BORDER);
        tabFolder.addCTabFolder2Listener(new CTabFolder2Adapter()
        {
            public void close(CTabFolderEvent event)
            {
                IWorkbenchPart part = (IWorkbenchPart)event.item.getData();
                if (part instanceof IEditorPart)
                    askSave((IEditorPart)part);
                closePart(part);
            }
        });
        if (IPageLayout.ID_EDITOR_AREA.equals(folder._strId))
        {
            _folderEditors = tabFolder;
            tabFolder.addSelectionListener(new SelectionAdapter()
            {
                public void widgetSelected(SelectionEvent event)
                {
                    activateEditor((IEditorPart)event.item.getData());
                }
            });
        }
        else
        {
            _folderViews = tabFolder;
            for (int i = 0; i < folder._vectorViewIds.size(); i++)
            {
                String strId = (String)folder._vectorViewIds.elementAt(i);
                try
                {
                    createView(tabFolder, strId);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                    CTabItem item = new CTabItem(tabFolder, SWT.NONE);
                    item.setText(strId);
                    Label label = new Label(tabFolder, SWT.WRAP);
                    label.setText("Could not create the view " + strId + ":\n" + exception);
                    item.setControl(label);
                }
            }
            if (tabFolder.getItemCount() > 0)
                tabFolder.setSelection(0);
        }
    }
    private void closePart(IWorkbenchPart part)
    {
        CTabItem item = (CTabItem)_hashItems.remove(part);
        if (_hashViews.get(part.getSite().getId()) == part)
            _hashViews.remove(part.getSite().getId());
        part.dispose();
        if (item.getControl() != null)
            item.getControl().dispose();
        if (part == _editorActive)
        {
            CTabItem[] items = _folderEditors.getItems();
            IEditorPart editorNext = null;
            for (int i = 0; i < items.length; i++)
            {
                if (items[i] != item)
                    editorNext = (IEditorPart)items[i].getData();
            }
            activateEditor(editorNext);
        }
    }
    private void createMenus()
    {
        MenuManager menuManagerFile = new MenuManager("&File", "file");
        menuManagerFile.add(new GroupMarker("new"));
        menuManagerFile.add(new Action("&Save\tCtrl+S")
        {
            public void run()
            {
                if (_editorActive != null && _editorActive.isDirty())
                    _editorActive.doSave(new NullProgressMonitor());
            }
        });
        menuManagerFile.add(new Separator("additions"));
        menuManagerFile.add(new Action("E&xit")
        {
            public void run()
            {
                _shell.close();
            }
        });
        MenuManager menuManagerWindow = new MenuManager("&Window", "window");
        MenuManager menuManagerShowView = new MenuManager("Show &View", "showView");
        menuManagerWindow.add(menuManagerShowView);
        addShowViewAction(menuManagerShowView, IPageLayout.ID_RES_NAV, "Navigator");
        IConfigurationElement[] elements = getConfigurationElements("views");
        for (int i = 0; i < elements.length; i++)
        {
            if ("view".equals(elements[i].getName()))
                addShowViewAction(menuManagerShowView, elements[i].getAttribute("id"), elements[i].getAttribute("name"));
        }
        _menuManagerBar.add(menuManagerFile);
        _menuManagerBar.add(new GroupMarker("additions"));
        _menuManagerBar.add(menuManagerWindow);
        _shell.setMenuBar(_menuManagerBar.createMenuBar(_shell));
    }
    private void addShowViewAction(IMenuManager menuManager, final String strId, String strName)
    {
        menuManager.add(new Action(strName)
        {
            public void run()
            {
                try
                {
                    showView(strId);
                }
                catch (PartInitException exception)
                {
                    MessageDialog.openError(_shell, "Show View", exception.getMessage());
                }
            }
        });
    }
    private IViewPart createView(CTabFolder tabFolder, String strId) throws PartInitException
    {
        IViewPart part = null;
        if (IPageLayout.ID_RES_NAV.equals(strId))
            part = new ResourceNavigator();
        else
        {
            IConfigurationElement element = findElement("views", strId);
            if (element == null)
                throw new PartInitException("No view is registered under " + strId);
            try
            {
                part = (IViewPart)element.createExecutableExtension("class");
            }
            catch (CoreException exception)
            {
                throw new PartInitException(exception.getStatus());
            }
        }
        MenuManager menuManager = new MenuManager();
        ToolBarManager toolBarManager = new ToolBarManager(SWT.FLAT | SWT.RIGHT);
        ActionBars actionBars = new ActionBars(menuManager, toolBarManager, _statusLineManager);
        part.init(new PartSite(this, strId, actionBars, null));

        Composite compositePane = new Composite(tabFolder, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginWidth = gridLayout.marginHeight = gridLayout.verticalSpacing = 0;
        compositePane.setLayout(gridLayout);
        ToolBar toolBar = toolBarManager.createControl(compositePane);
        GridData gridDataToolBar = new GridData(SWT.END, SWT.CENTER, true, false);
        toolBar.setLayoutData(gridDataToolBar);
        Composite compositeContent = new Composite(compositePane, SWT.NONE);
        compositeContent.setLayout(new FillLayout());
        compositeContent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        CTabItem item = addItem(tabFolder, part, compositePane, SWT.CLOSE);
        try
        {
            part.createPartControl(compositeContent);
        }
        catch (RuntimeException exception)
        {
            closePart(part);
            item.dispose();
            throw exception;
        }
        _hashViews.put(strId, part);
        IContributionItem[] items = toolBarManager.getItems();
        for (int i = 0; i < items.length; i++)
        {
            if (items[i] instanceof ActionContributionItem)
                ((ActionContributionItem)items[i]).setMode(ActionContributionItem.MODE_FORCE_TEXT);
        }
        actionBars.updateActionBars();
        if (!menuManager.isEmpty())
            addViewMenu(toolBar, menuManager);
        gridDataToolBar.exclude = toolBar.getItemCount() == 0;
        toolBar.setVisible(!gridDataToolBar.exclude);
        compositePane.layout(true, true);
        return part;
    }
    private void addViewMenu(final ToolBar toolBar, final MenuManager menuManager)
    {
        ToolItem toolItem = new ToolItem(toolBar, SWT.PUSH);
        toolItem.setText("\u25be");
        toolItem.setToolTipText("View Menu");
        toolItem.addListener(SWT.Selection, new Listener()
        {
            public void handleEvent(Event event)
            {
                menuManager.createContextMenu(toolBar).setVisible(true);
            }
        });
    }
    private CTabItem addItem(CTabFolder tabFolder, final IWorkbenchPart part, Composite compositePane, int iStyle)
    {
        final CTabItem item = new CTabItem(tabFolder, iStyle);
        item.setControl(compositePane);
        item.setData(part);
        _hashItems.put(part, item);
        part.addPropertyListener(new IPropertyListener()
        {
            public void propertyChanged(Object objSource, int iPropId)
            {
                if (!item.isDisposed())
                    item.setText(getItemText(part));
            }
        });
        item.setText(getItemText(part));
        item.setImage(part.getTitleImage());
        return item;
    }
    private String getItemText(IWorkbenchPart part)
    {
        if (!(part instanceof IEditorPart))
            return part.getTitle();
        IEditorPart editor = (IEditorPart)part;
        String strName = editor.getEditorInput() != null ? editor.getEditorInput().getName() : editor.getTitle();
        return editor.isDirty() ? "*" + strName : strName;
    }
    /**
     * Returns the configuration elements of the extensions to org.eclipse.ui.strPoint.
     */
    public IConfigurationElement[] getConfigurationElements(String strPoint)
    {
        IExtensionPoint extensionPoint = Platform.getPluginRegistry().getExtensionPoint(PlatformUI.PLUGIN_ID, strPoint);
        if (extensionPoint == null)
            return new IConfigurationElement[0];
        java.util.Vector vectorElements = new java.util.Vector();
        IExtension[] extensions = extensionPoint.getExtensions();
        for (int i = 0; i < extensions.length; i++)
        {
            IConfigurationElement[] elements = extensions[i].getConfigurationElements();
            for (int j = 0; j < elements.length; j++)
                vectorElements.addElement(elements[j]);
        }
        IConfigurationElement[] elements = new IConfigurationElement[vectorElements.size()];
        vectorElements.copyInto(elements);
        return elements;
    }
    private IConfigurationElement findElement(String strPoint, String strId)
    {
        IConfigurationElement[] elements = getConfigurationElements(strPoint);
        for (int i = 0; i < elements.length; i++)
        {
            if (strId.equals(elements[i].getAttribute("id")))
                return elements[i];
        }
        return null;
    }
    /**
     * Returns the id of the first editor whose extensions list holds the file's extension, else the
     * default text editor's.
     */
    public String findEditorId(IFile file)
    {
        IConfigurationElement[] elements = getConfigurationElements("editors");
        for (int i = 0; i < elements.length; i++)
        {
            String strExtensions = elements[i].getAttribute("extensions");
            if (strExtensions == null || file.getFileExtension() == null)
                continue;
            String[] straExtensions = strExtensions.split(",");
            for (int j = 0; j < straExtensions.length; j++)
            {
                if (straExtensions[j].trim().equals(file.getFileExtension()))
                    return elements[i].getAttribute("id");
            }
        }
        return DEFAULT_TEXT_EDITOR_ID;
    }
    /**
     * Returns the open view with the id, or null.
     */
    public IViewPart findView(String strId)
    {
        return (IViewPart)_hashViews.get(strId);
    }
    /**
     * Returns the active editor, or null.
     */
    public IEditorPart getActiveEditor()
    {
        return _editorActive;
    }
    /**
     * Returns this window while it is open, else null.
     */
    public IWorkbenchWindow getActiveWorkbenchWindow()
    {
        return _shell.isDisposed() ? null : this;
    }
    /**
     * Returns the page: this window.
     */
    public IWorkbenchPage getActivePage()
    {
        return this;
    }
    /**
     * Returns the Navigator's selection, or an empty one.
     */
    public ISelection getSelection()
    {
        IViewPart navigator = findView(IPageLayout.ID_RES_NAV);
        ISelectionProvider provider = navigator != null ? navigator.getSite().getSelectionProvider() : null;
        return provider != null ? provider.getSelection() : StructuredSelection.EMPTY;
    }
    /**
     * Returns the window's shell.
     */
    public Shell getShell()
    {
        return _shell;
    }
    /**
     * Returns the workbench: this.
     */
    public IWorkbench getWorkbench()
    {
        return this;
    }
    /**
     * Opens the input in the editor registered under the id (the default text editor for
     * DEFAULT_TEXT_EDITOR_ID), or brings forward the editor already open on it.
     */
    public IEditorPart openEditor(IEditorInput input, String strEditorId) throws PartInitException
    {
        CTabItem[] items = _folderEditors.getItems();
        for (int i = 0; i < items.length; i++)
        {
            IEditorPart editor = (IEditorPart)items[i].getData();
            if (input.equals(editor.getEditorInput()) && strEditorId.equals(editor.getSite().getId()))
            {
                _folderEditors.setSelection(items[i]);
                activateEditor(editor);
                return editor;
            }
        }
        IEditorPart editor = null;
        IConfigurationElement element = findElement("editors", strEditorId);
        IEditorActionBarContributor contributor = (IEditorActionBarContributor)_hashContributors.get(strEditorId);
        try
        {
            if (element != null)
            {
                editor = (IEditorPart)element.createExecutableExtension("class");
                if (contributor == null && element.getAttribute("contributorClass") != null)
                {
                    contributor = (IEditorActionBarContributor)element.createExecutableExtension("contributorClass");
                    contributor.init(_actionBarsEditors);
                    _hashContributors.put(strEditorId, contributor);
                }
            }
            else if (DEFAULT_TEXT_EDITOR_ID.equals(strEditorId))
                editor = new TextEditor();
            else
                throw new PartInitException("No editor is registered under " + strEditorId);
        }
        catch (CoreException exception)
        {
            throw new PartInitException(exception.getStatus());
        }
        editor.init(new PartSite(this, strEditorId, _actionBarsEditors, contributor), input);
        Composite compositePane = new Composite(_folderEditors, SWT.NONE);
        compositePane.setLayout(new FillLayout());
        CTabItem item = addItem(_folderEditors, editor, compositePane, SWT.CLOSE);
        try
        {
            editor.createPartControl(compositePane);
        }
        catch (RuntimeException exception)
        {
            closePart(editor);
            item.dispose();
            throw new PartInitException("Could not open the editor: " + exception);
        }
        _folderEditors.setSelection(item);
        activateEditor(editor);
        editor.setFocus();
        return editor;
    }
    /**
     * Opens the view with the id in the views folder, or brings it forward when open.
     */
    public IViewPart showView(String strId) throws PartInitException
    {
        IViewPart part = findView(strId);
        if (part == null)
            part = createView(_folderViews, strId);
        CTabItem item = (CTabItem)_hashItems.get(part);
        item.getParent().setSelection(item);
        part.setFocus();
        return part;
    }
}
