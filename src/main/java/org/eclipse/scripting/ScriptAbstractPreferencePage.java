package org.eclipse.scripting;

import java.io.IOException;
import java.util.Vector;

import org.eclipse.core.runtime.model.ConfigurationElementModel;
import org.eclipse.core.runtime.model.ConfigurationPropertyModel;
import org.eclipse.core.runtime.model.ExtensionModel;
import org.eclipse.core.runtime.model.PluginDescriptorModel;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.scripting.internal.ScriptPlugin;
import org.eclipse.scripting.internal.ScriptStrings;
import org.eclipse.scripting.internal.views.ScriptDevelopmentWizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * A <code>ScriptAbstractPreferencePage</code> is an abstract subclass of <code>PreferencePage</code>
 * which presents a list of the current available scripts which are filtered according to
 * what script adapter is being used.  The user can add, edit, or remove scripts.
 * <code>ScriptAbstractPreferencePage</code>, which must be subclassed, expects methods to be implemented
 * which provide that preference page's language-specific wizard pages.
 */
public abstract class ScriptAbstractPreferencePage extends PreferencePage implements IScriptPreferencePage, IWorkbenchPreferencePage, Listener {
	// model stuff
	private ExtensionModel extensionModel = null;
	/**
	 * Derived from scriptName by setScriptName() and used in the extension ID built by
	 * wizardComplete().
	 */
	private String contiguousName = null;
	private String scriptName = null;
	// data members
	boolean restartMessageRequired = false;
	// display stuff
	Button buttonScriptAdd = null;
	Button buttonScriptEdit = null;
	Button buttonScriptRemove = null;
	List listScripts = null;

	// vectors
	Vector vectorDescriptiveNames = new Vector();
	/**
	 * Parallel to vectorDescriptiveNames and to the items of listScripts: index i in each refers
	 * to the same script, and the list selection index is used to read this vector.
	 */
	Vector vectorExtensionModels = new Vector();
	/**
	 * Holds every declared extension in the manifest, including those of other adapters and those
	 * without an ID or name, so that writing it back keeps them all.
	 */
	Vector vectorAllExtensionModels = new Vector();

	// constants
	static final String STRING_EMPTY = new String();

	/**
	 * Helper for creating a new ConfigurationElementModel and setting its parent and name to the provided names.
	 * @param Object parent The parent to which to attach this ConfigurationElementModel.
	 * @param String name The name of this ConfigurationElementModel 
	 */
	public ConfigurationElementModel createConfigurationElement(Object parent, String name) {
		ConfigurationElementModel element = new ConfigurationElementModel();
		element.setParent(parent);
		element.setName(name);
		return element;
	}

	/**
	 * Convenience method for creating a ConfigurationPropertyModel for either the class attributes or the "Properties"
	 * node of the extension.
	 * @param String name The name of the Property.
	 * @param String value The value of the property
	 */
	public ConfigurationPropertyModel createConfigurationProperty(String name, String value) {
		ConfigurationPropertyModel property = new ConfigurationPropertyModel();
		property.setName(name);
		property.setValue(value);
		return property;
	}

