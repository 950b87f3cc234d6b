package org.eclipse.scripting.internal;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** 
 * Translate a string ID to a string in the current locale.
 */
public class ScriptStrings
{
    /**
     * Loaded on first use and kept. If the bundle is missing, the field stays null and loading is
     * retried on every call.
     */
    private static ResourceBundle _resourceBundle = null;

    /**
     * Convert a resource ID to a string, honoring the current locale.
     * @param strKey ID of the string.
     * @return String The string value of the resource.
     */
    public static String getString(String strKey)
    {

        // An unknown key or a missing bundle returns the key itself. A non-null key therefore
        // always yields a non-null string.
        String strTranslated = strKey;

        // If needed allocate the resources
        if (_resourceBundle == null)
        {
            try
            {
                _resourceBundle = ResourceBundle.getBundle("org.eclipse.scripting.internal.scriptingtranslatableresources");
            }
            catch (MissingResourceException exception)
            {
                _resourceBundle = null;
            }
        }

        // Attempt a lookup.
        if (_resourceBundle != null)
        {
            try
            {
                strTranslated = _resourceBundle.getString(strKey);
            }
            catch (MissingResourceException exception)
            {
                strTranslated = strKey;
            }
        }

        return strTranslated;
    }
}
