package org.eclipse.scripting.internal.uirenderer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Text element wrapper.
 * 
 */
public class XGRElementUISwtTextArea extends XGRElementUISwtText 
{
  /**
   * The read-only style is fixed here from _bReadOnly. A parent that is not a Composite creates
   * nothing and returns the current _text.
   */
  public Object createWidget(Object objParent)
  {
    if(objParent instanceof Composite) 
    {
      // combined vertical scrollbar and horizontal scrollbar
      if(!_bReadOnly)
      {
        _text = new Text((Composite)objParent, SWT.BORDER | SWT.MULTI 
            | SWT.V_SCROLL | SWT.H_SCROLL);
      }
      else
      {
        _text = new Text((Composite)objParent, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY 
            | SWT.V_SCROLL | SWT.H_SCROLL);
      }

      initialize();
    }
    
    return _text;
  }
  

  public void initialize()
  {
    super.initialize();
    
    // set size
    if(_text!=null)
    {
      // Width 200 and height 100 are defaults, and only positive size values replace them. For
      // example, size (0, 300) gives 200 by 300.
      GridData gridData = new GridData();
      gridData.horizontalAlignment = GridData.FILL;
      
      // set defaut width and height
      gridData.widthHint = 200;
      gridData.heightHint = 100;
      
      if(_dimSize!=null)
      {
        // if width set, use it
        if(_dimSize.x>0)
        {
          gridData.widthHint = _dimSize.x;
        }
        
        // if height set, use it
        if(_dimSize.y>0)
        {
          gridData.heightHint = _dimSize.y;
        }
      }
      
      // set row and column span if specified
      if(_dimSpan!=null)
      {
     // row and column span
        gridData.horizontalSpan = _dimSpan.x;
        gridData.verticalSpan = _dimSpan.y;
      }

      _text.setLayoutData(gridData);
    }
  }
}
