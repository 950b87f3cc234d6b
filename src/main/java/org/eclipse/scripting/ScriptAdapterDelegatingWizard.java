/*
 * Implements the JFace wizard interface by forwarding each call to one XGRElementUISwtWizard that
 * it creates itself, with every method final. Only addPages does more than forward: after the
 * delegate builds its pages, it points each page back at this adapter. Pages, navigation order and
 * the finish and cancel decisions all come from the delegate. The container passed to setContainer
 * is stored on the delegate and read back through getContainer. Subclasses reach the delegate
 * through the package-visible field so they can hand it to a script run.
 */
package org.eclipse.scripting;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.scripting.internal.uirenderer.XGRElementUISwtWizard;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;

public abstract class ScriptAdapterDelegatingWizard
  implements IWizard
{
  /**
   * Package-private so subclasses in this package can clear its _wizardDialog field and pass it to
   * a script run. It is never reassigned here.
   */
  XGRElementUISwtWizard wizard = new XGRElementUISwtWizard();
  
  /**
   * Only pages that exist when this returns are pointed at this adapter. A page the delegate adds
   * later keeps the delegate as its wizard.
   */
  public final void addPages()
  {
    this.wizard.addPages();
    // Each page answers getWizard with this adapter, the wizard the dialog was handed, so the
    // dialog does not take the delegate for a nested wizard and build its pages again.
    IWizardPage[] pages = this.wizard.getPages();
    for (int iIndex = 0; iIndex < pages.length; iIndex++)
    {
      pages[iIndex].setWizard(this);
    }
  }
  
  public final boolean canFinish()
  {
    return this.wizard.canFinish();
  }
  
  /**
   * Builds controls for the delegate's pages, which after addPages report this adapter as their
   * wizard.
   */
  public final void createPageControls(Composite pageContainer)
  {
    this.wizard.createPageControls(pageContainer);
  }
  
  public final void dispose()
  {
    this.wizard.dispose();
  }
  
  public final IWizardContainer getContainer()
  {
    return this.wizard.getContainer();
  }
  
  public final Image getDefaultPageImage()
  {
    return this.wizard.getDefaultPageImage();
  }
  
  public final IDialogSettings getDialogSettings()
  {
    return this.wizard.getDialogSettings();
  }
  
  /**
   * The page passed in is one of the delegate's own pages, since getPages hands out the delegate's
   * array, so the delegate can find it in its own page order.
   */
  public final IWizardPage getNextPage(IWizardPage page)
  {
    return this.wizard.getNextPage(page);
  }
  
  public final IWizardPage getPage(String pageName)
  {
    return this.wizard.getPage(pageName);
  }
  
  public final int getPageCount()
  {
    return this.wizard.getPageCount();
  }
  
  public final IWizardPage[] getPages()
  {
    return this.wizard.getPages();
  }
  
  public final IWizardPage getPreviousPage(IWizardPage page)
  {
    return this.wizard.getPreviousPage(page);
  }
  
  public final IWizardPage getStartingPage()
  {
    return this.wizard.getStartingPage();
  }
  
  public final RGB getTitleBarColor()
  {
    return this.wizard.getTitleBarColor();
  }
  
  public final String getWindowTitle()
  {
    return this.wizard.getWindowTitle();
  }
  
  public final boolean isHelpAvailable()
  {
    return this.wizard.isHelpAvailable();
  }
  
  public final boolean needsPreviousAndNextButtons()
  {
    return this.wizard.needsPreviousAndNextButtons();
  }
  
  public final boolean needsProgressMonitor()
  {
    return this.wizard.needsProgressMonitor();
  }
  
  public final boolean performCancel()
  {
    return this.wizard.performCancel();
  }
  
  public final boolean performFinish()
  {
    return this.wizard.performFinish();
  }
  
  /**
   * Stored on the delegate, so getContainer above returns whatever was passed here.
   */
  public final void setContainer(IWizardContainer wizardContainer)
  {
    this.wizard.setContainer(wizardContainer);
  }
}
