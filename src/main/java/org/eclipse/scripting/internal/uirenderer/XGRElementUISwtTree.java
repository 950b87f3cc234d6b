package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.scripting.internal.IXGRDataChangedListener;
import org.eclipse.scripting.internal.IXGRDataChangedNotifier;
import org.eclipse.scripting.internal.IXGRDataModel;
import org.eclipse.scripting.internal.IXGRDataNode;
import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementNamed;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.IXGRElementUIDataPresentationElement;
import org.eclipse.scripting.internal.IXGRElementUIGridElement;
import org.eclipse.scripting.internal.IXGRElementUIListener;
import org.eclipse.scripting.internal.IXGRElementUISizable;
import org.eclipse.scripting.internal.IXGRElementUITextPresentationElement;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Presents data nodes as an SWT tree. Top-level items come from the data model. Children are built
 * only when an item is expanded, and this element registers for change events on the nodes it
 * shows. It can instead follow the selection of another UI element named by the link source.
 */
public class XGRElementUISwtTree implements IXGRElement, 
										    IXGRElementUIListener, 
												IXGRElementNamed, 
												IXGRElementUI, 
												IXGRElementUISizable, 
												IXGRElementUIDataPresentationElement, 
												IXGRElementUIGridElement,
												IXGRElementUITextPresentationElement,
												Listener,
												IXGRDataChangedListener {
												
	private Point          _dimSize               = null;
	private Point          _dimSpan               = null;
	private Tree           _tree                  = null;
	private Vector         _vectorChildren        = new Vector();
	private String         _strDataSourceName     = null;
	private String         _strLinkSourceName     = null;
	private String         _strName               = null;
	private IXGRDataModel  _dataModel             = null;
	private XGRUILinkManager _uiLinkManager       = null;
	private XGRFontManager _fontManager           = null;
	private ScriptManager  _scriptManager         = null;
	private IXGRDataNode[] _dataNodes             = null;
	private Vector         _vectorUIListeners     = null;
		
	public void addUIListener(IXGRElementUIListener uiListener) {
		if (_vectorUIListeners == null)
			_vectorUIListeners = new Vector();
		_vectorUIListeners.addElement(uiListener);
		// Every registered listener is notified, not just the new one, and only if the tree exists
		// and has a selection.
		fireUIChanged();	// fire the event after the listener is added
	}
	
	/**
	 * The tree is created only for a Composite parent. Otherwise the current _tree is returned,
	 * which is null on first use.
	 */
	public Object createWidget(Object objParent) {
		if (objParent instanceof Composite) {
			_tree = new Tree((Composite)objParent, SWT.BORDER);
			// register event listeners
			initialize();
		}
		return _tree;
	}

	public void dataChanged(IXGRDataNode dataElement) {
		TreeItem[] items = getAllItems();
		// A node with value null shows its name, as in expandTree
		String strText = (dataElement.getValue() != null) ? dataElement.getValue() : dataElement.getName();
		// compare data node to any tree item(s)
		for (int idx = 0; idx < items.length; idx++) {
			TreeItem item = items[idx];
			// Dummy child items carry no data, so they never match here. Text is reset only when
			// it differs from the node's text.
			if (item.getData() == dataElement) {		// reference compare
				if (!item.getText().equals(strText))
					item.setText(strText);
			}
		}
	}

	/**
	 * Rebuilds the top-level items from _dataNodes. Each old item is unregistered before disposal
	 * so no change events arrive for disposed items, and each new item's node is registered again,
	 * as the old and new nodes can be the same objects.
	 */
	protected void expandTree() {
		if (_tree == null)
			return;
		// remove tree items
		TreeItem[] items = _tree.getItems();
		for (int i = 0; i < items.length; i++) {
			if ((items[i].getData() != null) && items[i].getData() instanceof IXGRDataChangedNotifier) {
				// unregister from data changed object
				((IXGRDataChangedNotifier)items[i].getData()).unregisterDataChangedListener(this);
			}
			items[i].dispose();
		}
		if (_dataNodes != null) {
			// populate tree items
			String strText = null;
			TreeItem item = null;
			for (int i = 0; i < _dataNodes.length; i++) {
				item = new TreeItem(_tree, SWT.NONE);
				item.setData(_dataNodes[i]);
				((IXGRDataChangedNotifier)_dataNodes[i]).registerDataChangedListener(this);
				// A node with value null shows its name. For example, value null and name "Root"
				// gives "Root".
				strText = _dataNodes[i].getValue();	// primary source for text of data node is the Value property
				if (strText == null)
					strText = _dataNodes[i].getName();	// secondary source for text of data node is the Name property
				item.setText(strText);
				// always add dummy child node to parent node 
				// (if a data node has one or more child node(s))
				// to display the plus-button in the tree
				// (this dummy node is removed 
				// after the user expands an item in the tree 
				// by code in the handleEvent method)
				if (_dataNodes[i].getChildNodes() != null)
					new TreeItem(item, SWT.NONE);		
			}
		}
	}
	
	/**
	 * Called on SWT.Expand. All existing children, the dummy included, are discarded and rebuilt
	 * from the node's current child list, so each expand reflects fresh data. Null entries in the
	 * child list are skipped.
	 */
	protected void expandTree(TreeItem item) {
		// remove any child tree items of argument, item
		TreeItem[] items = item.getItems();
		for (int i = 0; i < items.length; i++) {
			if ((items[i].getData() != null) && (items[i].getData() instanceof IXGRDataChangedNotifier)) {
				// unregister from data changed object
				((IXGRDataChangedNotifier)items[i].getData()).unregisterDataChangedListener(this);
			}
			items[i].dispose();
		}
		// get child data nodes for parent data node of argument, item
		IXGRDataNode dataNode = (IXGRDataNode)item.getData();
		Vector vectorChildNodes = dataNode.getChildNodes();
		if (vectorChildNodes != null) {
			// add child tree items to argument, item
			String strText = null;
			TreeItem itemChild = null;
			IXGRDataNode dataNodeChild = null;
			for (int i = 0; i < vectorChildNodes.size(); i++) {
				dataNodeChild = (IXGRDataNode)vectorChildNodes.elementAt(i);
				if (dataNodeChild != null) {
					itemChild = new TreeItem(item, SWT.NONE);
					itemChild.setData(dataNodeChild);
					((IXGRDataChangedNotifier)dataNodeChild).registerDataChangedListener(this);
					strText = dataNodeChild.getValue();	// primary source for text of data node is the Value property
					if (strText == null)
						strText = dataNodeChild.getName();	// secondary source for text of data node is the Name property
					itemChild.setText(strText);
					// always add dummy child node to parent node 
					// (if a data node has one or more child node(s))
					// to display the plus-button in the tree
					// (this dummy node is removed 
					// after the user expands an item in the tree 
					// by code in the handleEvent method)
					if (dataNodeChild.getChildNodes() != null)
						new TreeItem(itemChild, SWT.NONE);		
				}
			}
		}
	}
	
	/**
	 * Sends the data of the selected items, in selection order, to all UI listeners. Nothing is
	 * sent when there are no listeners, no tree or an empty selection, so receivers always get at
	 * least one element.
	 */
	public void fireUIChanged() {
		if (_vectorUIListeners == null || _tree == null)
			return;
		// create an array of size the selection count of the tree
		TreeItem[] tiaSelected = _tree.getSelection();
		IXGRDataNode[] nodeaSelected = new IXGRDataNode[tiaSelected.length];
		if (tiaSelected.length > 0) {
			// populate the array of selected nodes
			for (int i = 0; i < tiaSelected.length; i++) {
				nodeaSelected[i] = (IXGRDataNode)tiaSelected[i].getData();
			}
			// fire events to any UI listeners
			for (int i = 0; i < _vectorUIListeners.size(); i++) {
				((IXGRElementUIListener)_vectorUIListeners.elementAt(i)).uiChanged(nodeaSelected);
			}
		}
	}
	
	/**
	 * Depth-first, parent before children. Roots A (children A1, A2) and B give [A, A1, A2, B].
	 * Dummy items are included. Returns null when no tree exists.
	 */
	public TreeItem[] getAllItems() {
		if (_tree != null) {
			TreeItem[] items = _tree.getItems();
			Vector vectorItems = new Vector();
			for (int idx = 0; idx < items.length; idx++) {
				vectorItems.addElement(items[idx]);
				getAllItems(items[idx], vectorItems);
			}
			TreeItem[] result = new TreeItem[vectorItems.size()];	// intermediate storage
			vectorItems.copyInto(result);
			return result;
		} else
			return null;
	}
	
	protected void getAllItems(TreeItem item, Vector items) {
		TreeItem[] cItems = item.getItems();
		for (int idx = 0; idx < cItems.length; idx++) {
			items.addElement(cItems[idx]);
			getAllItems(cItems[idx], items);		// recursion
		}
	}
	
	public String getDataSourceName() {
		return _strDataSourceName;
	}

	public String getName() {
		return _strName;
	}
	
	public String getUISourceName() {
		return _strLinkSourceName;
	}
	
	public Object getWidget() {
		return _tree;
	}
	
	public String getWidgetType() {
		return "org.eclipse.swt.widgets.Tree";
	}

	public Control getWindow() {
		return _tree;
	}
	
	public void handleEvent(Event event) {
		switch (event.type) {
			case SWT.Expand:
				// get parent tree item
				TreeItem parent = (TreeItem)event.item;
				// populate its child tree items
				expandTree(parent);
				break;
				
			case SWT.Selection:
				// publish any selection-in-tree events to listeners
				fireUIChanged();
				break;
		}
	}
	
	public void highlight(boolean bHighlight, Color colorHighlight) {
	}
	
	/**
	 * Default hint is 175 x 200. A size component replaces the default only when positive, while
	 * span components are applied as given. A tree with no link source binds directly to its data
	 * source. Otherwise it waits for selection events from the linked element.
	 */
	public void initialize() {
		if (_tree != null) {
			// set layout data
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.widthHint = 175;
			gridData.heightHint = 200;
			// test for installation of a size
			if (_dimSize != null) {
				if (_dimSize.x > 0)
					gridData.widthHint = _dimSize.x;
				if (_dimSize.y > 0)
					gridData.heightHint = _dimSize.y;
			}
			// test for assignment of a span
			if (_dimSpan != null) {
				gridData.horizontalSpan = _dimSpan.x;
				gridData.verticalSpan = _dimSpan.y;
			}
			_tree.setLayoutData(gridData);
			// end set layout data
			
			// link to data model
			if (_dataModel != null) {
				if (_strLinkSourceName == null) {
					// link to data model
					linkToData();
				} else {
					// link to UI tree
					if (_uiLinkManager != null)
						_uiLinkManager.addUIListenerToSource(this, _strLinkSourceName);
				}
			}
			_tree.addListener(SWT.Expand, this);
			_tree.addListener(SWT.Selection, this);
			// end link to data model	
			if (_scriptManager != null && _strName != null && _strName.length() > 0) {
				_scriptManager.declareElement(_strName, _tree);
			}
		}
	}

	/**
	 * Listeners on the old nodes are removed before _dataNodes is replaced, so stale nodes stop
	 * calling dataChanged.
	 */
	public void linkToData() {
		if (_strDataSourceName != null && _dataModel != null) {
			// unregister from data changed object
			if (_dataNodes != null) {
				for (int idx = 0; idx < _dataNodes.length; idx++) {
					((IXGRDataChangedNotifier)_dataNodes[idx]).unregisterDataChangedListener(this);
				}
			}
			// get access to top-level data nodes
			_dataNodes = _dataModel.getDataNodes(_strDataSourceName);
			if (_dataNodes != null) {
				// register with data changed object
				for (int idx = 0; idx < _dataNodes.length; idx++) {
					((IXGRDataChangedNotifier)_dataNodes[idx]).registerDataChangedListener(this);
				}
			}
			// Called even when the model returns null, so listeners are still notified although
			// the tree is left as it was.
			setData(_dataNodes);
		}
	}

	public void linkToUI() {
		if (_uiLinkManager != null)
			_uiLinkManager.addUIListenerToSource(this, _strLinkSourceName);
	}
	
	/**
	 * The tree is filled from the _dataNodes field, not from the argument, which only guards the
	 * call. A null or empty array leaves existing items in place.
	 */
	public void setData(IXGRDataNode[] dataNodes) {
		if (dataNodes != null && _tree != null) {
			// fill the tree with tree items
			if (dataNodes.length > 0)
				expandTree();
		}
		fireUIChanged();	// fire the event simply because the _dataNodes cache has
												// been refreshed
	}
	
	public void setDataModel(IXGRDataModel dataModel) {
		_dataModel = dataModel;
	}

	public void setDataSourceName(String strDataSourceName) {
		_strDataSourceName = strDataSourceName;
	}

	public void setFontManager(XGRFontManager fontManager) {
		_fontManager = fontManager;
	}

	public void setName(String strName) {
		_strName = strName;
	}
	
	public void setScriptManager(ScriptManager scriptManager) {
		_scriptManager = scriptManager;
	}

	/**
	 *
	 * @param dimSize the value of dimSize.
	 */
	public void setSize(Point dimSize) {
		_dimSize = dimSize;
	}

	/**
	 *
	 * @param dimSpan the value of dimSpan.
	 */
	public void setSpan(Point dimSpan) {
		_dimSpan = dimSpan;
	}
	
	/**
	 *
	 * @param uiLinkManager the value of uiLinkManager.
	 */
	public void setUILinkManager(XGRUILinkManager uiLinkManager) {
		_uiLinkManager = uiLinkManager;
	}

	/**
	 *
	 * @param strLinkSourceName the value of strLinkSourceName.
	 */
	public void setUISourceName(String strLinkSourceName) {
		_strLinkSourceName = strLinkSourceName;
	}
	
	public void setVisible(boolean bVisible) {}

	/**
	 * Receives the linked element's selection. fireUIChanged never sends an empty array, so
	 * dataNodes[0] exists. Only the first selected node is used as the parent for this tree's
	 * data.
	 */
	public void uiChanged(IXGRDataNode[] dataNodes) {
		if (_tree != null) {
			// unregister from the nodes of expanded child items, which go with removeAll
			TreeItem[] items = getAllItems();
			for (int idx = 0; idx < items.length; idx++) {
				if (items[idx].getData() instanceof IXGRDataChangedNotifier)
					((IXGRDataChangedNotifier)items[idx].getData()).unregisterDataChangedListener(this);
			}
			_tree.removeAll();
			// unregister from data changed object
			if (_dataNodes != null) {
				for (int idx = 0; idx < _dataNodes.length; idx++) {
					((IXGRDataChangedNotifier)_dataNodes[idx]).unregisterDataChangedListener(this);
				}
			}
			// link to data model
			if (_dataModel != null) {
				// get access to top-level data nodes
				_dataNodes = _dataModel.getDataNodes(_strDataSourceName, dataNodes[0]);
				if (_dataNodes != null) {
					// register with data changed object
					for (int idx = 0; idx < _dataNodes.length; idx++) {
						((IXGRDataChangedNotifier)_dataNodes[idx]).registerDataChangedListener(this);
					}
				}
				setData(_dataNodes);
			}
		}
	}
}
