// Stand-in for the Eclipse 2.x workbench's IEditorSite: the site of an editor.
package org.eclipse.ui;

/**
 * The site of an editor.
 */
public interface IEditorSite extends IWorkbenchPartSite
{
    /**
     * Returns the contributor declared with the editor, or null.
     */
    public IEditorActionBarContributor getActionBarContributor();
    /**
     * Returns the action bars the editor shares with its contributor.
     */
    public IActionBars getActionBars();
}
