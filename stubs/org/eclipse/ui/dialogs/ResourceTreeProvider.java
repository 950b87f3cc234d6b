// Part of the stand-in for the Eclipse 2.x workbench's resource dialogs: content and labels of a workspace tree.
package org.eclipse.ui.dialogs;

import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.layout.GridData;

/**
 * Shows the members of containers, only the containers if asked, by name.
 */
class ResourceTreeProvider extends LabelProvider implements ITreeContentProvider
{
    private boolean _bContainersOnly = false;

    /**
     * Sizes the viewer's tree to fill its dialog and makes this its content and label provider.
     */
    ResourceTreeProvider(TreeViewer treeViewer, boolean bContainersOnly)
    {
        _bContainersOnly = bContainersOnly;
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.widthHint = 320;
        gridData.heightHint = 300;
        treeViewer.getTree().setLayoutData(gridData);
        treeViewer.setContentProvider(this);
        treeViewer.setLabelProvider(this);
    }

    public Object[] getChildren(Object objectParent)
    {
        Vector vectorChildren = new Vector();
        try
        {
            IResource[] resources = (objectParent instanceof IContainer) ? ((IContainer) objectParent).members() : new IResource[0];
            for (int i = 0; i < resources.length; i++)
                if (!_bContainersOnly || resources[i] instanceof IContainer)
                    vectorChildren.add(resources[i]);
        }
        catch (CoreException e)
        {
            // A container gone from the disk has no children.
        }
        return vectorChildren.toArray();
    }

    public Object[] getElements(Object objectInput)
    {
        return getChildren(objectInput);
    }

    public Object getParent(Object object)
    {
        return (object instanceof IResource) ? ((IResource) object).getParent() : null;
    }

    public boolean hasChildren(Object object)
    {
        return getChildren(object).length > 0;
    }

    public String getText(Object object)
    {
        return (object instanceof IResource) ? ((IResource) object).getName() : String.valueOf(object);
    }
}
