/*
 * Workbench view that shows script output in a console viewer and puts a clear button on its
 * toolbar. The constructor only sets the title; createPartControl builds the viewer first and then
 * the toolbar action, which keeps the viewer it was given, so the two steps must stay in that
 * order.
 */
package org.eclipse.scripting.internal.views;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.scripting.internal.ScriptPlugin;
import org.eclipse.scripting.internal.ScriptStrings;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

public class ScriptConsole extends ViewPart implements IExecutableExtension
{
    protected ScriptConsoleViewer   _viewer = null;
    protected ScriptConsoleClearAction  _actionClear = null;

    public ScriptConsole()
    {
        super();
        setTitle(ScriptStrings.getString("S_Script_Console"));
    }
    private void addContributions()
    {
        // Built with the current viewer reference; if this ran before the viewer existed, the
        // action would hold null and do nothing when clicked.
        _actionClear = new ScriptConsoleClearAction(_viewer, "clear");
        _actionClear.setText(ScriptStrings.getString("S_Clear"));
        _actionClear.setToolTipText(ScriptStrings.getString("S_Clear"));
        _actionClear.setEnabled(true);

        ImageDescriptor imageDescriptor = ScriptPlugin.getImageDescriptor("icons/full/clcl16/scriptcons_clear_edit.gif");
        _actionClear.setImageDescriptor(imageDescriptor);

        IToolBarManager tbm = getViewSite().getActionBars().getToolBarManager();
        tbm.add(_actionClear);
    }
    public void createPartControl(Composite compositeParent) {
        _viewer = new ScriptConsoleViewer(compositeParent);
        addContributions();
    }
    public void setFocus() {
    }
    /*
     * @see IExecutableExtension#setInitializationData(IConfigurationElement, String, Object)
     */
    public void setInitializationData(IConfigurationElement configElement, String strName, Object objData)
    {
        // Passes the extension data straight to the view part, adding nothing of its own.
        super.setInitializationData(configElement, strName, objData);
    }
}
