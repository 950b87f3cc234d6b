// Stand-in for the Eclipse 2.x workbench: one plain window (IWorkbench, IWorkbenchWindow and
// IWorkbenchPage at once) with menus, a toolbar, a page of view folders around an editor area, and
// a status line. Views come from org.eclipse.ui.views, editors from org.eclipse.ui.editors, the
// Scripts menu and toolbar from org.eclipse.ui.actionSets, the Navigator's context menu from
// org.eclipse.ui.popupMenus, New, Import and Export from the wizard points, Preferences from
// org.eclipse.ui.preferencePages, Open Perspective from org.eclipse.ui.perspectives.
package org.eclipse.ui.internal;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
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
import org.eclipse.swt.widgets.Control;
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
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.ui.views.properties.IPropertySheetPage;

/**
 * The workbench and its one window and page.
 */
public class Workbench implements IWorkbench, IWorkbenchWindow, IWorkbenchPage
{
    /**
     * Id of the text editor used for files no editor extension claims.
     */
    public static final String DEFAULT_TEXT_EDITOR_ID = "org.eclipse.ui.DefaultTextEditor";

    private static final String[] PAGE_VIEW_IDS = {IPageLayout.ID_OUTLINE, IPageLayout.ID_PROP_SHEET};
    private static Workbench _workbench = null;

    private ActionBars _actionBarsEditors = null;
    private Composite _compositePage = null;
    private IEditorPart _editorActive = null;
    private CTabFolder _folderEditors = null;
    private CTabFolder _folderViews = null;
    private Hashtable _hashContributors = new Hashtable();
    private Hashtable _hashItems = new Hashtable();
    private Hashtable _hashPluginActions = new Hashtable();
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
        // In a composite of its own: the toolbar manager packs the toolbar's parent when it grows.
        Composite compositeToolBar = new Composite(_shell, SWT.NONE);
        compositeToolBar.setLayout(new FillLayout());
        compositeToolBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        _toolBarManager.createControl(compositeToolBar);
        _compositePage = new Composite(_shell, SWT.NONE);
        _compositePage.setLayout(new FillLayout());
        _compositePage.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        _statusLineManager.createControl(_shell).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        PageLayout layout = new PageLayout();
        // Unlike Eclipse, where a registered view shows up only where a perspective places it, the
        // starting layout puts every view element of org.eclipse.ui.views into the bottom folder
        // and the Navigator into a left folder.
        layout.createFolder("left", IPageLayout.LEFT, 0.25f, layout.getEditorArea()).addView(IPageLayout.ID_RES_NAV);
        IFolderLayout folderBottom = layout.createFolder("bottom", IPageLayout.BOTTOM, 0.7f, layout.getEditorArea());
        IConfigurationElement[] elements = getConfigurationElements("views");
        for (int i = 0; i < elements.length; i++)
        {
            if ("view".equals(elements[i].getName()))
                folderBottom.addView(elements[i].getAttribute("id"));
        }
        layoutPage(layout);

