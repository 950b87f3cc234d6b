// Stand-in for the Eclipse 2.x runtime's internal Extension: an extension of the live registry.
package org.eclipse.core.internal.plugins;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.model.ExtensionModel;

/**
 * An extension of the live registry.
 */
public class Extension extends ExtensionModel implements IExtension
{
    /**
     * Returns the top-level configuration elements.
     */
    public IConfigurationElement[] getConfigurationElements()
    {
        return ConfigurationElement.toInterfaces(getSubElements(), null);
    }

    /**
     * Returns the contributing plug-in.
     */
    public IPluginDescriptor getDeclaringPluginDescriptor()
    {
        return getParentPluginDescriptor() instanceof IPluginDescriptor ? (IPluginDescriptor)getParentPluginDescriptor() : null;
    }

    /**
     * Returns the name, or "".
     */
    public String getLabel()
    {
        return getName() == null ? "" : getName();
    }
}
