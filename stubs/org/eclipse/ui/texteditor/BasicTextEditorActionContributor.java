// Stand-in for the Eclipse 2.x workbench's BasicTextEditorActionContributor: the contributor of
// text editors, which hands the active editor's edit actions to the shared action bars.
package org.eclipse.ui.texteditor;

import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.part.EditorActionBarContributor;

/**
 * Contributor of text editors: the global edit actions (undo, redo, cut, copy, paste, selectAll,
 * revert) of the action bars run on the active text editor.
 */
public class BasicTextEditorActionContributor extends EditorActionBarContributor
{
    /**
     * Points the global action handlers at the editor's actions (none for another editor).
     */
    public void setActiveEditor(IEditorPart editor)
    {
        IActionBars bars = getActionBars();
        if (bars == null)
            return;
        for (int i = 0; i < TextEditor.ACTION_IDS.length; i++)
            bars.setGlobalActionHandler(TextEditor.ACTION_IDS[i], editor instanceof TextEditor ? ((TextEditor)editor).getAction(TextEditor.ACTION_IDS[i]) : null);
        bars.updateActionBars();
    }
}
