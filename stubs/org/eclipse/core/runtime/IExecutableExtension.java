// Stand-in for the Eclipse 2.x runtime's IExecutableExtension: an object built from a configuration element's class attribute.
package org.eclipse.core.runtime;

/**
 * Implemented by classes created through IConfigurationElement.createExecutableExtension.
 */
public interface IExecutableExtension
{
    /**
     * Called right after construction with the element, the attribute that named the class and
     * the text after ':' in its value (null when there is none).
     */
    public void setInitializationData(IConfigurationElement config, String strPropertyName, Object objData) throws CoreException;
}
