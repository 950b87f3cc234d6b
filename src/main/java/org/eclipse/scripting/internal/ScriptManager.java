/*
 * Evaluates ScriptDescriptors either by reflective calls to public no-argument Java methods or by
 * passing JavaScript text to a script engine adapter loaded from a separate plugin. The
 * constructor that takes a parent class loader builds or reuses a class loader for the adapter,
 * creates the adapter, calls its initialize and looks up eval, declareBean and undeclareBean; a
 * failed step leaves the fields it did not reach null, and each call that needs one checks it and
 * silently does nothing. evaluateScript is the entry point: it chooses Java mode or a language and
 * dispatches to evaluateJava or evaluateLanguageScript. The setters should be called before
 * evaluation.
 */
package org.eclipse.scripting.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Vector;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IPluginRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.scripting.IToolkit;

public class ScriptManager {

	/**
	 * Used when a descriptor's language is null or empty.
	 */
	private String _strDefaultScriptLanguage = "javascript";
	/**
	 * Holds ScriptObjectDescriptor entries; evaluateJava matches the class part of a method
	 * reference against their names.
	 */
	private Vector _vectorObjectDescriptors = null;
	private IToolkit _toolkit = null;
	/**
	 * When true, evaluateScript treats every descriptor as a Java method reference regardless of
	 * its language.
	 */
	private boolean _bJavaMode = false;
	private boolean _bJavascriptLoaded = false;
	/**
	 * Reflective handles on the adapter; each stays null if the adapter or that method could not
	 * be loaded.
	 */
	private Method _methodEval = null;
	private Method _methodDeclareBean = null;
	private Method _methodUndeclareBean = null;
	private Object _objAdapter = null;
	/**
	 * Static and shared by all managers, keyed by parent class loader, so managers with the same
	 * parent reuse one loader over the adapter plugin's classpath; entries are only ever added.
	 */
	private static HashMap _loaderTable = new HashMap();
	/**
	 * Creates an instance of the ScriptManager.
	 */
	public ScriptManager() {
	}

	/**
	 * Creates an instance of the ScriptManager.
	 * @param classLoaderParent is the parent class loader.
	 */
	public ScriptManager(ClassLoader classLoaderParent) {
		// Instantiate the JavaScript adapter
		if (classLoaderParent != null) {
			try {
				IPluginRegistry registry = Platform.getPluginRegistry();
				IPluginDescriptor descriptor = registry.getPluginDescriptor("org.eclipse.scripting.adapters.javascript");
				if (descriptor != null) {
					URLClassLoader classLoader = null;
					URLClassLoader cachedLoader = (URLClassLoader)_loaderTable.get(classLoaderParent);
					if (cachedLoader == null) {
						URLClassLoader pluginLoader = (URLClassLoader)descriptor.getPluginClassLoader();
						URL[] cp = pluginLoader.getURLs();
						// Combines the adapter plugin's classpath with the caller's parent loader,
						// so adapter classes can also see the classes visible to that parent.
						classLoader = new URLClassLoader(cp, classLoaderParent);
					} else {
						classLoader = cachedLoader;
					}
					Class classAdapter = classLoader.loadClass("org.eclipse.scripting.adapters.javascript.ScriptEngineJavaScript");
					if (classAdapter != null) {
						// Each manager gets its own adapter instance even when the loader comes
						// from the cache.
						_objAdapter = classAdapter.newInstance();
		        		Class[] classArray = new Class[0];
		        		Method methodInitialize = classAdapter.getMethod("initialize",classArray);
						Object[] objArray = new Object[0];
		        		methodInitialize.invoke(_objAdapter,objArray);
		        		// Load the appropriate eval method
		        		classArray = new Class[4];
		        		classArray[0] = String.class;
		        		classArray[1] = Integer.class;
		        		classArray[2] = Integer.class;
		        		classArray[3] = Object.class;
        				_methodEval = classAdapter.getMethod("eval", classArray);
		        		// Load the appropriate declareBean method
		        		classArray = new Class[2];
		        		classArray[0] = String.class;
		        		classArray[1] = Object.class;
        				_methodDeclareBean = classAdapter.getMethod("declareBean", classArray);
		        		// Load the appropriate undeclareBean method
		        		classArray = new Class[1];
		        		classArray[0] = String.class;
        				_methodUndeclareBean = classAdapter.getMethod("undeclareBean", classArray);
		        	}
		        	// Reached only if no exception was thrown above, so a failed setup caches
		        	// nothing and the next manager with the same parent builds a fresh loader.
		        	if (cachedLoader == null) {
						_loaderTable.put(classLoaderParent, classLoader);
					}
				}
			} catch (ClassNotFoundException ex) {
			} catch (InstantiationException ex) {
			} catch (IllegalAccessException ex) {
			} catch (InvocationTargetException ex) {
			} catch (NoSuchMethodException ex) {
			}
		}
	}

