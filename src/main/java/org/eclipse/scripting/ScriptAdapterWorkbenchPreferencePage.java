/*
 * Preference page whose content is produced by a script. setInitializationData builds a runner
 * from the extension configuration. init then runs that runner with the "preferencepage"
 * presentation type and no resource selection against the inherited delegate page. If init arrives
 * before any initialization data, nothing runs.
 */
package org.eclipse.scripting;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.scripting.internal.ScriptRunnerExtended;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class ScriptAdapterWorkbenchPreferencePage
  extends ScriptAdapterDelegatingPreferencePage
  implements IExecutableExtension, IWorkbenchPreferencePage
{
  /**
   * Null until setInitializationData is called.
   */
  private ScriptRunnerExtended scriptRunner = null;
  
  public void init(IWorkbench workbench)
  {
    if (this.scriptRunner != null)
    {
      this.scriptRunner.initialize(null);
      this.scriptRunner.setPresentationType("preferencepage");
      this.scriptRunner.run(super.page);
    }
  }
  
  public void setInitializationData(IConfigurationElement configElement, String strName, Object objData)
  {
    this.scriptRunner = new ScriptRunnerExtended(configElement, objData);
  }
  
  public void setScriptAdapterEventHandler(ScriptAdapterEventHandler handler)
  {
    // Throws NullPointerException if called before setInitializationData has created the runner.
    this.scriptRunner.setScriptAdapterEventHandler(handler);
  }
}
