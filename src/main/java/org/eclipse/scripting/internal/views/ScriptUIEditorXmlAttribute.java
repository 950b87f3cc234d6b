/*
 * Holds one XML attribute's name and value, with the file and the zero-based line and column it
 * came from, and prints it as an indented debug line on standard output.
 */
package org.eclipse.scripting.internal.views;

public class ScriptUIEditorXmlAttribute
{
  public ScriptUIEditorXmlAttribute(
    String strName,
    String strValue,
    String strFilename,
    int iLineNumber,
    int iColumnNumber )
  {
    _strName         = strName;
    _strValue        = strValue;
    _strFilename     = strFilename;
    _iLineNumber     = iLineNumber;
    _iColumnNumber   = iColumnNumber;
  }
  
  public void printAttribute()
  {
    printAttribute( 0 );
  }
  
  public void printAttribute( int iIndentation )
  {
    StringBuffer strb = new StringBuffer();
    
    for ( int i = 0; i < iIndentation; i++ )
    {
      strb.append( ' ' );
    }
    
    strb.append(
      new StringBuffer( "{" )
        .append( Integer.toString( _iLineNumber + 1 ) )
        .append ( ", " )
        .append( Integer.toString( _iColumnNumber + 1 ) )
        .append( "}, " )
        .toString()
    );
    
    if ( _strName != null )
    {
      strb.append( _strName );
    }
    else
    {
      strb.append( "null" );
    }
    
    // A value is wrapped in angle brackets to set it apart from the name, while a missing value
    // prints as the word null.
    if ( _strValue != null )
    {
      strb.append(
        new StringBuffer( ", <" )
          .append(  _strValue )
          .append( ">" )
          .toString()
      );
    }
    else
    {
      strb.append( ", null" );
    }
    
    System.out.println( strb.toString() );
  }
  
  public String _strValue        = null;
  public String _strName         = null;
  public String _strFilename     = null;
  public int    _iColumnNumber   = -1;
  public int    _iLineNumber     = -1;
}
