/*
 * Builds a tree of XGRXmlElement nodes from XML text that is read one line at a time. A mode field
 * carries over between lines, so tags, text, comments and CDATA sections may span lines. A caller
 * first picks a source with setFile, setFilename or setString, then calls parse, which hands each
 * line to processLine. processLine dispatches on the mode to a handle method that consumes part of
 * the line and sets the next mode. Start and end tags move _parserElementCurrent down and up the
 * tree, and text, comments and CDATA become "#text" or "#comment" elements with a "text"
 * attribute, while declarations are skipped.
 */
package org.eclipse.scripting.internal.uirenderer;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.resources.IFile;
import org.eclipse.scripting.internal.IXGRReader;
import org.eclipse.scripting.internal.ScriptReaderFileSystemFile;
import org.eclipse.scripting.internal.ScriptReaderLineInputStream;
import org.eclipse.scripting.internal.ScriptReaderString;
import org.eclipse.scripting.internal.ScriptReaderWorkbenchFile;

/*
 * The is a very simple xml line parser
 */

public class XGRXmlParser {
   /**
    * Parser states stored in _iMode, and processLine sends each value to one handle method. The
    * START states sit at the opening of a construct, while MODE_CDATA, MODE_COMMENT and MODE_TEXT
    * continue one that ran past the end of an earlier line.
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
    * Survives from one line to the next, which is how a tag, comment or text left open at a line
    * end is resumed on the following line; parse resets it to MODE_UNKNOWN.
    */
   private int _iMode = MODE_UNKNOWN;
   protected IXGRReader _reader = null;
   protected String _strFilename = null;
   protected String _strLine = null;
   protected String _strXml = null;

   /**
    * The "text" attribute of the last text, comment or CDATA node that did not close on its own
    * line; the continuation handlers append later lines to its value.
    */
   protected XGRXmlAttribute _parserTextAttributeCurrent = null;
   /**
    * Element whose content is being read; a new element is attached to it as a child, and it steps
    * back to _elementParent when the element closes.
    */
   protected XGRXmlElement _parserElementCurrent = null;
   protected XGRXmlElement _parserElementRoot = null;
   protected int _iLine = -1;
   /**
    * Index in _strLine of the next character to examine. Each handler must either move it forward
    * or switch to a mode whose handler does, or the loop in processLine would never end.
    */
   protected int _iColumn = -1;

   public XGRXmlElement getRootElement() {
      return _parserElementRoot;
   }
   /**
    * Reads one name="value" pair from the name's first character and adds it to the current
    * element. Trace for <item name="a"/> with the name at column 6: the name runs to the '=' at
    * 10, the next loop steps to 11, the third finds the quote and records 12 as the value column,
    * and the last collects "a" and stops at 14, after the closing quote.
    */
   protected void handleAttribute() throws XGRXmlParserException {
      StringBuffer strbName = new StringBuffer();
      StringBuffer strbValue = new StringBuffer();
      int iValueColumnNumber = -1;
      char character = ' ';

      while (_iColumn < _strLine.length()) {
         character = _strLine.charAt(_iColumn);
         if (character == ' ' || character == '\t') {
            break;
         }
         if (character == '=') {
            break;
         }
         if (character == '\n' || character == '\r') {
            throw new XGRXmlParserException("Unexpected end of line", _strFilename, _strLine, _iLine, _iColumn);
         }
         strbName.append(character);
         ++_iColumn;
      }

      // Skips to just past the first '='; any other character before it is dropped as well.
      while (_iColumn < _strLine.length()) {
         character = _strLine.charAt(_iColumn);
         if (character == ' ' || character == '\t') {
            ++_iColumn;
            continue;
         }
         if (character == '=') {
            ++_iColumn;
            break;
         }
         ++_iColumn;
      }

      // Skips to just past the opening quote; if the line has none, the value column stays -1.
      while (_iColumn < _strLine.length()) {
         character = _strLine.charAt(_iColumn);
         if (character == ' ' || character == '\t') {
            ++_iColumn;
            continue;
         }
         if (character == '"') {
            iValueColumnNumber = ++_iColumn;
            break;
         }
         ++_iColumn;
      }

      // Only a closing quote on this line returns the parser to MODE_ELEMENT; otherwise the mode
      // stays MODE_ATTRIBUTESTART and the next line begins as a new attribute.
      while (_iColumn < _strLine.length()) {
         character = _strLine.charAt(_iColumn);
         if (character == '"') {
            ++_iColumn;
            _iMode = MODE_ELEMENT;
            break;
         }
         strbValue.append(character);
         ++_iColumn;
      }
      if (strbName.length() > 0) {
         XGRXmlAttribute attribute = new XGRXmlAttribute(strbName.toString(), strbValue.toString(), _strFilename, _iLine, iValueColumnNumber);
         if (_parserElementCurrent != null) {
            _parserElementCurrent.addAttribute(attribute);
         }
      }
   }

