// Stand-in for the Eclipse 2.x workbench's TextPropertyDescriptor: a property edited as text.
package org.eclipse.ui.views.properties;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * A property whose value is edited in a text cell editor.
 */
public class TextPropertyDescriptor extends PropertyDescriptor
{
    /**
     * Creates the descriptor of the property with the id, shown under the name.
     */
    public TextPropertyDescriptor(Object objId, String strDisplayName)
    {
        super(objId, strDisplayName);
    }
    /**
     * Returns a text cell editor.
     */
    public CellEditor createPropertyEditor(Composite compositeParent)
    {
        return new TextCellEditor(compositeParent);
    }
}
