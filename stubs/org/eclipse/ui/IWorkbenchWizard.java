// Stand-in for the Eclipse 2.x workbench's IWorkbenchWizard: a wizard started with the selection.
package org.eclipse.ui;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;

/**
 * A wizard the workbench starts (New, Import, Export).
 */
public interface IWorkbenchWizard extends IWizard
{
    /**
     * Gives the wizard the workbench and the current selection.
     */
    public void init(IWorkbench workbench, IStructuredSelection selection);
}
