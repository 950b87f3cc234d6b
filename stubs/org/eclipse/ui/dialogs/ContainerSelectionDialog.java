// Stand-in for the Eclipse 2.x workbench's ContainerSelectionDialog: pick a project or folder from a tree of the workspace.
package org.eclipse.ui.dialogs;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Its result is an IPath[1] with the full path of the chosen container.
 */
public class ContainerSelectionDialog extends SelectionDialog
{
    private IContainer _containerInitial = null;
    private boolean _bAllowNewContainerName = false;
    private TreeViewer _treeViewer = null;
    private Text _textContainer = null;

    /**
     * Creates the dialog; the initial container is selected; with bAllowNewContainerName a text field takes a path that need not exist.
     */
    public ContainerSelectionDialog(Shell shellParent, IContainer containerInitial, boolean bAllowNewContainerName, String strMessage)
    {
        super(shellParent, "Select Folder", strMessage);
        _containerInitial = containerInitial;
        _bAllowNewContainerName = bAllowNewContainerName;
    }

    protected Control createDialogArea(Composite compositeParent)
    {
        Composite composite = (Composite) super.createDialogArea(compositeParent);
        createMessageArea(composite);
        if (_bAllowNewContainerName)
        {
            _textContainer = new Text(composite, SWT.BORDER);
            _textContainer.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        }
        _treeViewer = new TreeViewer(composite, SWT.SINGLE | SWT.BORDER);
        new ResourceTreeProvider(_treeViewer, true);
        _treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event)
            {
                Object object = ((IStructuredSelection) event.getSelection()).getFirstElement();
                if (_textContainer != null && object instanceof IResource)
                    _textContainer.setText(((IResource) object).getFullPath().makeRelative().toString());
            }
        });
        _treeViewer.setInput(ResourcesPlugin.getWorkspace().getRoot());
        if (_containerInitial != null && _containerInitial.getType() != IResource.ROOT)
            _treeViewer.setSelection(new StructuredSelection(_containerInitial), true);
        return composite;
    }

    protected void okPressed()
    {
        Object object = ((IStructuredSelection) _treeViewer.getSelection()).getFirstElement();
        // A blank text field, or no tree selection without one, sets no result here, so
        // getResult() stays null after OK, as if cancelled. Eclipse's dialog instead sets an empty
        // result in that case, and null comes only from Cancel.
        if (_textContainer != null && _textContainer.getText().trim().length() > 0)
            setResult(new Object[] { new Path(_textContainer.getText().trim()).makeAbsolute() });
        else if (_textContainer == null && object instanceof IResource)
            setResult(new Object[] { ((IResource) object).getFullPath() });
        super.okPressed();
    }
}
