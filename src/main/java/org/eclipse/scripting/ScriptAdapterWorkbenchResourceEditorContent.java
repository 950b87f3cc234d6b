/*
 * Content viewer that hosts one XGRElementUISwtCompositePanel and runs a script into it as a
 * "panel". setInput turns its input into a resource array: one file, one project or one other
 * resource, or an empty array for anything else. That array goes to the runner on run and supplies
 * the Save As target. The constructor builds the panel under the given parent,
 * setInitializationData creates the runner, and setInput fixes the array. run then initializes and
 * runs the runner, or does nothing if setInitializationData was never called. Selection is not
 * tracked: getSelection always returns the empty selection, and setSelection and refresh do
 * nothing.
 */
package org.eclipse.scripting;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.scripting.internal.ScriptRunnerExtended;
import org.eclipse.scripting.internal.uirenderer.XGRElementUISwtCompositePanel;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IFileEditorInput;

public class ScriptAdapterWorkbenchResourceEditorContent
  extends ContentViewer
  implements IScriptAdapter
{
  private ScriptRunnerExtended scriptRunner = null;
  private XGRElementUISwtCompositePanel xgrComposite = null;
  /**
   * Null until setInput is called, then one element or none.
   */
  private IResource[] resourceSelectionArray = null;
  
  public ScriptAdapterWorkbenchResourceEditorContent(Composite compositeParent)
  {
    createControl(compositeParent);
  }
  
  /**
   * The null check keeps a repeated call from building a second panel. The panel's widget is cast
   * to Composite, so a widget of any other type throws ClassCastException.
   */
  protected Control createControl(Composite compositeParent)
  {
    if (this.xgrComposite == null) {
      this.xgrComposite = new XGRElementUISwtCompositePanel(compositeParent);
    }
    return (Composite)this.xgrComposite.getWidget();
  }
  
  public void doSave()
  {
    this.xgrComposite.doSave();
  }
  
  public void doSaveAs()
  {
    // Does nothing when setInput was never called or matched no resource. For example, a file
    // editor input gives a one-file array, so Save As targets that file.
    if ((this.resourceSelectionArray != null) && (this.resourceSelectionArray.length > 0)) {
      this.xgrComposite.doSaveAs(this.resourceSelectionArray[0]);
    }
  }
  
  public Control getControl()
  {
    return (Control)this.xgrComposite.getWidget();
  }
  
  public ISelection getSelection()
  {
    return StructuredSelection.EMPTY;
  }
  
  public void refresh() {}
  
  public void run()
  {
    if (this.scriptRunner != null)
    {
      // The array is still null here if setInput was never called.
      this.scriptRunner.initialize(this.resourceSelectionArray);
      this.scriptRunner.setPresentationType("panel");
      this.scriptRunner.run(this.xgrComposite);
    }
  }
  
  public void setInitializationData(IConfigurationElement configElement, String strName, Object objData)
  {
    this.scriptRunner = new ScriptRunnerExtended(configElement, objData);
  }
  
  public void setInput(Object object)
  {
    // The order of the checks matters because a project is also a resource. Testing IProject
    // before IResource gives a project-typed array, while a folder falls through to the generic
    // IResource branch.
    if ((object instanceof IFileEditorInput))
    {
      this.resourceSelectionArray = new IFile[1];
      this.resourceSelectionArray[0] = ((IFileEditorInput)object).getFile();
    }
    else if ((object instanceof IProject))
    {
      this.resourceSelectionArray = new IProject[1];
      this.resourceSelectionArray[0] = ((IProject)object);
    }
    else if ((object instanceof IResource))
    {
      this.resourceSelectionArray = new IResource[1];
      this.resourceSelectionArray[0] = ((IResource)object);
    }
    else
    {
      this.resourceSelectionArray = new IResource[0];
    }
  }
  
  public void setScriptAdapterEventHandler(ScriptAdapterEventHandler handler)
  {
    // Throws NullPointerException if called before setInitializationData.
    this.scriptRunner.setScriptAdapterEventHandler(handler);
  }
  
  public void setSelection(ISelection selection, boolean reveal) {}
}
