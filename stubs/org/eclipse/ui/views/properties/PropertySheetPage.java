// Stand-in for the Eclipse 2.x workbench's PropertySheetPage: a two-column table of the selected
// object's properties with editable values.
package org.eclipse.ui.views.properties;

import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.Page;

/**
 * Shows the property source of the first selected object (the object itself or its
 * IPropertySource adapter): one row per descriptor, name and value; a value whose descriptor gives
 * a cell editor is edited by clicking it, and a changed value goes to setPropertyValue.
 */
public class PropertySheetPage extends Page implements IPropertySheetPage
{
    private TableViewer _tableViewer = null;
    private IPropertySource _propertySource = null;
    private Hashtable _hashCellEditors = new Hashtable();

    /**
     * Creates the table with its Property and Value columns.
     */
    public void createControl(Composite compositeParent)
    {
        // A flat two-column table with no category rows; the workbench's PropertySheetPage shows
        // its entries in a tree that can group properties by category.
        _tableViewer = new TableViewer(compositeParent, SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
        _tableViewer.getTable().setHeaderVisible(true);
        _tableViewer.getTable().setLinesVisible(true);
        _tableViewer.setContentProvider(ArrayContentProvider.getInstance());
        TableViewerColumn column = new TableViewerColumn(_tableViewer, SWT.LEFT);
        column.getColumn().setText("Property"); //$NON-NLS-1$
        column.getColumn().setWidth(150);
        column.setLabelProvider(new ColumnLabelProvider() {
            public String getText(Object element)
            {
                return ((IPropertyDescriptor)element).getDisplayName();
            }
        });
        column = new TableViewerColumn(_tableViewer, SWT.LEFT);
        column.getColumn().setText("Value"); //$NON-NLS-1$
        column.getColumn().setWidth(300);
        column.setLabelProvider(new ColumnLabelProvider() {
            public String getText(Object element)
            {
                Object objValue = getValue((IPropertyDescriptor)element);
                return objValue != null ? objValue.toString() : ""; //$NON-NLS-1$
            }
        });
        column.setEditingSupport(new EditingSupport(_tableViewer) {
            protected boolean canEdit(Object element)
            {
                return getCellEditor(element) != null;
            }
            protected CellEditor getCellEditor(Object element)
            {
                CellEditor cellEditor = (CellEditor)_hashCellEditors.get(element);
                if (cellEditor == null) {
                    cellEditor = ((IPropertyDescriptor)element).createPropertyEditor(_tableViewer.getTable());
                    if (cellEditor != null)
                        _hashCellEditors.put(element, cellEditor);
                }
                return cellEditor;
            }
            protected Object getValue(Object element)
            {
                Object objValue = PropertySheetPage.this.getValue((IPropertyDescriptor)element);
                return objValue != null ? objValue : ""; //$NON-NLS-1$
            }
            protected void setValue(Object element, Object objValue)
            {
                if (_propertySource != null && objValue != null && !objValue.equals(getValue(element))) {
                    _propertySource.setPropertyValue(((IPropertyDescriptor)element).getId(), objValue);
                    refresh();
                }
            }
        });
        setSource(_propertySource);
    }
    /**
     * Disposes the cell editors.
     */
    public void dispose()
    {
        disposeCellEditors();
        super.dispose();
    }
    private void disposeCellEditors()
    {
        for (Enumeration enumeration = _hashCellEditors.elements(); enumeration.hasMoreElements();)
            ((CellEditor)enumeration.nextElement()).dispose();
        _hashCellEditors.clear();
    }
    /**
     * Returns the table, null before createControl.
     */
    public Control getControl()
    {
        return _tableViewer != null ? _tableViewer.getControl() : null;
    }
    private Object getValue(IPropertyDescriptor descriptor)
    {
        return _propertySource != null ? _propertySource.getPropertyValue(descriptor.getId()) : null;
    }
    /**
     * Reads the shown values again.
     */
    public void refresh()
    {
        if (_tableViewer != null && !_tableViewer.getControl().isDisposed())
            _tableViewer.refresh();
    }
    /**
     * Shows the properties of the first selected object; the same object again refreshes its values.
     */
    public void selectionChanged(IWorkbenchPart part, ISelection selection)
    {
        IPropertySource source = null;
        if (selection instanceof IStructuredSelection && !selection.isEmpty()) {
            // Only the first selected element is used; the workbench's PropertySheetPage shows the
            // properties that all selected objects have in common when several are selected.
            Object object = ((IStructuredSelection)selection).getFirstElement();
            if (object instanceof IPropertySource)
                source = (IPropertySource)object;
            else if (object instanceof IAdaptable)
                source = (IPropertySource)((IAdaptable)object).getAdapter(IPropertySource.class);
        }
        if (source != null && source == _propertySource)
            refresh();
        else
            setSource(source);
    }
    /**
     * Gives the focus to the table.
     */
    public void setFocus()
    {
        if (getControl() != null)
            getControl().setFocus();
    }
    private void setSource(IPropertySource source)
    {
        _propertySource = source;
        if (_tableViewer == null || _tableViewer.getControl().isDisposed())
            return;
        _tableViewer.cancelEditing();
        disposeCellEditors();
        _tableViewer.setInput(source != null ? source.getPropertyDescriptors() : new IPropertyDescriptor[0]);
    }
}
