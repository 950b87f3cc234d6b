package org.eclipse.scripting.internal;

import org.eclipse.swt.widgets.Composite;

/**
 * Element created inside a given composite.
 */
public interface IXGRParentComposite {
	/**
	 * Set the parent composite.
	 */
	public void setParentComposite(Composite compositeParent);
}
