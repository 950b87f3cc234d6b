// Stand-in for the Eclipse 2.x runtime's ConfigurationPropertyModel: one attribute of a configuration element.
package org.eclipse.core.runtime.model;

/**
 * An attribute: name and value.
 */
public class ConfigurationPropertyModel extends PluginModelObject
{
    private String _strValue = null;

    /** Returns the value. */
    public String getValue()
    {
        return _strValue;
    }

    /** Sets the value. */
    public void setValue(String strValue)
    {
        _strValue = strValue;
    }
}
