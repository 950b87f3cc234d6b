package org.eclipse.scripting.internal.uirenderer;

import org.eclipse.swt.layout.GridData;

/**
 * Hidden field element wrapper .
 * 
 */
public class XGRElementUISwtTextFieldHidden extends XGRElementUISwtTextField 
{
  public void initialize()
  {
    super.initialize();
    
    if(_text!=null)
    {
      // This replaces the field's layout data, dropping width, height, fill and grab and keeping
      // only the span. The invisible control still takes up its grid cells.
      GridData gridData = new GridData();
     
      // set row and column span if specified
      if(_dimSpan!=null)
      {
        gridData.horizontalSpan = _dimSpan.x;
        gridData.verticalSpan = _dimSpan.y;
      }

      
      _text.setLayoutData(gridData);
      
      // hide the field
     _text.setVisible(false);
    }
  }
}
