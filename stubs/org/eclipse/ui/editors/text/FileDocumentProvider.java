// Stand-in for the Eclipse 2.x workbench's FileDocumentProvider: the document provider of
// workspace files, whose elements are IFileEditorInputs.
package org.eclipse.ui.editors.text;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.AbstractDocumentProvider;

/**
 * Loads a file editor input's file into a document and writes the document back.
 */
public class FileDocumentProvider extends AbstractDocumentProvider
{
    /**
     * Creates a document filled through setDocumentContent(IDocument, IEditorInput).
     */
    protected IDocument createDocument(Object element) throws CoreException
    {
        IDocument document = new Document();
        if (element instanceof IEditorInput)
            setDocumentContent(document, (IEditorInput)element);
        return document;
    }
    /**
     * Writes the text into the file, creating the file when missing.
     */
    protected void doSaveDocument(IProgressMonitor monitor, Object element, IDocument document) throws CoreException
    {
        if (element instanceof IFileEditorInput) {
            IFile file = ((IFileEditorInput)element).getFile();
            InputStream stream = new ByteArrayInputStream(document.get().getBytes());
            if (file.exists())
                file.setContents(stream, false, true, monitor);
            else
                file.create(stream, false, monitor);
        }
    }
    /**
     * Fills the document from a file editor input's file through setDocumentContent(IDocument,
     * InputStream); returns false for other inputs.
     */
    protected boolean setDocumentContent(IDocument document, IEditorInput editorInput) throws CoreException
    {
        if (!(editorInput instanceof IFileEditorInput))
            return false;
        InputStream stream = ((IFileEditorInput)editorInput).getFile().getContents();
        try {
            setDocumentContent(document, stream);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
        return true;
    }
    /**
     * Sets the document to the stream's text.
     */
    protected void setDocumentContent(IDocument document, InputStream contentStream) throws CoreException
    {
        try {
            document.set(new String(contentStream.readAllBytes()));
        } catch (IOException e) {
            throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.ui", IStatus.OK, e.getMessage(), e));
        }
    }
}
