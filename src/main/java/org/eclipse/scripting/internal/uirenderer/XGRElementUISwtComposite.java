/*
 * Builds an SWT Composite that holds child UI elements and lays them out in a GridLayout. Children
 * are collected with addChildElement. createWidget then makes the composite, has each UI child
 * create its own widget inside it, and finally calls initialize. initialize sets the grid layout
 * and the composite's own grid data, and declares the composite to the script manager under its
 * name. Column count, indent, span, name and script manager are read only in initialize, so they
 * take effect only if set before it runs.
 */
package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementContainer;
import org.eclipse.scripting.internal.IXGRElementNamed;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.IXGRElementUIGridElement;
import org.eclipse.scripting.internal.IXGRElementUILayoutElement;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class XGRElementUISwtComposite
	implements IXGRElement, IXGRElementContainer, IXGRElementNamed, IXGRElementUI, IXGRElementUIGridElement, IXGRElementUILayoutElement {

	/**
	 * Null until createWidget runs; highlight, initialize and setVisible do nothing while it is
	 * null.
	 */
	protected Composite _composite = null;
	protected Composite _compositeParent = null;
	/**
	 * Background saved by highlight(true) and put back by highlight(false).
	 */
	private Color _colorBackground = null;
	protected Point _dimSpan = null;
	protected GridLayout _gridLayout = null;
	/**
	 * Children in the order added; this is the order their widgets are created, which fixes their
	 * grid cells.
	 */
	protected Vector _vectorChildren = new Vector();
	protected ScriptManager _scriptManager = null;
	protected String _strName = null;

	protected int _iNumberOfColumns = 1;
	/**
	 * Indent applied to this composite's own GridData, not to its children; subclasses change it
	 * in their constructors.
	 */
	protected int _iHorizontalIndent = 8;

	public XGRElementUISwtComposite() {
		super();
	}

	public XGRElementUISwtComposite(
		Composite compositeParent) {
		this();
		_compositeParent = compositeParent;
		_iHorizontalIndent = 8;
	}
	
	public void addChildElement(IXGRElement elementChild) {
		_vectorChildren.addElement(elementChild);
	}

	/**
	 * Creates the composite under the given parent, or under the parent passed
	 * to the constructor when none is given, then creates the child widgets.
	 */
	public Object createWidget(Object objParent) {
		if (objParent != null) {
			// A non-null parent that is not a Composite creates nothing, and the constructor's
			// parent is not tried, so null is returned.
			if (objParent instanceof Composite) {
				_composite = new Composite((Composite)objParent, SWT.NONE);
			}
		} else if (_compositeParent != null) {
			_composite = new Composite(_compositeParent, SWT.NONE);
		}
		// The layout is set after the children are created, so initialize (and a panel's onload
		// script) sees their widgets. Children that are not UI elements are skipped.
		if (_composite != null) {
			IXGRElementUI elementChild = null;
			for (int i = 0; i < _vectorChildren.size(); i++) {
				if (_vectorChildren.elementAt(i) instanceof IXGRElementUI) {
					elementChild = (IXGRElementUI)_vectorChildren.elementAt(i);
					elementChild.createWidget(_composite);
				}
			}
			initialize();
		}
		return _composite;
	}

	public Vector getChildElements() {
		return _vectorChildren;
	}

	public String getName() {
		return _strName;
	}

	public int getNumberOfColumns() {
		return _iNumberOfColumns;
	}

	public Object getWidget() {
		return _composite;
	}

	public String getWidgetType() {
		return "org.eclipse.swt.widgets.Composite";//$NON-NLS-1$
	}

	public Control getWindow() {
		return _composite;
	}
	
	public void highlight(boolean bHighlight, Color colorHighlight) {
		if (_composite != null) {
			if (bHighlight == true) {
				_colorBackground = _composite.getBackground();
				_composite.setBackground(colorHighlight);
			} else {
				if (_colorBackground != null) {
					_composite.setBackground(_colorBackground);
				}
			}
		}
	}

	public void initialize() {
		if (_composite != null) {
			_gridLayout = new GridLayout();
			// marginWidth 0 removes the layout's left and right margin, so the left offset of this
			// composite comes only from horizontalIndent in its GridData.
			_gridLayout.marginWidth = 0;
			_gridLayout.numColumns = _iNumberOfColumns;
			_composite.setLayout(_gridLayout);
			GridData gridData = new GridData();
			gridData.horizontalIndent = _iHorizontalIndent;
			gridData.horizontalAlignment = GridData.FILL;
			// A span of Point(2, 1) makes the composite cover two columns and one row of its
			// parent's grid; without a span GridData's single-cell defaults apply.
			if (_dimSpan != null) {
				gridData.horizontalSpan = _dimSpan.x;
				gridData.verticalSpan = _dimSpan.y;
			}
			_composite.setLayoutData(gridData);
			if (_scriptManager != null) {
				// Only a non-empty name is declared, and scripts refer to the composite by it.
				if (_strName != null && _strName.length() > 0) {
					_scriptManager.declareElement(_strName, _composite);
				}
			}
		}
	}

	public void setHorizontalIndent(int iHorizontalIndent) {
		_iHorizontalIndent = iHorizontalIndent;
	}

	public void setName(String strName) {
		_strName = strName;
	}

	public void setNumberOfColumns(int iNumberOfColumns) {
		_iNumberOfColumns = iNumberOfColumns;
	}
	
	public void setScriptManager(ScriptManager scriptManager) {
		_scriptManager = scriptManager;
	}
	
	public void setSpan(Point dimSpan) {
		_dimSpan = dimSpan;
	}

	public void setVisible(boolean bVisible) {
		if (_composite != null) {
			_composite.setVisible(bVisible);
		}
	}
}
