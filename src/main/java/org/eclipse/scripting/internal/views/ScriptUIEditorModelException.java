package org.eclipse.scripting.internal.views;

/**
 * This class is used to handle application-specific exceptions.
 */
public class ScriptUIEditorModelException extends Exception
{

  /**
   * Carries only a message; no cause or source position is attached.
   */
  public ScriptUIEditorModelException( String strMessage )
  {
    super( strMessage );
  }
}
