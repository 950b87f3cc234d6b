// Stand-in for the Eclipse 2.x workbench's wizard selection dialogs (New, Import, Export): a list
// of labels to choose one from.
package org.eclipse.ui.internal;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * A dialog listing labels; OK or a double-click chooses the selected one.
 */
public class ChoiceDialog extends Dialog
{
    private int _iIndex = -1;
    private List _list = null;
    private String _strTitle = null;
    private String[] _straLabels = null;

    /**
     * Creates the dialog with its title and labels.
     */
    public ChoiceDialog(Shell shell, String strTitle, String[] straLabels)
    {
        super(shell);
        _strTitle = strTitle;
        _straLabels = straLabels;
    }
    protected void configureShell(Shell shell)
    {
        super.configureShell(shell);
        shell.setText(_strTitle);
    }
    protected Control createDialogArea(Composite compositeParent)
    {
        Composite composite = (Composite)super.createDialogArea(compositeParent);
        _list = new List(composite, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL);
        _list.setItems(_straLabels);
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.widthHint = 360;
        gridData.heightHint = 240;
        _list.setLayoutData(gridData);
        _list.addListener(SWT.DefaultSelection, new Listener()
        {
            public void handleEvent(Event event)
            {
                okPressed();
            }
        });
        if (_straLabels.length > 0)
            _list.select(0);
        return composite;
    }
    /**
     * Returns the index of the chosen label, -1 when none was chosen.
     */
    public int getIndex()
    {
        return _iIndex;
    }
    protected void okPressed()
    {
        _iIndex = _list.getSelectionIndex();
        super.okPressed();
    }
}
