/*
 * Workbench action delegate that runs one Script each time the action fires. The script is
 * configured from the extension's initialization data, and its selection is the latest structured
 * selection the workbench reported. dispose and init do nothing, so the Script lives as long as
 * this delegate.
 */
package org.eclipse.scripting;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.scripting.internal.Script;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class ScriptAdapterWorkbenchAction
  implements IWorkbenchWindowActionDelegate, IScriptAdapter
{
  private Script script = new Script();
  
  public void dispose() {}
  
  public void init(IWorkbenchWindow window) {}
  
  public void run(IAction action)
  {
    this.script.run();
  }
  
  public void selectionChanged(IAction action, ISelection selection)
  {
    // Other kinds of selection are ignored, so the script keeps the last structured selection it
    // was given.
    if ((selection instanceof IStructuredSelection)) {
      this.script._structuredSelection = ((IStructuredSelection)selection);
    }
  }
  
  public void setInitializationData(IConfigurationElement config, String propertyName, Object data)
    throws CoreException
  {
    // The workbench calls this while creating the extension, before any run.
    this.script.setInitializationData(config, propertyName, data);
  }
  
  public void setScriptAdapterEventHandler(ScriptAdapterEventHandler handler)
  {
    // Reaches the handler through the Script's runner, which exists from construction on.
    this.script._scriptRunner.setScriptAdapterEventHandler(handler);
  }
}
