package org.eclipse.scripting.internal;

/**
 * Object told when a data node changes.
 */
public interface IXGRDataChangedListener {
	/**
	 * Show the changed node.
	 */
	public void dataChanged(IXGRDataNode dataNode);
}
