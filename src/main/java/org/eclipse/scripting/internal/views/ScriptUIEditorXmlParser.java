/*
 * Parses XML-like text line by line into a tree of ScriptUIEditorXmlElement nodes, recording line
 * and column positions for each attribute. parse pulls lines from the reader set by setFile,
 * setInputStream or setString and hands each line to processLine. processLine dispatches on _iMode
 * to one handle method per scanner state; each handler consumes part of _strLine from _iColumn and
 * picks the next mode. Because _iMode survives between lines, comments, CDATA sections, text and
 * start tags can span lines, and continuation lines are appended to the pending text attribute.
 * Open elements form a stack through _parserElementCurrent and each element's parent link: start
 * tags push onto it, and end tags and "/>" pop from it.
 */
package org.eclipse.scripting.internal.views;

import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.scripting.internal.IXGRReader;
import org.eclipse.scripting.internal.ScriptReaderLineInputStream;
import org.eclipse.scripting.internal.ScriptReaderString;
import org.eclipse.scripting.internal.ScriptReaderWorkbenchFile;
import org.eclipse.scripting.internal.ScriptStrings;

public class ScriptUIEditorXmlParser {
    /**
     * Scanner states kept across lines. ELEMENTSTART, COMMENTSTART, CDATASTART, ELEMENTENDSTART,
     * DOCTYPESTART and XMLSTART are entered with _iColumn on the '<' that opens the construct, and
     * ATTRIBUTESTART on the first character of an attribute name. CDATA, COMMENT and TEXT continue
     * a construct whose end was not on an earlier line. ELEMENT means inside a start tag after its
     * name, and UNKNOWN means between constructs.
     */
    private static final int MODE_UNKNOWN = 0;
    private static final int MODE_ATTRIBUTESTART = 1;
    private static final int MODE_CDATA = 2;
    private static final int MODE_CDATASTART = 3;
    private static final int MODE_COMMENT = 4;
    private static final int MODE_COMMENTSTART = 5;
    private static final int MODE_DOCTYPESTART = 6;
    private static final int MODE_ELEMENT = 7;
    private static final int MODE_ELEMENTSTART = 8;
    private static final int MODE_ELEMENTENDSTART = 9;
    private static final int MODE_TEXT = 10;
    private static final int MODE_TEXTSTART = 11;
    private static final int MODE_XMLSTART = 12;

    /**
     * Persists across processLine calls, so a construct left open at the end of one line is
     * resumed on the next; parse sets it back to MODE_UNKNOWN before reading.
     */
    private int _iMode = MODE_UNKNOWN;

    protected IXGRReader _reader = null;
    protected String _strFilename = null;
    protected String _strLine = null;
    /**
     * Text attribute of the last #text, #comment or CDATA node whose content ran past the end of
     * its line; handleCDATA, handleComment and handleText append each continuation line to its
     * value, joined with "\n".
     */
    protected ScriptUIEditorXmlAttribute _parserTextAttributeCurrent = null;
    /**
     * Innermost open element, or null when none is open; closing an element moves this to its
     * _elementParent, so the chain of parents is the stack of open tags.
     */
    protected ScriptUIEditorXmlElement _parserElementCurrent = null;
    /**
     * First element opened while no element was open; see handleElementStart.
     */
    protected ScriptUIEditorXmlElement _parserElementRoot = null;
    /**
     * Starts at -1 because processLine increments it before scanning, which makes the first line
     * number 0; _iColumn is the 0-based index in _strLine of the next character to scan.
     */
    protected int _iLine = -1;
    protected int _iColumn = -1;

    public ScriptUIEditorXmlElement getRootElement() {
        return _parserElementRoot;
    }
    
