/*
 * Holds one named string attribute of a presentation model element, with the file, line and column
 * it came from, each -1 or null when unknown. printAttribute writes one indented debug line to
 * standard output, and printAttributeString appends a name="value" pair to a buffer.
 */
package org.eclipse.scripting.internal.uirenderer;

public class XGRPresentationModelAttribute
{
	public int _iColumnNumber = -1;
	public int _iLineNumber = -1;
	public String _strFilename = null;
	public String _strName = null;
	public String _strValue = null;


	public XGRPresentationModelAttribute(String strName,String strValue)
	{
		_strName = strName;
		_strValue = strValue;
	}


	public XGRPresentationModelAttribute(String strName,String strValue,String strFilename,int iLineNumber,int iColumnNumber)
	{
		_strName = strName;
		_strValue = strValue;
		_strFilename = strFilename;
		_iLineNumber = iLineNumber;
		_iColumnNumber = iColumnNumber;
	}


	public void printAttribute()
	{
		printAttribute(0);
	}


	public void printAttribute(int iIndentation)
	{
		StringBuffer strb = new StringBuffer();
		for (int i=0; i<iIndentation; i++)
		{
			strb.append(' ');
		}
		// One is added to each position, so a stored 0 prints as 1 and the unknown -1 prints as 0,
		// as in {1, 0}.
		strb.append("{" + Integer.toString(_iLineNumber+1) + ", " + Integer.toString(_iColumnNumber+1) + "}, ");
		if (_strName != null)
		{
			strb.append(_strName);
		}
		else
		{
			strb.append("null");
		}
		if (_strValue != null)
		{
			strb.append(", <" + _strValue + ">");
		}
		else
		{
			strb.append(", null");
		}
		System.out.println(strb.toString());
	}

	
	public void printAttributeString(StringBuffer strb)
	{
		if (_strName != null)
		{
			strb.append(_strName);
		}
		else
		{
			// A null name still yields a well-formed pair, and a null value below yields empty
			// quotes, as in undefined="".
			strb.append("undefined");
		}
		strb.append("=\"");
		if (_strValue != null)
		{
			strb.append(_strValue);
		}
		strb.append("\"");
	}


}		// END: public class XGRPresentationModelAttribute