   /**
    * Continues a CDATA section begun on an earlier line, scanning from column 0 for "]]>"; without
    * one, the whole line is appended and the mode stays MODE_CDATA.
    */
   protected void handleCData() {
      String strText = null;
      int iIndex = _strLine.indexOf("]]>", _iColumn);
      if (iIndex >= _iColumn) {
         strText = _strLine.substring(_iColumn, iIndex);
         _iColumn = iIndex + 3;
         _iMode = MODE_UNKNOWN;
      } else {
         strText = _strLine.substring(_iColumn);
         _iColumn = _strLine.length();
         _iMode = MODE_CDATA;
      }
      if (strText != null && _parserTextAttributeCurrent != null) {
         _parserTextAttributeCurrent._strValue = _parserTextAttributeCurrent._strValue + "\n" + strText;
      }
   }

   protected void handleCDataStart() {
      String strText = null;
      // 9 is the length of "<![CDATA["; for "<![CDATA[x]]>" at column 0 the text is "x" and the
      // column moves to 13, just after "]]>".
      int iCDataStart = _iColumn + 9;
      int iIndex = _strLine.indexOf("]]>", _iColumn + 9);
      if (iIndex >= _iColumn + 9) {
         strText = _strLine.substring(_iColumn + 9, iIndex);
         _iColumn = iIndex + 3;
         _iMode = MODE_UNKNOWN;
      } else {
         strText = _strLine.substring(_iColumn + 9);
         _iColumn = _strLine.length();
         _iMode = MODE_CDATA;
      }
      if (strText != null) {
         XGRXmlElement parserElement = new XGRXmlElement(_parserElementCurrent, "#text");
         if (_parserElementCurrent != null) {
            _parserElementCurrent.addChildElement(parserElement);
         }
         XGRXmlAttribute attribute = new XGRXmlAttribute("text", strText, _strFilename, _iLine, iCDataStart);
         parserElement.addAttribute(attribute);
         // Only an unclosed section is registered to receive the following lines.
         if (_iMode == MODE_CDATA) {
            _parserTextAttributeCurrent = attribute;
         }
      }
   }

   /**
    * Continues a comment from an earlier line; like handleCData, it appends up to "-->" or the
    * whole line.
    */
   protected void handleComment() {
      String strText = null;
      int iIndex = _strLine.indexOf("-->", _iColumn);
      if (iIndex >= _iColumn) {
         strText = _strLine.substring(_iColumn, iIndex);
         _iColumn = iIndex + 3;
         _iMode = MODE_UNKNOWN;
      } else {
         strText = _strLine.substring(_iColumn);
         _iColumn = _strLine.length();
         _iMode = MODE_COMMENT;
      }
      if (strText != null && _parserTextAttributeCurrent != null) {
         _parserTextAttributeCurrent._strValue = _parserTextAttributeCurrent._strValue + "\n" + strText;
      }
   }

