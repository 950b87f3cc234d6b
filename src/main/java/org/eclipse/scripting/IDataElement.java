package org.eclipse.scripting;

/**
 * Element in IDataModel
 */
public interface IDataElement {

/**
 * Add an attribute with the specified name and value to this element
 * @return whether addition succeeded
 */
	public boolean addAttribute(String name, String value);


/**
 * Add a child element with the specified name to this element
 * @return the added child data element
 */
	public IDataElement addChildElement(String name);


/**
 * Get array of attribute names present on this element
 * @return array of attribute names
 */
	public String[] getAttributeNames();


/**
 * Get the value of the named attribute present on this element
 * @return value of attribute or null if not present
 */
	public String getAttributeValue(String name);


/**
 * Get an array of child elements of this element
 * @return array of child elements
 */
	public IDataElement[] getChildElements();


/**
 * Get the name of this element
 * @return element name
 */
	public String getName();


/**
 * Remove the named attribute from this element
 * @return whether removal succeeded
 */
	public boolean removeAttribute(String name);


/**
 * Remove the named child element from this element
 * @return whether removal succeeded
 */
	public boolean removeChildElement(IDataElement element);


/**
 * Set the named attribute value on this element
 * @return whether setting of value succeeded
 */
	public boolean setAttributeValue(String name, String value);
}
