/*
 * Implements the JFace preference-page interface by forwarding each of its methods to one
 * XGRElementUISwtPreferencePage that it creates itself. Every method is final, so subclasses
 * cannot change the forwarding. Instead they add workbench hooks and pass the delegate to whatever
 * fills it with content. Container, size, title, description and visibility set on this adapter
 * are stored on the delegate, so the delegate's state is the page's state.
 */
package org.eclipse.scripting;

import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.IPreferencePageContainer;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.scripting.internal.uirenderer.XGRElementUISwtPreferencePage;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class ScriptAdapterDelegatingPreferencePage
  implements IPreferencePage
{
  /**
   * Package-private so subclasses in this package can hand it to a script runner. It is created
   * with the adapter, so it already exists when the first interface call arrives.
   */
  XGRElementUISwtPreferencePage page = new XGRElementUISwtPreferencePage();
  
  public final Point computeSize()
  {
    return this.page.computeSize();
  }
  
  /**
   * The delegate builds the controls under the given parent, and getControl returns that same
   * delegate's control.
   */
  public final void createControl(Composite parent)
  {
    this.page.createControl(parent);
  }
  
  public final void dispose()
  {
    this.page.dispose();
  }
  
  public final Control getControl()
  {
    return this.page.getControl();
  }
  
  public final String getDescription()
  {
    return this.page.getDescription();
  }
  
  public final String getErrorMessage()
  {
    return this.page.getErrorMessage();
  }
  
  public final Image getImage()
  {
    return this.page.getImage();
  }
  
  public final String getMessage()
  {
    return this.page.getMessage();
  }
  
  public final String getTitle()
  {
    return this.page.getTitle();
  }
  
  public final boolean isValid()
  {
    return this.page.isValid();
  }
  
  public final boolean okToLeave()
  {
    return this.page.okToLeave();
  }
  
  public final boolean performCancel()
  {
    return this.page.performCancel();
  }
  
  public final void performHelp()
  {
    this.page.performHelp();
  }
  
  /**
   * The OK, cancel and leave decisions come entirely from the delegate's own validity and state.
   */
  public final boolean performOk()
  {
    return this.page.performOk();
  }
  
  public final void setContainer(IPreferencePageContainer preferencePageContainer)
  {
    this.page.setContainer(preferencePageContainer);
  }
  
  public final void setDescription(String description)
  {
    this.page.setDescription(description);
  }
  
  public final void setImageDescriptor(ImageDescriptor image)
  {
    this.page.setImageDescriptor(image);
  }
  
  public final void setSize(Point size)
  {
    this.page.setSize(size);
  }
  
  public final void setTitle(String title)
  {
    this.page.setTitle(title);
  }
  
  public final void setVisible(boolean visible)
  {
    this.page.setVisible(visible);
  }
}