   protected void handleCommentStart() {
      String strText = null;
      // 4 is the length of "<!--"; for "<!-- hi -->" at column 0, "-->" is found at 8, the text is
      // " hi " and the column moves to 11.
      int iCommentStart = _iColumn + 4;
      int iIndex = _strLine.indexOf("-->", _iColumn + 4);
      if (iIndex >= _iColumn + 4) {
         strText = _strLine.substring(_iColumn + 4, iIndex);
         _iColumn = iIndex + 3;
         _iMode = MODE_UNKNOWN;
      } else {
         strText = _strLine.substring(_iColumn + 4);
         _iColumn = _strLine.length();
         _iMode = MODE_COMMENT;
      }
      if (strText != null) {
         XGRXmlElement parserElement = new XGRXmlElement(_parserElementCurrent, "#comment");
         if (_parserElementCurrent != null) {
            _parserElementCurrent.addChildElement(parserElement);
         }
         XGRXmlAttribute attribute = new XGRXmlAttribute("text", strText, _strFilename, _iLine, iCommentStart);
         parserElement.addAttribute(attribute);
         if (_iMode == MODE_COMMENT) {
            _parserTextAttributeCurrent = attribute;
         }
      }
   }

   /**
    * Discards a declaration starting with "<!" up to the first '>'; when none is on the line, the
    * mode stays MODE_DOCTYPESTART and the search goes on from the start of the next line.
    */
   protected void handleDoctype() {
      int iIndex = _strLine.indexOf(">", _iColumn);
      if (iIndex >= _iColumn) {
         _iColumn = iIndex + 1;
         _iMode = MODE_UNKNOWN;
      } else {
         _iColumn = _strLine.length();
      }
   }

   /**
    * Runs after an element name or an attribute and skips blanks. '>' leaves the element current
    * so its content follows, "/>" closes it at once by moving to the parent, and any other
    * character starts an attribute. If the line ends first, the mode stays MODE_ELEMENT for the
    * next line.
    */
   protected void handleElement() {
      while (_iColumn < _strLine.length()) {
         char character = _strLine.charAt(_iColumn);
         if (character == ' ' || character == '\t' || character == '\r' || character == '\n') {
            ++_iColumn;
            continue;
         }
         if (character == '>') {
            ++_iColumn;
            _iMode = MODE_UNKNOWN;
         } else if (_strLine.indexOf("/>", _iColumn) == _iColumn) {
            _iColumn += 2;
            _iMode = MODE_UNKNOWN;
            if (_parserElementCurrent != null) {
               _parserElementCurrent = _parserElementCurrent._elementParent;
            }
         }
         else {
            _iMode = MODE_ATTRIBUTESTART;
         }
         break;
      }
   }

   /**
    * The column is at the '<' of "</", and the whole end tag must be on this line. For "</item>"
    * at column 0, '>' is at 6, which is more than 2, so the name is substring(2, 6) = "item". The
    * comparison is exact, so a blank before '>' fails as a mismatch, and "</>" fails with the '>'
    * error.
    */
   protected void handleElementEnd() throws XGRXmlParserException {
      int iIndex = _strLine.indexOf('>', _iColumn);
      if (iIndex > _iColumn + 2) {
         String strElementName = _strLine.substring(_iColumn + 2, iIndex);
         if (!strElementName.equals(_parserElementCurrent._strName)) {
            throw new XGRXmlParserException("Expecting end element: </" + _parserElementCurrent._strName + ">", _strFilename, _strLine, _iLine, _iColumn);
         }
         _iColumn = iIndex + 1;
         _iMode = MODE_UNKNOWN;
      } else {
         throw new XGRXmlParserException("Expecting \">\"", _strFilename, _strLine, _iLine, _iColumn);
      }
      if (_parserElementCurrent != null) {
         _parserElementCurrent = _parserElementCurrent._elementParent;
      }
   }

