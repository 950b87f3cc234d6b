// Stand-in for the Eclipse 2.x runtime's Plugin: the activated plug-in object a descriptor builds from the manifest's class.
package org.eclipse.core.runtime;

/**
 * The runtime object of an activated plug-in. A manifest without a class gets a plain Plugin.
 */
public class Plugin
{
    private IPluginDescriptor _descriptor = null;

    /**
     * Creates the plug-in for its descriptor; the descriptor calls this on activation.
     */
    public Plugin(IPluginDescriptor descriptor)
    {
        _descriptor = descriptor;
    }

    /**
     * Returns the plug-in's descriptor.
     */
    public IPluginDescriptor getDescriptor()
    {
        return _descriptor;
    }

    /**
     * Returns the plug-in's state directory, <workspace>/.metadata/.plugins/<id> (created).
     */
    public IPath getStateLocation()
    {
        return Platform.getPluginStateLocation(this);
    }

    /**
     * Called once after construction. Does nothing here.
     */
    public void startup() throws CoreException
    {
    }

    /**
     * Called when the platform shuts down. Does nothing here.
     */
    public void shutdown() throws CoreException
    {
    }

    /**
     * Returns the plug-in id.
     */
    public String toString()
    {
        return _descriptor.getUniqueIdentifier();
    }
}
