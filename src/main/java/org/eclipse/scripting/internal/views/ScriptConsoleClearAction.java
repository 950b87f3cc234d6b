/*
 * Toolbar action that clears the console viewer passed to its constructor; run does nothing when
 * that viewer is null.
 */
package org.eclipse.scripting.internal.views;

import org.eclipse.jface.action.Action;

public class ScriptConsoleClearAction extends Action
{
    private ScriptConsoleViewer _scriptConsoleViewer = null;

    public ScriptConsoleClearAction(ScriptConsoleViewer scriptConsoleViewer, String strName)
    {
        super(strName);
        _scriptConsoleViewer = scriptConsoleViewer;
    }
    public void run()
    {
        if(_scriptConsoleViewer != null)
            _scriptConsoleViewer.clear();
    }
}
