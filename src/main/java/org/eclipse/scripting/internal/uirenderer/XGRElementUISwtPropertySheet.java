/*
 * Renders a two-column Property and Value table tree inside a Composite parent. createWidget
 * builds the TableTree, lets initialize add the columns and fixed grid layout hints, then adds one
 * row. With any other parent nothing is created and null is returned. Child elements, names,
 * spans, the script manager and visibility are accepted but not stored.
 */
package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementContainer;
import org.eclipse.scripting.internal.IXGRElementNamed;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.IXGRElementUIGridElement;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableTree;
import org.eclipse.swt.custom.TableTreeItem;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * A property sheet element.
 */
public class XGRElementUISwtPropertySheet implements
	IXGRElement,
	IXGRElementContainer,
	IXGRElementNamed,
	IXGRElementUI,
	IXGRElementUIGridElement
{
	/**
	 * Null until createWidget receives a Composite parent; getWindow returns this field, so
	 * callers get null before that.
	 */
	protected TableTree _tableTree = null;

	/**
	 * @see 	IXGRElementContainer#addChildElement(IXGRElement)
	 */
	public void addChildElement(IXGRElement elementChild)
	{
	}
	
	/**
	 * Add the "Property" and "Value" columns to the property sheet.
	 * 
	 * @see 	#initialize()
	 */
	private void addColumns()
	{
		
		// Called only from initialize after its null check, so _tableTree is set here; the columns
		// go on the tree's underlying Table.
		Table table = _tableTree.getTable();
		TableColumn tableColumnProperty = new TableColumn(table, SWT.NONE);
		tableColumnProperty.setText("Property");
		TableColumn tableColumnValue = new TableColumn(table, SWT.NONE);
		tableColumnValue.setText("Value");
		// Grid lines and the header are switched on so the two column titles show above the rows.
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
	}
	
	/**
	 * @see 	IXGRElementUI#createWidget(Object)
	 */	
	public Object createWidget(Object objParent)
	{
		if( objParent instanceof Composite )
		{
			_tableTree = new TableTree((Composite) objParent, SWT.NONE);	
			// initialize runs before the row is added, so the columns already exist when the item
			// is created.
			initialize();
			TableTreeItem tableTreeItem = new TableTreeItem(_tableTree,SWT.NONE);
			tableTreeItem.setText("abc");
		}		
		return _tableTree;
	}
	
	/**
	 * @see 	IXGRElementContainer#getChildElements()
	 */
	public Vector getChildElements()
	{
		return null;
	}
	
	/**
	 * @see 	IXGRElementNamed#getName()
	 */	
	public String getName()
	{
		return null;
	}
	
	/**
	 * @see 	IXGRElementUIGridElement#getWidget()
	 */	
	public Object getWidget()
	{
		return null;
	}
	
	/**
	 * @see 	IXGRElement#getWidgetType()
	 */ 
	public String getWidgetType()
	{
		return "com.ibm.iwt.widgets.TableTree";
	}
		
	/**
	 * @see 	IXGRElement#getWindow()
	 */ 
	public Control getWindow() 
	{
		return _tableTree;
	}

	/**
	 * @see 	IXGRElementUIGridElement#highlight(boolean,Color)
	 */
	public void highlight(boolean bHighlight, Color colorHighlight)
	{
	}
	
	/**
	 * @see 	IXGRElementUIGridElement#initialize()
	 */	
	public void initialize()
	{
		if( _tableTree != null )
		{
			addColumns();
	
			GridData gridData = new GridData();
			gridData.horizontalAlignment	= GridData.FILL;
			gridData.verticalAlignment		= GridData.FILL;
			// The hints are a fixed 170 by 100 pixels. Unlike the list element, no size or span is
			// applied, because setSpan stores nothing.
			gridData.widthHint				= 170;
			gridData.heightHint				= 100;
			
			_tableTree.setLayoutData(gridData);
		}
	}
	
	/**
	 * @see 	IXGRElementNamed#setName(String)
	 */	
	public void setName(String strName)
	{
	}
		
	/**
	 * @see 	IXGRElementUIGridElement#setScriptManager(ScriptManager)
	 */	
	public void setScriptManager(ScriptManager scriptManager)
	{
	}
	
	/**
	 * @see 	IXGRElementUIGridElement#setSpan(Point)
	 */	
	public void setSpan(Point dimSpan)
	{
	}

	/**
	 * @see 	IXGRElementUIGridElement#setVisible(boolean)
	 */	
	public void setVisible(boolean bVisible)
	{
	}
}
