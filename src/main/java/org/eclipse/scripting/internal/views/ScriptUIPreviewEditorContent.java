/*
 * Hosts the preview panel inside a grid composite that fills its parent, and feeds the panel the
 * local file-system path of the editor's file. setInput records the path, setInitializationData
 * creates a build-time ScriptRunnerExtended, and run passes the path to the panel and renders it;
 * ScriptUIPreviewEditor calls these three in that order. Selection and refresh do nothing.
 */
package org.eclipse.scripting.internal.views;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.scripting.internal.ScriptRunnerExtended;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.part.FileEditorInput;

public class ScriptUIPreviewEditorContent
extends ContentViewer
{
    protected Composite                      _compositeClient = null;
    protected ScriptRunnerExtended           _scriptRunner = null;
    protected ScriptUIPreviewEditorPreviewPanel _previewPanel = null;

    protected String                         _strPresentationFilename = null;
    protected String                         _strPresentationType = "wizard";

    public ScriptUIPreviewEditorContent( Composite compositeParent ) {
        // The wrapper fills and grabs spare space in both directions when the parent uses
        // GridLayout.
        _compositeClient = new Composite( compositeParent, SWT.NONE );
        GridLayout layout = new GridLayout();
        _compositeClient.setLayout( layout );
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.verticalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        _compositeClient.setLayoutData( gridData );
        _previewPanel = new ScriptUIPreviewEditorPreviewPanel( _compositeClient, false );
    }

    /**
     * The panel, not _compositeClient, is reported as the viewer's control.
     */
    public Control getControl() {
        return _previewPanel;
    }

    public ISelection getSelection() {
        return StructuredSelection.EMPTY;
    }

    public void refresh() {
        // do nothing
    }

    protected void run() {
        // The filename is null when setInput was never given a FileEditorInput.
        _previewPanel.setPresentationFilename( _strPresentationFilename );
        _previewPanel.render();
    }

    protected void setInitializationData(
        IConfigurationElement configElement,
        String strName,
        Object objData
    ) {
        // strName is not used, and the runner is switched to build-time mode.
        _scriptRunner = new ScriptRunnerExtended( configElement, objData );
        _scriptRunner.setBuildTime( true );
    }

    public void setInput( Object object ) {
        // Other input types are ignored and leave any earlier path in place.
        if( object instanceof FileEditorInput ) {
            IFile file = ((FileEditorInput)object).getFile();

            // getLocation gives the file's local file-system path rather than the workspace path.
            _strPresentationFilename = file.getLocation().toOSString();
        }
    }

    public void setSelection( ISelection selection, boolean reveal ) {
        // do nothing
    }
}
