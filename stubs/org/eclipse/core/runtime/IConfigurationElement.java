// Stand-in for the Eclipse 2.x runtime's IConfigurationElement: one XML element inside an extension of the plug-in registry.
package org.eclipse.core.runtime;

/**
 * A configuration element of an extension.
 */
public interface IConfigurationElement
{
    /**
     * Creates the object named by the attribute ("Class", "Class:data" or "pluginId/Class:data")
     * and, for an IExecutableExtension, hands it this element, the attribute name and the data.
     */
    public Object createExecutableExtension(String strPropertyName) throws CoreException;

    /** Returns the attribute's value, or null. */
    public String getAttribute(String strName);

    /** Returns the child elements with the given name. */
    public IConfigurationElement[] getChildren(String strName);

    /** Returns the extension this element belongs to. */
    public IExtension getDeclaringExtension();

    /** Returns the element name. */
    public String getName();
}
