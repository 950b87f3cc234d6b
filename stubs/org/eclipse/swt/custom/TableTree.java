// Replacement for SWT's TableTree (gone from today's SWT): a composite filled by a Table that holds the rows.
package org.eclipse.swt.custom;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

/**
 * A table whose rows are TableTreeItems.
 */
public class TableTree extends Composite
{
    private Table _table = null;

    /**
     * Creates the composite and its table with the given style.
     */
    public TableTree(Composite compositeParent, int iStyle)
    {
        super(compositeParent, 0);
        setLayout(new FillLayout());
        _table = new Table(this, iStyle);
    }

    /**
     * Returns the table showing the rows.
     */
    public Table getTable()
    {
        return _table;
    }
}
