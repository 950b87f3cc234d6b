// Stand-in for the Eclipse 2.x workbench's IPropertySource: an object whose properties the
// Properties view shows and edits.
package org.eclipse.ui.views.properties;

/**
 * The properties of an object, each named by a descriptor's id.
 */
public interface IPropertySource
{
    /**
     * Returns the descriptors of the properties.
     */
    public IPropertyDescriptor[] getPropertyDescriptors();
    /**
     * Returns the value of the property with the id.
     */
    public Object getPropertyValue(Object id);
    /**
     * Sets the value of the property with the id.
     */
    public void setPropertyValue(Object id, Object value);
}
