// Stand-in for the Eclipse 2.x workbench's IImportWizard: a wizard listed under File > Import.
package org.eclipse.ui;

/**
 * A wizard of the org.eclipse.ui.importWizards extension point.
 */
public interface IImportWizard extends IWorkbenchWizard
{
}
