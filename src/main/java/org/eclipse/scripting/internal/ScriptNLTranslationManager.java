/*
 * Loads a properties file chosen for the default locale and looks up translated strings in it,
 * falling back to the trimmed key itself. The constructor calls setPropertiesFile, which tries the
 * full locale suffix, then the language suffix, then the bare base name, and stops at the first
 * file that loads. Each candidate name is first opened as a URL and then as a plain file path, and
 * a file that cannot be read or parsed counts as missing.
 */
package org.eclipse.scripting.internal;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class ScriptNLTranslationManager {

	/**
	 * Stays null when no candidate loaded, and getTranslatedString then returns keys unchanged.
	 */
	private ResourceBundle _resourceBundle = null;

	public ScriptNLTranslationManager(String strBaseFilename) {
		setPropertiesFile(strBaseFilename);
	}

	/**
	 * @param strFilename is the properties file.
	 */
	private ResourceBundle getResourceBundleFromFilename(String strFilename) {
		ResourceBundle resourceBundle = null;
		InputStream inputStream = null;
		URL url = null;
		try {
			// A plain path such as "msgs.properties" throws MalformedURLException here and falls
			// through to the file attempt; names like "file:/..." open as URLs.
			url = new URL(strFilename);
			inputStream = url.openStream();
		} catch (MalformedURLException ex) {
			inputStream = null;
		} catch (IOException ex) {
			inputStream = null;
		}
		if (inputStream == null) {
			try {
				inputStream = new FileInputStream(strFilename);
			} catch (FileNotFoundException ex) {
				inputStream = null;
			}
		}
		if (inputStream != null) {
			try {
				resourceBundle =
					new PropertyResourceBundle(inputStream);
			} catch (Exception ex) {
				resourceBundle = null;
			} finally {
				try {
					inputStream.close();
				} catch (IOException ex) {
					; // ignore
				}
			}
		}
		return resourceBundle;
	}
	
	public String getTranslatedString(String strKey) {
		// The trimmed key is used both for the lookup and as the fallback, so " title " looks up
		// "title" and returns "title" if it is missing.
		String strKeyTrimmed = strKey.trim();
		if (_resourceBundle != null) {
			try {
				return _resourceBundle.getString(strKeyTrimmed);
			} catch (MissingResourceException ex) {
				; // ignore
			}
		}
		return strKeyTrimmed;
	}

	/**
	 * Given a file base name, load the properties file
	 * for the default locale.
	 */
	public void setPropertiesFile(String strBaseFilename) {
		// A null or empty base name loads nothing, leaving any earlier bundle in place.
		if (strBaseFilename == null || strBaseFilename.length() == 0) {
			return;
		}
		// Only a suffix after the first character is stripped, so "msgs.properties" becomes
		// "msgs", and with locale en_US the candidates are "msgs_en_US.properties",
		// "msgs_en.properties" and "msgs.properties".
		int iIndex = strBaseFilename.lastIndexOf(".properties");
		if (iIndex > 0) {
			strBaseFilename = strBaseFilename.substring(0,iIndex);
		}
		StringBuffer strbFilename = new StringBuffer();
		Locale locale = Locale.getDefault();
		if (locale.toString() != null && locale.toString().length() > 0) {
			strbFilename.setLength(0);
			strbFilename.append(strBaseFilename);
			strbFilename.append("_");
			strbFilename.append(locale.toString());
			strbFilename.append(".properties");
			_resourceBundle = getResourceBundleFromFilename(strbFilename.toString());
		}
		if (_resourceBundle == null && locale.getLanguage() != null && locale.getLanguage().length() > 0) {
			strbFilename.setLength(0);
			strbFilename.append(strBaseFilename);
			strbFilename.append("_");
			strbFilename.append(locale.getLanguage());
			strbFilename.append(".properties");
			_resourceBundle = getResourceBundleFromFilename(strbFilename.toString());
		}
		if (_resourceBundle == null) {
			strbFilename.setLength(0);
			strbFilename.append(strBaseFilename);
			strbFilename.append(".properties");
			_resourceBundle = getResourceBundleFromFilename(strbFilename.toString());
		}
	}
	
}
