// Stand-in for the Eclipse 2.x workbench's WorkbenchPart: the base of views and editors.
package org.eclipse.ui.part;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * Base of views and editors: site, title and property listeners.
 */
public abstract class WorkbenchPart implements IWorkbenchPart, IExecutableExtension
{
    private ListenerList _listListeners = new ListenerList();
    private IWorkbenchPartSite _site = null;
    private String _strTitle = "";

    /**
     * Adds a property listener.
     */
    public void addPropertyListener(IPropertyListener listener)
    {
        _listListeners.add(listener);
    }
    /**
     * Creates the controls of the part.
     */
    public abstract void createPartControl(Composite compositeParent);
    /**
     * Drops the property listeners.
     */
    public void dispose()
    {
        _listListeners.clear();
    }
    /**
     * Tells the property listeners that a property changed.
     */
    protected void firePropertyChange(int iPropertyId)
    {
        Object[] listeners = _listListeners.getListeners();
        for (int i = 0; i < listeners.length; i++)
            ((IPropertyListener)listeners[i]).propertyChanged(this, iPropertyId);
    }
    /**
     * Returns an adapter through the platform's adapter manager.
     */
    public Object getAdapter(Class adapter)
    {
        return Platform.getAdapterManager().getAdapter(this, adapter);
    }
    /**
     * Returns the site.
     */
    public IWorkbenchPartSite getSite()
    {
        return _site;
    }
    /**
     * Returns the title.
     */
    public String getTitle()
    {
        return _strTitle;
    }
    /**
     * Gives the focus to the part.
     */
    public abstract void setFocus();
    /**
     * The configuration element's "name" attribute, when given, becomes the title.
     */
    public void setInitializationData(IConfigurationElement configElement, String strPropertyName, Object objData)
    {
        String strName = configElement != null ? configElement.getAttribute("name") : null;
        if (strName != null)
            setTitle(strName);
    }
    /**
     * Sets the site.
     */
    protected void setSite(IWorkbenchPartSite site)
    {
        _site = site;
    }
    /**
     * Sets the title and tells the listeners.
     */
    protected void setTitle(String strTitle)
    {
        _strTitle = strTitle != null ? strTitle : "";
        firePropertyChange(PROP_TITLE);
    }
}