	/**
	 * Create the contents of the page.  Overrides to provide specific implementation created here.
	 */
	public Control createContents(Composite compositeParent) {
		// create container
		Composite compositeContent = new Composite(compositeParent, SWT.NULL);
		GridLayout gridLayout = new GridLayout();
		// Two columns: the script list on the left and the button group on the right; the label
		// spans both.
		gridLayout.numColumns = 2;
		compositeContent.setLayout(gridLayout);
		GridData gridData = new GridData();
		gridData.verticalAlignment = GridData.FILL;
		gridData.horizontalAlignment = GridData.FILL;
		compositeContent.setLayoutData(gridData);

		// label
		Label label = new Label(compositeContent, SWT.LEFT);
		label.setText(ScriptStrings.getString("S_Scripts"));
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.horizontalSpan = 2;
		label.setLayoutData(gridData);

		// list
		listScripts = new List(compositeContent, SWT.BORDER);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		listScripts.setLayoutData(gridData);

		// create buttons
		Composite compositeGroup = new Composite(compositeContent, SWT.NULL);
		compositeGroup.setLayout(new GridLayout());
		gridData = new GridData();
		gridData.verticalAlignment = GridData.FILL;
		gridData.horizontalAlignment = GridData.FILL;
		compositeGroup.setLayoutData(gridData);

		// add button
		buttonScriptAdd = new Button(compositeGroup, SWT.PUSH);
		buttonScriptAdd.setText(ScriptStrings.getString("S_Add") + "...");
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		buttonScriptAdd.setLayoutData(gridData);

		// edit button
		buttonScriptEdit = new Button(compositeGroup, SWT.PUSH);
		buttonScriptEdit.setText(ScriptStrings.getString("S_Edit") + "...");
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		buttonScriptEdit.setLayoutData(gridData);

		// remove button
		buttonScriptRemove = new Button(compositeGroup, SWT.PUSH);
		buttonScriptRemove.setText(ScriptStrings.getString("S_Remove"));
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		buttonScriptRemove.setLayoutData(gridData);

		// populate list
		populateScriptList();
		// Selecting the first item makes updateEnabledState() enable Edit and Remove whenever
		// scripts exist.
		if (listScripts.getItemCount() > 0) {
			listScripts.select(0);
		}

		// add listeners
		buttonScriptAdd.addListener(SWT.Selection, this);
		buttonScriptEdit.addListener(SWT.Selection, this);
		buttonScriptRemove.addListener(SWT.Selection, this);

		// set enabled state
		updateEnabledState();
		// A freshly built page starts with no pending restart notice.
		setRestartMessageRequired(false);
		return compositeContent;
	}

	/**
	 * Open the user wizard
	 */
	protected void displayScriptWizard(boolean newScript) {
		// create wizard
		ScriptDevelopmentWizard wizard = new ScriptDevelopmentWizard(this, newScript);

		// create wizard dialog
		WizardDialog dialog = new WizardDialog(this.getControl().getShell(), wizard);

		// open dialog
		dialog.open();
	}

	/**
	 * Possibly display a dialog informing the user that they must restart the workbench for certain changes in user preferences
	 * to take effect.
	 */
	protected void finish() {
		if (restartMessageRequired) {
			// The flag is cleared so a second call, e.g. performOk() followed by
			// setVisible(false), does not show the dialog again.
			MessageDialog.openInformation(getShell(), ScriptStrings.getString("S_Scripts"), ScriptStrings.getString("S_You_must_restart_the_workbench_to_activate_any_changes"));
			restartMessageRequired = false;
		}
	}

	/**
	 * Helper for finding a subelement of a ConfigurationElement, identified by its name.
	 * Convenience method -- it simply runs through the list of available subelements, checking for a matching name, and returns the first match found.
	 * @param ConfigurationElementModel element The ConfigurationElement to search for a subelement.
	 * @param String The name of the subelement we're looking for
	 * @return ConfigurationElementModel returns the first matching subelment found, or "null" if no match is found
	 */
	public ConfigurationElementModel getConfigurationSubElement(ConfigurationElementModel element, String elementName) {
		// Only direct children are searched and the first name match wins; a subelement with a
		// null name throws NullPointerException.
		ConfigurationElementModel elements[] = element.getSubElements();
		for (int i = 0; i < elements.length; i++) {
			if (elements[i].getName().equals(elementName)) {
				return elements[i];
			}
		}
		return null;
	}

