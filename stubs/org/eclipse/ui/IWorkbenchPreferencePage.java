// Stand-in for the Eclipse 2.x workbench's IWorkbenchPreferencePage: a page of Window > Preferences.
package org.eclipse.ui;

import org.eclipse.jface.preference.IPreferencePage;

/**
 * A preference page of the org.eclipse.ui.preferencePages extension point.
 */
public interface IWorkbenchPreferencePage extends IPreferencePage
{
    /**
     * Gives the page the workbench.
     */
    public void init(IWorkbench workbench);
}
