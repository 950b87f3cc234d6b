// Stand-in for the Eclipse 2.x runtime's ExtensionModel: an <extension> a manifest contributes.
package org.eclipse.core.runtime.model;

/**
 * An extension: the full id of the point it extends, its simple id and name, the contributing
 * plug-in and its top-level configuration elements.
 */
public class ExtensionModel extends PluginModelObject
{
    private String _strExtensionPoint = null;
    private String _strId = null;
    private PluginModel _pluginParent = null;
    private ConfigurationElementModel[] _arraySubElements = null;

    /** Returns the full id of the extended point, e.g. "org.eclipse.ui.actionSets". */
    public String getExtensionPoint()
    {
        return _strExtensionPoint;
    }

    /** Sets the full id of the extended point. */
    public void setExtensionPoint(String strExtensionPoint)
    {
        _strExtensionPoint = strExtensionPoint;
    }

    /** Returns the simple id, or null. */
    public String getId()
    {
        return _strId;
    }

    /** Sets the simple id. */
    public void setId(String strId)
    {
        _strId = strId;
    }

    /** Returns the contributing plug-in, or null. */
    public PluginModel getParentPluginDescriptor()
    {
        return _pluginParent;
    }

    /** Sets the contributing plug-in. */
    public void setParentPluginDescriptor(PluginModel pluginParent)
    {
        _pluginParent = pluginParent;
    }

    /** Returns the top-level configuration elements, or null. */
    public ConfigurationElementModel[] getSubElements()
    {
        return _arraySubElements;
    }

    /** Sets the top-level configuration elements. */
    public void setSubElements(ConfigurationElementModel[] arraySubElements)
    {
        _arraySubElements = arraySubElements;
    }
}
