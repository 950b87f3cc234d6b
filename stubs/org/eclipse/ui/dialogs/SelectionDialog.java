// Stand-in for the Eclipse 2.x workbench's SelectionDialog: a JFace dialog with a message that returns the chosen objects.
package org.eclipse.ui.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A dialog whose result is the objects the user chose, or null when cancelled.
 */
public abstract class SelectionDialog extends Dialog
{
    protected String _strTitle = null;
    protected String _strMessage = null;
    private Object[] _objectsResult = null;

    protected SelectionDialog(Shell shellParent, String strTitle, String strMessage)
    {
        super(shellParent);
        setShellStyle(getShellStyle() | SWT.RESIZE);
        _strTitle = strTitle;
        _strMessage = strMessage;
    }

    protected void configureShell(Shell shell)
    {
        super.configureShell(shell);
        shell.setText(_strTitle);
    }

    /**
     * Adds the message as a label.
     */
    protected Label createMessageArea(Composite composite)
    {
        Label label = new Label(composite, SWT.WRAP);
        if (_strMessage != null)
            label.setText(_strMessage);
        return label;
    }

    /**
     * Returns the chosen objects, or null when the dialog was cancelled.
     */
    public Object[] getResult()
    {
        return _objectsResult;
    }

    protected void setResult(Object[] objects)
    {
        _objectsResult = objects;
    }
}
