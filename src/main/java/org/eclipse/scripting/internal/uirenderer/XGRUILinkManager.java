package org.eclipse.scripting.internal.uirenderer;

import org.eclipse.scripting.internal.IXGRElementUIDataPresentationElement;
import org.eclipse.scripting.internal.IXGRElementUIListener;

public class XGRUILinkManager {

	/**
	 * Constructor.
	 */
	public XGRUILinkManager(XGRNodePresentation nodeRootPresentation) {
		_nodeRootPresentation = nodeRootPresentation;
	}

	/**
	 * Adds a listener to the specified named data presentation source.
	 * @param uiListener IXGRElementUIListener
	 * @param strLinkSourceName String
	 */
	public void addUIListenerToSource(IXGRElementUIListener uiListener, String strLinkSourceName) {
		// A null listener, source name or root presentation makes this a silent no-op. So does a
		// source name that matches no element.
		if (uiListener != null && strLinkSourceName != null && _nodeRootPresentation != null) {
			IXGRElementUIDataPresentationElement element = _nodeRootPresentation.getDataPresentationElement(strLinkSourceName);
			if (element != null) {
				element.addUIListener(uiListener);
			}
		}
	}

	// Instance variables
	XGRNodePresentation _nodeRootPresentation = null;
}
