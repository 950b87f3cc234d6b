package org.eclipse.scripting;

/**
 * Holds the toolkit given by setToolkit. getToolkit returns null until that is called.
 */
public abstract class ScriptAdapterEventHandler
{
  IToolkitUI iToolkitUI = null;
  
  public IToolkitUI getToolkit()
  {
    return this.iToolkitUI;
  }
  
  public void setToolkit(IToolkitUI toolkitUI)
  {
    this.iToolkitUI = toolkitUI;
  }
}
