// Stand-in for the Eclipse 2.x runtime's PluginRegistryModel: the plug-in manifests read by Platform.parsePlugins.
package org.eclipse.core.runtime.model;

import java.util.Vector;

/**
 * A set of plug-in manifests, kept in the order they were added.
 */
public class PluginRegistryModel extends PluginModelObject
{
    private Vector _vectorPlugins = new Vector();

    /**
     * Adds a plug-in manifest.
     */
    public void addPlugin(PluginDescriptorModel plugin)
    {
        _vectorPlugins.addElement(plugin);
    }

    /**
     * Returns the first plug-in with the given id, or null.
     */
    public PluginDescriptorModel getPlugin(String strId)
    {
        for (int i = 0; i < _vectorPlugins.size(); i++)
        {
            PluginDescriptorModel plugin = (PluginDescriptorModel)_vectorPlugins.elementAt(i);
            if (plugin.getId() != null && plugin.getId().equals(strId))
                return plugin;
        }
        return null;
    }

    /**
     * Returns all plug-ins in the order they were added.
     */
    public PluginDescriptorModel[] getPlugins()
    {
        PluginDescriptorModel[] arrayPlugins = new PluginDescriptorModel[_vectorPlugins.size()];
        _vectorPlugins.copyInto(arrayPlugins);
        return arrayPlugins;
    }
}
