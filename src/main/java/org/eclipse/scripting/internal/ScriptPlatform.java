/*
 * Exposes static Platform methods as instance methods on an object with no state, each passing its
 * arguments straight through and returning the result unchanged. Any instance therefore behaves
 * the same, and the constructor does nothing. Checked exceptions such as CoreException and
 * IOException pass through to the caller, since no method here catches anything.
 */
package org.eclipse.scripting.internal;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IPluginRegistry;
import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.model.Factory;
import org.eclipse.core.runtime.model.PluginRegistryModel;

/**
 * ScriptPlatform is a helper that delegates to the Platform methods.
 */
public class ScriptPlatform {
	
	public ScriptPlatform() {
	}
	
	public void addAuthorizationInfo(URL url, String realm, String scheme, Map auth)	throws CoreException {
		Platform.addAuthorizationInfo(url, realm, scheme, auth);
	}
	
	public void addLogListener(ILogListener listener) {
		Platform.addLogListener(listener);
	}
	
	public void addProtectionSpace(URL resourceUrl, String realm) throws CoreException{
		Platform.addProtectionSpace(resourceUrl, realm);		
	}
	
	/**
	 * Like resolve below, this returns whatever URL the platform produces, and an IOException
	 * reaches the caller unchanged.
	 */
	public URL asLocalURL(URL url)throws IOException {
		return Platform.asLocalURL(url);
	}
	
	public void flushAuthorizationInfo(URL url, String realm, String scheme) throws CoreException {
		Platform.flushAuthorizationInfo(url, realm, scheme);
	}
	
	public IAdapterManager getAdapterManager() {
		return Platform.getAdapterManager();
	}
	
	public Map getAuthorizationInfo(URL url, String realm, String scheme) {
		return Platform.getAuthorizationInfo(url, realm, scheme);
	}
	
	public String[] getCommandLineArgs() {
		return Platform.getCommandLineArgs();
	}
	
	public String getDebugOption(String option){
		return Platform.getDebugOption(option);
	}
	
	public IPath getLocation() {
		return Platform.getLocation();
	}
	
	public Plugin getPlugin(String id) {
		return Platform.getPlugin(id);
	}
	
	public IPluginRegistry getPluginRegistry() {
		return Platform.getPluginRegistry();
	}
	
	public IPath getPluginStateLocation(Plugin plugin) {
		return Platform.getPluginStateLocation(plugin);
	}
	
	public String getProtectionSpace(URL resourceUrl) {
		return Platform.getProtectionSpace(resourceUrl);
	}
	
	public PluginRegistryModel parsePlugins(URL[] pluginPaths,Factory factory) {
		return Platform.parsePlugins(pluginPaths,factory);
	}
	
	public void removeLogListener(ILogListener listener) {
		Platform.removeLogListener(listener);
	}
	
	public URL resolve(URL url)throws IOException {
		return Platform.resolve(url);
	}
	
	/**
	 * Platform.run catches exceptions thrown by the runnable and passes them to its
	 * handleException instead of letting them escape to the caller.
	 */
	public void run(ISafeRunnable code) {
		Platform.run(code);
	}
	
}
