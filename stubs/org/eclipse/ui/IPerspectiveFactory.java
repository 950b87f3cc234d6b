// Stand-in for the Eclipse 2.x workbench's IPerspectiveFactory: builds a perspective's layout.
package org.eclipse.ui;

/**
 * Builds the initial layout of a perspective.
 */
public interface IPerspectiveFactory
{
    /**
     * Places folders of views around the editor area.
     */
    public void createInitialLayout(IPageLayout layout);
}
