// Stand-in for the Eclipse 2.x workbench's IPageLayout: the layout a perspective factory builds.
package org.eclipse.ui;

/**
 * A page layout: folders of views placed relative to each other and to the editor area.
 */
public interface IPageLayout
{
    /**
     * Places a folder left of its reference.
     */
    public static final int LEFT = 1;
    /**
     * Places a folder above its reference.
     */
    public static final int TOP = 3;
    /**
     * Places a folder below its reference.
     */
    public static final int BOTTOM = 4;
    /**
     * The id of the editor area.
     */
    public static final String ID_EDITOR_AREA = "org.eclipse.ui.editorss";
    /**
     * The id of the Navigator view.
     */
    public static final String ID_RES_NAV = "org.eclipse.ui.views.ResourceNavigator";
    /**
     * The id of the Outline view.
     */
    public static final String ID_OUTLINE = "org.eclipse.ui.views.ContentOutline";
    /**
     * The id of the Properties view.
     */
    public static final String ID_PROP_SHEET = "org.eclipse.ui.views.PropertySheet";

    /**
     * Creates a folder taking the ratio of its reference's space at the given side.
     */
    public IFolderLayout createFolder(String strFolderId, int iRelationship, float fRatio, String strRefId);
    /**
     * Returns the id of the editor area.
     */
    public String getEditorArea();
}
