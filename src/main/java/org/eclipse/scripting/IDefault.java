package org.eclipse.scripting;

/**
 * Non-object data source
 */
public interface IDefault {
	/**
	 * True when the implementing object reports a default state; no other contract is declared
	 * here.
	 */
	public boolean isDefault();
}
