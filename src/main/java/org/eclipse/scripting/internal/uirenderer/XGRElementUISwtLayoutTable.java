/*
 * A composite indented 20 pixels whose whole child list can be replaced.
 */
package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.scripting.internal.IXGRElementUILayoutTableElement;

public class XGRElementUISwtLayoutTable extends XGRElementUISwtComposite implements IXGRElementUILayoutTableElement {

	public XGRElementUISwtLayoutTable() {
		super();
		_iHorizontalIndent = 20;
	}
	
	public void setChildElements(Vector vectorChildren) {
		// The caller's Vector is kept itself, not copied.
		_vectorChildren = vectorChildren;
	}
}