        _shell.addListener(SWT.Close, new Listener()
        {
            public void handleEvent(Event event)
            {
                // Each dirty editor gets a yes-or-no question. Unlike the Eclipse prompt, which
                // also offers Cancel, no answer here stops the window from closing.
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
            // Eclipse does not open views when an editor is activated. Here the Outline or
            // Properties view is created as soon as the active editor adapts to its page type and
            // that view is not open.
            if (findView(IPageLayout.ID_OUTLINE) == null && editor.getAdapter(IContentOutlinePage.class) != null)
                createViewQuietly(IPageLayout.ID_OUTLINE);
            if (findView(IPageLayout.ID_PROP_SHEET) == null && editor.getAdapter(IPropertySheetPage.class) != null)
                createViewQuietly(IPageLayout.ID_PROP_SHEET);
            IEditorActionBarContributor contributor = (IEditorActionBarContributor)_hashContributors.get(editor.getSite().getId());
            if (contributor != null)
                contributor.setActiveEditor(editor);
            _actionBarsEditors.updateActionBars();
        }
        for (int i = 0; i < PAGE_VIEW_IDS.length; i++)
        {
            if (findView(PAGE_VIEW_IDS[i]) != null)
                ((PageBookView)findView(PAGE_VIEW_IDS[i])).showPageFor(editor);
        }
    }
    private void askSave(IEditorPart editor)
    {
        if (editor.isSaveOnCloseNeeded()
            && MessageDialog.openQuestion(_shell, "Save Resource", "'" + editor.getEditorInput().getName() + "' has been modified. Save changes?"))
            editor.doSave(new NullProgressMonitor());
    }
    private void buildNode(Composite compositeParent, Object node, Vector vectorPlaced)
    {
        if (node instanceof PageLayout.Split)
        {
            PageLayout.Split split = (PageLayout.Split)node;
            SashForm sashForm = new SashForm(compositeParent, split._bVertical ? SWT.VERTICAL : SWT.HORIZONTAL);
            buildNode(sashForm, split._nodeFirst, vectorPlaced);
            buildNode(sashForm, split._nodeSecond, vectorPlaced);
            int iWeight = (int)(split._fRatio * 1000);
            sashForm.setWeights(new int[] {iWeight, 1000 - iWeight});
            return;
        }
        PageLayout.Folder folder = (PageLayout.Folder)node;
        boolean bEditors = IPageLayout.ID_EDITOR_AREA.equals(folder._strId);
        if (bEditors && _folderEditors != null)
        {
            _folderEditors.setParent(compositeParent);
            return;
        }
        final CTabFolder tabFolder = new CTabFolder(compositeParent, SWT.BORDER);
        tabFolder.addCTabFolder2Listener(new CTabFolder2Adapter()
        {
            // The Eclipse prompt offers Cancel, but here the part closes whatever the answer to
            // the save question.
            public void close(CTabFolderEvent event)
            {
                IWorkbenchPart part = (IWorkbenchPart)event.item.getData();
                if (part instanceof IEditorPart)
                    askSave((IEditorPart)part);
                closePart(part);
            }
        });
        if (bEditors)
        {
            _folderEditors = tabFolder;
            tabFolder.addSelectionListener(new SelectionAdapter()
            {
                public void widgetSelected(SelectionEvent event)
                {
                    activateEditor((IEditorPart)event.item.getData());
                }
            });
            return;
        }
        _folderViews = tabFolder;
        for (int i = 0; i < folder._vectorViewIds.size(); i++)
        {
            String strId = (String)folder._vectorViewIds.elementAt(i);
            IViewPart part = findView(strId);
            if (part != null)
            {
                Composite compositePane = (Composite)((CTabItem)_hashItems.get(part)).getControl();
                compositePane.setParent(tabFolder);
                addItem(tabFolder, part, compositePane, SWT.CLOSE);
                vectorPlaced.addElement(part);
            }
            else
                vectorPlaced.addElement(createViewQuietly(strId));
        }
        if (tabFolder.getItemCount() > 0)
            tabFolder.setSelection(0);
    }
    /**
     * Creates the view in the views folder; on failure the folder gets an item telling why.
     */
    private Object createViewQuietly(String strId)
    {
        try
        {
            return createView(_folderViews, strId);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            CTabItem item = new CTabItem(_folderViews, SWT.NONE);
            item.setText(strId);
            Label label = new Label(_folderViews, SWT.WRAP);
            label.setText("Could not create the view " + strId + ":\n" + exception);
            item.setControl(label);
            return null;
        }
    }
    /**
     * Replaces the page's folders by the layout's: the editors and the open views the layout
     * places move to their new folders, the other views are closed.
     */
    private void layoutPage(PageLayout layout)
    {
        Control[] controlsOld = _compositePage.getChildren();
        Vector vectorPlaced = new Vector();
        buildNode(_compositePage, layout.getRoot(), vectorPlaced);
        for (Enumeration enumeration = ((Hashtable)_hashViews.clone()).elements(); enumeration.hasMoreElements(); )
        {
            IWorkbenchPart part = (IWorkbenchPart)enumeration.nextElement();
            if (!vectorPlaced.contains(part))
                closePart(part);
        }
        for (int i = 0; i < controlsOld.length; i++)
            controlsOld[i].dispose();
        _compositePage.layout(true, true);
    }
    private void closePart(IWorkbenchPart part)
    {
        CTabItem item = (CTabItem)_hashItems.remove(part);
        if (_hashViews.get(part.getSite().getId()) == part)
            _hashViews.remove(part.getSite().getId());
        part.dispose();
        if (item.getControl() != null)
            item.getControl().dispose();
        for (int i = 0; i < PAGE_VIEW_IDS.length && part instanceof IEditorPart; i++)
        {
            if (findView(PAGE_VIEW_IDS[i]) != null)
                ((PageBookView)findView(PAGE_VIEW_IDS[i])).partClosed((IEditorPart)part);
        }
        if (part == _editorActive)
        {
            // The next editor is the last other tab in folder order, not the most recently used
            // one as in Eclipse. With no other tab it is null, and the Outline and Properties
            // views fall back to their messages.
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
        addWizardAction(menuManagerFile, "&New...", "newWizards");
        menuManagerFile.add(new Separator());
        menuManagerFile.add(new Action("&Save\tCtrl+S")
        {
            public void run()
            {
                if (_editorActive != null && _editorActive.isDirty())
                    _editorActive.doSave(new NullProgressMonitor());
            }
        });
        menuManagerFile.add(new Action("Re&vert")
        {
            public void run()
            {
                IAction actionRevert = _actionBarsEditors.getGlobalActionHandler("revert");
                if (_editorActive != null && actionRevert != null)
                    actionRevert.run();
            }
        });
        menuManagerFile.add(new Separator());
        addWizardAction(menuManagerFile, "&Import...", "importWizards");
        addWizardAction(menuManagerFile, "Ex&port...", "exportWizards");
        menuManagerFile.add(new Separator("additions"));
        menuManagerFile.add(new Action("E&xit")
        {
            public void run()
            {
                _shell.close();
            }
        });
        MenuManager menuManagerScripts = new MenuManager("&Scripts", "scripts");
        // Every action set action goes into the Scripts menu. Its menubarPath and the action set's
        // visibility are not read, whereas Eclipse places each action by that path.
        IAction[] actions = getActionSetActions();
        for (int i = 0; i < actions.length; i++)
        {
            menuManagerScripts.add(actions[i]);
            String strToolbarPath = ((PluginAction)actions[i]).getConfigurationElement().getAttribute("toolbarPath");
            if (strToolbarPath == null)
                continue;
            if (_toolBarManager.find(strToolbarPath) == null)
                _toolBarManager.add(new Separator(strToolbarPath));
            ActionContributionItem item = new ActionContributionItem(actions[i]);
            // Toolbar items show their label even when the action has an icon, unlike the Eclipse
            // toolbar, which then shows only the icon.
            item.setMode(ActionContributionItem.MODE_FORCE_TEXT);
            _toolBarManager.appendToGroup(strToolbarPath, item);
        }
        MenuManager menuManagerWindow = new MenuManager("&Window", "window");
        MenuManager menuManagerPerspective = new MenuManager("&Open Perspective", "openPerspective");
        menuManagerWindow.add(menuManagerPerspective);
        IConfigurationElement[] elements = getConfigurationElements("perspectives");
        for (int i = 0; i < elements.length; i++)
        {
            final String strId = elements[i].getAttribute("id");
            menuManagerPerspective.add(new Action(elements[i].getAttribute("name"))
            {
                public void run()
                {
                    try
                    {
                        openPerspective(strId);
                    }
                    catch (CoreException exception)
                    {
                        MessageDialog.openError(_shell, "Open Perspective", exception.getMessage());
                    }
                }
            });
        }
        // The menu lists every registered view directly, with no categories and no Other... dialog
        // as in Eclipse.
        MenuManager menuManagerShowView = new MenuManager("Show &View", "showView");
        menuManagerWindow.add(menuManagerShowView);
        addShowViewAction(menuManagerShowView, IPageLayout.ID_RES_NAV, "Navigator");
        addShowViewAction(menuManagerShowView, IPageLayout.ID_OUTLINE, "Outline");
        addShowViewAction(menuManagerShowView, IPageLayout.ID_PROP_SHEET, "Properties");
        elements = getConfigurationElements("views");
        for (int i = 0; i < elements.length; i++)
        {
            if ("view".equals(elements[i].getName()))
                addShowViewAction(menuManagerShowView, elements[i].getAttribute("id"), elements[i].getAttribute("name"));
        }
        menuManagerWindow.add(new Separator());
        menuManagerWindow.add(new Action("&Preferences...")
        {
            public void run()
            {
                new PreferenceDialog(_shell, createPreferenceManager()).open();
            }
        });
        _menuManagerBar.add(menuManagerFile);
        _menuManagerBar.add(menuManagerScripts);
        _menuManagerBar.add(new GroupMarker("additions"));
        _menuManagerBar.add(menuManagerWindow);
        _shell.setMenuBar(_menuManagerBar.createMenuBar(_shell));
    }
    private void addWizardAction(IMenuManager menuManager, final String strLabel, final String strPoint)
    {
        menuManager.add(new Action(strLabel)
        {
            public void run()
            {
                Vector vectorWizards = new Vector();
                Vector vectorLabels = new Vector();
                IConfigurationElement[] elements = getConfigurationElements(strPoint);
                for (int i = 0; i < elements.length; i++)
                {
                    if (!"wizard".equals(elements[i].getName()))
                        continue;
                    String strCategory = elements[i].getAttribute("category");
                    // Only the last segment of a category path is looked up. The wizards appear as
                    // a flat list of "category / name" labels rather than the category tree that
                    // the Eclipse New wizard shows.
                    IConfigurationElement elementCategory = strCategory != null ? findElement(strPoint, strCategory.substring(strCategory.lastIndexOf('/') + 1)) : null;
                    if (elementCategory != null && "category".equals(elementCategory.getName()))
                        strCategory = elementCategory.getAttribute("name");
                    vectorWizards.addElement(elements[i]);
                    vectorLabels.addElement(strCategory != null ? strCategory + " / " + elements[i].getAttribute("name") : elements[i].getAttribute("name"));
                }
                String strTitle = strLabel.replace("&", "").replace("...", "");
                ChoiceDialog dialog = new ChoiceDialog(_shell, strTitle, (String[])vectorLabels.toArray(new String[0]));
                if (dialog.open() != Window.OK || dialog.getIndex() < 0)
                    return;
                try
                {
                    new WizardDialog(_shell, createWizard((IConfigurationElement)vectorWizards.elementAt(dialog.getIndex()))).open();
                }
                catch (CoreException exception)
                {
                    MessageDialog.openError(_shell, strTitle, exception.getMessage());
                }
            }
        });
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
        else if (IPageLayout.ID_OUTLINE.equals(strId))
            part = new PageBookView(IContentOutlinePage.class, "Outline");
        else if (IPageLayout.ID_PROP_SHEET.equals(strId))
            part = new PageBookView(IPropertySheetPage.class, "Properties");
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
        part.init(new PartSite(this, strId, actionBars));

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
            if (isEditorFor(elements[i], file))
                return elements[i].getAttribute("id");
        }
        return DEFAULT_TEXT_EDITOR_ID;
    }
    private boolean isEditorFor(IConfigurationElement element, IFile file)
    {
        String strExtensions = element.getAttribute("extensions");
        if (strExtensions == null || file.getFileExtension() == null)
            return false;
        String[] straExtensions = strExtensions.split(",");
        for (int j = 0; j < straExtensions.length; j++)
        {
            // Only the extensions attribute is matched. An editor's filenames attribute, which
            // Eclipse also checks, is not read.
            if (straExtensions[j].trim().equals(file.getFileExtension()))
                return true;
        }
        return false;
    }
    /**
     * Returns the actions of every org.eclipse.ui.actionSets action set action, made once: the
     * Scripts menu's actions.
     */
    public IAction[] getActionSetActions()
    {
        Vector vectorActions = new Vector();
        IConfigurationElement[] elements = getConfigurationElements("actionSets");
        for (int i = 0; i < elements.length; i++)
        {
            IConfigurationElement[] elementsAction = elements[i].getChildren("action");
            for (int j = 0; j < elementsAction.length; j++)
                vectorActions.addElement(getPluginAction(elementsAction[j]));
        }
        return (IAction[])vectorActions.toArray(new IAction[0]);
    }
    /**
     * Returns the actions of the org.eclipse.ui.popupMenus object contributions whose objectClass
     * (a class or interface name) and nameFilter (a glob on the name) match every selected object,
     * given the selection and enabled as their enablesFor says: the Navigator's context menu
     * contributions.
     */
    public IAction[] getPopupActions(IStructuredSelection selection)
    {
        Vector vectorActions = new Vector();
        IConfigurationElement[] elements = getConfigurationElements("popupMenus");
        for (int i = 0; i < elements.length; i++)
        {
            // Contributions are filtered only by objectClass and nameFilter. Other filters such as
            // adaptable, visibility or filter elements are not read, and an empty selection gets
            // no contributions.
            if (!"objectContribution".equals(elements[i].getName()) || selection.isEmpty())
                continue;
            String strClass = elements[i].getAttribute("objectClass");
            String strFilter = elements[i].getAttribute("nameFilter");
            boolean bMatches = true;
            for (Iterator iterator = selection.iterator(); iterator.hasNext() && bMatches; )
            {
                Object object = iterator.next();
                String strName = object instanceof IResource ? ((IResource)object).getName() : String.valueOf(object);
                bMatches = (strClass == null || isInstanceOf(object.getClass(), strClass))
                    && (strFilter == null || strName.matches(("\\Q" + strFilter + "\\E").replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q")));
            }
            IConfigurationElement[] elementsAction = elements[i].getChildren("action");
            for (int j = 0; j < elementsAction.length && bMatches; j++)
            {
                PluginAction action = getPluginAction(elementsAction[j]);
                action.setSelection(selection);
                // The actions are later appended after the additions separator in registry order.
                // Their menubarPath is not read, whereas Eclipse places contributions by it.
                vectorActions.addElement(action);
            }
        }
        return (IAction[])vectorActions.toArray(new IAction[0]);
    }
    private static boolean isInstanceOf(Class classObject, String strName)
    {
        if (classObject == null)
            return false;
        if (classObject.getName().equals(strName))
            return true;
        Class[] classesInterface = classObject.getInterfaces();
        for (int i = 0; i < classesInterface.length; i++)
        {
            if (isInstanceOf(classesInterface[i], strName))
                return true;
        }
        return isInstanceOf(classObject.getSuperclass(), strName);
    }
    private PluginAction getPluginAction(IConfigurationElement element)
    {
        PluginAction action = (PluginAction)_hashPluginActions.get(element);
        if (action == null)
        {
            action = new PluginAction(this, element);
            _hashPluginActions.put(element, action);
        }
        return action;
    }
    /**
     * Returns the Open With actions for the file: one per org.eclipse.ui.editors editor, those
     * whose extensions match the file first, then the text editor.
     */
    public IAction[] getOpenWithActions(IFile file)
    {
        Vector vectorActions = new Vector();
        Vector vectorOthers = new Vector();
        IConfigurationElement[] elements = getConfigurationElements("editors");
        for (int i = 0; i < elements.length; i++)
        {
            if ("editor".equals(elements[i].getName()))
                (isEditorFor(elements[i], file) ? vectorActions : vectorOthers).addElement(createOpenAction(file, elements[i].getAttribute("id"), elements[i].getAttribute("name")));
        }
        vectorActions.addAll(vectorOthers);
        // Unlike Eclipse, which offers only editors associated with the file's type, every
        // registered editor appears here, with matching ones first and the text editor last.
        vectorActions.addElement(createOpenAction(file, DEFAULT_TEXT_EDITOR_ID, "Text Editor"));
        return (IAction[])vectorActions.toArray(new IAction[0]);
    }
    private IAction createOpenAction(final IFile file, final String strEditorId, String strName)
    {
        return new Action(strName)
        {
            public void run()
            {
                try
                {
                    openEditor(new FileEditorInput(file), strEditorId);
                }
                catch (PartInitException exception)
                {
                    MessageDialog.openError(_shell, "Open With", exception.getMessage());
                }
            }
        };
    }
    /**
     * Makes the wizard of an org.eclipse.ui.newWizards, importWizards or exportWizards element
     * and gives it the workbench and the Navigator's selection.
     */
    public IWorkbenchWizard createWizard(IConfigurationElement element) throws CoreException
    {
        IWorkbenchWizard wizard = (IWorkbenchWizard)element.createExecutableExtension("class");
        ISelection selection = getSelection();
        wizard.init(this, selection instanceof IStructuredSelection ? (IStructuredSelection)selection : StructuredSelection.EMPTY);
        return wizard;
    }
    /**
     * Returns a preference manager holding a node per org.eclipse.ui.preferencePages page under
     * the node its category ('/'-path of page ids) names, or at the root when there is none; a
     * page is made and given the workbench when first shown.
     */
    public PreferenceManager createPreferenceManager()
    {
        PreferenceManager manager = new PreferenceManager('/');
        Vector vectorPending = new Vector();
        IConfigurationElement[] elements = getConfigurationElements("preferencePages");
        for (int i = 0; i < elements.length; i++)
        {
            if ("page".equals(elements[i].getName()))
                vectorPending.addElement(elements[i]);
        }
        boolean bOrphans = false;
        while (vectorPending.size() > 0)
        {
            int iSize = vectorPending.size();
            for (int i = 0; i < vectorPending.size(); )
            {
                final IConfigurationElement element = (IConfigurationElement)vectorPending.elementAt(i);
                PreferenceNode node = new PreferenceNode(element.getAttribute("id"), element.getAttribute("name"), null, null)
                {
                    public void createPage()
                    {
                        IPreferencePage page = null;
                        try
                        {
                            page = (IWorkbenchPreferencePage)element.createExecutableExtension("class");
                            ((IWorkbenchPreferencePage)page).init(Workbench.this);
                        }
                        catch (final CoreException exception)
                        {
                            page = new PreferencePage()
                            {
                                protected Control createContents(Composite compositeParent)
                                {
                                    Label label = new Label(compositeParent, SWT.WRAP);
                                    label.setText(exception.getMessage());
                                    return label;
                                }
                            };
                        }
                        page.setTitle(getLabelText());
                        setPage(page);
                    }
                };
                String strCategory = element.getAttribute("category");
                if (strCategory != null && manager.addTo(strCategory, node))
                    vectorPending.removeElementAt(i);
                else if (strCategory == null || bOrphans)
                {
                    manager.addToRoot(node);
                    vectorPending.removeElementAt(i);
                }
                else
                    i++;
            }
            bOrphans = vectorPending.size() == iSize;
        }
        return manager;
    }
    /**
     * Applies the org.eclipse.ui.perspectives perspective with the id: its factory's layout
     * replaces the page's; editors stay, open views it places move, the others close.
     */
    public void openPerspective(String strId) throws CoreException
    {
        IConfigurationElement element = findElement("perspectives", strId);
        if (element == null)
            throw new PartInitException("No perspective is registered under " + strId);
        PageLayout layout = new PageLayout();
        ((IPerspectiveFactory)element.createExecutableExtension("class")).createInitialLayout(layout);
        layoutPage(layout);
    }
    /**
     * Tells the Properties view of a selection made in a part (the Outline or the active editor).
     */
    public void partSelectionChanged(IWorkbenchPart part, ISelection selection)
    {
        if (findView(IPageLayout.ID_PROP_SHEET) != null)
            ((PageBookView)findView(IPageLayout.ID_PROP_SHEET)).selectionChanged(part, selection);
    }
    /**
     * Returns the tab folder holding the view with the id, or the editors' for
     * IPageLayout.ID_EDITOR_AREA; null when the view is not open.
     */
    public Composite getFolder(String strId)
    {
        if (IPageLayout.ID_EDITOR_AREA.equals(strId))
            return _folderEditors;
        IViewPart part = findView(strId);
        return part != null ? ((CTabItem)_hashItems.get(part)).getParent() : null;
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
        // The window counts as active whenever its shell exists, even while a dialog has the
        // focus, whereas Eclipse then answers null.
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
        // Eclipse's page selection follows the active part. Here it always comes from the
        // Navigator, so wizards and plug-in actions without a set selection see the Navigator's
        // selection whatever part is active.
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
        editor.init(new PartSite(this, strEditorId, _actionBarsEditors), input);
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
        if (editor.getSite().getSelectionProvider() != null)
        {
            final IEditorPart editorSelecting = editor;
            editor.getSite().getSelectionProvider().addSelectionChangedListener(new ISelectionChangedListener()
            {
                public void selectionChanged(SelectionChangedEvent event)
                {
                    if (editorSelecting == _editorActive)
                        partSelectionChanged(editorSelecting, event.getSelection());
                }
            });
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
