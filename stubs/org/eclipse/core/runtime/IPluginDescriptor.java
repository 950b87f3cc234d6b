// Stand-in for the Eclipse 2.x runtime's IPluginDescriptor: a plug-in of the registry, read from its plugin.xml.
package org.eclipse.core.runtime;

import java.net.URL;

/**
 * A plug-in known to the registry.
 */
public interface IPluginDescriptor
{
    /** Returns the file URL of the plug-in directory, ending in '/'. */
    public URL getInstallURL();

    /** Returns the plug-in name. */
    public String getLabel();

    /** Returns the plug-in, activating it (construct, startup) on first call. */
    public Plugin getPlugin() throws CoreException;

    /** Returns the plug-in's class loader (a URLClassLoader). */
    public ClassLoader getPluginClassLoader();

    /** Returns the plug-in id. */
    public String getUniqueIdentifier();
}
