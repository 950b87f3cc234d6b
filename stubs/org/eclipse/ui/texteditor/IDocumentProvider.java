// Stand-in for the Eclipse 2.x workbench's IDocumentProvider: maps editor inputs to documents,
// loads and saves them and tracks their dirty state.
package org.eclipse.ui.texteditor;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.IAnnotationModel;

/**
 * Provides the document of an element (an editor input) to the editors connected to it.
 */
public interface IDocumentProvider
{
    /**
     * Adds a listener of the elements' state.
     */
    public void addElementStateListener(IElementStateListener listener);
    /**
     * Returns whether the element has unsaved changes.
     */
    public boolean canSaveDocument(Object element);
    /**
     * Connects an editor to the element, loading its document on the first connection.
     */
    public void connect(Object element) throws CoreException;
    /**
     * Disconnects an editor; the document is dropped with the last connection.
     */
    public void disconnect(Object element);
    /**
     * Returns the annotation model of a connected element, or null.
     */
    public IAnnotationModel getAnnotationModel(Object element);
    /**
     * Returns the document of a connected element, or null.
     */
    public IDocument getDocument(Object element);
    /**
     * Removes a listener of the elements' state.
     */
    public void removeElementStateListener(IElementStateListener listener);
    /**
     * Reloads the element's document from its saved contents.
     */
    public void resetDocument(Object element) throws CoreException;
    /**
     * Saves the document into the element.
     */
    public void saveDocument(IProgressMonitor monitor, Object element, IDocument document) throws CoreException;
}
