/*
 * Editor part for file inputs that hands its whole UI to a
 * ScriptAdapterWorkbenchResourceEditorContent viewer. The workbench calls setInitializationData,
 * then init, then createPartControl. The initialization data is kept in fields because the content
 * viewer is built only in createPartControl, which passes on the stored data and the editor input
 * and then runs the script. Save and Save As go to the content, while isDirty, isSaveAsAllowed and
 * isSaveNeeded always return false.
 */
package org.eclipse.scripting;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

public class ScriptAdapterWorkbenchResourceEditor
  extends EditorPart
  implements IScriptAdapter
{
  private IConfigurationElement configElement = null;
  private Object objData = null;
  /**
   * Null until createPartControl runs, yet doSave, doSaveAs and setScriptAdapterEventHandler all
   * dereference it.
   */
  private ScriptAdapterWorkbenchResourceEditorContent content = null;
  private String strName = null;
  private String strPresentationFilename = null;
  
  public void createPartControl(Composite compositeParent)
  {
    this.content = new ScriptAdapterWorkbenchResourceEditorContent(compositeParent);
    this.content.setInitializationData(this.configElement, this.strName, this.objData);
    // The input is set before run, so the runner starts with the edited file as its resource
    // selection.
    this.content.setInput(getEditorInput());
    this.content.run();
  }
  
  public void doSave(IProgressMonitor monitor)
  {
    this.content.doSave();
  }
  
  public void doSaveAs()
  {
    this.content.doSaveAs();
  }
  
  public void gotoMarker(IMarker marker) {}
  
  public void init(IEditorSite site, IEditorInput input)
    throws PartInitException
  {
    // Only file inputs pass, so the content's setInput always takes its IFileEditorInput branch.
    if (!(input instanceof IFileEditorInput)) {
      throw new PartInitException("Invalid Input: " + input + ".  Input must implement IFileEditorInput");
    }
    setSite(site);
    setInput(input);
  }
  
  public boolean isDirty()
  {
    return false;
  }
  
  public boolean isSaveAsAllowed()
  {
    return false;
  }
  
  public boolean isSaveNeeded()
  {
    return false;
  }
  
  public void setFocus() {}
  
  public void setInitializationData(IConfigurationElement configElement, String strName, Object objData)
  {
    // The superclass keeps its own copy for the part configuration. The fields hold the same
    // values for the content viewer created later.
    super.setInitializationData(configElement, strName, objData);
    this.configElement = configElement;
    this.strName = strName;
    this.objData = objData;
  }
  
  public void setScriptAdapterEventHandler(ScriptAdapterEventHandler handler)
  {
    this.content.setScriptAdapterEventHandler(handler);
  }
}
