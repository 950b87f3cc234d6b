// Stand-in for the Eclipse 2.x workbench's ResourceSelectionDialog: check files in a tree under a root; checking a container checks all below it.
package org.eclipse.ui.dialogs;

import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Its result is the checked files (IResource[] of IFile).
 */
public class ResourceSelectionDialog extends SelectionDialog
{
    private IAdaptable _adaptableRoot = null;
    private CheckboxTreeViewer _treeViewer = null;

    /**
     * Creates the dialog showing the members of the root element.
     */
    public ResourceSelectionDialog(Shell shellParent, IAdaptable adaptableRoot, String strMessage)
    {
        super(shellParent, "Resource Selection", strMessage);
        _adaptableRoot = adaptableRoot;
    }

    protected Control createDialogArea(Composite compositeParent)
    {
        Composite composite = (Composite) super.createDialogArea(compositeParent);
        createMessageArea(composite);
        _treeViewer = new CheckboxTreeViewer(composite, SWT.BORDER);
        new ResourceTreeProvider(_treeViewer, false);
        _treeViewer.addCheckStateListener(new ICheckStateListener() {
            public void checkStateChanged(CheckStateChangedEvent event)
            {
                // Expanding first makes every item below exist, so all of them take the state.
                _treeViewer.expandToLevel(event.getElement(), AbstractTreeViewer.ALL_LEVELS);
                _treeViewer.setSubtreeChecked(event.getElement(), event.getChecked());
            }
        });
        _treeViewer.setInput(_adaptableRoot);
        return composite;
    }

    protected void okPressed()
    {
        Object[] objectsChecked = _treeViewer.getCheckedElements();
        Vector vectorFiles = new Vector();
        for (int i = 0; i < objectsChecked.length; i++)
            if (objectsChecked[i] instanceof IFile)
                vectorFiles.add(objectsChecked[i]);
        setResult(vectorFiles.toArray());
        super.okPressed();
    }
}
