package org.eclipse.scripting.internal.uirenderer;

public class XGRXmlAttribute {

	/**
	 * Constructor.
	 */
	public XGRXmlAttribute(String strName, String strValue, String strFilename, int iLineNumber, int iColumnNumber) {
		_strName = strName;
		_strValue = strValue;
		_strFilename = strFilename;
		_iLineNumber = iLineNumber;
		_iColumnNumber = iColumnNumber;
	}

	/**
	 * Prints the attribute name and value to the console.
	 */
	public void printAttribute() {
		printAttribute(0);
	}

	/**
	 * Prints the attribute name and value to the console.
	 * @param iIndentation int
	 */
	public void printAttribute(int iIndentation) {

		StringBuffer strb = new StringBuffer();

		// Indentation
		for (int i = 0; i < iIndentation; i++) {
			strb.append(' ');
		}

		// line/column
		strb.append("{" + Integer.toString(_iLineNumber + 1) + ", " + Integer.toString(_iColumnNumber + 1) + "}, ");

		// name
		if (_strName != null) {
			strb.append(_strName);
		}
		else {
			strb.append("null");
		}

		// value
		if (_strValue != null) {
			strb.append(", <" + _strValue + ">");
		}
		else {
			strb.append(", null");
		}

		// Print
		System.out.println(strb.toString());
	}

	// Instance variables
	public int _iColumnNumber = -1;
	/**
	 * -1 marks a position that was never supplied.
	 */
	public int _iLineNumber = -1;
	public String _strFilename = null;
	public String _strName = null;
	public String _strValue = null;
}
