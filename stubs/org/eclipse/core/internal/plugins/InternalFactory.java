// Stand-in for the Eclipse 2.x runtime's InternalFactory: the model factory whose objects make up the live registry.
package org.eclipse.core.internal.plugins;

import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.model.ConfigurationElementModel;
import org.eclipse.core.runtime.model.ExtensionModel;
import org.eclipse.core.runtime.model.ExtensionPointModel;
import org.eclipse.core.runtime.model.Factory;
import org.eclipse.core.runtime.model.PluginDescriptorModel;
import org.eclipse.core.runtime.model.PluginRegistryModel;

/**
 * Creates the registry's runtime objects (PluginRegistry, PluginDescriptor, ExtensionPoint,
 * Extension, ConfigurationElement) instead of plain models.
 */
public class InternalFactory extends Factory
{
    /**
     * Creates a factory that adds problems to the given status.
     */
    public InternalFactory(MultiStatus status)
    {
        super(status);
    }

    /** Creates a live registry. */
    public PluginRegistryModel createPluginRegistry()
    {
        return new PluginRegistry();
    }

    /** Creates a plug-in descriptor. */
    public PluginDescriptorModel createPluginDescriptor()
    {
        return new PluginDescriptor();
    }

    /** Creates an extension point. */
    public ExtensionPointModel createExtensionPoint()
    {
        return new ExtensionPoint();
    }

    /** Creates an extension. */
    public ExtensionModel createExtension()
    {
        return new Extension();
    }

    /** Creates a configuration element. */
    public ConfigurationElementModel createConfigurationElement()
    {
        return new ConfigurationElement();
    }
}
