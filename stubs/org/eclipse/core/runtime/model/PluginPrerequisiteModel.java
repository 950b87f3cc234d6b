// Stand-in for the Eclipse 2.x runtime's PluginPrerequisiteModel: one <import> of a manifest's <requires>.
package org.eclipse.core.runtime.model;

/**
 * A required plug-in: its id, and the optional version and match rule.
 */
public class PluginPrerequisiteModel extends PluginModelObject
{
    private String _strPlugin = null;
    private String _strVersion = null;
    private String _strMatch = null;

    /** Returns the id of the required plug-in. */
    public String getPlugin()
    {
        return _strPlugin;
    }

    /** Sets the id of the required plug-in. */
    public void setPlugin(String strPlugin)
    {
        _strPlugin = strPlugin;
    }

    /** Returns the required version, or null. */
    public String getVersion()
    {
        return _strVersion;
    }

    /** Sets the required version. */
    public void setVersion(String strVersion)
    {
        _strVersion = strVersion;
    }

    /** Returns the version match rule as written ("perfect", "equivalent", "compatible", "greaterOrEqual"), or null. */
    public String getMatch()
    {
        return _strMatch;
    }

    /** Sets the version match rule. */
    public void setMatch(String strMatch)
    {
        _strMatch = strMatch;
    }
}
