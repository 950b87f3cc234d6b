// Stand-in for the Eclipse 2.x workbench's TextEditor: an editor on a JFace Text SourceViewer
// whose document comes from a document provider.
package org.eclipse.ui.editors.text;

import java.util.Hashtable;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.jface.text.source.VerticalRuler;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.IElementStateListener;

/**
 * Text editor: connects its input to the document provider, shows the document in a SourceViewer
 * with a vertical ruler for the highlight range, reports the provider's dirty state, saves and
 * reverts through the provider, and offers the edit actions in its context menu.
 */
public class TextEditor extends EditorPart
{
    /**
     * Ids of the actions given by getAction, also the global action ids of the action bars.
     */
    public static final String[] ACTION_IDS = { "undo", "redo", "cut", "copy", "paste", "selectAll", "revert" }; //$NON-NLS-1$
    private static final int[] OPERATIONS = { ITextOperationTarget.UNDO, ITextOperationTarget.REDO, ITextOperationTarget.CUT, ITextOperationTarget.COPY, ITextOperationTarget.PASTE, ITextOperationTarget.SELECT_ALL };
    private static final String[] LABELS = { "&Undo", "&Redo", "Cu&t", "&Copy", "&Paste", "Select &All", "Re&vert File" }; //$NON-NLS-1$

    /**
     * Action running a text operation of the viewer when it can be done.
     */
    class TextOperationAction extends Action
    {
        private int _iOperation;

        TextOperationAction(String strLabel, int iOperation)
        {
            super(strLabel);
            _iOperation = iOperation;
        }
        public void run()
        {
            ITextOperationTarget target = _sourceViewer != null ? _sourceViewer.getTextOperationTarget() : null;
            if (target != null && target.canDoOperation(_iOperation))
                target.doOperation(_iOperation);
        }
    }

    private IDocumentProvider _documentProvider = null;
    private SourceViewerConfiguration _configuration = null;
    private ISourceViewer _sourceViewer = null;
    private Hashtable _hashActions = new Hashtable();
    private IElementStateListener _listenerElementState = new IElementStateListener() {
        public void elementDirtyStateChanged(Object element, boolean bDirty)
        {
            if (element != null && element.equals(getEditorInput()))
                firePropertyChange(PROP_DIRTY);
        }
    };

