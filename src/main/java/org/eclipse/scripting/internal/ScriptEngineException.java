package org.eclipse.scripting.internal;

/**
 * Error reported by a script engine while it runs a script.
 */
public class ScriptEngineException extends Exception
{
	/**
	 * Create a script engine exception.
	 * @param strMessage the engine's message
	 */
	public ScriptEngineException(String strMessage)
	{
		super(strMessage);
	}
}
