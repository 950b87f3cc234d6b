// Stand-in for the Eclipse 2.x runtime's IPluginRegistry: the plug-ins, extension points and extensions read from the plug-in path.
package org.eclipse.core.runtime;

/**
 * The plug-in registry.
 */
public interface IPluginRegistry
{
    /** Returns the extension point with the full id, or null when nothing declares or extends it. */
    public IExtensionPoint getExtensionPoint(String strExtensionPointId);

    /** Returns the extension point pluginId.pointId, or null. */
    public IExtensionPoint getExtensionPoint(String strPluginId, String strPointId);

    /** Returns the plug-in with the id, or null. */
    public IPluginDescriptor getPluginDescriptor(String strPluginId);

    /** Returns all plug-ins in plug-in path order. */
    public IPluginDescriptor[] getPluginDescriptors();
}
