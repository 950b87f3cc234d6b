package org.eclipse.scripting.internal.uirenderer;

import java.util.Hashtable;

import org.eclipse.scripting.internal.IXGRElementNamed;

public class XGRWidgetRegistry {

	/**
	 * Constructor.
	 */
	public XGRWidgetRegistry() {
		_hashWidgets = new Hashtable();
	}

	/**
	 * Adds a named element to the widget registry.
	 * @param strElementName String
	 * @param element IXGRElementNamed
	 */
	public void addElement(String strElementName, IXGRElementNamed element) {
		// Hashtable throws NullPointerException on a null name or element. Adding the same name
		// again replaces the earlier element.
		_hashWidgets.put(strElementName, element);
	}

	/**
	 * Returns a named element.
	 * @param strElement String
	 * @return IXGRElementNamed
	 */
	public IXGRElementNamed getElement(String strElement) {
		// Returns null for a name never added, and a null name throws.
		return (IXGRElementNamed) _hashWidgets.get(strElement);
	}

	// Instance variables
	Hashtable _hashWidgets = null;
}
