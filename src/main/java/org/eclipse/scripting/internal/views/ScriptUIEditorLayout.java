/*
 * Defines a perspective that places the resource navigator in a folder left of the editor area,
 * the outline folder beneath it, and a folder under the editor holding the script console view and
 * the property sheet.
 */
package org.eclipse.scripting.internal.views;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class ScriptUIEditorLayout implements IPerspectiveFactory {
	
	public ScriptUIEditorLayout() {
		super();
	}
	
	public void createInitialLayout(IPageLayout layout) {
		IFolderLayout navigator =
				layout.createFolder("editornavigator", 	//$NON-NLS-1$
			    IPageLayout.LEFT,
			    0.2f,
			    layout.getEditorArea());

		navigator.addView(IPageLayout.ID_RES_NAV);
	
		// The reference id "editornavigator" must match the first folder's id, so that folder has
		// to be created before this one.
		IFolderLayout outline =
			layout.createFolder("outline",	//$NON-NLS-1$
			   IPageLayout.BOTTOM,
			   0.4f,
			   "editornavigator"); //$NON-NLS-1$

		outline.addView(IPageLayout.ID_OUTLINE);

		IFolderLayout property_sheet =
				layout.createFolder("propertysheet", 	//$NON-NLS-1$
			    IPageLayout.BOTTOM,
			    0.7f,
			    layout.getEditorArea());

	    // Both views go into one folder and are stacked as tabs.
	    property_sheet.addView("org.eclipse.scripting.internal.views.scriptconsole");
	    property_sheet.addView(IPageLayout.ID_PROP_SHEET);
	}
	
	/**
	 * Returns an empty list of action sets.
	 */
	public String[] getVisibleActionSets() {
		return new String[0];
	}
}
