/*
 * Shows data-model nodes as rows of an SWT table, with one column per column path, and keeps the
 * cells in step with the model. The setters store layout, column paths, headings, names and
 * managers. createWidget must come after them, because initialize reads those fields once to build
 * the columns. It then fills rows through linkToData, or subscribes to another UI element's
 * selection. setData adds rows and registers this table on cell nodes that notify, which later
 * call dataChanged to rewrite single cells; selection changes run the on-change script and pass
 * the selected rows' nodes to every UI listener.
 */
package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.scripting.internal.IXGRDataChangedListener;
import org.eclipse.scripting.internal.IXGRDataChangedNotifier;
import org.eclipse.scripting.internal.IXGRDataModel;
import org.eclipse.scripting.internal.IXGRDataNode;
import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementContainer;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnChange;
import org.eclipse.scripting.internal.IXGRElementNamed;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.IXGRElementUIDataPresentationElement;
import org.eclipse.scripting.internal.IXGRElementUIGridElement;
import org.eclipse.scripting.internal.IXGRElementUIListener;
import org.eclipse.scripting.internal.IXGRElementUITableElement;
import org.eclipse.scripting.internal.IXGRElementUITextPresentationElement;
import org.eclipse.scripting.internal.ScriptDescriptor;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class XGRElementUISwtTable implements IXGRElement, IXGRElementContainer, IXGRElementUIListener, IXGRElementEventGeneratorOnChange, IXGRElementNamed, IXGRElementUI, IXGRElementUIDataPresentationElement, IXGRElementUIGridElement, IXGRElementUITableElement, IXGRElementUITextPresentationElement,
	SelectionListener,
	IXGRDataChangedListener
{
	private static final String IXGRElementUITable_widgetType = "org.eclipse.swt.widgets.Table";

	/**
	 * Requested width in x and height in y; in initialize a value of zero or less keeps the
	 * default.
	 */
	private Point _dimSize= null;
	private Point _dimSpan= null;

	private ScriptDescriptor _scriptDescriptorOnChange= null;

	/**
	 * Path whose nodes become rows, looked up at the model root in linkToData or under each source
	 * node in uiChanged.
	 */
	private String _strDataSourceName= null;
	/**
	 * Name of the UI element whose selection drives this table; when set, initialize subscribes to
	 * it instead of filling from the data model.
	 */
	private String _strLinkSourceName= null;

	private String _strName= null;

	/**
	 * Column paths, each looked up under a row's node to give that column's text; index i also
	 * picks heading i.
	 */
	private String[] _straColumns= null;
	private String[] _straHeadings= null;

	private Table _table= null;
	private Vector _vectorChildren= new Vector();
	/**
	 * Created by the first addUIListener; while null, fireUIChanged has no one to tell.
	 */
	private Vector _vectorUIListeners= null;

	private IXGRDataModel _dataModel= null;
	private XGRUILinkManager _uiLinkManager= null;
	private XGRFontManager _fontManager= null;
	private ScriptManager _scriptManager= null;

	/**
	 * Indexed by row, then column. A cell holds the notifier this table registered with, or null
	 * when that cell's node does not notify. setData adds the rows of each batch and uiChanged
	 * clears it.
	 */
	private IXGRDataChangedNotifier[][] _dataChangedNotifiers= null;

	@Override
	public void addChildElement(IXGRElement elementChild)
	{
		_vectorChildren.addElement(elementChild);
	}

	@Override
	public void addUIListener(IXGRElementUIListener dataListener)
	{
		if(_vectorUIListeners==null)
		{
			_vectorUIListeners= new Vector();
		}

		_vectorUIListeners.addElement(dataListener);

		// A new listener gets the current selection at once rather than waiting for the next
		// change.
		fireUIChanged();
	}

	@Override
	public Object createWidget(Object objParent)
	{
		// For any other parent no table is made, null is returned and initialize is not run.
		if(objParent instanceof Composite)
		{
			_table= new Table((Composite)objParent, SWT.BORDER | SWT.MULTI);

			initialize();
		}

		return _table;
	}

	@Override
	public void dataChanged(IXGRDataNode dataElement)
	{
		TableItem item= null;
		int i, j;

		// Nothing is registered before the first setData or after uiChanged clears the grid.
		if((_dataChangedNotifiers==null)||(_straColumns==null))
			return;

		// Every cell is checked, since one node may back several cells; for example, a node
		// registered at row 2, column 1 whose value turns from a to b rewrites only that cell's
		// text to b.
		for(i=0; i<_dataChangedNotifiers.length; i++)
		{
			for(j=0; j<_straColumns.length; j++)
			{
				if(_dataChangedNotifiers[i][j]==null)
					continue;

				if(_dataChangedNotifiers[i][j]==dataElement)
				{
					item= _table.getItem(i);

					if(item==null)
						continue;

					// A cell whose text already matches is left alone; a null value is written as
					// empty text.
					if(item.getText(j).equals(dataElement.getValue()))
						continue;

					item.setText(j, (dataElement.getValue()!=null) ? dataElement.getValue() : "");					
				}
			}
		}
	}

	@Override
	public void fireUIChanged()
	{
		int i;

		if((_vectorUIListeners==null)||(_table==null))
			return;

		// Each row keeps its source node as item data, set in setData, so selected indices map
		// straight to nodes.
		int[] iaSelected= _table.getSelectionIndices();
		IXGRDataNode[] dataNodes= new IXGRDataNode[iaSelected.length];
		TableItem item= null;

		for(i=0; i<iaSelected.length; i++)
		{
			item= _table.getItem(iaSelected[i]);
			dataNodes[i]= (IXGRDataNode)item.getData();
		}

		for(i=0; i<_vectorUIListeners.size(); i++)
		{
			((IXGRElementUIListener)_vectorUIListeners.elementAt(i)).uiChanged(dataNodes);
		}
	}

	@Override
	public Vector getChildElements()
	{
		return _vectorChildren;
	}

	@Override
	public String getDataSourceName()
	{
		return _strDataSourceName;
	}

	@Override
	public String getName()
	{
		return _strName;
	}

	@Override
	public String getUISourceName()
	{
		return _strLinkSourceName;
	}

	@Override
	public Object getWidget()
	{
		return _table;
	}

	@Override
	public String getWidgetType()
	{
		return IXGRElementUITable_widgetType;
	}

	@Override
	public Control getWindow()
	{
		return _table;
	}

	@Override
	public void highlight(boolean bHighlight, Color colorHighlight)
	{
	}

	@Override
	public void initialize()
	{
		if(_table==null)
			return;

		// Defaults are 300 by 100; a size of (0, 200), for example, keeps the width at 300 and
		// sets the height to 200.
		GridData gridData= new GridData();
		gridData.horizontalAlignment= GridData.FILL;
		gridData.widthHint= 300;
		gridData.heightHint= 100;

		if(_dimSize!=null)
		{
			if(_dimSize.x>0)
				gridData.widthHint= _dimSize.x;
			if(_dimSize.y>0)
				gridData.heightHint= _dimSize.y;
		}

		if(_dimSpan!=null)
		{
			gridData.horizontalSpan= _dimSpan.x;
			gridData.verticalSpan= _dimSpan.y;
		}

		_table.setLayoutData(gridData);
		_table.setHeaderVisible(true);

		// A table without column names gets no columns and, in setData, no rows
		if(_straColumns==null)
			_straColumns= new String[0];

		// Every column starts 150 wide; the column count comes from the column paths alone, not
		// from the headings.
		int[] iaWidths= new int[_straColumns.length];
		for(int i=0; i<_straColumns.length; i++)
			iaWidths[i]= 150;

		// One column per column path, headed by the heading at its index
		TableColumn column= null;
		for(int i=0; i<_straColumns.length; i++)
		{
			column= new TableColumn(_table, SWT.LEFT);
			column.setWidth(iaWidths[i]);
			if(i<_straHeadings.length)
				column.setText(_straHeadings[i]);
		}

		// Fill from the data model, or follow another UI element when linked to one
		if(_dataModel!=null)
		{
			if(_strLinkSourceName==null)
				linkToData();
			else
			{
				if(_uiLinkManager!=null)
				{
					_uiLinkManager.addUIListenerToSource(this, _strLinkSourceName);
				}
			}
		}

		// From here on, user selection runs the on-change script and refreshes listeners through
		// widgetSelected.
		_table.addSelectionListener(this);

		if(_scriptManager!=null)
		{
			if((_strName!=null)&&(_strName.length()>0))
			{
				// Makes the table reachable from scripts under its element name; unnamed tables
				// are not declared.
				_scriptManager.declareElement(_strName, _table);
			}
		}
	}

	@Override
	public void linkToData()
	{
		if((_strDataSourceName==null)||(_dataModel==null))
			return;

		// Nodes found under the source path at the model root become rows, added above any rows
		// already shown.
		IXGRDataNode[] dataNodes= _dataModel.getDataNodes(_strDataSourceName);

		setData(dataNodes);
	}

	@Override
	public void linkToUI()
	{
		// Uses the stored link source name, so setUISourceName must be called first.
		if(_uiLinkManager!=null)
		{
			_uiLinkManager.addUIListenerToSource(this, _strLinkSourceName);
		}
	}

	@Override
	public void setData(IXGRDataNode[] dataNodes)
	{
		// An empty batch, no columns or no table adds no rows, but listeners are still told
		// through the fireUIChanged below.
		if((dataNodes!=null)&&(_straColumns!=null)&&(_table!=null)&&(dataNodes.length>0)&&(_straColumns.length>0))
		{
			int i, j, k= 0;
			String strEmpty= "";
			String[] straRecord= new String[_straColumns.length];
			TableItem item= null;
			IXGRDataNode[] dataNodeaColumn= null;
			IXGRDataChangedNotifier dataChangeNotifier= null;

			// One notifier slot per row and column; for example, 3 nodes and 2 columns give a 3 by 2
			// grid. Rows of earlier batches follow the new ones, as they do in the table.
			IXGRDataChangedNotifier[][] dataChangedNotifiersOld= _dataChangedNotifiers;
			int iOld= (dataChangedNotifiersOld!=null) ? dataChangedNotifiersOld.length : 0;
			// For example, a batch of 2 nodes after 3 earlier rows gives 5 grid rows, with the old
			// rows copied to indices 2 to 4.
			_dataChangedNotifiers= new IXGRDataChangedNotifier[dataNodes.length+iOld][_straColumns.length];
			if(iOld>0)
				System.arraycopy(dataChangedNotifiersOld, 0, _dataChangedNotifiers, dataNodes.length, iOld);

			for(i=0; i<dataNodes.length; i++)
			{
				for(j=0; j<_straColumns.length; j++)
				{
					// Only the first node found under a column path supplies the cell; a null
					// result or a null value gives empty text.
					dataNodeaColumn= _dataModel.getDataNodes(_straColumns[j], dataNodes[i]);

					if(dataNodeaColumn!=null)
					{
						straRecord[j]= dataNodeaColumn[0].getValue();

						if(dataNodeaColumn[0] instanceof IXGRDataChangedNotifier)
						{
							dataChangeNotifier= (IXGRDataChangedNotifier)dataNodeaColumn[0];
							// Registered per cell so that uiChanged can unregister each one later;
							// nodes that do not notify leave their slot null.
							dataChangeNotifier.registerDataChangedListener(this);
							_dataChangedNotifiers[i][j]= dataChangeNotifier;
						}
					}
					else
						straRecord[j]= null;

					if(straRecord[j]==null)
						straRecord[j]= strEmpty;
				}

				// k counts from 0 within the batch, so the new rows take the top indices in batch
				// order, matching the grid rows filled above.
				item= new TableItem(_table, SWT.NONE, k++);
				item.setData(dataNodes[i]);
				item.setText(straRecord);
			}
			_table.setSelection(0);
		}
		
		fireUIChanged();
	}

	@Override
	public void setDataModel(IXGRDataModel dataModel)
	{
		_dataModel= dataModel;
	}

	@Override
	public void setDataSourceName(String strDataSourceName)
	{
		_strDataSourceName= strDataSourceName;
	}

	@Override
	public void setFontManager(XGRFontManager fontManager)
	{
		_fontManager= fontManager;
	}

	@Override
	public void setName(String strName)
	{
		_strName= strName;
	}

	@Override
	public void setOnChangeScriptDescriptor(ScriptDescriptor scriptDescriptor)
	{
		_scriptDescriptorOnChange= scriptDescriptor;
	}

	@Override
	public void setScriptManager(ScriptManager scriptManager)
	{
		_scriptManager= scriptManager;
	}

	@Override
	public void setSize(Point dimSize)
	{
		_dimSize= dimSize;
	}

	@Override
	public void setSpan(Point dimSpan)
	{
		_dimSpan= dimSpan;
	}

	@Override
	public void setTableColumnNames(String[] straColumns)
	{
		_straColumns= straColumns;
	}

	@Override
	public void setTableHeadings(String[] straHeadings)
	{
		_straHeadings= straHeadings;
	}

	@Override
	public void setUILinkManager(XGRUILinkManager uiLinkManager)
	{
		_uiLinkManager= uiLinkManager;
	}

	@Override
	public void setUISourceName(String strLinkSourceName)
	{
		_strLinkSourceName= strLinkSourceName;
	}

	@Override
	public void setVisible(boolean bVisible)
	{
	}

	@Override
	public void uiChanged(IXGRDataNode[] dataNodes)
	{
		int i, j;

		if(_table==null)
			return;

		if((_dataChangedNotifiers!=null)&&(_straColumns!=null))
		{
			// Each registration made by setData is undone before the rows are dropped, so old
			// nodes no longer call dataChanged.
			for(i=0; i<_dataChangedNotifiers.length; i++)
				for(j=0; j<_straColumns.length; j++)
					if(_dataChangedNotifiers[i][j]!=null)
						_dataChangedNotifiers[i][j].unregisterDataChangedListener(this);
		}
		_dataChangedNotifiers= null;

		_table.removeAll();

		// Without source nodes setData never runs, so listeners are told here that this table is
		// now empty.
		if((_dataModel==null)||(dataNodes==null)||(dataNodes.length==0))
		{
			fireUIChanged();
			return;
		}

		IXGRDataNode[] dataNodeChildren= null;

		// Each selected source node adds its children under the data source path, with later
		// batches placed above earlier ones; every setData call fires the listeners, so a
		// selection of 3 nodes tells them 3 times.
		for(i=0; i<dataNodes.length; i++)
		{
			dataNodeChildren= _dataModel.getDataNodes(_strDataSourceName, dataNodes[i]);

			setData(dataNodeChildren);
		}
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e)
	{
	}

	@Override
	public void widgetSelected(SelectionEvent sEvent)
	{
		if(_scriptManager!=null)
		{
			// The on-change script sees the table before listeners hear of the new selection.
			_scriptManager.evaluateScript(_scriptDescriptorOnChange, _table);
		}

		fireUIChanged();
	}
}
