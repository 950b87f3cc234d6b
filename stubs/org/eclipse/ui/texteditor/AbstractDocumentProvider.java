// Stand-in for the Eclipse 2.x workbench's AbstractDocumentProvider: one shared document per
// connected element, its dirty state and its element-state listeners.
package org.eclipse.ui.texteditor;

import java.util.Hashtable;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.jface.text.source.AnnotationModel;
import org.eclipse.jface.text.source.IAnnotationModel;

/**
 * Keeps, per connected element, its document, annotation model, connection count and dirty flag;
 * subclasses create (load) and save the documents.
 */
public abstract class AbstractDocumentProvider implements IDocumentProvider
{
    /**
     * The state of one connected element; it is dirty while its text differs from the text last
     * loaded or saved.
     */
    protected class ElementInfo implements IDocumentListener
    {
        public Object _element = null;
        public IDocument _document = null;
        public IAnnotationModel _annotationModel = null;
        public int _iCount = 1;
        public boolean _bCanBeSaved = false;
        public String _strSaved = null;

        public void documentAboutToBeChanged(DocumentEvent event)
        {
        }
        public void documentChanged(DocumentEvent event)
        {
            boolean bDirty = _document.getLength() != _strSaved.length() || !_document.get().equals(_strSaved);
            if (bDirty != _bCanBeSaved) {
                _bCanBeSaved = bDirty;
                fireElementDirtyStateChanged(_element, bDirty);
            }
        }
    }

    private Hashtable _hashElementInfos = new Hashtable();
    private ListenerList _listListeners = new ListenerList();

    /**
     * Adds a listener of the elements' state.
     */
    public void addElementStateListener(IElementStateListener listener)
    {
        _listListeners.add(listener);
    }
    /**
     * Returns whether the element has unsaved changes.
     */
    public boolean canSaveDocument(Object element)
    {
        ElementInfo info = (ElementInfo)_hashElementInfos.get(element);
        return info != null && info._bCanBeSaved;
    }
    /**
     * Marks a connected element dirty (changed since loaded or saved); other objects are ignored.
     */
    public void changed(Object element)
    {
        ElementInfo info = (ElementInfo)_hashElementInfos.get(element);
        if (info != null && !info._bCanBeSaved) {
            info._bCanBeSaved = true;
            fireElementDirtyStateChanged(element, true);
        }
    }
    /**
     * Connects to the element; the first connection creates its document and annotation model.
     */
    public void connect(Object element) throws CoreException
    {
        ElementInfo info = (ElementInfo)_hashElementInfos.get(element);
        if (info != null) {
            info._iCount++;
            return;
        }
        info = new ElementInfo();
        info._element = element;
        info._document = createDocument(element);
        info._strSaved = info._document.get();
        info._annotationModel = createAnnotationModel(element);
        info._document.addDocumentListener(info);
        _hashElementInfos.put(element, info);
    }
    /**
     * Returns a plain annotation model for the element.
     */
    protected IAnnotationModel createAnnotationModel(Object element) throws CoreException
    {
        return new AnnotationModel();
    }
    /**
     * Creates the element's document with its contents.
     */
    protected abstract IDocument createDocument(Object element) throws CoreException;
    /**
     * Disconnects from the element; the last disconnection drops its document.
     */
    public void disconnect(Object element)
    {
        ElementInfo info = (ElementInfo)_hashElementInfos.get(element);
        if (info != null && --info._iCount == 0) {
            info._document.removeDocumentListener(info);
            _hashElementInfos.remove(element);
        }
    }
    /**
     * Writes the document into the element.
     */
    protected abstract void doSaveDocument(IProgressMonitor monitor, Object element, IDocument document) throws CoreException;
    /**
     * Tells the listeners that the element turned dirty or clean.
     */
    protected void fireElementDirtyStateChanged(Object element, boolean bDirty)
    {
        Object[] listeners = _listListeners.getListeners();
        for (int i = 0; i < listeners.length; i++)
            ((IElementStateListener)listeners[i]).elementDirtyStateChanged(element, bDirty);
    }
    /**
     * Returns the annotation model of a connected element, or null.
     */
    public IAnnotationModel getAnnotationModel(Object element)
    {
        ElementInfo info = (ElementInfo)_hashElementInfos.get(element);
        return info != null ? info._annotationModel : null;
    }
    /**
     * Returns the document of a connected element, or null.
     */
    public IDocument getDocument(Object element)
    {
        ElementInfo info = (ElementInfo)_hashElementInfos.get(element);
        return info != null ? info._document : null;
    }
    /**
     * Removes a listener of the elements' state.
     */
    public void removeElementStateListener(IElementStateListener listener)
    {
        _listListeners.remove(listener);
    }
    /**
     * Loads the saved contents again into the element's document, which then counts as clean.
     */
    public void resetDocument(Object element) throws CoreException
    {
        ElementInfo info = (ElementInfo)_hashElementInfos.get(element);
        if (info != null) {
            info._strSaved = createDocument(element).get();
            info._document.set(info._strSaved);
        }
    }
    /**
     * Saves the document through doSaveDocument; the element then counts as clean.
     */
    public void saveDocument(IProgressMonitor monitor, Object element, IDocument document) throws CoreException
    {
        doSaveDocument(monitor, element, document);
        ElementInfo info = (ElementInfo)_hashElementInfos.get(element);
        if (info != null && info._bCanBeSaved) {
            info._strSaved = info._document.get();
            info._bCanBeSaved = false;
            fireElementDirtyStateChanged(info._element, false);
        }
    }
}
