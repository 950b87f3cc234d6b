/*
 * Holds one named attribute value, optionally with the file and the zero-based line and column
 * where it was found. It renders the attribute either as a debug line on standard output or as a
 * name="value" fragment appended to a caller's buffer. The two-argument constructor leaves the
 * location fields at their -1 defaults. The printing methods read the public fields directly, so
 * changes made after construction show up in the output.
 */
package org.eclipse.scripting.internal.views;

import org.eclipse.scripting.internal.ScriptStrings;

public class ScriptUIEditorModelAttribute
{
  public ScriptUIEditorModelAttribute( String strName, String strValue )
  {
    _strName  = strName;
    _strValue = strValue;
  }
  
  public ScriptUIEditorModelAttribute( String strName,
                                       String strValue,
                                       String strFilename,
                                       int    iLineNumber,
                                       int    iColumnNumber )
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
    
    strb.append( new StringBuffer( "{" )
                 .append( Integer.toString( _iLineNumber + 1 ) )
                 .append ( ", " )
                 .append( Integer.toString( _iColumnNumber + 1 ) )
                 .append( "}, " )
                 .toString() );
    
    if ( _strName != null )
    {
      strb.append( _strName );
    }
    else
    {
      strb.append( "null" );
    }
    
    if ( _strValue != null )
    {
      strb.append( new StringBuffer( ", <" )
                   .append(  _strValue )
                   .append( ">" )
                   .toString() );
    }
    else
    {
      strb.append( ", null" );
    }
    
    System.out.println( strb.toString() );
  }
  
  public void printAttributeString( StringBuffer strb )
  {
    if ( _strName != null )
    {
      strb.append( _strName );
    }
    else
    {
      // A null name is replaced by the localized string looked up under the key undefined, and a
      // null value still yields empty quotes.
      strb.append( ScriptStrings.getString( "undefined" ) );
    }
    
    strb.append( "=\"" );
    
    if ( _strValue != null )
    {
      strb.append( _strValue );
    }
    
    strb.append( "\"" );
  }
  
  public int    _iColumnNumber = -1;
  public int    _iLineNumber   = -1;
  public String _strFilename   = null;
  public String _strName       = null;
  public String _strValue      = null;
}
