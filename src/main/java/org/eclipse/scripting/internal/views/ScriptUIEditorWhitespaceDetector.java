/*
 * Treats any character that Character.isWhitespace accepts as whitespace for scanning rules.
 */
package org.eclipse.scripting.internal.views;

import org.eclipse.jface.text.rules.IWhitespaceDetector;

public class ScriptUIEditorWhitespaceDetector implements IWhitespaceDetector
{
  public boolean isWhitespace ( char c )
  {
    return Character.isWhitespace( c );
  }
}
