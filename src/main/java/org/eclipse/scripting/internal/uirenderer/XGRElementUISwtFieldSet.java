/*
 * A composite whose own GridData indents it 20 pixels instead of the default 8.
 */
package org.eclipse.scripting.internal.uirenderer;

import org.eclipse.scripting.internal.IXGRElementUILayoutElement;

public class XGRElementUISwtFieldSet extends XGRElementUISwtComposite implements IXGRElementUILayoutElement {

	public XGRElementUISwtFieldSet() {
		super();
		_iHorizontalIndent = 20;
	}
}
