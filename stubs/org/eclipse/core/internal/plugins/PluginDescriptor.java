// Stand-in for the Eclipse 2.x runtime's internal PluginDescriptor: the registry's plug-in, a PluginDescriptorModel that activates its plug-in class.
package org.eclipse.core.internal.plugins;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.model.LibraryModel;
import org.eclipse.core.runtime.model.PluginDescriptorModel;

/**
 * A plug-in of the registry. Activation constructs the manifest's class with its
 * (IPluginDescriptor) constructor and runs startup(); the plug-in's classes load through a
 * URLClassLoader over its existing runtime libraries, parented by the host's class loader.
 */
public class PluginDescriptor extends PluginDescriptorModel implements IPluginDescriptor
{
    private Plugin _plugin = null;
    private URLClassLoader _classLoader = null;

    /**
     * Returns the plug-in, activating it on the first call.
     */
    public Plugin getPlugin() throws CoreException
    {
        if (_plugin == null)
        {
            String strClass = getPluginClass();
            try
            {
                if (strClass == null || strClass.trim().length() == 0)
                {
                    _plugin = new Plugin(this);
                }
                else
                {
                    Class classPlugin = getPluginClassLoader().loadClass(strClass.trim());
                    _plugin = (Plugin)classPlugin.getConstructor(new Class[] { IPluginDescriptor.class }).newInstance(new Object[] { this });
                }
                _plugin.startup();
            }
            catch (CoreException exception)
            {
                _plugin = null;
                throw exception;
            }
            catch (InvocationTargetException exception)
            {
                _plugin = null;
                throw activationFailed(exception.getTargetException());
            }
            catch (Exception exception)
            {
                _plugin = null;
                throw activationFailed(exception);
            }
            catch (LinkageError error)
            {
                _plugin = null;
                throw activationFailed(error);
            }
        }
        return _plugin;
    }

    private CoreException activationFailed(Throwable throwable)
    {
        return new CoreException(new Status(IStatus.ERROR, getId(), 0, "Plug-in " + getId() + " could not be activated: " + throwable, throwable));
    }

    /**
     * Calls shutdown() on an activated plug-in and forgets it. Called by Platform.shutdown.
     */
    public void doPluginDeactivation() throws CoreException
    {
        Plugin plugin = _plugin;
        _plugin = null;
        if (plugin != null)
            plugin.shutdown();
    }

    /**
     * Returns the file URL of the plug-in directory (ending in '/'), or null.
     */
    public URL getInstallURL()
    {
        try
        {
            return getLocation() == null ? null : new URL(getLocation());
        }
        catch (MalformedURLException exception)
        {
            return null;
        }
    }

    /**
     * Returns a URLClassLoader over the runtime libraries that exist in the plug-in directory,
     * parented by the loader of the host (which holds the plug-ins' classes).
     */
    public ClassLoader getPluginClassLoader()
    {
        if (_classLoader == null)
        {
            Vector vectorURLs = new Vector();
            LibraryModel[] arrayLibraries = getRuntime();
            URL urlInstall = getInstallURL();
            for (int i = 0; urlInstall != null && arrayLibraries != null && i < arrayLibraries.length; i++)
            {
                File fileLibrary = new File(urlInstall.getPath(), String.valueOf(arrayLibraries[i].getName()));
                try
                {
                    if (fileLibrary.exists())
                        vectorURLs.addElement(fileLibrary.toURI().toURL());
                }
                catch (MalformedURLException exception)
                {
                }
            }
            URL[] arrayURLs = new URL[vectorURLs.size()];
            vectorURLs.copyInto(arrayURLs);
            _classLoader = new URLClassLoader(arrayURLs, PluginDescriptor.class.getClassLoader());
        }
        return _classLoader;
    }

    /**
     * Returns the plug-in name.
     */
    public String getLabel()
    {
        return getName();
    }

    /**
     * Returns the plug-in id.
     */
    public String getUniqueIdentifier()
    {
        return getId();
    }
}
