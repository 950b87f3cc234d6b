package org.eclipse.scripting;

/**
 * Non-object data source
 */
public interface ICancel {
	/**
	 * True when the implementing object reports a cancel state; no other contract is declared
	 * here.
	 */
	public boolean isCancel();
}
