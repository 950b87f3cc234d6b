// Stand-in for the Eclipse 2.x workbench's FileEditorInput: the editor input on a workspace file.
package org.eclipse.ui.part;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IFileEditorInput;

/**
 * Editor input on a workspace file; two inputs on the same file are equal.
 */
public class FileEditorInput implements IFileEditorInput
{
    private IFile _file = null;

    /**
     * Creates the input on the file.
     */
    public FileEditorInput(IFile file)
    {
        _file = file;
    }
    /**
     * Equal when both are on the same file.
     */
    public boolean equals(Object object)
    {
        return object instanceof FileEditorInput && _file.equals(((FileEditorInput)object)._file);
    }
    /**
     * Returns the file for IFile, else asks the adapter manager.
     */
    public Object getAdapter(Class adapter)
    {
        if (adapter.isInstance(_file))
            return _file;
        return Platform.getAdapterManager().getAdapter(this, adapter);
    }
    /**
     * Returns the file.
     */
    public IFile getFile()
    {
        return _file;
    }
    /**
     * Returns the file name.
     */
    public String getName()
    {
        return _file.getName();
    }
    /**
     * Hashes the file.
     */
    public int hashCode()
    {
        return _file.hashCode();
    }
}