	/**
	 * Helper for finding a subelement of an ExtensionModel, identified by its name.
	 * Convenience method -- it simply runs through the list of available subelements, checking for a matching name, and returns the first match found.
	 * Only explicitly defined children are searched -- if nested in another element, the name will not be found.
	 * @param ExtensionModel element The ExtensionModel to search for a subelement.
	 * @param String The name of the subelement we're looking for
	 * @return ConfigurationElementModel returns the first matching subelment found, or "null" if no match is found
	 */
	public ConfigurationElementModel getConfigurationSubElement(ExtensionModel element, String elementName) {
		ConfigurationElementModel elements[] = element.getSubElements();
		for (int i = 0; i < elements.length; i++) {
			if (elements[i].getName().equals(elementName)) {
				return elements[i];
			}
		}
		return null;
	}

	/**
	 * Return the contiguous name for the script.
	 */
	public String getContiguousName() {
		return contiguousName;
	}

	/**
	 * Return the ExtensionModel.
	 */
	public ExtensionModel getExtensionModel() {
		return extensionModel;
	}

	/**
	 * Helper used for acquiring the value of a particular property on a ConfigurationElementModel.
	 * @param ConfigurationElementModel element The ConfigurationElementModel this property resides on.
	 * @param String propertyName The name of the property we're trying to acquire the value for.
	 * @return String The value of the property.  If the property is not found, then it will return an empty string.
	 */
	public String getPropertyValue(ConfigurationElementModel element, String propertyName) {
		if (element == null) {
			return STRING_EMPTY;
		}
		ConfigurationPropertyModel properties[] = element.getProperties();
		if (properties == null) {
			return STRING_EMPTY;
		}
		for (int i = 0; i < properties.length; i++) {
			// Properties with null names are skipped. A missing property or a null value both give
			// an empty string, so callers never receive null.
			if (properties[i].getName() != null && properties[i].getName().equals(propertyName)) {
				if (properties[i].getValue() != null)
					return properties[i].getValue();
				else
					return STRING_EMPTY;
			}
		}
		return STRING_EMPTY;
	}

	/**
	 * Return the name of the script, stripped of all leading and trailing whitespace.
	 */
	public String getScriptName() {
		return scriptName;
	}

	/**
	 * Return the list of names of the scripts currently filtered by this preference page.  See
	 * "getScriptNamesFromManifest()" for info on how scripts are accepted.
	 * @return List of scripts that match this ScriptPreferencePage's script adapterID.
	 */
	public java.util.List getScriptNames() {
		return vectorDescriptiveNames;
	}

	/**
	 * Return a String array of all available scripts which are filtered by the script preference so that only 
	 * those scripts matching this preference page's getAdapterID() method are returned.
	 * @return String[] Array of scripts matching this filter.
	 */
	protected String[] getScriptNamesFromManifest() {
		String straScriptNames[] = null;
		String strAdapterID = getAdapterID();
		// With no adapter ID, an empty array is returned before the vectors are reset, so they
		// keep their previous contents.
		if (strAdapterID == null || strAdapterID.length() <= 0) {
			straScriptNames = new String[0];
			return straScriptNames;
		}

		// get manifest
		PluginDescriptorModel pluginDescriptor = ScriptPlugin.getPluginInstance().getUserScriptsPluginManifest();

		// get extensions
		ExtensionModel extensionEntries[] = pluginDescriptor.getDeclaredExtensions();

		// add list based upon the extensions
		if (extensionEntries == null) {
			// A manifest with no declared extensions is treated as an empty list.
			extensionEntries = new ExtensionModel[0];
		}

		// reset data vector
		String strDescriptiveName = null;
		vectorDescriptiveNames.removeAllElements();
		vectorExtensionModels.removeAllElements();
		vectorAllExtensionModels.removeAllElements();

		// add all names whose id carries this adapter as "[[adapter]]"
		String strSimpleID = null;
		String strAdapter = null;
		int iIndexLeft = 0;
		int iIndexRight = 0;
		for (int i = 0; i < extensionEntries.length; i++) {
			// add to complete list
			vectorAllExtensionModels.addElement(extensionEntries[i]);

			// Each extension is added to the complete list before any filter runs, so entries
			// skipped below are still saved back to the manifest.
			strSimpleID = extensionEntries[i].getId();
			if (strSimpleID == null || strSimpleID.length() <= 0) {
				continue;
			}
			iIndexLeft = strSimpleID.indexOf("[[");
			iIndexRight = strSimpleID.indexOf("]]");
			// Requires a non-empty adapter between the brackets. For example, "[[x]]My_Script"
			// gives adapter "x", while "[[]]My_Script" is skipped.
			if (iIndexLeft >= 0 && iIndexRight > iIndexLeft + 2) {
				strAdapter = strSimpleID.substring(iIndexLeft + 2, iIndexRight);
				if (strAdapter == null || !strAdapter.equals(strAdapterID)) {
					continue;
				}
				strDescriptiveName = extensionEntries[i].getName();
				// Matching entries with no descriptive name are not shown, but they are still kept
				// in vectorAllExtensionModels.
				if (strDescriptiveName != null && strDescriptiveName.length() > 0) {
					vectorDescriptiveNames.addElement(strDescriptiveName);
					vectorExtensionModels.addElement(extensionEntries[i]);
				}
			}
		}

		straScriptNames = new String[vectorDescriptiveNames.size()];
		for (int i = 0; i < vectorDescriptiveNames.size(); i++) {
			straScriptNames[i] = (String) vectorDescriptiveNames.elementAt(i);
		}

		return straScriptNames;
	}

