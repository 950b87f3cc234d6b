// Stand-in for the Eclipse 2.x runtime's IExtension: one <extension> of a plug-in in the registry.
package org.eclipse.core.runtime;

/**
 * An extension contributed by a plug-in to an extension point.
 */
public interface IExtension
{
    /** Returns the top-level configuration elements. */
    public IConfigurationElement[] getConfigurationElements();

    /** Returns the contributing plug-in. */
    public IPluginDescriptor getDeclaringPluginDescriptor();

    /** Returns the full id of the extended point. */
    public String getExtensionPointUniqueIdentifier();

    /** Returns the name, or "" when there is none. */
    public String getLabel();

    /** Returns the plug-in id plus "." plus the simple id, or null when the extension has no id. */
    public String getUniqueIdentifier();
}
