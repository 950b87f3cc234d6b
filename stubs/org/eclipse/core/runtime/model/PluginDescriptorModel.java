// Stand-in for the Eclipse 2.x runtime's PluginDescriptorModel: a plug-in manifest with its plug-in class.
package org.eclipse.core.runtime.model;

/**
 * A plug-in manifest (the "plugin" element), adding the plug-in class to PluginModel.
 */
public class PluginDescriptorModel extends PluginModel
{
    private String _strPluginClass = null;

    /** Returns the fully qualified plug-in class name, or null. */
    public String getPluginClass()
    {
        return _strPluginClass;
    }

    /** Sets the fully qualified plug-in class name. */
    public void setPluginClass(String strPluginClass)
    {
        _strPluginClass = strPluginClass;
    }
}
