// Stand-in for the Eclipse 2.x workbench's IEditorActionBarContributor: fills the action bars for
// the editors of one kind.
package org.eclipse.ui;

/**
 * Contributes actions to the action bars shared by the editors of one kind.
 */
public interface IEditorActionBarContributor
{
    /**
     * Disposes the contributor.
     */
    public void dispose();
    /**
     * Gives the contributor the action bars to fill.
     */
    public void init(IActionBars bars);
    /**
     * Tells the contributor which editor is active, or null.
     */
    public void setActiveEditor(IEditorPart editor);
}
