// Stand-in for the Eclipse 2.x runtime's IExtensionPoint: an extension point of the registry with the extensions contributed to it.
package org.eclipse.core.runtime;

/**
 * An extension point and the extensions all plug-ins contribute to it.
 */
public interface IExtensionPoint
{
    /** Returns the extensions contributed to the point. */
    public IExtension[] getExtensions();

    /** Returns the full id, e.g. "org.eclipse.ui.actionSets". */
    public String getUniqueIdentifier();
}
