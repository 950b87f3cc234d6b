package org.eclipse.scripting.internal;

import org.eclipse.scripting.IDataModel;

/**
 * Data model searched by dotted paths.
 */
public interface IXGRDataModel extends IDataModel {
	/**
	 * Return the nodes on the dotted path from the search root, or null.
	 */
	public IXGRDataNode[] getDataNodes(String strDataPath);

	/**
	 * Return the nodes on the dotted path from the given node, or null.
	 */
	public IXGRDataNode[] getDataNodes(String strDataPath, IXGRDataNode dataNodeStart);

	/**
	 * Return the node searches start from.
	 */
	public IXGRDataNode getSearchRootNode();
}
