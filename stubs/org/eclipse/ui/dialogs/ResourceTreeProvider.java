// Part of the stand-in for the Eclipse 2.x workbench's resource dialogs: content and labels of a workspace tree.
package org.eclipse.ui.dialogs;

import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;

/**
 * Shows the members of containers, only the containers if asked, by name.
 */
class ResourceTreeProvider extends LabelProvider implements ITreeContentProvider
{
    private boolean _bContainersOnly = false;

    ResourceTreeProvider(boolean bContainersOnly)
    {
        _bContainersOnly = bContainersOnly;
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
