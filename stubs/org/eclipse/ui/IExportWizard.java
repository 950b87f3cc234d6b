// Stand-in for the Eclipse 2.x workbench's IExportWizard: a wizard listed under File > Export.
package org.eclipse.ui;

/**
 * A wizard of the org.eclipse.ui.exportWizards extension point.
 */
public interface IExportWizard extends IWorkbenchWizard
{
}