    /**
     * Creates the editor; initializeEditor sets its provider and viewer configuration.
     */
    public TextEditor()
    {
        initializeEditor();
        createActions();
    }
    /**
     * Creates the edit actions and the revert action.
     */
    protected void createActions()
    {
        for (int i = 0; i < OPERATIONS.length; i++)
            _hashActions.put(ACTION_IDS[i], new TextOperationAction(LABELS[i], OPERATIONS[i]));
        _hashActions.put(ACTION_IDS[OPERATIONS.length], new Action(LABELS[OPERATIONS.length]) {
            public void run()
            {
                doRevertToSaved();
            }
        });
    }
    /**
     * Creates the vertical ruler and the source viewer in the parent, configures it, shows the
     * input's document and adds the context menu.
     */
    public void createPartControl(Composite compositeParent)
    {
        _sourceViewer = new SourceViewer(compositeParent, new VerticalRuler(12), SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI | SWT.FULL_SELECTION);
        StyledText styledText = _sourceViewer.getTextWidget();
        styledText.setFont(JFaceResources.getTextFont());
        _sourceViewer.configure(_configuration);
        IEditorInput input = getEditorInput();
        if (input != null)
            _sourceViewer.setDocument(_documentProvider.getDocument(input), _documentProvider.getAnnotationModel(input));
        MenuManager menuManager = new MenuManager("#EditorContext"); //$NON-NLS-1$
        menuManager.setRemoveAllWhenShown(true);
        menuManager.addMenuListener(new IMenuListener() {
            public void menuAboutToShow(IMenuManager menu)
            {
                editorContextMenuAboutToShow(menu);
            }
        });
        styledText.setMenu(menuManager.createContextMenu(styledText));
    }
    /**
     * Disconnects the input from the provider.
     */
    public void dispose()
    {
        if (getEditorInput() != null)
            _documentProvider.disconnect(getEditorInput());
        _documentProvider.removeElementStateListener(_listenerElementState);
        super.dispose();
    }
    /**
     * Reloads the saved file into the document.
     */
    public void doRevertToSaved()
    {
        try {
            _documentProvider.resetDocument(getEditorInput());
        } catch (CoreException e) {
            showError("Problems reverting", e);
        }
    }
    /**
     * Saves the document through the provider.
     */
    public void doSave(IProgressMonitor monitor)
    {
        IEditorInput input = getEditorInput();
        try {
            _documentProvider.saveDocument(monitor != null ? monitor : new NullProgressMonitor(), input, _documentProvider.getDocument(input));
        } catch (CoreException e) {
            showError("Problems saving", e);
        }
    }
    /**
     * Fills the context menu with the edit actions and Revert.
     */
    protected void editorContextMenuAboutToShow(IMenuManager menu)
    {
        for (int i = 0; i < ACTION_IDS.length; i++) {
            if (i == 2 || i == OPERATIONS.length)
                menu.add(new Separator());
            menu.add(getAction(ACTION_IDS[i]));
        }
    }
    /**
     * Returns the action with one of the ACTION_IDS, or null.
     */
    public IAction getAction(String strActionId)
    {
        return (IAction)_hashActions.get(strActionId);
    }
    /**
     * Returns the document provider.
     */
    public IDocumentProvider getDocumentProvider()
    {
        return _documentProvider;
    }
    /**
     * Returns the source viewer, null before createPartControl.
     */
    public ISourceViewer getSourceViewer()
    {
        return _sourceViewer;
    }
    /**
     * Keeps the site and connects the input.
     */
    public void init(IEditorSite site, IEditorInput input) throws PartInitException
    {
        setSite(site);
        setInput(input);
    }
    /**
     * Sets a file document provider and a plain viewer configuration; subclasses replace them.
     */
    protected void initializeEditor()
    {
        setDocumentProvider(new FileDocumentProvider());
        setSourceViewerConfiguration(new SourceViewerConfiguration());
    }
    /**
     * Returns whether the document has unsaved changes.
     */
    public boolean isDirty()
    {
        return getEditorInput() != null && _documentProvider.canSaveDocument(getEditorInput());
    }
    /**
     * Removes the highlight range.
     */
    public void resetHighlightRange()
    {
        if (_sourceViewer != null)
            _sourceViewer.removeRangeIndication();
    }
    /**
     * Sets the document provider, listening to its elements' dirty state.
     */
    protected void setDocumentProvider(IDocumentProvider provider)
    {
        if (_documentProvider != null)
            _documentProvider.removeElementStateListener(_listenerElementState);
        _documentProvider = provider;
        _documentProvider.addElementStateListener(_listenerElementState);
    }
    /**
     * Gives the focus to the text.
     */
    public void setFocus()
    {
        if (_sourceViewer != null)
            _sourceViewer.getTextWidget().setFocus();
    }
    /**
     * Marks the range in the vertical ruler; moving the cursor selects its start and reveals it.
     */
    public void setHighlightRange(int iOffset, int iLength, boolean bMoveCursor)
    {
        if (_sourceViewer != null)
            _sourceViewer.setRangeIndication(iOffset, iLength, bMoveCursor);
    }
    /**
     * Connects the new input to the document provider (disconnecting the old one), titles the
     * editor with its name and shows its document. A file that cannot be read throws an
     * IllegalArgumentException holding the CoreException.
     */
    protected void setInput(IEditorInput input)
    {
        IEditorInput inputOld = getEditorInput();
        if (inputOld != null)
            _documentProvider.disconnect(inputOld);
        super.setInput(input);
        if (input == null)
            return;
        try {
            _documentProvider.connect(input);
        } catch (CoreException e) {
            super.setInput(null);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        setTitle(input.getName());
        if (_sourceViewer != null)
            _sourceViewer.setDocument(_documentProvider.getDocument(input), _documentProvider.getAnnotationModel(input));
        firePropertyChange(PROP_INPUT);
    }
    /**
     * Sets the configuration the source viewer is configured with.
     */
    protected void setSourceViewerConfiguration(SourceViewerConfiguration configuration)
    {
        _configuration = configuration;
    }
    private void showError(String strTitle, CoreException e)
    {
        MessageDialog.openError(getSite() != null ? getSite().getShell() : null, strTitle, e.getMessage());
    }
}