    /**
     * Reads one name="value" attribute from _iColumn in four passes. The first takes the name up
     * to a blank or '='. The second skips everything up to and including '='. The third skips up
     * to and including the opening quote and keeps the next column as the value position. The
     * fourth collects the value up to the closing quote and then returns to ELEMENT mode. For `id
     * = "x1"` at column 0, the name ends at 2, '=' is consumed at 3, the quote at 5 gives value
     * column 6, and the closing quote at 8 leaves _iColumn at 9.
     */
    protected void handleAttribute()
    throws ScriptUIEditorXmlParserException
    {
        StringBuffer strbName = new StringBuffer();
        StringBuffer strbValue = new StringBuffer();
        int iValueColumnNumber = -1;
        char character = ' ';
        while( _iColumn < _strLine.length() ) {
            character = _strLine.charAt( _iColumn );
            if( character == ' ' || character == '\t' || character == '=' ) {
                break;
            } else if( character == '\n' || character == '\r' ) {
                // Only the name pass rejects CR and LF; the value pass copies any character other
                // than '"' into the value.
                throw new ScriptUIEditorXmlParserException( 
                    ScriptStrings.getString( "S_Unexpected_end_of_line" ),
                    _strFilename,
                    _strLine,
                    _iLine,
                    _iColumn
                );
            }
            strbName.append( character );
            _iColumn++;
        }
        while( _iColumn < _strLine.length() ) {
            character = _strLine.charAt( _iColumn );
            if( character == ' ' || character == '\t' ) {
            } else if( character == '=' ) {
                _iColumn++;
                break;
            }
            _iColumn++;
        }
        while( _iColumn < _strLine.length() ) {
            character = _strLine.charAt( _iColumn );
            if( character == ' ' || character == '\t' ) {
            } else if( character == '"' ) {
                iValueColumnNumber = ++_iColumn;
                break;
            }
            _iColumn++;
        }
        while( _iColumn < _strLine.length() ) {
            character = _strLine.charAt( _iColumn );
            if( character == '"' ) {
                _iColumn++;
                _iMode = MODE_ELEMENT;
                break;
            } else {
                strbValue.append( character );
                _iColumn++;
            }
        }
        // An empty name, as when the scan starts on '=' itself, yields no attribute; the attribute
        // is also dropped when no element is open.
        if( strbName.length() > 0 ) {
            ScriptUIEditorXmlAttribute attribute = new ScriptUIEditorXmlAttribute(
                strbName.toString(),
                strbValue.toString(),
                _strFilename,
                _iLine,
                iValueColumnNumber
            );
            if( _parserElementCurrent != null ) {
                _parserElementCurrent.addAttribute( attribute );
            }
        }
    }

    /**
     * Continues a CDATA section on a later line. Everything before "]]>", or the whole rest of the
     * line when it is absent, is appended to the pending text attribute after a "\n", and the scan
     * resumes three columns past the marker in UNKNOWN mode.
     */
    protected void handleCDATA() {
        String strText = null;
        int iIndex = _strLine.indexOf( "]]>", _iColumn );
        if( iIndex >= _iColumn ) {
            strText = _strLine.substring( _iColumn, iIndex );
            _iColumn = iIndex + 3;
            _iMode = MODE_UNKNOWN;
        } else {
            strText = _strLine.substring( _iColumn );
            _iColumn = _strLine.length();
            _iMode = MODE_CDATA;
        }
        if( strText != null ) {
            if( _parserTextAttributeCurrent != null ) {
                _parserTextAttributeCurrent._strValue =
                    _parserTextAttributeCurrent._strValue + "\n" + strText;
            }
        }
    }

    /**
     * Called with _iColumn on "<![CDATA["; the body becomes a #text child of the current element,
     * and its "text" attribute is positioned at the first body character. For "<![CDATA[x]]>" at
     * column 0, "]]>" is found at 10, the text is "x" and scanning resumes at 13. Without "]]>",
     * the rest of the line is taken and the attribute is kept in _parserTextAttributeCurrent so
     * CDATA mode can extend it.
     */
    protected void handleCDATAStart() {
        String strText = null;
        int iCDataStart = _iColumn + 9; // length of <![CDATA[
        int iIndex = _strLine.indexOf( "]]>", _iColumn );
        if( iIndex >= _iColumn + 9 ) {
            strText = _strLine.substring( _iColumn + 9, iIndex );
            _iColumn = iIndex + 3;
            _iMode = MODE_UNKNOWN;
        } else {
            strText = _strLine.substring( _iColumn + 9 );
            _iColumn = _strLine.length();
            _iMode = MODE_CDATA;
        }
        if( strText != null ) {
            // The node is created even when no element is open, but it is then attached to
            // nothing.
            ScriptUIEditorXmlElement parserElement = new ScriptUIEditorXmlElement(
                _parserElementCurrent,
                "#text",
                _iLine                
            );
            if( _parserElementCurrent != null ) {
                _parserElementCurrent.addChildElement( parserElement );
            }
            ScriptUIEditorXmlAttribute attribute = new ScriptUIEditorXmlAttribute(
                "text",
                strText,
                _strFilename,
                _iLine,
                iCDataStart
            );
            parserElement.addAttribute( attribute );
            if( _iMode == MODE_CDATA ){
                _parserTextAttributeCurrent = attribute;                
            }
        }
    }

