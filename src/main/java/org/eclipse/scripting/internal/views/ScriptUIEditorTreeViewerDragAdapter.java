/*
 * Supplies drag data for the tree viewer: when the integer transfer type is requested, it receives
 * the hash code of the first selected element boxed as an Integer, which the drop adapter passes
 * to the outline page to identify the dragged element.
 */
package org.eclipse.scripting.internal.views;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

public class ScriptUIEditorTreeViewerDragAdapter extends DragSourceAdapter
{
  protected TreeViewer _treeViewer = null;
 
  public ScriptUIEditorTreeViewerDragAdapter( TreeViewer treeViewer)
  {
    _treeViewer = treeViewer;
  }
  
  public void dragSetData( final DragSourceEvent event )
  {
    ISelection s = _treeViewer.getSelection();
    
    // A non-structured or empty selection leaves event.data unset.
    if ( !( s instanceof IStructuredSelection )      ||
         s.isEmpty () )
    {
      return;
    }
    
    IStructuredSelection selection = (IStructuredSelection) s;
    
    if ( selection.size() > 0 )
    {
      Object[] selectedObjects = selection.toArray();
      Object   obj             = selectedObjects[ 0 ];
      
      if ( ScriptUIEditorIntegerTransfer.getInstance().isSupportedType( event.dataType ) )
      {
        event.data = new Integer( obj.hashCode() );
      }
    }
  }
}
