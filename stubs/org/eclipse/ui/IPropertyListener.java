// Stand-in for the Eclipse 2.x workbench's IPropertyListener: told when a part property changes.
package org.eclipse.ui;

/**
 * Listener for part property changes (title, dirty state, input).
 */
public interface IPropertyListener
{
    /**
     * Called when the property with the given id of the source changes.
     */
    public void propertyChanged(Object objSource, int iPropId);
}
