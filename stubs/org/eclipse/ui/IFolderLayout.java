// Stand-in for the Eclipse 2.x workbench's IFolderLayout: a tabbed folder of views in a layout.
package org.eclipse.ui;

/**
 * A folder of views in a page layout.
 */
public interface IFolderLayout
{
    /**
     * Adds the view with the given id to the folder.
     */
    public void addView(String strViewId);
}
