// Stand-in for the Eclipse 2.x runtime's model Factory: creates the model objects Platform.parsePlugins fills and collects its problems.
package org.eclipse.core.runtime.model;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;

/**
 * Creates plug-in model objects while a manifest is read; problems go to the status given.
 */
public class Factory
{
    private MultiStatus _status = null;

    /**
     * Creates a factory that adds problems to the given status.
     */
    public Factory(MultiStatus status)
    {
        _status = status;
    }

    /** Records a problem met while reading manifests. */
    public void error(IStatus status)
    {
        if (_status != null)
            _status.add(status);
        else
            System.err.println(status.getMessage());
    }

    /** Creates a registry. */
    public PluginRegistryModel createPluginRegistry()
    {
        return new PluginRegistryModel();
    }

    /** Creates a plug-in manifest. */
    public PluginDescriptorModel createPluginDescriptor()
    {
        return new PluginDescriptorModel();
    }

    /** Creates a required plug-in entry. */
    public PluginPrerequisiteModel createPluginPrerequisite()
    {
        return new PluginPrerequisiteModel();
    }

    /** Creates a runtime library entry. */
    public LibraryModel createLibrary()
    {
        return new LibraryModel();
    }

    /** Creates an extension point. */
    public ExtensionPointModel createExtensionPoint()
    {
        return new ExtensionPointModel();
    }

    /** Creates an extension. */
    public ExtensionModel createExtension()
    {
        return new ExtensionModel();
    }

    /** Creates a configuration element. */
    public ConfigurationElementModel createConfigurationElement()
    {
        return new ConfigurationElementModel();
    }

    /** Creates a configuration property. */
    public ConfigurationPropertyModel createConfigurationProperty()
    {
        return new ConfigurationPropertyModel();
    }
}