	/**
	 * Listener's handleEvent(Event) method.
	 */
	public void handleEvent(Event event) {
		// add button?
		if (event.widget == buttonScriptAdd) {
			displayScriptWizard(true);
		}
		// edit button?
		else if (event.widget == buttonScriptEdit) {
			// get the extension model for the selected item
			String straSelected[] = listScripts.getSelection();
			// set the descriptive name
			setScriptName(straSelected[0]);
			// Edit is enabled only when a script is selected, so straSelected[0] and the selection
			// index both exist.
			extensionModel = (ExtensionModel) vectorExtensionModels.elementAt(listScripts.getSelectionIndex());
			displayScriptWizard(false);
		}
		// remove button?
		else if (event.widget == buttonScriptRemove) {
			// get index selected
			int iSelectedIndex = listScripts.getSelectionIndex();
			// After a removal, the item now at the same index is selected, or the previous item if
			// the last one was removed. For example, removing index 2 of 3 selects index 1.
			if (iSelectedIndex > -1) {
				boolean bRemoved = removeScript(iSelectedIndex);
				if (bRemoved) {
					if (iSelectedIndex < listScripts.getItemCount()) {
						listScripts.select(iSelectedIndex);
					}
					else if (iSelectedIndex - 1 >= 0) {
						listScripts.select(iSelectedIndex - 1);
					}
				}
			}
		}

		// update enabled state
		updateEnabledState();
	}

	/**
	 * Method declared on IWorkbenchPreferencePage.  Does nothing
	 */
	public void init(IWorkbench workbench) {
	}

	/**
	 * Performs the same actions as <code>performOk</code> This method is called when the Cancel button
	 * is pressed instead of <code>performOk</code>.
	 * <p>
	 * @return <code>true</code> if it is alright to close this page, and <code>false</code>
	 * 	otherwise.
	 */
	public boolean performCancel() {
		// setVisible(false) also calls finish(), and finish() clears its flag, so the restart
		// notice is shown at most once.
		if (getControl().isVisible()) {
			finish();
		}
		return true;
	}

	/**
	 * The <code>ScriptAbstractPreferencePage</code> implementation of this <code>IPreferencePage</code>
	 * method returns <code>true</code> to indicate that it is always alright to close this page.
	 * @return <code>true</code> if it is ok to close this page, and <code>false</code> otherwise.
	 */
	public boolean performOk() {
		if (getControl().isVisible()) {
			finish();
		}
		return true;
	}

