/*
 * Handles drops onto the tree viewer for the integer transfer that carries a dragged element's
 * hash code, and expands a tree item when the cursor rests over it long enough. validateDrop
 * records the transfer type in currentTransfer, and performDrop depends on that value, so
 * performDrop refuses any drop until a validation has run. An accepted drop is handed to the
 * outline page, together with whether it lands on the target or after it.
 */
package org.eclipse.scripting.internal.views;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.TreeItem;

public class ScriptUIEditorTreeViewerDropAdapter extends ViewerDropAdapter
{
  protected TreeViewer _treeViewer = null;
  
  protected ScriptUIEditorContentOutlinePage _outlinePage = null;
  
  protected TransferData currentTransfer = null;

  protected long hoverStart = 0;

  /**
   * Measured in milliseconds against System.currentTimeMillis in dragOver.
   */
  protected static final long hoverThreshold = 10000l; // 10 seconds
  
  public ScriptUIEditorTreeViewerDropAdapter( TreeViewer treeViewer, ScriptUIEditorContentOutlinePage outlinePage )
  {
    super ( treeViewer );
    
    _treeViewer  = treeViewer;
    _outlinePage = outlinePage;
  }
  
  public void dragOver(DropTargetEvent event)
  {
    try
    {
      // Keep track of the target when hovering...
      Object oldTarget = getCurrentTarget();
      
      // Do default behavior
      super.dragOver(event);
      
      // hoverStart is set only here, so a freshly built adapter never expands anything until the
      // hovered target has changed at least once.
      if(oldTarget != getCurrentTarget()) {
        // We hovered over a new target, so start
        // the timer until we get a timeout
        hoverStart = System.currentTimeMillis();
      } else {
        // Still waiting for the timeout
        if(hoverStart > 0 && System.currentTimeMillis() - hoverStart > hoverThreshold) {
          // Expand the object under the cursor
          expandSelection( (TreeItem) event.item );
          // Resetting to zero stops repeated expansion; the timer restarts only when the cursor
          // moves to another target.
          hoverStart = 0;
        }
      }
    }
    catch ( Throwable t )
    {
      handleException( t, event );
    }
  }
  
  protected void expandSelection( TreeItem selection ) {
    // Protect against the tree being disposed and selection* returning null
    if(selection == null) {
      return;
    }
    // Expand selected item
    if(!selection.getExpanded()) {
      TreeViewer treeViewer = (TreeViewer) getViewer();
    
      Object[] expanded = treeViewer.getExpandedElements();
      // Appends the item's element to the currently expanded ones, so with two expanded elements a
      // three-element array is set and nothing already open collapses.
      Object[] array = new Object[expanded.length + 1];
      System.arraycopy(expanded, 0, array, 0, expanded.length);
      array[array.length - 1] = selection.getData();
      treeViewer.setExpandedElements(array);
    }
  }
  
  public boolean performDrop( Object data )
  {
    if ( currentTransfer == null ||
         getCurrentTarget() == null )
    {
      return false;
    }
    
    if ( ScriptUIEditorIntegerTransfer.getInstance().isSupportedType( currentTransfer ) &&
         getCurrentTarget() instanceof ScriptUIEditorModelElement &&
         data instanceof Integer )
    {
      int iHashSource = ( (Integer) data ).intValue();
      
      Object  current           = getCurrentTarget();
      // LOCATION_ON drops the source as a child and LOCATION_AFTER as a following sibling, while
      // LOCATION_BEFORE leaves both flags false.
      boolean bAddAsChild       = getCurrentLocation() == LOCATION_ON;
      boolean bAddAfter         = getCurrentLocation() == LOCATION_AFTER;
      
      _outlinePage.performDrop( iHashSource, (ScriptUIEditorModelElement) current, bAddAsChild, bAddAfter );
      
      return true;
    }
    return false;
  }

  public boolean validateDrop( Object target, int operation, TransferData transferType )
  {
    currentTransfer = transferType;
    
    if ( ScriptUIEditorIntegerTransfer.getInstance().isSupportedType( currentTransfer ) )
    {
      // A drop that has no location relative to a tree item is rejected.
      if ( getCurrentLocation() == LOCATION_NONE )
      {
        return false;
      }
      else if ( getCurrentTarget() instanceof ScriptUIEditorModelElement )
      {
        ScriptUIEditorModelElement currentTarget    = (ScriptUIEditorModelElement) getCurrentTarget();
        
        if ( getCurrentLocation() == LOCATION_ON )
        {
        }
        
        if ( getCurrentLocation() == LOCATION_AFTER )
        {
        }
      
        return true;
      }
    }
    return false;
  }
}
