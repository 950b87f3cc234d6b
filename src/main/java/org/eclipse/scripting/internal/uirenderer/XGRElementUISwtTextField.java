/*
 * Creates a bordered single-line Text, read-only if _bReadOnly was set before creation, and then
 * lays it out in a grid cell that fills and grabs horizontal space. The width hint defaults to 200
 * unless the size gives a positive x, and the height hint is set only when the size gives a
 * positive y.
 */
package org.eclipse.scripting.internal.uirenderer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Text element wrapper.
 * 
 */
public class XGRElementUISwtTextField extends XGRElementUISwtText 
{
  public Object createWidget(Object objParent)
  {
    if(objParent instanceof Composite) 
    {
      
      if(!_bReadOnly)
      {
        _text = new Text((Composite)objParent, SWT.BORDER  
            | SWT.SINGLE);
      }
      else
      {
        _text = new Text((Composite)objParent, SWT.BORDER | SWT.READ_ONLY 
            | SWT.SINGLE);
      }

      // Runs only for a Composite parent; otherwise nothing is created and the current _text is
      // returned.
      initialize();
    }
    
    return _text;
  }
  
  public void initialize()
  {
    // Calling super first sets up the binding and listeners before the layout data is attached.
    super.initialize();
    
    // set size
    if(_text!=null)
    {
      GridData gridData = new GridData();
      
      gridData.horizontalAlignment = GridData.FILL;
      gridData.grabExcessHorizontalSpace = true;
      
      // set defaut width
      gridData.widthHint = 200;
      
      // For example, a size of (0,25) keeps the width hint at 200 and sets the height hint to 25.
      if(_dimSize!=null && _dimSize.x>0)
      {
        gridData.widthHint = _dimSize.x;
      }
      // set height if height is set
      if(_dimSize!=null && _dimSize.y>0)
      {
        gridData.heightHint = _dimSize.y;
      }
      
      // set row and column span if specified
      if(_dimSpan!=null)
      {
        // The span values are copied as given, with no range check.
        gridData.horizontalSpan = _dimSpan.x;
        gridData.verticalSpan = _dimSpan.y;
      }
      
      _text.setLayoutData(gridData);
    }
  }
}
