package org.eclipse.scripting.internal;

import org.eclipse.scripting.internal.uirenderer.XGRUILinkManager;

/**
 * Element that shows data model nodes or another element's selection.
 */
public interface IXGRElementUIDataPresentationElement {
	/**
	 * Add a listener told when the selection changes.
	 */
	public void addUIListener(IXGRElementUIListener uiListener);

	/**
	 * Return the data path.
	 */
	public String getDataSourceName();

	/**
	 * Return the name of the element whose selection is shown.
	 */
	public String getUISourceName();

	/**
	 * Link to the data model.
	 */
	public void linkToData();

	/**
	 * Link to the source element.
	 */
	public void linkToUI();

	/**
	 * Show the given nodes.
	 */
	public void setData(IXGRDataNode[] dataNodes);

	/**
	 * Set the data model.
	 */
	public void setDataModel(IXGRDataModel dataModel);

	/**
	 * Set the data path.
	 */
	public void setDataSourceName(String strDataSourceName);

	/**
	 * Set the manager that links elements.
	 */
	public void setUILinkManager(XGRUILinkManager uiLinkManager);

	/**
	 * Set the name of the element whose selection is shown.
	 */
	public void setUISourceName(String strLinkSourceName);
}