    /**
     * Comment counterpart of handleCDATA: appends the part of the line before "-->" to the pending
     * #comment attribute and resumes three columns past the marker.
     */
    protected void handleComment() {
        String strText = null;
        int iIndex = _strLine.indexOf( "-->", _iColumn );
        if( iIndex >= _iColumn ) {
            strText = _strLine.substring( _iColumn, iIndex );
            _iColumn = iIndex + 3;
            _iMode = MODE_UNKNOWN;
        } else {
            strText = _strLine.substring( _iColumn );
            _iColumn = _strLine.length();
            _iMode = MODE_COMMENT;
        }
        if( strText != null ) {
            if( _parserTextAttributeCurrent != null ) {
                _parserTextAttributeCurrent._strValue =
                    _parserTextAttributeCurrent._strValue + "\n" + strText;
            }
        }
    }
    
    /**
     * Same scheme as handleCDATAStart for "<!--": the body becomes a #comment child with a "text"
     * attribute. For example, "<!--hi-->" at column 0 finds "-->" at 6, takes "hi" and resumes at
     * 9.
     */
    protected void handleCommentStart() {
        String strText = null;
        int iCommentStart = _iColumn + 4; // length of <!--
        int iIndex = _strLine.indexOf( "-->", _iColumn );
        if( iIndex >= _iColumn + 4 ) {
            strText = _strLine.substring( _iColumn + 4, iIndex );
            _iColumn = iIndex + 3;
            _iMode = MODE_UNKNOWN;
        } else {
            strText = _strLine.substring( _iColumn + 4 );
            _iColumn = _strLine.length();
            _iMode = MODE_COMMENT;
        }
        if( strText != null ) {
            ScriptUIEditorXmlElement parserElement = new ScriptUIEditorXmlElement(
                _parserElementCurrent,
                "#comment",
                _iLine                
            );
            if( _parserElementCurrent != null ) {
                _parserElementCurrent.addChildElement( parserElement );
            }
            ScriptUIEditorXmlAttribute attribute = new ScriptUIEditorXmlAttribute(
                "text",
                strText,
                _strFilename,
                _iLine,
                iCommentStart
            );
            parserElement.addAttribute( attribute );
            if( _iMode == MODE_COMMENT ){
                _parserTextAttributeCurrent = attribute;                
            }
        }
    }

    /**
     * Skips a "<!" declaration up to the first '>' from the current column. Until one is found, the
     * mode stays DOCTYPESTART and the next lines are skipped as well.
     */
    protected void handleDoctype() {
        int iIndex = _strLine.indexOf( ">", _iColumn );
        if( iIndex >= _iColumn ) {
            _iColumn = iIndex + 1;
            _iMode = MODE_UNKNOWN;
        } else {
            _iColumn = _strLine.length();
        }
    }

