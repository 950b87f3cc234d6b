package org.eclipse.scripting;

import org.eclipse.core.resources.IResource;

/**
 * Interface representing toolkit of user interface utility methods
 */
public interface IToolkitUI extends IToolkit {

	/**
	 * Get the value of a named data source from
	 * the current user interface interpreter's
	 * data source
	 */
	public String getDataSource(String strDataSourceName);


	/**
	 * Returns the widget that raised the current event, typed as Object so the interface carries
	 * no widget toolkit dependency; callers cast to the concrete type.
	 */
	public Object getEventWidget();


	/**
	 * Get the value of a named link source from
	 * the current user interface interpreter's
	 * link source
	 */
	public String getLinkSource(String strLinkSourceName);


	/**
	 * Return array of workspace resources selected in UI
	 * @return array of selected workspace resource
	 */
	public IResource[] getResourcesSelected();


	/**
	 * Return the current IDataModel instance used to render this user interface.
	 * @return IDataModel instance for current user interface.
	 * @see IDataModel
	 */
	public IDataModel getUIDataModel();


	/**
	 * Returns the widget for the user interface element with the given ID, typed as Object;
	 * callers cast to the concrete widget type.
	 */
	public Object getWidget(String strId);


	/**
	 * Set the value of a named data source in
	 * the current user interface interpreter's
	 * data source
	 * Arguments:
	 *	strDataSourceName		the data source name
	 *	objectValue				the data source value being set
	 */
	public boolean setDataSource(String strDataSourceName, String objectValue);


	/**
	 * Set the value of a named link source in
	 * the current user interface interpreter's
	 * data source
	 */
	public boolean setLinkSource(String strLinkSourceName, String objectValue);

	/**
	 * Set the value of the specified data source on the GUI renderer.
	 * Arguments:
	 *   strDataSourceName		the data source name
	 *   stringDataObject		the string data object being set
	 */
	public boolean setStringDataSource(String strDataSourceName, IStringData stringDataObject);


	/**
	 * Set the current IDataModel instance used to render this user interface.
	 * @param dataModel		data model for current user interface
	 * @see IDataModel
	 */
	public void setUIDataModel(IDataModel dataModel);
}
