// Stand-in for the Eclipse 2.x workbench's IPropertyDescriptor: describes one property of an
// IPropertySource.
package org.eclipse.ui.views.properties;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * A property: its id, its shown name and its cell editor.
 */
public interface IPropertyDescriptor
{
    /**
     * Creates the cell editor of the value in the parent, or returns null for a read-only property.
     */
    public CellEditor createPropertyEditor(Composite compositeParent);
    /**
     * Returns the name shown for the property.
     */
    public String getDisplayName();
    /**
     * Returns the id given to the property source.
     */
    public Object getId();
}
