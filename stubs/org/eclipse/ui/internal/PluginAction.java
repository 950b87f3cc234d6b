// Stand-in for the Eclipse 2.x workbench's PluginAction: the JFace action standing for an
// org.eclipse.ui.actionSets or org.eclipse.ui.popupMenus action until its delegate is needed.
package org.eclipse.ui.internal;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * An action of the registry: label, tooltip and icon from its element; the delegate is made from
 * the "class" attribute on the first run, then told the selection and run.
 */
public class PluginAction extends Action
{
    private IActionDelegate _delegate = null;
    private IConfigurationElement _element = null;
    private IStructuredSelection _selection = null;
    private Workbench _workbench = null;

    /**
     * Creates the action of the element.
     */
    public PluginAction(Workbench workbench, IConfigurationElement element)
    {
        super(element.getAttribute("label"));
        _workbench = workbench;
        _element = element;
        setId(element.getAttribute("id"));
        setToolTipText(element.getAttribute("tooltip"));
        String strIcon = element.getAttribute("icon");
        if (strIcon != null)
        {
            try
            {
                setImageDescriptor(ImageDescriptor.createFromURL(new URL(element.getDeclaringExtension().getDeclaringPluginDescriptor().getInstallURL(), strIcon)));
            }
            catch (MalformedURLException exception)
            {
            }
        }
    }
    /**
     * Returns the element the action stands for.
     */
    public IConfigurationElement getConfigurationElement()
    {
        return _element;
    }
    /**
     * Makes the delegate once (init with the window when it is a window delegate), tells it the
     * selection (the one set, else the Navigator's) and runs it.
     */
    public void run()
    {
        try
        {
            if (_delegate == null)
            {
                _delegate = (IActionDelegate)_element.createExecutableExtension("class");
                if (_delegate instanceof IWorkbenchWindowActionDelegate)
                    ((IWorkbenchWindowActionDelegate)_delegate).init(_workbench);
            }
        }
        catch (CoreException exception)
        {
            MessageDialog.openError(_workbench.getShell(), getText(), exception.getMessage());
            return;
        }
        _delegate.selectionChanged(this, _selection != null ? _selection : _workbench.getSelection());
        _delegate.run(this);
        // The stand-in workspace sends no change events, so the Navigator is refreshed here.
        if (_workbench.findView(IPageLayout.ID_RES_NAV) instanceof ResourceNavigator)
            ((ResourceNavigator)_workbench.findView(IPageLayout.ID_RES_NAV)).refresh();
    }
    /**
     * Sets the selection the action works on and enables it as its enablesFor attribute says:
     * "!" none, "?" none or one, "+" one or more, "2+" or "multiple" two or more, "*" or no
     * attribute any number, else exactly that number.
     */
    public void setSelection(IStructuredSelection selection)
    {
        _selection = selection;
        String strEnablesFor = _element.getAttribute("enablesFor");
        int iSize = selection.size();
        setEnabled(strEnablesFor == null || strEnablesFor.equals("*") || strEnablesFor.equals(String.valueOf(iSize))
            || (strEnablesFor.equals("!") && iSize == 0) || (strEnablesFor.equals("?") && iSize < 2)
            || (strEnablesFor.equals("+") && iSize > 0) || ((strEnablesFor.equals("2+") || strEnablesFor.equals("multiple")) && iSize > 1));
    }
}
