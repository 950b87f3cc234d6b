package org.eclipse.scripting.internal;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.scripting.ScriptRunner;

/**
 * A ScriptRunner that can run both a script and its presentation
 * against a given element.
 */
public class ScriptRunnerExtended extends ScriptRunner
{
    /**
     * Constructor.
     * @param configurationElement The configuration element in the 
     * extension point or null if a file path based runner is desired.
     * @param objData Extended data that's passed in from the extension 
     * point.
     */
    public ScriptRunnerExtended
        (
          IConfigurationElement configurationElement, Object objData
        )
    {
        // A null configuration element gives a runner driven by file paths.
        super(configurationElement, objData);
    }

    /**
     * Execute the script and/or presentation that has been previously loaded or declared.
     * @param element The element passed to the presentation.
     */
    public void run(IXGRElement element)
    {
        // The script runs before the presentation. Either step is skipped when its filename is
        // null.
        if (super.getScriptFilename() != null)
        {
            // Execute the script.
            executeScript();
        }
        
        if (super.getPresentationFilename() != null)
        {
            // Execute the presentation.
            executeScriptUI(element);
        }
    }
}
