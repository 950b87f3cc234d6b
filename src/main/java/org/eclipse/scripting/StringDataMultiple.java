package org.eclipse.scripting;

/**
 * Several strings given as string data, each with the object it stands for.
 */
public class StringDataMultiple implements IStringData
{
	/** The strings shown. */
	protected String[] _straStrings = null;

	/** The objects the strings stand for, by index. */
	protected Object[] _objaObjects = null;

	/**
	 * Create string data holding several strings.
	 * @param straStrings the strings shown
	 * @param objaObjects the objects the strings stand for
	 */
	public StringDataMultiple(String[] straStrings, Object[] objaObjects)
	{
		_straStrings = straStrings;
		_objaObjects = objaObjects;
	}

	/**
	 * Get the strings.
	 * @return the strings
	 */
	public String[] getStrings()
	{
		return _straStrings;
	}

	/**
	 * Get the objects.
	 * @return the objects, by index of their strings
	 */
	public Object[] getObjects()
	{
		return _objaObjects;
	}
}
