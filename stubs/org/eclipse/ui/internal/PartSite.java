// Stand-in for the Eclipse 2.x workbench's part sites (ViewSite, EditorSite): where a view or an
// editor lives in the stand-in window.
package org.eclipse.ui.internal;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;

/**
 * The site of a view or an editor.
 */
public class PartSite implements IViewSite, IEditorSite
{
    private IActionBars _actionBars = null;
    private ISelectionProvider _selectionProvider = null;
    private String _strId = null;
    private Workbench _workbench = null;

    /**
     * Creates the site of the part declared under the id.
     */
    public PartSite(Workbench workbench, String strId, IActionBars actionBars)
    {
        _workbench = workbench;
        _strId = strId;
        _actionBars = actionBars;
    }
    /**
     * Returns the action bars.
     */
    public IActionBars getActionBars()
    {
        return _actionBars;
    }
    /**
     * Returns the id of the part's extension.
     */
    public String getId()
    {
        return _strId;
    }
    /**
     * Returns the page.
     */
    public IWorkbenchPage getPage()
    {
        return _workbench;
    }
    /**
     * Returns the selection provider, or null.
     */
    public ISelectionProvider getSelectionProvider()
    {
        return _selectionProvider;
    }
    /**
     * Returns the window's shell.
     */
    public Shell getShell()
    {
        return _workbench.getShell();
    }
    /**
     * Sets the selection provider.
     */
    public void setSelectionProvider(ISelectionProvider provider)
    {
        _selectionProvider = provider;
    }
}
