/*
 * Pairs an event name with the action text to run for it.
 */
package org.eclipse.scripting.internal.uirenderer;

public class XGREventAction
{
	public String _strAction = null;
	public String _strEvent = null;


	public XGREventAction(String strEvent,String strAction)
	{
		_strEvent =strEvent;
		_strAction = strAction;
	}


}		// END: class XGREventAction
