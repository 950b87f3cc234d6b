// Stand-in for the Eclipse 2.x runtime's Platform: the statics the plug-in calls, plus startup/shutdown for the stand-in launcher.
package org.eclipse.core.runtime;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.internal.plugins.InternalFactory;
import org.eclipse.core.internal.plugins.PluginDescriptor;
import org.eclipse.core.internal.plugins.PluginParser;
import org.eclipse.core.internal.plugins.PluginRegistry;
import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.core.internal.runtime.RuntimeLog;
import org.eclipse.core.runtime.model.Factory;
import org.eclipse.core.runtime.model.PluginDescriptorModel;
import org.eclipse.core.runtime.model.PluginRegistryModel;

/**
 * The platform: plug-in registry, workspace location, command line, and the other 2.x statics.
 * startup(String[]) boots it and shutdown() clears it; before startup the registry and the
 * location are null.
 */
public final class Platform
{
    /** The runtime's plug-in id. */
    public static final String PI_RUNTIME = "org.eclipse.core.runtime";

    private static String[] _astrArgs = new String[0];
    private static File _fileWorkspace = null;
    private static PluginRegistry _registry = null;
    private static Hashtable _hashAuthorization = new Hashtable();
    private static Hashtable _hashProtectionSpaces = new Hashtable();
    private static Vector _vectorLogListeners = new Vector();

    private Platform()
    {
    }

    /**
     * Boots the platform: "-data DIR" chooses the workspace (default "&lt;user.dir&gt;/workspace",
     * created), and the registry is read from the plug-in path: &lt;home&gt;/plugin.xml,
     * &lt;home&gt;/adapters/javascript/plugin.xml and, when it exists,
     * &lt;workspace&gt;/.metadata/.plugins/org.eclipse.scripting/plugin.xml, where home is the system
     * property "scripting.home" (default user.dir). A platform already up is shut down first.
     */
    public static void startup(String[] astrArgs)
    {
        if (_registry != null)
            shutdown();
        _astrArgs = astrArgs == null ? new String[0] : (String[])astrArgs.clone();
        String strData = null;
        for (int i = 0; i + 1 < _astrArgs.length; i++)
        {
            if (_astrArgs[i].equalsIgnoreCase("-data"))
                strData = _astrArgs[++i];
        }
        String strUserDir = System.getProperty("user.dir");
        _fileWorkspace = (strData != null ? new File(strData) : new File(strUserDir, "workspace")).getAbsoluteFile();
        _fileWorkspace.mkdirs();
        File fileHome = new File(System.getProperty("scripting.home", strUserDir)).getAbsoluteFile();
        File[] afileManifests = new File[] {
            new File(fileHome, "plugin.xml"),
            new File(fileHome, "adapters/javascript/plugin.xml"),
            new File(_fileWorkspace, ".metadata/.plugins/org.eclipse.scripting/plugin.xml") };
        Vector vectorURLs = new Vector();
        for (int i = 0; i < afileManifests.length; i++)
        {
            if (afileManifests[i].isFile())
                vectorURLs.addElement(toURL(afileManifests[i].getPath()));
            else if (i < 2)
                System.err.println("Platform: no plug-in manifest " + afileManifests[i]);
        }
        URL[] aurlManifests = new URL[vectorURLs.size()];
        vectorURLs.copyInto(aurlManifests);
        MultiStatus status = new MultiStatus(PI_RUNTIME, 0, "Problems reading the plug-in path", null);
        _registry = (PluginRegistry)parsePlugins(aurlManifests, new InternalFactory(status));
        IStatus[] astatus = status.getChildren();
        for (int i = 0; i < astatus.length; i++)
            System.err.println("Platform: " + astatus[i].getMessage());
    }

    /**
     * Shuts the platform down: calls shutdown() on every activated plug-in (in reverse
     * plug-in path order) and clears all static state, so startup can run again in the same JVM.
     */
    public static void shutdown()
    {
        if (_registry != null)
        {
            IPluginDescriptor[] adescriptors = _registry.getPluginDescriptors();
            for (int i = adescriptors.length - 1; i >= 0; i--)
            {
                try
                {
                    ((PluginDescriptor)adescriptors[i]).doPluginDeactivation();
                }
                catch (Exception exception)
                {
                    System.err.println("Platform: shutdown of " + adescriptors[i].getUniqueIdentifier() + " failed: " + exception);
                }
            }
        }
        for (int i = 0; i < _vectorLogListeners.size(); i++)
            RuntimeLog.removeLogListener((ILogListener)_vectorLogListeners.elementAt(i));
        _vectorLogListeners.removeAllElements();
        _hashAuthorization.clear();
        _hashProtectionSpaces.clear();
        _registry = null;
        _fileWorkspace = null;
        _astrArgs = new String[0];
    }

    private static URL toURL(String strPath)
    {
        try
        {
            return new URL("file", null, -1, strPath.replace(File.separatorChar, '/'));
        }
        catch (MalformedURLException exception)
        {
            return null;
        }
    }

