/*
 * Builds an in-memory XML tree in which each element keeps its name, a parent link, first and last
 * line numbers, and lazily created vectors of attributes and child elements. The constructor only
 * records the parent, so the caller must also call addChildElement on that parent for the child to
 * be reachable from above. Lookups scan the vectors linearly and return the first match or null.
 * printElementTree walks the whole subtree recursively to standard output.
 */
package org.eclipse.scripting.internal.views;

import java.util.Vector;

/**
 * This class represents an XML element and all of its attributes and child
 * elements.
 */
public class ScriptUIEditorXmlElement
{
  public ScriptUIEditorXmlElement(
    ScriptUIEditorXmlElement elementParent,
    String strName,
    int iLineNumberFirst )
  {
    _elementParent   = elementParent;
    _strName         = strName;
    _iLineNumberFirst = iLineNumberFirst;
    // The last line starts equal to the first, so an element spans a single line until
    // _iLineNumberLast is set elsewhere.
    _iLineNumberLast  = iLineNumberFirst;
  }
  
  public void addAttribute( ScriptUIEditorXmlAttribute attribute )
  {
    // The vector is created on first use; null means the element has no attributes, which the
    // getters treat as zero entries.
    if ( _vectorAttributes == null )
    {
      _vectorAttributes = new Vector();
    }
    _vectorAttributes.addElement( attribute );
  }
  
  public void addChildElement( ScriptUIEditorXmlElement element )
  {
    if ( _vectorChildElements == null )
    {
      _vectorChildElements = new Vector();
    }
    _vectorChildElements.addElement( element );
  }

  public ScriptUIEditorXmlAttribute
    getAttribute( String strAttributeName )
  {
    if ( _vectorAttributes != null )
    {
      int                       iI         = 0;
      int                       iLast      = _vectorAttributes.size();
      ScriptUIEditorXmlAttribute attribute = null;
      
      // With duplicate names the attribute added first wins, and attributes whose name is null are
      // skipped.
      while ( iI < iLast )
      {
        attribute = (ScriptUIEditorXmlAttribute) _vectorAttributes.elementAt( iI );
        
        if ( attribute._strName != null &&
             attribute._strName.equals( strAttributeName ) )
        {
          return attribute;
        }
        
        iI++;
      }
    }
    
    return null;
  }
  
  public String
    getAttributeValue( String strAttributeName )
  {
    ScriptUIEditorXmlAttribute attribute = getAttribute( strAttributeName );
    
    // A null result cannot tell a missing attribute from one that is present with a null value.
    return attribute != null ? attribute._strValue
                             : null;
  }
  
  public ScriptUIEditorXmlElement
    getChildElement( String strElementName )
  {
    if ( _vectorChildElements != null )
    {
      int                      iI       = 0;
      int                      iLast    = _vectorChildElements.size();
      ScriptUIEditorXmlElement elementChild = null;
      
      while ( iI < iLast )
      {
        elementChild = (ScriptUIEditorXmlElement) _vectorChildElements.elementAt( iI );
        if ( elementChild._strName != null &&
             strElementName.equals( elementChild._strName ) )
        {
          return elementChild;
        }
        iI++;
      }
    }
    
    return null;
  }
  
  public ScriptUIEditorXmlElement
    getChildElementAt( int iIndex )
  {
    // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside zero to size
    // minus one, and an element with no children returns null for any index.
    return _vectorChildElements != null ? (ScriptUIEditorXmlElement) _vectorChildElements.elementAt( iIndex )
                                  : null;
  }
  
  public int getNumberOfAttributes()
  {
    return _vectorAttributes != null ? _vectorAttributes.size()
                                     : 0;
  }

  public int getNumberOfChildElements()
  {
    return _vectorChildElements != null ? _vectorChildElements.size()
                                        : 0;
  }

  public ScriptUIEditorXmlElement
    getParentElement()
  {
    return _elementParent;
  }
  
  public void printElementTree()
  {
    printElementTree( 0 );
  }
  
  public void printElementTree( int iIndentation )
  {
    StringBuffer strb = new StringBuffer();
    
    for ( int i = 0; i < iIndentation; i++ )
    {
      strb.append( ' ' );
    }
    
    if ( _strName != null )
    {
      strb.append( "<" + _strName + ">" );
    }
    else
    {
      strb.append( "<>" );
    }
    
    System.out.println( strb.toString() );
    
    if ( _vectorAttributes != null )
    {
      // Attributes print two spaces deeper than their element and children four deeper, so a root
      // at 0 shows its attributes at 2, a child at 4 and that child's attributes at 6.
      for ( int i = 0; i < _vectorAttributes.size(); i++ )
      {
        ( (ScriptUIEditorXmlAttribute) _vectorAttributes.elementAt( i ) )
          .printAttribute( iIndentation + 2 );
      }
    }
    
    if ( _vectorChildElements != null )
    {
      for ( int i = 0; i < _vectorChildElements.size(); i++ )
      {
        ( (ScriptUIEditorXmlElement) _vectorChildElements.elementAt( i ) )
          .printElementTree( iIndentation + 4 );
      }
    }
  }
  
  public void removeChildElement( ScriptUIEditorXmlElement elementChild )
  {
    _vectorChildElements.removeElement( elementChild );
  }
  
  public String toString()
  {
    // An unnamed element yields an empty string rather than null.
    return _strName != null ? _strName : new String();
  }
  
  public String                     _strName                 = null;
  public Vector                     _vectorChildElements     = null;
  public Vector                     _vectorAttributes        = null;
  public ScriptUIEditorXmlElement   _elementParent           = null;
  public int                        _iLineNumberFirst        = 0;
  public int                        _iLineNumberLast         = 0;
}
