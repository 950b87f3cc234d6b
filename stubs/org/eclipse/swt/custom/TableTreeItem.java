// Replacement for SWT's TableTreeItem (gone from today's SWT): a row of a TableTree, shown by a TableItem of its table.
package org.eclipse.swt.custom;

import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TableItem;

/**
 * A top-level row of a TableTree.
 */
public class TableTreeItem extends Item
{
    private TableItem _tableItem = null;

    /**
     * Adds a row at the end of the tree's table.
     */
    public TableTreeItem(TableTree tableTreeParent, int iStyle)
    {
        super(tableTreeParent, iStyle);
        _tableItem = new TableItem(tableTreeParent.getTable(), iStyle);
    }

    /**
     * Sets the text of the first column.
     */
    public void setText(String strText)
    {
        super.setText(strText);
        _tableItem.setText(strText);
    }
}
