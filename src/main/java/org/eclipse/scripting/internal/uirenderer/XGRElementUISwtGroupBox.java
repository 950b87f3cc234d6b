/*
 * Renders a child-holding composite as an SWT Group, with an optional caption as its title. Unlike
 * the base composite, it calls initialize before creating the children. The layout, caption and
 * name declaration are therefore in place when each child builds its widget. The grid layout keeps
 * a 16-pixel side margin inside the frame, and the group itself is not indented.
 */
package org.eclipse.scripting.internal.uirenderer;

import org.eclipse.scripting.internal.IXGRElementCaption;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.IXGRElementUILayoutElement;
import org.eclipse.scripting.internal.IXGRElementUITextPresentationElement;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class XGRElementUISwtGroupBox
	extends XGRElementUISwtComposite
	implements IXGRElementUILayoutElement, IXGRElementCaption, IXGRElementUITextPresentationElement {

	private String _strCaption = null;
	private XGRFontManager _fontManager = null;

	public XGRElementUISwtGroupBox() {
		super();
		_iHorizontalIndent = 0;
	}

	public Object createWidget(Object objParent) {
		// A parent that is not a Composite leaves the widget null and creates no children.
		if (objParent instanceof Composite) {
			_composite = new Group((Composite)objParent, SWT.NONE);
			initialize();
			IXGRElementUI elementChild = null;
			for (int i = 0; i < _vectorChildren.size(); i++) {
				// Unlike the base loop there is no type check, so every child must be a UI
				// element.
				elementChild = (IXGRElementUI)_vectorChildren.elementAt(i);
				elementChild.createWidget(_composite);
			}
		}
		return _composite;
	}

	public Object getWidget() {
		return (Group)_composite;
	}

	public String getWidgetType() {
		return "org.eclipse.swt.widgets.Group";
	}

	public void initialize() {
		if (_composite != null) {
			_gridLayout = new GridLayout();
			_gridLayout.marginWidth = 16;
			_gridLayout.numColumns = _iNumberOfColumns;
			_composite.setLayout(_gridLayout);
			GridData gridData = new GridData();
			gridData.horizontalIndent = _iHorizontalIndent;
			gridData.horizontalAlignment = GridData.FILL;
			if (_dimSpan != null) {
				gridData.horizontalSpan = _dimSpan.x;
				gridData.verticalSpan = _dimSpan.y;
			}
			_composite.setLayoutData(gridData);
			// The caption becomes the group's title only when one was given; otherwise the frame
			// has no title text.
			if (_strCaption != null) {
				((Group)_composite).setText(_strCaption);
			}
			if (_scriptManager != null) {
				if (_strName != null && _strName.length() > 0) {
					_scriptManager.declareElement(_strName, _composite);
				}
			}
		}
	}

	public void setCaptionText(String strCaption) {
		_strCaption = strCaption;
	}

	public void setFontManager(XGRFontManager fontManager) {
		_fontManager = fontManager;
	}
}