	/**
	 * Makes an object visible to scripts under the given name through the adapter's declareBean;
	 * reflection errors are swallowed.
	 */
	public void declareElement(String strElementName, Object objElement) {
		if ((_objAdapter != null) && (_methodDeclareBean != null)) {
			Object[] objArray = new Object[2];
			objArray[0] = strElementName;
			objArray[1] = objElement;
			try {
				_methodDeclareBean.invoke(_objAdapter,objArray);
			} catch (IllegalAccessException ex) {
				;
			} catch (InvocationTargetException ex) {
				;
			}
		}
	}
	
	/**
	 * Evaluates the java script descriptor's java method reference.
	 */
	public void evaluateJava(ScriptDescriptor scriptDescriptor) {
		String strClassName = null;
		String strMethodName = null;
		// Uses the descriptor's Java method when set, otherwise its script text, which is the case
		// in Java mode with plain text.
		String strMethod = scriptDescriptor._strJavaMethod != null ? scriptDescriptor._strJavaMethod : scriptDescriptor._strScriptText;
		if (strMethod != null) {
			String strSpecification = strMethod.trim();
			// Splits at the last dot: "com.x.Tool.run()" gives class "com.x.Tool" and method
			// "run()"; a reference with no dot, such as "run", uses "javahandler" as the class
			// name.
			int iIndex = strSpecification.lastIndexOf(".");
			if (iIndex > -1) {
				strClassName = strSpecification.substring(0,iIndex);
				if (iIndex < strSpecification.length()) {
					strMethodName = strSpecification.substring(iIndex+1);
				}
			} else {
				strClassName = "javahandler";
				strMethodName = strSpecification;
			}
		}
		// Drops any argument list, so "run()" or "run(x)" becomes "run"; the method is then looked
		// up with no parameters.
		int iIndex = strMethodName != null ? strMethodName.indexOf("(") : -1;
		if (iIndex > -1) {
			strMethodName = strMethodName.substring(0,iIndex);
		}
		if ((strClassName != null)	&& (strMethodName != null)) {
			Object objectJava = null;
			if (_vectorObjectDescriptors != null) {
				ScriptObjectDescriptor objectDescriptor = null;
				// The loop does not stop at a match, so when two descriptors share a name the
				// later one wins.
				for (int i = 0; i < _vectorObjectDescriptors.size(); ++i) {
					objectDescriptor = (ScriptObjectDescriptor) _vectorObjectDescriptors.elementAt(i);
					if (objectDescriptor.name != null && objectDescriptor.name.equals(strClassName)) {
						objectJava = objectDescriptor.object;
					}
				}
			}
			// A named object found in the descriptors gets an instance call; otherwise the name is
			// loaded as a class and a static method is called.
			if (objectJava != null) {
				evaluateJavaObjectMethod(objectJava, strMethodName, scriptDescriptor);
			} else {
				// static method of the named class
				evaluateJavaClassMethod(strClassName, strMethodName, scriptDescriptor);
			}
		}
	}
	
	/**
	 * Evaluate the java method in the current JVM
	 */
	public void evaluateJavaClassMethod(
	String strClassName,
	String strMethodName,
	ScriptDescriptor scriptDescriptor) {
		// Each stage runs only if the previous one succeeded; a failure at any stage is reported
		// with the descriptor and ends the call.
		Class classInstance = null;
		try {
			classInstance = Class.forName(strClassName);
		} catch (Exception ex) {
			ScriptReporter.reportJavaEvaluationException(ex,scriptDescriptor);
			classInstance = null;
		}
		Method methodJava = null;
		if (classInstance != null) {
			try {
				// Only public methods without parameters are found; a non-static one fails at
				// invoke, since no target object is passed, and is reported there.
				methodJava = classInstance.getMethod(strMethodName, null);
			} catch (Exception ex) {
				ScriptReporter.reportJavaEvaluationException(ex,scriptDescriptor);
				methodJava = null;
			}
		}
		if (methodJava != null) {
			try {
				methodJava.invoke(null, null);
			} catch (Exception ex) {
				ScriptReporter.reportJavaEvaluationException(ex,scriptDescriptor);
			}
		}
	}
	
