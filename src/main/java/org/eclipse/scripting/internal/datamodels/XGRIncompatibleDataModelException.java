package org.eclipse.scripting.internal.datamodels;

/**
 * Checked exception, so methods throwing it must declare it and callers must handle it.
 */
public class XGRIncompatibleDataModelException extends Exception
	{

	/**
	 * Create an XGRIncompatibleDataModelException object
	 */ 
	public XGRIncompatibleDataModelException()
		{
		}

	/**
	 * Create an XGRIncompatibleDataModelException object
	 * 
	 * @param s									a string describing the exception
	 */ 
	public XGRIncompatibleDataModelException (String s)
		{
		super ( s );
		}

	}
