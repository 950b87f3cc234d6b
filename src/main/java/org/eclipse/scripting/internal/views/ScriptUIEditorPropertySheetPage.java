package org.eclipse.scripting.internal.views;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.PropertySheetPage;

public class ScriptUIEditorPropertySheetPage extends PropertySheetPage
{
  protected ScriptUIEditor _editor = null;
  
  public ScriptUIEditorPropertySheetPage( ScriptUIEditor editor )
  {
    _editor = editor;
  }

  /*
   * (non-Javadoc)
   * Method declared on ISelectionListener.
   */
  public void selectionChanged( IWorkbenchPart part, ISelection sel )
  {
    // only forward the selection while the page control is alive
    if ( getControl() != null &&
         !getControl().isDisposed() )
    {
      // SWT widgets throw once disposed, so updating a page whose control is gone would fail.
      super.selectionChanged( part, sel );
    }
  }
}
