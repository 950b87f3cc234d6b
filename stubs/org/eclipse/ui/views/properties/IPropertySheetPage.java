// Stand-in for the Eclipse 2.x workbench's IPropertySheetPage: the page an editor gives the
// Properties view through getAdapter.
package org.eclipse.ui.views.properties;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.IPage;

/**
 * A properties page: shows the properties of the selection it is given.
 */
public interface IPropertySheetPage extends IPage
{
    /**
     * Shows the properties of the selection made in the part.
     */
    public void selectionChanged(IWorkbenchPart part, ISelection selection);
}
