package org.eclipse.scripting.internal;

/**
 * Script Object Descriptor: a named Java object.
 */
public class ScriptObjectDescriptor {

	public String name = null;
	public Object object = null;
	
	/**
	 * The name is compared exactly with the class part of a Java method reference in
	 * ScriptManager.evaluateJava.
	 */
	public ScriptObjectDescriptor(String name, Object object) {
		this.name = name;
		this.object = object;
	}
	
}
