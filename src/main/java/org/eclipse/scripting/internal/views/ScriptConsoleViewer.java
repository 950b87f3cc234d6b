/*
 * Console viewer that shows script output in a read-only, scrolling text area and keeps the most
 * recently built viewer in a static field, which getInstance returns. Output goes to a string
 * buffer until the control exists. createControl copies the current instance's buffer into the
 * text area and then drops the buffer, so from then on println and clear work on the text area.
 */
package org.eclipse.scripting.internal.views;

import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class ScriptConsoleViewer extends ContentViewer
{
    /**
     * Set by the constructor and again by createControl; each new viewer replaces the previous
     * one.
     */
    protected static ScriptConsoleViewer    _consoleInstance = null;

    protected Button        _buttonClear = null;
    protected Composite     _compositeClient = null;
    protected Rectangle     _rectBounds = null;
    protected StringBuffer  _stringBuffer = new StringBuffer();
    protected Text          _textArea = null;

    public ScriptConsoleViewer(Composite compositeParent)
    {
        super();

        _consoleInstance = this;

        createControl(compositeParent);
    }
    public void clear()
    {
        // Only one target is cleared: the buffer while it still exists, otherwise the text area.
        if(_stringBuffer != null)
            _stringBuffer.setLength(0);
        else if(_textArea != null)
            _textArea.setText("");
    }
    private Control createControl(Composite compositeParent) {
        // Create the client area
        _compositeClient = new Composite(compositeParent, SWT.NONE);

        GridLayout gridLayout = new GridLayout();
        gridLayout.marginWidth = 0;
        gridLayout.numColumns = 1;
        _compositeClient.setLayout(gridLayout);

        _textArea = new Text(_compositeClient, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.verticalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        _textArea.setLayoutData(gridData);

        // Shows output buffered by the current instance before the control existed; the
        // constructor has already stored this viewer as that instance.
        if(_consoleInstance != null && _consoleInstance._stringBuffer != null)
            _textArea.setText(_consoleInstance._stringBuffer.toString());

        _stringBuffer = null;   // From now on output goes straight to the text area
        _consoleInstance = this;

        return _compositeClient;
    }
    /*
     *  @see Viewer#getControl
     */
    public Control getControl()
    {
        return _compositeClient;
    }
    public static ScriptConsoleViewer getInstance()
    {
        return _consoleInstance;
    }
    /*
     *  @see Viewer#getSelection
     */
    public ISelection getSelection()
    {
        // The viewer has no selectable items, so the selection is always empty.
        return StructuredSelection.EMPTY;
    }
    public void println(String strText)
    {
        // Null text is ignored, text printed after the text area is disposed is dropped, and each
        // printed line gets a trailing newline.
        if(strText != null)
        {
            if(_stringBuffer != null)
            {
                _stringBuffer.append(strText);
                _stringBuffer.append("\n");
            }
            else if(_textArea != null && ! _textArea.isDisposed())
            {
                _textArea.append(strText);
                _textArea.append("\n");
            }
        }
    }
    /*
     *  @see Viewer#refresh
     */
    public void refresh()
    {
    }
    /*
     *  @see Viewer#setSelection
     */
    public void setSelection(ISelection selection, boolean reveal)
    {
    }
}
