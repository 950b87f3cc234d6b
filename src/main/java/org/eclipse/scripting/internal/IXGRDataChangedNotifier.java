package org.eclipse.scripting.internal;

/**
 * Data node that tells listeners of its changes.
 */
public interface IXGRDataChangedNotifier {
	/**
	 * Add a listener.
	 */
	public void registerDataChangedListener(IXGRDataChangedListener listener);

	/**
	 * Remove a listener.
	 */
	public void unregisterDataChangedListener(IXGRDataChangedListener listener);

	/**
	 * Tell the listeners that this node changed.
	 */
	public void notifyDataChanged();
}
