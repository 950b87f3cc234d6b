// Stand-in for the Eclipse 2.x runtime's ConfigurationElementModel: one XML element inside an <extension>.
package org.eclipse.core.runtime.model;

/**
 * A configuration element: name, attributes (properties), text value, child elements and the
 * parent (an ExtensionModel or a ConfigurationElementModel).
 */
public class ConfigurationElementModel extends PluginModelObject
{
    private String _strValue = null;
    private Object _objParent = null;
    private ConfigurationPropertyModel[] _arrayProperties = null;
    private ConfigurationElementModel[] _arraySubElements = null;

    /** Returns the text value, or null. */
    public String getValue()
    {
        return _strValue;
    }

    /** Sets the text value. */
    public void setValue(String strValue)
    {
        _strValue = strValue;
    }

    /** Returns the parent: an ExtensionModel or a ConfigurationElementModel. */
    public Object getParent()
    {
        return _objParent;
    }

    /** Sets the parent. */
    public void setParent(Object objParent)
    {
        _objParent = objParent;
    }

    /** Returns the attributes, or null. */
    public ConfigurationPropertyModel[] getProperties()
    {
        return _arrayProperties;
    }

    /** Sets the attributes. */
    public void setProperties(ConfigurationPropertyModel[] arrayProperties)
    {
        _arrayProperties = arrayProperties;
    }

    /** Returns the child elements, or null. */
    public ConfigurationElementModel[] getSubElements()
    {
        return _arraySubElements;
    }

    /** Sets the child elements. */
    public void setSubElements(ConfigurationElementModel[] arraySubElements)
    {
        _arraySubElements = arraySubElements;
    }
}
