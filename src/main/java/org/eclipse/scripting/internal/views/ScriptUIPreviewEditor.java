/*
 * Read-only workbench editor that shows a preview of a file. setInitializationData caches the
 * extension's configuration, and init accepts only IFileEditorInput. createPartControl builds a
 * ScriptUIPreviewEditorContent, passes it the cached data and the editor input, then runs it.
 * Saving, dirty state and focus are not supported: those methods do nothing or return false.
 */
package org.eclipse.scripting.internal.views;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

public class ScriptUIPreviewEditor
extends EditorPart
implements IExecutableExtension
{
    private ScriptUIPreviewEditorContent _preview = null;
    private String                       _strPresentationFilename = null;

    // cached initialization data, passed on to the preview content
    private IConfigurationElement _configElement = null;
    private String                _strName = null;
    private Object                _objData = null;

    public ScriptUIPreviewEditor() {
    }

    /**
     * Depends on setInitializationData having run first, as the workbench does when it creates the
     * part as an executable extension; otherwise null values are passed on.
     */
    public void createPartControl( Composite compositeParent ) {
        _preview = new ScriptUIPreviewEditorContent( compositeParent );
        _preview.setInitializationData( _configElement, _strName, _objData );
        _preview.setInput( getEditorInput() );
        _preview.run();
    }

    public void doSave( IProgressMonitor monitor ) {
    }

    public void doSaveAs() {
    }

    public void gotoMarker( IMarker marker ) {
    }

    /**
     * Rejecting other input types here means the input later handed to the preview content comes
     * from a file.
     */
    public void init( IEditorSite site, IEditorInput input )
    throws PartInitException
    {
        // check if input implements IFileEditorInput
        if( !( input instanceof IFileEditorInput ) ) {
            throw new PartInitException( 
                  "Invalid Input: " + input + ".  Input must implement IFileEditorInput" );
        }            
        setSite( site );
        setInput( input );
    }

    public boolean isDirty() {
        return false;
    }

    public boolean isEditable() {
        return false;
    }

    public boolean isSaveAsAllowed() {
        return false;
    }

    public boolean isSaveNeeded() {
        return false;
    }

    public void setFocus() {
    }
    
    public void setInitializationData(
        IConfigurationElement configElement,
        String strName,
        Object objData
    ) {
        // EditorPart still receives the data for its own setup; the copies below exist only to
        // forward them to the preview content.
        super.setInitializationData( configElement, strName, objData );
        _configElement = configElement;
        _strName = strName;
        _objData = objData;
    }
}