    /**
     * Scans inside a start tag after its name. Blanks and line breaks are skipped, and '>' ends
     * the tag while leaving the element current. "/>" ends the tag and closes the element at once,
     * recording this line as its last. Any other character hands over to handleAttribute without
     * moving the column.
     */
    protected void handleElement() {
        while( _iColumn < _strLine.length() ) {
            char character = _strLine.charAt( _iColumn );
            if( character == ' ' || character == '\t' || character == '\r' || character == '\n' ) {
                _iColumn++;
            } else if( character == '>' ) {
                _iColumn++;
                _iMode = MODE_UNKNOWN;
                break;
            } else if( _strLine.indexOf( "/>", _iColumn ) == _iColumn ) {
                _iColumn+=2;
                _iMode = MODE_UNKNOWN;
                if( _parserElementCurrent != null ) {
                    _parserElementCurrent._iLineNumberLast = _iLine;
                    _parserElementCurrent = _parserElementCurrent._elementParent;
                }
                break;
            } else {
                _iMode = MODE_ATTRIBUTESTART;
                break;
            }
        }            
    }

    /**
     * Called with _iColumn on "</"; the tag must close on the same line, and its name, taken
     * verbatim between "</" and '>', must equal the current element's name, so "</a >" does not
     * close "a". For "</a>" at column 0, '>' is at 3, the name is substring(2, 3) = "a", and
     * scanning resumes at 4.
     */
    protected void handleElementEnd()
    throws ScriptUIEditorXmlParserException
    {
        int iIndex = _strLine.indexOf( '>', _iColumn );
        if( iIndex > _iColumn+2 ) {
            String strElementName = _strLine.substring( _iColumn+2, iIndex );
            if( _parserElementCurrent == null ) {
                throw new ScriptUIEditorXmlParserException( 
                    ScriptStrings.getString( "S_Unexpected_end_element" ) +
                    ": </" + strElementName + ">",
                    _strFilename,
                    _strLine,
                    _iLine,
                    _iColumn
                );
            } else if( !strElementName.equals( _parserElementCurrent._strName ) ) {
                throw new ScriptUIEditorXmlParserException( 
                    ScriptStrings.getString( "S_Expecting_end_element" ) +
                    ": </" + _parserElementCurrent._strName + ">",
                    _strFilename,
                    _strLine,
                    _iLine,
                    _iColumn
                );
            }
            
            _iColumn = iIndex + 1;
            _iMode = MODE_UNKNOWN;
            if( _parserElementCurrent != null ) {
                _parserElementCurrent._iLineNumberLast = _iLine;
                _parserElementCurrent = _parserElementCurrent._elementParent;
            }
        } else {
            // Reached when '>' is absent from the rest of the line (index -1) or the name is
            // empty, as in "</>".
            throw new ScriptUIEditorXmlParserException(
                ScriptStrings.getString( "S_Expecting" ) + ": \">\"",
                _strFilename,
                _strLine,
                _iLine,
                _iColumn
            );
        }        
    }
    
