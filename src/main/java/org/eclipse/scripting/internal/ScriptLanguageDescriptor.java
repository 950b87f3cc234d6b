/*
 * Pairs a script language name with its file extension, both set in the constructor and read
 * through the two getters.
 */
package org.eclipse.scripting.internal;

/**
 * Script Language Descriptor
 */
public class ScriptLanguageDescriptor {

	protected String language = null;
	protected String fileExtension = null;
	
	public ScriptLanguageDescriptor (String language, String fileExtension) {
		this.language = language;
		this.fileExtension = fileExtension;
	}
	
	public String getFileExtension() {return fileExtension;}
	
	public String getScriptLanguage() {return language;}
	
}
