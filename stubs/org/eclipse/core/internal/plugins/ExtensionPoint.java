// Stand-in for the Eclipse 2.x runtime's internal ExtensionPoint: a registry extension point with the extensions linked to it.
package org.eclipse.core.internal.plugins;

import java.util.Vector;

import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.model.ExtensionPointModel;

/**
 * An extension point of the live registry. Without a declaring plug-in its id is the full id.
 */
public class ExtensionPoint extends ExtensionPointModel implements IExtensionPoint
{
    private Vector _vectorExtensions = new Vector();

    /**
     * Links an extension to this point; the registry calls it.
     */
    public void addExtension(Extension extension)
    {
        _vectorExtensions.addElement(extension);
    }

    /**
     * Returns the extensions contributed to this point.
     */
    public IExtension[] getExtensions()
    {
        IExtension[] arrayExtensions = new IExtension[_vectorExtensions.size()];
        _vectorExtensions.copyInto(arrayExtensions);
        return arrayExtensions;
    }

    /**
     * Returns the declaring plug-in's id plus "." plus the id; without a declaring plug-in, the id.
     */
    public String getUniqueIdentifier()
    {
        return getParentPluginDescriptor() == null ? getId() : getParentPluginDescriptor().getId() + "." + getId();
    }
}
