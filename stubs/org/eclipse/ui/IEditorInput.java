// Stand-in for the Eclipse 2.x workbench's IEditorInput: what an editor edits.
package org.eclipse.ui;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * The input of an editor.
 */
public interface IEditorInput extends IAdaptable
{
    /**
     * Returns whether the input exists.
     */
    public boolean exists();
    /**
     * Returns an image for the input, or null.
     */
    public ImageDescriptor getImageDescriptor();
    /**
     * Returns the name shown as the editor's title.
     */
    public String getName();
    /**
     * Returns the tooltip text of the input.
     */
    public String getToolTipText();
}
