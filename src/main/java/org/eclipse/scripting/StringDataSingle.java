package org.eclipse.scripting;

/**
 * One string given as string data, with the object it stands for.
 */
public class StringDataSingle implements IStringData
{
	/** The string shown. */
	protected String _strString = null;

	/** The object the string stands for. */
	protected Object _object = null;

	/**
	 * Create string data holding one string.
	 * @param strString the string shown
	 * @param object the object the string stands for
	 */
	public StringDataSingle(String strString, Object object)
	{
		_strString = strString;
		_object = object;
	}

	/**
	 * Get the string.
	 * @return the string
	 */
	public String getString()
	{
		return _strString;
	}

	/**
	 * Set the string.
	 * @param strString the new string
	 */
	public void setString(String strString)
	{
		_strString = strString;
	}
}
