/*
 * Workbench export wizard whose pages come from a script. init stores the selection the workbench
 * passes on the Script, marks the presentation as "wizard", and runs the script against the
 * inherited delegate wizard. The delegating superclass then answers every IWizard call from that
 * filled delegate.
 */
package org.eclipse.scripting;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.scripting.internal.Script;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;

public class ScriptAdapterWorkbenchResourceExportWizard
  extends ScriptAdapterDelegatingWizard
  implements IExportWizard, IScriptAdapter
{
  private Script script = null;
  
  public ScriptAdapterWorkbenchResourceExportWizard()
  {
    // Clears the delegate's dialog reference before any run. init clears it again.
    super.wizard._wizardDialog = null;
    this.script = new Script();
  }
  
  public void init(IWorkbench workbench, IStructuredSelection structuredSelection)
  {
    this.script._structuredSelection = structuredSelection;
    // Cleared on every init, so each run starts with no dialog reference on the delegate.
    super.wizard._wizardDialog = null;
    this.script._scriptRunner.setPresentationType("wizard");
    this.script.run(super.wizard);
  }
  
  public void setInitializationData(IConfigurationElement configElement, String strName, Object objData)
  {
    // Passes the extension configuration straight to the Script, which exists from the
    // constructor.
    this.script.setInitializationData(configElement, strName, objData);
  }
  
  public void setScriptAdapterEventHandler(ScriptAdapterEventHandler handler)
  {
    this.script._scriptRunner.setScriptAdapterEventHandler(handler);
  }
}
