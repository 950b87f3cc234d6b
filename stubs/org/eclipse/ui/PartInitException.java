// Stand-in for the Eclipse 2.x workbench's PartInitException: a part failed to initialize.
package org.eclipse.ui;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Thrown when a view or editor cannot be initialized.
 */
public class PartInitException extends CoreException
{
    /**
     * Creates the exception with a message.
     */
    public PartInitException(String strMessage)
    {
        super(new Status(IStatus.ERROR, PlatformUI.PLUGIN_ID, 0, strMessage, null));
    }
    /**
     * Creates the exception with a status.
     */
    public PartInitException(IStatus status)
    {
        super(status);
    }
}
