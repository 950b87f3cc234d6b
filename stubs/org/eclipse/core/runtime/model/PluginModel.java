// Stand-in for the Eclipse 2.x runtime's PluginModel: what a plugin.xml manifest declares.
package org.eclipse.core.runtime.model;

/**
 * A plug-in manifest: identity, requires, runtime libraries, extension points and extensions.
 * The name is the plug-in's label.
 */
public abstract class PluginModel extends PluginModelObject
{
    private String _strId = null;
    private String _strProviderName = null;
    private String _strVersion = null;
    private String _strLocation = null;
    private boolean _bEnabled = true;
    private PluginRegistryModel _registry = null;
    private PluginPrerequisiteModel[] _arrayRequires = null;
    private LibraryModel[] _arrayRuntime = null;
    private ExtensionPointModel[] _arrayExtensionPoints = null;
    private ExtensionModel[] _arrayExtensions = null;

    /** Returns the plug-in id. */
    public String getId()
    {
        return _strId;
    }

    /** Sets the plug-in id. */
    public void setId(String strId)
    {
        _strId = strId;
    }

    /** Returns the provider name, or null. */
    public String getProviderName()
    {
        return _strProviderName;
    }

    /** Sets the provider name. */
    public void setProviderName(String strProviderName)
    {
        _strProviderName = strProviderName;
    }

    /** Returns the version string, or null. */
    public String getVersion()
    {
        return _strVersion;
    }

    /** Sets the version string. */
    public void setVersion(String strVersion)
    {
        _strVersion = strVersion;
    }

    /** Returns the URL (as a string, ending in '/') of the directory holding the manifest. */
    public String getLocation()
    {
        return _strLocation;
    }

    /** Sets the URL string of the plug-in's directory. */
    public void setLocation(String strLocation)
    {
        _strLocation = strLocation;
    }

    /** Returns whether the plug-in is enabled (true unless set otherwise). */
    public boolean getEnabled()
    {
        return _bEnabled;
    }

    /** Sets whether the plug-in is enabled. */
    public void setEnabled(boolean bEnabled)
    {
        _bEnabled = bEnabled;
    }

    /** Returns the registry this plug-in belongs to, or null. */
    public PluginRegistryModel getRegistry()
    {
        return _registry;
    }

    /** Sets the registry this plug-in belongs to. */
    public void setRegistry(PluginRegistryModel registry)
    {
        _registry = registry;
    }

    /** Returns the required plug-ins, or null. */
    public PluginPrerequisiteModel[] getRequires()
    {
        return _arrayRequires;
    }

    /** Sets the required plug-ins. */
    public void setRequires(PluginPrerequisiteModel[] arrayRequires)
    {
        _arrayRequires = arrayRequires;
    }

    /** Returns the runtime libraries, or null. */
    public LibraryModel[] getRuntime()
    {
        return _arrayRuntime;
    }

    /** Sets the runtime libraries. */
    public void setRuntime(LibraryModel[] arrayRuntime)
    {
        _arrayRuntime = arrayRuntime;
    }

    /** Returns the extension points this plug-in declares, or null. */
    public ExtensionPointModel[] getDeclaredExtensionPoints()
    {
        return _arrayExtensionPoints;
    }

    /** Sets the extension points this plug-in declares. */
    public void setDeclaredExtensionPoints(ExtensionPointModel[] arrayExtensionPoints)
    {
        _arrayExtensionPoints = arrayExtensionPoints;
    }

    /** Returns the extensions this plug-in contributes, or null. */
    public ExtensionModel[] getDeclaredExtensions()
    {
        return _arrayExtensions;
    }

    /** Sets the extensions this plug-in contributes. */
    public void setDeclaredExtensions(ExtensionModel[] arrayExtensions)
    {
        _arrayExtensions = arrayExtensions;
    }
}
