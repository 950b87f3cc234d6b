// Stand-in for the Eclipse 2.x runtime's ExtensionPointModel: an <extension-point> a manifest declares.
package org.eclipse.core.runtime.model;

/**
 * A declared extension point: simple id, name, schema and declaring plug-in.
 */
public class ExtensionPointModel extends PluginModelObject
{
    private String _strId = null;
    private String _strSchema = null;
    private PluginModel _pluginParent = null;

    /** Returns the simple id (without the plug-in id). */
    public String getId()
    {
        return _strId;
    }

    /** Sets the simple id. */
    public void setId(String strId)
    {
        _strId = strId;
    }

    /** Returns the schema path, or null. */
    public String getSchema()
    {
        return _strSchema;
    }

    /** Sets the schema path. */
    public void setSchema(String strSchema)
    {
        _strSchema = strSchema;
    }

    /** Returns the declaring plug-in, or null. */
    public PluginModel getParentPluginDescriptor()
    {
        return _pluginParent;
    }

    /** Sets the declaring plug-in. */
    public void setParentPluginDescriptor(PluginModel pluginParent)
    {
        _pluginParent = pluginParent;
    }
}