	/**
	 * Populate the list presented to the user with the descriptive names of the currently available scripts, which are filtered
	 * via the generic script adapter wrapper -- see getAdapterID() and getScriptNamesFromManifest() for info.
	 */
	protected void populateScriptList() {
		// get array of names
		getScriptNamesFromManifest();
		// clear list first
		listScripts.removeAll();
		// add the entries to the list based upon the extensions
		for (int i = 0; i < vectorDescriptiveNames.size(); i++) {
			listScripts.add((String) vectorDescriptiveNames.elementAt(i));
		}
	}

	/**
	 * Remove the script at the given index from the user scripts manifest, after confirmation by the user.
	 * @return <code>true</code> if the script was removed, and <code>false</code> otherwise.
	 */
	public boolean removeScript(int index) {
		// get manifest
		PluginDescriptorModel pluginDescriptor = ScriptPlugin.getPluginInstance().getUserScriptsPluginManifest();

		// get extension to be removed
		ExtensionModel extensionEntry = (ExtensionModel) vectorExtensionModels.elementAt(index);

		// get script name
		String strFolderName = extensionEntry.getId();
		int iNameIndex = strFolderName.indexOf("]]");
		if (iNameIndex >= 0 && strFolderName.length() >= iNameIndex + 2) {
			strFolderName = strFolderName.substring(iNameIndex + 2);
		}

		// check to see if the user really wants to delete the script
		StringBuffer strbMessage = new StringBuffer();
		strbMessage.append(ScriptStrings.getString("S_Are_you_sure_you_want_to_remove_this_script?"));
		strbMessage.append("\n\n    ");
		strbMessage.append(listScripts.getItem(index));
		boolean bRemove = MessageDialog.openConfirm(getControl().getShell(), ScriptStrings.getString("S_Remove_Script"), strbMessage.toString());

		if (bRemove) {
			// remove from vectors
			vectorAllExtensionModels.remove(vectorExtensionModels.elementAt(index));
			vectorExtensionModels.remove(index);

			// convert vector to array so extension model can be set
			ExtensionModel extensionModels[] = new ExtensionModel[vectorAllExtensionModels.size()];
			vectorAllExtensionModels.copyInto(extensionModels);

			// update plugin descriptor model with new list of extensions
			ExtensionModel extensionModelsSaved[] = pluginDescriptor.getDeclaredExtensions();
			pluginDescriptor.setDeclaredExtensions(extensionModels);

			// save; when the manifest cannot be written the script stays, in the model as in the file
			try {
				ScriptPlugin.getPluginInstance().saveUserScriptsPluginManifest();
			}
			catch (IOException exception) {
				pluginDescriptor.setDeclaredExtensions(extensionModelsSaved);
				MessageDialog.openError(getShell(), ScriptStrings.getString("S_An_error_was_detected"), exception.getMessage());
				bRemove = false;
			}

			// reacquire the list of model objects so other scripts will not be "lost"
			populateScriptList();
		}

		return bRemove;
	}

	/**
	 * Set a flag indicating whether the workbench needs restarting for a user preference page change to take effect.
	 */
	public void setRestartMessageRequired(boolean required) {
		restartMessageRequired = required;
	}

	/**
	 * Set the name given to the script by the user. The name will be stripped of all leading and trailing whitespace.
	 * @param label the name given to the script by the user.
	 */
	public void setScriptName(String label) {
		// A null label throws NullPointerException. Only spaces become underscores: "  My Script "
		// gives scriptName "My Script" and contiguousName "My_Script".
		this.scriptName = label.trim();
		// generate a contiguous name
		this.contiguousName = scriptName.replace(' ', '_');
	}

	/**
	 * Method declared on IDialogPage.
	 */
	public void setVisible(boolean visible) {
		// Hiding the page shows any pending restart notice before the page is hidden.
		if (!visible) {
			finish();
		}
		// Showing the page re-reads the manifest, which another page may have saved since, so that
		// a later save starts from the manifest as it stands.
		else {
			populateScriptList();
			if (listScripts.getItemCount() > 0) {
				listScripts.select(0);
			}
			updateEnabledState();
		}
		super.setVisible(visible);
	}

