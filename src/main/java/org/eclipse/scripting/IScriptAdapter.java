package org.eclipse.scripting;

import org.eclipse.core.runtime.IExecutableExtension;

/**
 * Root script adapter interface used to generically represent instances of 
 * specific languages' interpreters.
 */
public interface IScriptAdapter extends IExecutableExtension {
	/**
	 * Set the script adapter's event handler
	 * @param handler the ScriptAdapterEventHandler to be used by the script adapter.
	 */
	public void setScriptAdapterEventHandler(ScriptAdapterEventHandler handler);
}
