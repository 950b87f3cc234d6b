package org.eclipse.scripting;

import org.eclipse.core.runtime.model.ExtensionModel;
import org.eclipse.jface.wizard.Wizard;

/**
 * Preference page that manages the script extensions of one script adapter.
 */
public interface IScriptPreferencePage {
	/**
	 * Add the appropriate wizard pages for script development for the specific script language.
	 */
	public abstract void addScriptWizardPages(Wizard wizard, boolean newScript);


	/**
	 * Return the script adapter ID.  This method must return a unique ID that identifies a specific
	 * script language.  This ID can then be used to filter out which scripts correspond
	 * to this preference page so that they can be shown in the appropriate preference page
	 * when user preferences are being set.  Also see the methods <code>syncScriptWizardPages()</code> and
	 * <code>modifyPluginExtension(ExtensionModel, boolean)</code>
	 * @return The unique String ID that represents the script language adapter, used to filter out all
	 * 		   the preference-page relevant script extensions.
	 * @see #modifyPluginExtension(ExtensionModel, boolean)
	 * @see #syncScriptWizardPages()
	 */
	public abstract String getAdapterID();


	/**
	 * Return the extension point ID of the extension point to which script extensions made by this preference page
	 * should be made. 
	 * @return the extension point ID
	 */
	public abstract String getExtensionPointID();


	/**
	 * Modify this script's extension model.  This method is used to present the default plugin extension so that
	 * it can be modified for the specific script language.
	 */
	public abstract void modifyPluginExtension(ExtensionModel extensionModel, boolean bCreateScript);


	/**
	 * Synchronize the script wizard pages to the information in the extension object.
	 * @see #getAdapterID()
	 * @see #modifyPluginExtension(ExtensionModel, boolean)
	 */
	public abstract void syncScriptWizardPages();
}
