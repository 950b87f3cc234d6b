// Stand-in for the Eclipse 2.x workbench's INewWizard: a wizard listed under File > New.
package org.eclipse.ui;

/**
 * A wizard of the org.eclipse.ui.newWizards extension point.
 */
public interface INewWizard extends IWorkbenchWizard
{
}
