package org.eclipse.scripting.internal;

/**
 * Element told when another element's selection changes.
 */
public interface IXGRElementUIListener {
	/**
	 * Show the newly selected nodes.
	 */
	public void uiChanged(IXGRDataNode[] dataNodes);

	/**
	 * Tell the listeners of this element its selection.
	 */
	public void fireUIChanged();
}