	/**
	 * Update the enabled state of the widgets.
	 */
	protected void updateEnabledState() {
		// Edit and Remove read the selection index and would fail without a selection, so they are
		// disabled when nothing is selected.
		boolean bScriptSelected = listScripts.getSelectionIndex() >= 0;
		buttonScriptEdit.setEnabled(bScriptSelected);
		buttonScriptRemove.setEnabled(bScriptSelected);
	}

	/**
	 * Called by the wizard when the user's input has been completed.  Causes the script to be added or modified, depending
	 * on which operation the user has initiated previously.
	 */
	public void wizardComplete(boolean newScript) {
		// get manifest
		PluginDescriptorModel pluginDescriptor = ScriptPlugin.getPluginInstance().getUserScriptsPluginManifest();

		// For an edit, the model is taken from the current list selection, which must still match
		// the index in vectorExtensionModels.
		ExtensionModel extensionModel = null;

		// get extension
		if (!newScript) {
			// get index of selected item
			int iSelectedIndex = listScripts.getSelectionIndex();
			// get extension corresponding to this index
			extensionModel = (ExtensionModel) vectorExtensionModels.elementAt(iSelectedIndex);
		}
		// newScript
		else {
			// create extension model
			extensionModel = new ExtensionModel();
		}

		// set parent
		extensionModel.setParentPluginDescriptor(pluginDescriptor);

		// set extension point id
		extensionModel.setExtensionPoint(getExtensionPointID());

		// set unique id
		extensionModel.setId("[[" + this.getAdapterID() + "]]" + getContiguousName());

		// set name
		extensionModel.setName(getScriptName());

		// let subclass modify extension
		modifyPluginExtension(extensionModel, newScript);

		// add names, description, extension model
		if (newScript) {
			// A new script is appended to all three vectors and to the list; populateScriptList()
			// below rebuilds them from the manifest afterwards.
			vectorDescriptiveNames.addElement(this.getScriptName());
			vectorExtensionModels.addElement(extensionModel);
			vectorAllExtensionModels.addElement(extensionModel);
			// add to list
			listScripts.add(this.getScriptName());
		}

		// convert vector to array so extension model can be set
		ExtensionModel extensionModels[] = new ExtensionModel[vectorAllExtensionModels.size()];
		vectorAllExtensionModels.copyInto(extensionModels);

		// update plugin descriptor model with new list of extensions
		ExtensionModel extensionModelsSaved[] = pluginDescriptor.getDeclaredExtensions();
		pluginDescriptor.setDeclaredExtensions(extensionModels);

		// save
		try {
			ScriptPlugin.getPluginInstance().saveUserScriptsPluginManifest();
			// The restart notice is flagged only when the save did not throw.
			setRestartMessageRequired(true);
		}
		catch (IOException exception) {
			// the manifest was not written: a new script leaves the model and the list again
			pluginDescriptor.setDeclaredExtensions(extensionModelsSaved);
			MessageDialog.openError(getShell(), ScriptStrings.getString("S_An_error_was_detected"), exception.getMessage());
		}

		// reacquire the list of model objects so other scripts will not be "lost"
		populateScriptList();
		// select the added or modified script
		if (listScripts.getItemCount() > 0) {
			// Falls back to the first item when the model object is not found after the list is
			// rebuilt.
			int iIndex = vectorExtensionModels.indexOf(extensionModel);
			listScripts.select((iIndex > -1) ? iIndex : 0);
		}
	}

	public abstract void addScriptWizardPages(Wizard wizard, boolean newScript);

	public abstract String getAdapterID();

	public abstract String getExtensionPointID();

	public abstract void modifyPluginExtension(ExtensionModel extensionModel, boolean bCreateScript);

	public abstract void syncScriptWizardPages();
}