    /**
     * Reads the plug-in manifests at the URLs (each a plugin.xml or a plug-in directory) into a
     * registry made by the factory; problems go to the factory. Null URLs are skipped.
     */
    public static PluginRegistryModel parsePlugins(URL[] aurlPluginPath, Factory factory)
    {
        PluginRegistryModel registry = factory.createPluginRegistry();
        for (int i = 0; aurlPluginPath != null && i < aurlPluginPath.length; i++)
        {
            URL urlManifest = aurlPluginPath[i];
            if (urlManifest == null)
                continue;
            try
            {
                if (!urlManifest.getPath().endsWith(".xml"))
                    urlManifest = new URL(urlManifest, urlManifest.getPath().endsWith("/") ? "plugin.xml" : urlManifest.getPath().substring(urlManifest.getPath().lastIndexOf('/') + 1) + "/plugin.xml");
            }
            catch (MalformedURLException exception)
            {
                continue;
            }
            PluginDescriptorModel plugin = PluginParser.parse(urlManifest, factory);
            if (plugin != null)
            {
                plugin.setRegistry(registry);
                registry.addPlugin(plugin);
            }
        }
        return registry;
    }

    /**
     * Returns the plug-in registry, or null before startup.
     */
    public static IPluginRegistry getPluginRegistry()
    {
        return _registry;
    }

    /**
     * Returns the plug-in with the id, activating it if needed; null when unknown or when it
     * cannot be activated.
     */
    public static Plugin getPlugin(String strId)
    {
        IPluginDescriptor descriptor = _registry == null ? null : _registry.getPluginDescriptor(strId);
        try
        {
            return descriptor == null ? null : descriptor.getPlugin();
        }
        catch (CoreException exception)
        {
            return null;
        }
    }

    /**
     * Returns &lt;workspace&gt;/.metadata/.plugins/&lt;plug-in id&gt;, creating the directory.
     */
    public static IPath getPluginStateLocation(Plugin plugin)
    {
        if (_fileWorkspace == null)
            return null;
        File fileState = new File(_fileWorkspace, ".metadata/.plugins/" + plugin.getDescriptor().getUniqueIdentifier());
        fileState.mkdirs();
        return new Path(fileState.getPath());
    }

    /**
     * Returns the workspace directory, or null before startup.
     */
    public static IPath getLocation()
    {
        return _fileWorkspace == null ? null : new Path(_fileWorkspace.getPath());
    }

    /**
     * Returns the command line arguments given to startup.
     */
    public static String[] getCommandLineArgs()
    {
        return (String[])_astrArgs.clone();
    }

    /**
     * Returns null: no debug options are set.
     */
    public static String getDebugOption(String strOption)
    {
        return null;
    }

    /**
     * Returns equinox's adapter manager.
     */
    public static IAdapterManager getAdapterManager()
    {
        return AdapterManager.getDefault();
    }

    /**
     * Runs the code; an exception goes to its handleException and is logged (equinox SafeRunner).
     */
    public static void run(ISafeRunnable code)
    {
        SafeRunner.run(code);
    }

    /**
     * Adds a listener to the platform log (equinox RuntimeLog).
     */
    public static void addLogListener(ILogListener listener)
    {
        _vectorLogListeners.addElement(listener);
        RuntimeLog.addLogListener(listener);
    }

    /**
     * Removes a listener from the platform log.
     */
    public static void removeLogListener(ILogListener listener)
    {
        _vectorLogListeners.removeElement(listener);
        RuntimeLog.removeLogListener(listener);
    }

    /**
     * Returns the URL unchanged: all plug-in URLs are file URLs already.
     */
    public static URL asLocalURL(URL url) throws IOException
    {
        return url;
    }

    /**
     * Returns the URL unchanged: all plug-in URLs are file URLs already.
     */
    public static URL resolve(URL url) throws IOException
    {
        return url;
    }

    private static String authorizationKey(URL urlServer, String strRealm, String strScheme)
    {
        return urlServer.toExternalForm() + "\n" + strRealm + "\n" + strScheme;
    }

    /**
     * Keeps the authorization information (a copy of the map) for server, realm and scheme, in
     * memory.
     */
    public static void addAuthorizationInfo(URL urlServer, String strRealm, String strScheme, Map mapInfo) throws CoreException
    {
        _hashAuthorization.put(authorizationKey(urlServer, strRealm, strScheme), new Hashtable(mapInfo));
    }

    /**
     * Returns a copy of the authorization information kept for server, realm and scheme, or null.
     */
    public static Map getAuthorizationInfo(URL urlServer, String strRealm, String strScheme)
    {
        Map mapInfo = (Map)_hashAuthorization.get(authorizationKey(urlServer, strRealm, strScheme));
        return mapInfo == null ? null : new Hashtable(mapInfo);
    }

    /**
     * Drops the authorization information kept for server, realm and scheme.
     */
    public static void flushAuthorizationInfo(URL urlServer, String strRealm, String strScheme) throws CoreException
    {
        _hashAuthorization.remove(authorizationKey(urlServer, strRealm, strScheme));
    }

    /**
     * Puts the resources under the URL into the protection space (realm).
     */
    public static void addProtectionSpace(URL urlResource, String strRealm) throws CoreException
    {
        _hashProtectionSpaces.put(urlResource.toExternalForm(), strRealm);
    }

    /**
     * Returns the realm of the longest protection-space URL the resource URL starts with, or null.
     */
    public static String getProtectionSpace(URL urlResource)
    {
        String strResource = urlResource.toExternalForm();
        String strBest = null;
        for (Iterator iterator = _hashProtectionSpaces.keySet().iterator(); iterator.hasNext();)
        {
            String strSpace = (String)iterator.next();
            if (strResource.startsWith(strSpace) && (strBest == null || strSpace.length() > strBest.length()))
                strBest = strSpace;
        }
        return strBest == null ? null : (String)_hashProtectionSpaces.get(strBest);
    }
}
