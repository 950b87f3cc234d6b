/*
 * Publishes the two plugin identifier strings as constants, with static getters that return them
 * unchanged.
 */
package org.eclipse.scripting.internal;

/**
 * Shared constant values for the Script plugin(s).
 */
public class ScriptConstants {

	public final static String PLUGIN_ID = "org.eclipse.scripting";
	public final static String PLUGIN_ID_USER_SCRIPTS = "org.eclipse.scripting.userscripts";
	
	public ScriptConstants() {
	}
	
	public static String getPluginID() {return PLUGIN_ID;}
	public static String getPluginIDUserScripts() {return PLUGIN_ID_USER_SCRIPTS;}
	
}
