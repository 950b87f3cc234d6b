// Stand-in for the Eclipse 2.x workbench's PropertyDescriptor: a read-only property.
package org.eclipse.ui.views.properties;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * A property shown but not editable.
 */
public class PropertyDescriptor implements IPropertyDescriptor
{
    private Object _objId = null;
    private String _strDisplayName = null;

    /**
     * Creates the descriptor of the property with the id, shown under the name.
     */
    public PropertyDescriptor(Object objId, String strDisplayName)
    {
        _objId = objId;
        _strDisplayName = strDisplayName;
    }
    /**
     * Returns null: the value is not editable.
     */
    public CellEditor createPropertyEditor(Composite compositeParent)
    {
        return null;
    }
    /**
     * Returns the shown name.
     */
    public String getDisplayName()
    {
        return _strDisplayName;
    }
    /**
     * Returns the id.
     */
    public Object getId()
    {
        return _objId;
    }
}
