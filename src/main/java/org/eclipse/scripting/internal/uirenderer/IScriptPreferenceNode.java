package org.eclipse.scripting.internal.uirenderer;

import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.swt.graphics.Image;

/**
 * A preference node is a traversable tree node that contains a page that must be shown.
 * Each preference node has a label, an image and a pointer to a preference page.
 * Optionally, a preference node may have sub preference nodes.
 *
 * This interface can be implemented directly, however, it is easier to use the default
 * implementation provided in this package called <code>ScriptPreferenceNode</code>.
 */
public interface IScriptPreferenceNode extends IScriptContributionNode {
	
	/**
	 * Returns the image for the receiver.
	 */
	Image getImage();

	/**
	 * Returns the label to display for the receiver.
	 */
	String getLabel();

	/**
	 * Returns the <code>IPreferencePage</code> page for the receiver.
	 */
	IPreferencePage getPreferencePage();

	/**
	 * Return true if there is already a page instance backing the receiver.
	 * Calling getPreferencePage will create the page if it hasn't been created already.
	 */
	boolean isPageCreated();
	
	/**
	 * Release the page and any other resources held by the receiver.
	 */
	void release();
}
