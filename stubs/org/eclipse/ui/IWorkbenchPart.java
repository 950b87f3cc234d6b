// Stand-in for the Eclipse 2.x workbench's IWorkbenchPart: a view or an editor.
package org.eclipse.ui;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.widgets.Composite;

/**
 * A part of the workbench window: a view or an editor.
 */
public interface IWorkbenchPart extends IAdaptable
{
    /**
     * Property id fired when the title changes.
     */
    public static final int PROP_TITLE = 0x001;

    /**
     * Adds a listener told of property changes.
     */
    public void addPropertyListener(IPropertyListener listener);
    /**
     * Creates the controls of the part in the parent.
     */
    public void createPartControl(Composite compositeParent);
    /**
     * Disposes the part once its controls are gone.
     */
    public void dispose();
    /**
     * Returns the site of the part.
     */
    public IWorkbenchPartSite getSite();
    /**
     * Returns the title of the part.
     */
    public String getTitle();
    /**
     * Gives the focus to the part.
     */
    public void setFocus();
}