   /**
    * The column is at a '<'. The prefix checks run in this order because "<!" also starts comments
    * and CDATA sections; these forms only set the mode and leave the column on the '<', so their
    * handlers measure offsets from it.
    */
   protected void handleElementStart() throws XGRXmlParserException {
      if (_strLine.indexOf("<!--", _iColumn) == _iColumn) {
         _iMode = MODE_COMMENTSTART;
      } else if (_strLine.indexOf("<![CDATA[", _iColumn) == _iColumn) {
         _iMode = MODE_CDATASTART;
      } else if (_strLine.indexOf("<!", _iColumn) == _iColumn) {
         _iMode = MODE_DOCTYPESTART;
      } else if (_strLine.indexOf("<?", _iColumn) == _iColumn) {
         _iMode = MODE_XMLSTART;
      } else if (_strLine.indexOf("</", _iColumn) == _iColumn) {
         _iMode = MODE_ELEMENTENDSTART;
      } else {
         // A plain start tag: step past '<' and any blanks, then collect the name.
         ++_iColumn;
         StringBuffer strbName = new StringBuffer();
         boolean bSelfClosing = false;

         while (_iColumn < _strLine.length() && (_strLine.charAt(_iColumn) == ' ' || _strLine.charAt(_iColumn) == '\t')) {
            ++_iColumn;
         }
         char character = ' ';
         // A line break inside the name is an error; a blank or the end of the line ends the name
         // and hands over to attribute parsing.
         _iMode = MODE_ELEMENT;
         while (_iColumn < _strLine.length()) {
            character = _strLine.charAt(_iColumn);
            if (character == '>') {
               ++_iColumn;
               _iMode = MODE_UNKNOWN;
               break;
            }
            if (character == '\r' || character == '\n') {
               throw new XGRXmlParserException("Expecting '>'", _strFilename, _strLine, _iLine, _iColumn);
            }
            // A '/' not followed by '>' is kept as part of the name.
            if (_strLine.indexOf("/>", _iColumn) == _iColumn) {
               _iColumn += 2;
               _iMode = MODE_UNKNOWN;
               bSelfClosing = true;
               break;
            }
            if (character == ' ' || character == '\t') {
               _iMode = MODE_ELEMENT;
               break;
            }
            strbName.append(character);
            ++_iColumn;
         }
         // An element opened while none is current has no parent and is stored as the root.
         if (strbName.length() > 0) {
            XGRXmlElement parserElement = new XGRXmlElement(_parserElementCurrent, strbName.toString());
            if (_parserElementCurrent != null) {
               _parserElementCurrent.addChildElement(parserElement);
            } else {
               _parserElementRoot = parserElement;
            }
            // A self-closing element has no content, so it does not become the current element
            if (!bSelfClosing) {
               _parserElementCurrent = parserElement;
            }
         }
      }
   }

   /**
    * Continues text that ran past an earlier line. The line is taken from column 0, so its leading
    * blanks are kept, and the column stops on '<' rather than after it so that handleUnknown can
    * start the tag.
    */
   protected void handleText() {
      String strText = null;
      int iIndex = _strLine.indexOf("<", _iColumn);
      if (iIndex >= _iColumn) {
         strText = _strLine.substring(_iColumn, iIndex);
         _iColumn = iIndex;
         _iMode = MODE_UNKNOWN;
      } else {
         strText = _strLine.substring(_iColumn);
         _iColumn = _strLine.length();
         _iMode = MODE_TEXT;
      }
      // Continuation lines are joined with "\n", as in CDATA sections and comments.
      if (strText != null && _parserTextAttributeCurrent != null) {
         _parserTextAttributeCurrent._strValue = _parserTextAttributeCurrent._strValue + "\n" + strText;
      }
   }

   /**
    * The column is at the first non-blank character, which handleUnknown has already found is not
    * '<', so any '<' later on the line lies past the column. Blanks just before that '<' stay in
    * the text.
    */
   protected void handleTextStart() {
      String strText = null;
      int iTextStart = _iColumn;
      int iIndex = _strLine.indexOf("<", _iColumn);
      if (iIndex > _iColumn) { // All text on same line
         strText = _strLine.substring(_iColumn, iIndex);
         _iColumn = iIndex;
         _iMode = MODE_UNKNOWN;
      } else { // Start a multiline text segment
         strText = _strLine.substring(_iColumn);
         _iColumn = _strLine.length();
         _iMode = MODE_TEXT;
      }
      if (strText != null) {
         // When no element is current, the node is created but attached to no parent.
         XGRXmlElement parserElement = new XGRXmlElement(_parserElementCurrent, "#text");
         if (_parserElementCurrent != null) {
            _parserElementCurrent.addChildElement(parserElement);
         }
         XGRXmlAttribute attribute = new XGRXmlAttribute("text", strText, _strFilename, _iLine, iTextStart);
         parserElement.addAttribute(attribute);
         if (_iMode == MODE_TEXT) {
            _parserTextAttributeCurrent = attribute;
         }
      }
   }

