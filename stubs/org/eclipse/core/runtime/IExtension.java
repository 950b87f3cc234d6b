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

    /** Returns the name, or "" when there is none. */
    public String getLabel();
}
