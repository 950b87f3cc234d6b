// Stand-in for the Eclipse 2.x workbench's IEditorInput: what an editor edits.
package org.eclipse.ui;

import org.eclipse.core.runtime.IAdaptable;

/**
 * The input of an editor.
 */
public interface IEditorInput extends IAdaptable
{
    /**
     * Returns the name shown as the editor's title.
     */
    public String getName();
}