   /**
    * Skips blanks and line-break characters and picks the next mode from the first other character
    * without consuming it; a line of only blanks leaves the mode as MODE_UNKNOWN.
    */
   protected void handleUnknown() {
      while (_iColumn < _strLine.length()) {
         char character = _strLine.charAt(_iColumn);
         if (character == ' ' || character == '\t' || character == '\n' || character == '\r') {
            ++_iColumn;
         } else {
            if (character == '<') {
               _iMode = MODE_ELEMENTSTART;
            } else {
               _iMode = MODE_TEXTSTART;
            }
            break;
         }
      }
   }

   /**
    * Skips a "<?...?>" declaration; like handleDoctype, it keeps its mode and resumes on the next
    * line when "?>" is not on this one.
    */
   protected void handleXml() {
      int iIndex = _strLine.indexOf("?>", _iColumn);
      if (iIndex >= _iColumn) {
         _iColumn = iIndex + 2;
         _iMode = MODE_UNKNOWN;
      } else {
         _iColumn = _strLine.length();
      }
   }

   /**
    * Needs a reader from setFile, setFilename or setString. It reads until readLine returns null;
    * an element still current at that point was never closed, and the error carries the last line
    * number.
    */
   public void parse() throws Exception {
      _iMode = MODE_UNKNOWN;
      do {
         try {
            _strLine = _reader.readLine();
         } catch (Exception ex) {
            throw ex;
         }
         if (_strLine != null) {
            processLine();
         }
      } while (_strLine != null);
      if (_parserElementCurrent != null) {
         throw new XGRXmlParserException("Expecting end element: </" + _parserElementCurrent._strName + ">", _strFilename, _strLine, _iLine, _iColumn);
      }
   }

   protected void processLine() throws XGRXmlParserException {
      // Empty lines are counted too, but they run no handler, so they add nothing even inside
      // multi-line text, comments or CDATA, and the mode carries over unchanged.
      ++_iLine;
      _iColumn = 0;
      while (_iColumn < _strLine.length()) {
         switch (_iMode) {
            case MODE_XMLSTART:
               handleXml();
               break;
            case MODE_ATTRIBUTESTART:
               handleAttribute();
               break;
            case MODE_CDATA:
               handleCData();
               break;
            case MODE_CDATASTART:
               handleCDataStart();
               break;
            case MODE_COMMENT:
               handleComment();
               break;
            case MODE_COMMENTSTART:
               handleCommentStart();
               break;
            case MODE_DOCTYPESTART:
               handleDoctype();
               break;
            case MODE_ELEMENT:
               handleElement();
               break;
            case MODE_ELEMENTENDSTART:
               handleElementEnd();
               break;
            case MODE_ELEMENTSTART:
               handleElementStart();
               break;
            case MODE_TEXT:
               handleText();
               break;
            case MODE_TEXTSTART:
               handleTextStart();
               break;
            case MODE_UNKNOWN:
               handleUnknown();
               break;
            default:
               break;
         }
      }
   }

   /**
    * A null file leaves the file name and reader as they were; the workspace full path serves as
    * the file name in attributes and errors.
    */
   public void setFile(final IFile file) throws Exception {
      if (file != null) {
         _strFilename = file.getFullPath().toString();
         _reader = new ScriptReaderWorkbenchFile(file);
      }
   }

   /**
    * The name is first tried as a URL. A name with no scheme, such as "layout.xml", throws
    * MalformedURLException, and a URL that cannot be opened throws IOException; either way, the
    * name is then read as a file-system path.
    */
   public void setFilename(final String strFilename) throws Exception {
      _strFilename = strFilename;
      try {
         URL url = new URL(_strFilename);
         InputStream inputStream = url.openStream();
         _reader = new ScriptReaderLineInputStream(inputStream);
      } catch (MalformedURLException e) {
         _reader = null;
      } catch (IOException e) {
         _reader = null;
      }
      if (_reader == null) {
         _reader = new ScriptReaderFileSystemFile(_strFilename);
      }
   }

   /**
    * No file name is set here, so attributes and errors use whatever _strFilename held before,
    * which is null on a fresh parser.
    */
   public void setString(final String strXml) {
      _strXml = strXml;
      _reader = new ScriptReaderString(strXml);
   }
}
