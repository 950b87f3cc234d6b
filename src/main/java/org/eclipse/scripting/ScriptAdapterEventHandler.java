/*
 * Holds a toolkit reference for subclasses, which stays null until setToolkit is called.
 */
package org.eclipse.scripting;

public abstract class ScriptAdapterEventHandler
{
  IToolkitUI toolkitUI = null;
  
  public IToolkitUI getToolkit()
  {
    return this.toolkitUI;
  }
  
  public void setToolkit(IToolkitUI toolkitUI)
  {
    this.toolkitUI = toolkitUI;
  }
}
