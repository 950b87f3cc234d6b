package org.eclipse.scripting.internal;

/**
 * Line reader for the XGR parsers.
 */
public interface IXGRReader {
	/**
	 * Read the next line, or null at the end.
	 */
	public String readLine() throws Exception;
}