    /**
     * Called with _iColumn on '<'. The declaration prefixes are tested longest first because
     * "<!--" and "<![CDATA[" also start with "<!". Those branches only set the mode and leave the
     * column on '<' for the chosen handler.
     */
    protected void handleElementStart()
    throws ScriptUIEditorXmlParserException
    {
        if( _strLine.indexOf( "<!--", _iColumn ) == _iColumn ) {
            _iMode = MODE_COMMENTSTART;
        } else if( _strLine.indexOf( "<![CDATA[", _iColumn ) == _iColumn  ) {
            _iMode = MODE_CDATASTART;
        } else if( _strLine.indexOf( "<!", _iColumn ) == _iColumn ) {
            _iMode = MODE_DOCTYPESTART;
        } else if( _strLine.indexOf( "<?", _iColumn ) == _iColumn ) {
            _iMode = MODE_XMLSTART;
        } else if( _strLine.indexOf( "</", _iColumn ) == _iColumn ) {
            _iMode = MODE_ELEMENTENDSTART;
        } else {
            // Plain start tag: step over '<' and any blanks, so "< a>" names the element "a".
            _iColumn++;
            StringBuffer strbName = new StringBuffer();
            while( _iColumn < _strLine.length() ) {
                if( _strLine.charAt( _iColumn ) == ' ' || _strLine.charAt( _iColumn ) == '\t' ) {
                    _iColumn++;                    
                } else {
                    break;
                }
            }
            char character = ' ';
            // A name that runs to the line end leaves the tag open for attributes on the next line.
            _iMode = MODE_ELEMENT;
            while( _iColumn < _strLine.length() ) {
                character = _strLine.charAt( _iColumn );
                if( character == '>' ) {
                    _iColumn++;
                    _iMode = MODE_UNKNOWN;
                    break;
                } else if( character == '\r' || character == '\n' ) {
                    throw new ScriptUIEditorXmlParserException( 
                        ScriptStrings.getString( "S_Expecting" ) + ": '>'",
                        _strFilename,
                        _strLine,
                        _iLine,
                        _iColumn
                    );
                } else if( _strLine.indexOf( "/>", _iColumn ) == _iColumn ) {
                    // Leaving _iColumn just past "/>" is what lets the look-back below recognise a
                    // self-closed tag.
                    _iColumn+=2;
                    _iMode = MODE_UNKNOWN;
                    break;
                } else if( character == ' ' || character == '\t' ) {
                    _iMode = MODE_ELEMENT;
                    break;
                } else {
                    strbName.append( character );
                    _iColumn++;
                }
            }
            // An element opened while none is open becomes the root. Otherwise it is appended to
            // the current element, and unless written "<name/>" it becomes the current element.
            if( strbName.length() > 0 ) {
                ScriptUIEditorXmlElement parserElement = new ScriptUIEditorXmlElement(
                    _parserElementCurrent,
                    strbName.toString(),
                    _iLine
                );
                if( _parserElementCurrent != null ) {
                    _parserElementCurrent.addChildElement( parserElement );
                } else {
                    _parserElementRoot = parserElement;
                }
                // Looks back at the two characters just consumed. For "<br/>", _iColumn is 5 and
                // columns 3 to 4 hold "/>", so br stays closed. For "<a>", _iColumn is 3 and
                // columns 1 to 2 hold "a>", so a becomes current.
                if( !_strLine.startsWith( "/>", _iColumn - 2 ) ) {
                    _parserElementCurrent = parserElement;
                }
            }
        }
    }
    
    /**
     * Continues text that reached the end of an earlier line: the part before the next '<' is
     * appended to the pending text attribute after a "\n". The column stops on '<' so that
     * handleUnknown then starts the tag.
     */
    protected void handleText() {
        String strText = null;
        int iIndex = _strLine.indexOf( "<", _iColumn );
        if( iIndex >= _iColumn ) {
            strText = _strLine.substring( _iColumn, iIndex );
            _iColumn = iIndex;
            _iMode = MODE_UNKNOWN;
        } else {
            strText = _strLine.substring( _iColumn );
            _iColumn = _strLine.length();
            _iMode = MODE_TEXT;
        }
        if( strText != null ) {
            if( _parserTextAttributeCurrent != null ) {
                _parserTextAttributeCurrent._strValue =
                    _parserTextAttributeCurrent._strValue + "\n" + strText;
            }
        }
    }

    /**
     * Starts a #text child at the first non-blank character after a tag, taking text up to but not
     * including the next '<', so "ab <c>" yields "ab " with its trailing blank. If the line has no
     * '<', the rest of the line is taken and TEXT mode carries the attribute to the next line.
     */
    protected void handleTextStart() {
        String strText = null;
        int iTextStart = _iColumn;
        int iIndex = _strLine.indexOf( "<", _iColumn );
        if( iIndex > _iColumn ) {
            strText = _strLine.substring( _iColumn, iIndex );
            _iColumn = iIndex;
            _iMode = MODE_UNKNOWN;
        } else {
            strText = _strLine.substring( _iColumn );
            _iColumn = _strLine.length();
            _iMode = MODE_TEXT;
        }
        if( strText != null ) {
            ScriptUIEditorXmlElement parserElement = new ScriptUIEditorXmlElement(
                _parserElementCurrent,
                "#text",
                _iLine                
            );
            if( _parserElementCurrent != null ) {
                _parserElementCurrent.addChildElement( parserElement );
            }
            ScriptUIEditorXmlAttribute attribute = new ScriptUIEditorXmlAttribute(
                "text",
                strText,
                _strFilename,
                _iLine,
                iTextStart
            );
            parserElement.addAttribute( attribute );
            if( _iMode == MODE_TEXT ){
                _parserTextAttributeCurrent = attribute;                
            }
        }
    }
    