	/**
	 * Evaluate the java method of the object in the current JVM
	 */
	public void evaluateJavaObjectMethod(
	Object objectJava,
	String strMethodName,
	ScriptDescriptor scriptDescriptor) {
		// Same lookup and reporting as the static variant, but the method is invoked on the given
		// object, so instance methods work.
		Class classInstance = objectJava.getClass();
		Method methodJava = null;
		if (classInstance != null) {
			try {
				methodJava = classInstance.getMethod(strMethodName, null);
			} catch (Exception ex) {
				ScriptReporter.reportJavaEvaluationException(ex,scriptDescriptor);
				methodJava = null;
			}
		}
		if (methodJava != null) {
			try {
				methodJava.invoke(objectJava, null);
			} catch (Exception ex) {
				ScriptReporter.reportJavaEvaluationException(ex,scriptDescriptor);
			}
		}
	}

	public void evaluateLanguageScript(String strLanguage, ScriptDescriptor scriptDescriptor) {
		// Only the exact, case-sensitive name "javascript" is handled; any other language returns
		// without evaluating anything.
		if (strLanguage.equals("javascript")) {
			if ((_objAdapter != null) && (_methodEval != null)) {
				Object[] objArray = new Object[4];
				objArray[0] = scriptDescriptor._strFilename;
				// Boxed to Integer because eval was looked up with Integer parameters.
				objArray[1] = new Integer(scriptDescriptor._iLineNumber);
				objArray[2] = new Integer(scriptDescriptor._iColumnNumber);
				objArray[3] = scriptDescriptor._strScriptText;
				try {
					// Errors thrown inside the script arrive wrapped in InvocationTargetException
					// and are reported with the descriptor's file and position.
					_methodEval.invoke(_objAdapter,objArray);
				} catch (IllegalAccessException ex) {
					ScriptReporter.reportScriptEvaluationException(ex,scriptDescriptor);
				} catch (InvocationTargetException ex) {
					ScriptReporter.reportScriptEvaluationException(ex,scriptDescriptor);
				}		
			}
			return;
		}
	}

	/**
	 * Evaluates the script descriptor.
	 */
	public void evaluateScript(ScriptDescriptor scriptDescriptor, Object objEventWidget) {
		if (scriptDescriptor != null) {
			// Only a ScriptToolkitUI receives the widget that raised the event; other toolkits are
			// left unchanged.
			if (_toolkit instanceof ScriptToolkitUI) {
				((ScriptToolkitUI) _toolkit).setEventWidget(objEventWidget);
			}
			if (_bJavaMode) {
				evaluateJava(scriptDescriptor);
			} else {		
				// determine the scripting language 
				String strLanguage = null;
				// An empty language is treated like a missing one and falls back to the default.
				if (scriptDescriptor._strScriptLanguage != null) {
					strLanguage = scriptDescriptor._strScriptLanguage;
					if (strLanguage.length() == 0) {
						strLanguage = null;
					}
				}
				if (strLanguage == null) {
					strLanguage = _strDefaultScriptLanguage;
				}
				// Strips a MIME-style prefix: "text/javascript" becomes "javascript"; the length
				// check requires at least one character after the five of "text/".
				if (strLanguage.length() > 5) {
					int iIndex = strLanguage.toLowerCase().indexOf("text/");
					if (iIndex >= 0) {
						strLanguage = strLanguage.substring(iIndex + 5);
					}
				}
				
				// evaluate script for that language
				if (strLanguage != null) {
					// Java needs the method reference that ScriptDescriptor extracts from "java:"
					// text; any other language needs script text and goes to the adapter.
					if (strLanguage.toLowerCase().equals("java")) {
						if (scriptDescriptor._strJavaMethod != null) {
							evaluateJava(scriptDescriptor);
						}
					} else {
						if (scriptDescriptor._strScriptText != null) {					
							// attempt to evaluate the interpreted script by the script engine adapter
							evaluateLanguageScript(strLanguage, scriptDescriptor);
						}
					}
				}
			}
		}
	}
	
	public void setDefaultScriptLanguage(String strDefaultScriptLanguage) {
		_strDefaultScriptLanguage = strDefaultScriptLanguage;
	}

	public void setJavaMode(boolean bJavaMode) {
		_bJavaMode = bJavaMode;
	}

	/**
	 * The vector is kept by reference, so later changes by the caller are seen by evaluateJava.
	 */
	public void setJavaObjectDescriptors(Vector vectorObjectDescriptors) {
		_vectorObjectDescriptors = vectorObjectDescriptors;
	}

	public void setToolkit(IToolkit toolkit) {
		_toolkit = toolkit;
	}

	/**
	 * Removes a name declared through declareElement via the adapter's undeclareBean; errors are
	 * swallowed.
	 */
	public void undeclareElement(String strElementName) {
		if ((_objAdapter != null) && (_methodUndeclareBean != null)) {
			Object[] objArray = new Object[1];
			objArray[0] = strElementName;
			try {
				_methodUndeclareBean.invoke(_objAdapter,objArray);
			} catch (IllegalAccessException ex) {
				;
			} catch (InvocationTargetException ex) {
				;
			}
		}
	}
	
}
