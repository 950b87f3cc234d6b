// Stand-in for the Eclipse 2.x workbench's IElementStateListener: told by a document provider when
// an element's dirty state changes.
package org.eclipse.ui.texteditor;

/**
 * Listener of a document provider's elements.
 */
public interface IElementStateListener
{
    /**
     * Called when the element turns dirty (changed since loaded or saved) or clean.
     */
    public void elementDirtyStateChanged(Object element, boolean bDirty);
}
