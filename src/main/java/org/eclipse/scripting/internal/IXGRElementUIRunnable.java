package org.eclipse.scripting.internal;

/**
 * Element that runs its own window.
 */
public interface IXGRElementUIRunnable {
	/**
	 * Open the window and run it until it closes.
	 */
	public void run();
}