    /**
     * Skips blanks between constructs and chooses ELEMENTSTART at '<' or TEXTSTART at any other
     * character, without consuming that character; a line holding only blanks leaves the mode
     * UNKNOWN.
     */
    protected void handleUnknown() {
        while( _iColumn < _strLine.length() ) {
            char character = _strLine.charAt( _iColumn );
            if( character == ' ' || character == '\t' || character == '\n' || character == '\r' ) {
                _iColumn++;
            } else if( character == '<' ){
                _iMode = MODE_ELEMENTSTART;
                break;
            } else {
                _iMode = MODE_TEXTSTART;
                break;
            }
        }
    }

    /**
     * Skips a "<?...?>" declaration. Until "?>" is found from the current column on, the mode stays
     * XMLSTART across lines.
     */
    protected void handleXml() {
        int iIndex = _strLine.indexOf( "?>", _iColumn );
        if( iIndex >= _iColumn ) {
            _iColumn = iIndex + 2;
            _iMode = MODE_UNKNOWN;
        } else {
            _iColumn = _strLine.length();
        }
    }
    
    // This is the main method that parses the document
    public void parse()
    throws Exception
    {
        // A reader must have been set by setFile, setInputStream or setString first; lines are
        // read until readLine returns null.
        _iMode = MODE_UNKNOWN;
        do {
            try {
                _strLine = _reader.readLine();
            } catch( Exception exception ) {
                throw exception;
            }
            if( _strLine != null ) {
                processLine();
            }
        } while( _strLine != null );
        // After the last line, a non-null current element means a start tag was never closed, and
        // that element's name is the one reported.
        if( _parserElementCurrent != null ) {
            throw new ScriptUIEditorXmlParserException( 
                ScriptStrings.getString( "S_Expecting_end_element" ) +
                ": </" + _parserElementCurrent._strName + ">",
                _strFilename,
                _strLine,
                _iLine,
                _iColumn
            );
        }
    }
    
    protected void processLine()
    throws ScriptUIEditorXmlParserException
    {
        // Restarts the column at 0 but keeps _iMode, so a construct open at the end of the
        // previous line resumes at column 0. Each handler must either move _iColumn forward or
        // change _iMode, or this loop would not end; mode-only changes let the next handler
        // consume the same character.
        _iLine++;
        _iColumn = 0;
        while( _iColumn < _strLine.length() ) {
            switch( _iMode ) {
                case MODE_ATTRIBUTESTART: handleAttribute(); break;
                case MODE_CDATA: handleCDATA(); break;
                case MODE_CDATASTART: handleCDATAStart(); break;
                case MODE_COMMENT: handleComment(); break;
                case MODE_COMMENTSTART: handleCommentStart(); break;
                case MODE_DOCTYPESTART: handleDoctype(); break;
                case MODE_ELEMENT: handleElement(); break;
                case MODE_ELEMENTSTART: handleElementStart(); break;
                case MODE_ELEMENTENDSTART: handleElementEnd(); break;
                case MODE_TEXT: handleText(); break;
                case MODE_TEXTSTART: handleTextStart(); break;
                case MODE_UNKNOWN: handleUnknown(); break;
                case MODE_XMLSTART: handleXml( ); break; 
            }
        }
    }

    public void setFile( IFile file )
    throws Exception
    {
        // Uses the workspace full path as the name attached to attributes and errors; a null file
        // leaves both the reader and the name unchanged.
        if( file != null ) { 
            _strFilename = file.getFullPath().toString();
            _reader = new ScriptReaderWorkbenchFile( file );
        }
    }

    public void setInputStream( InputStream inputStream )
    throws Exception
    {
        // Sets only the reader, so _strFilename keeps any earlier value or stays null.
        if( inputStream != null ) {
            _reader = new ScriptReaderLineInputStream( inputStream );
        }
    }
    
    public void setString( String strContent ) {
        // Unlike the other setters, replaces the reader without a null check.
        _reader = new ScriptReaderString( strContent );
    }
}
