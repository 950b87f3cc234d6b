// Stand-in for the Eclipse 2.x runtime's PluginModelObject: the base of the plug-in model objects, holding a name.
package org.eclipse.core.runtime.model;

/**
 * Base of the plug-in model objects: every one has a name.
 */
public abstract class PluginModelObject
{
    private String _strName = null;

    /**
     * Returns the name, or null when none is set.
     */
    public String getName()
    {
        return _strName;
    }

    /**
     * Sets the name.
     */
    public void setName(String strName)
    {
        _strName = strName;
    }
}
