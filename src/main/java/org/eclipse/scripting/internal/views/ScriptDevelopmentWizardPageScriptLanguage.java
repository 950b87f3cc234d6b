/*
 * Shows the script languages known to the scripting plugin in a single list and tracks which one
 * is chosen, along with its file extension. createControl fills the list from the plugin, selects
 * the first entry and resolves its extension. Every later selection event reruns the same lookup
 * through handleEvent. The wizard reads the result through getScriptLanguage and
 * getScriptLanguageFileExtension, which hold "javascript" and "js" until a selection is resolved.
 */
package org.eclipse.scripting.internal.views;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.scripting.ScriptAbstractPreferencePage;
import org.eclipse.scripting.internal.ScriptLanguageDescriptor;
import org.eclipse.scripting.internal.ScriptPlugin;
import org.eclipse.scripting.internal.ScriptStrings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;

/**
 * Wizard page that allows you to choose which language you
 * wish to use for a script.
 */
public class ScriptDevelopmentWizardPageScriptLanguage extends WizardPage implements Listener {

	protected Wizard _wizard = null;
	protected List _listLanguages = null;
	protected String _strDefaultScriptLanguage = null;
	/**
	 * Default language until a list selection replaces it; it stays in place when the plugin
	 * offers no languages.
	 */
	protected String _strScriptLanguage = "javascript";
	/**
	 * Only overwritten when a descriptor with a matching language is found. Example: after
	 * "javascript", selecting "python" with no matching descriptor sets the language to python
	 * while the extension stays "js".
	 */
	protected String _strScriptLanguageFileExtension = "js";
	protected ScriptAbstractPreferencePage _preferencePage = null;

	/**
	 * Creates the page and sets the title and description using the given
	 * strName.
	 *
	 * @param strName
	 *            the name of the wizard page. It will be displayed at the top
	 *            of the page.
	 */
	public ScriptDevelopmentWizardPageScriptLanguage(
		ScriptAbstractPreferencePage preferencePage,
		Wizard wizard,
		String strName) {
		super(strName);
		_wizard = wizard;
		_preferencePage = preferencePage;
		setTitle(strName);
		setDescription(ScriptStrings.getString("S_Select_a_script_language_to_use"));
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite compositeParent) {
		// The content composite fills its parent and the list fills the content, so the list grows
		// with the dialog.
		Composite compositeContent = new Composite(compositeParent, SWT.NULL);
		GridLayout layout = new GridLayout();
		compositeContent.setLayout(layout);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		compositeContent.setLayoutData(gridData);
		// Without SWT.MULTI the list allows a single selection, so getSelection returns at most
		// one name.
		_listLanguages =
			new List(compositeContent, SWT.BORDER);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		_listLanguages.setLayoutData(gridData);

		ScriptPlugin plugin = ScriptPlugin.getPluginInstance();
		// Falls back to bootstrap when no plugin instance exists yet; if that also gives null, the
		// list stays empty and the defaults remain.
		if (plugin == null) {
			plugin = ScriptPlugin.bootstrap();
		}
		if (plugin != null) {
			String[] straScriptLanguages = plugin.getScriptLanguageNames();
			for (int i = 0; i < straScriptLanguages.length; i++) {
				_listLanguages.add(straScriptLanguages[i]);
			}

			// A programmatic select fires no Selection event, and the listener is not attached
			// yet, so the extension for the first entry is resolved directly here.
			if (_listLanguages.getItemCount() > 0) {
				_listLanguages.select(0);
				determineScriptLanguageFileExtension();
			}
		}
		_listLanguages.addListener(SWT.Selection, this);
		setControl(compositeContent);
	}

	/**
	 * Stores the selected name as the language, then scans the plugin's descriptors and copies the
	 * extension of the first one whose language equals it exactly, with case counting. With no
	 * selection, neither field changes.
	 */
	public void determineScriptLanguageFileExtension() {
		String[] straSelected = _listLanguages.getSelection();
		if (straSelected != null && straSelected.length > 0) {
			_strScriptLanguage = straSelected[0];
			ScriptPlugin plugin = ScriptPlugin.getPluginInstance();
			if (plugin == null) {
					plugin = ScriptPlugin.bootstrap();
			}
			if (plugin != null) {
				ScriptLanguageDescriptor[] descriptors = plugin.getScriptLanguageDescriptors();
				for (int i=0;i<descriptors.length;i++) {
					if (descriptors[i].getScriptLanguage().equals(_strScriptLanguage) ) {
						_strScriptLanguageFileExtension = descriptors[i].getFileExtension();
						break;
					}
				}
			}
		}
	}
	
	public String getScriptLanguage() {
		return _strScriptLanguage;
	}
	
	public String getScriptLanguageFileExtension() {
		return _strScriptLanguageFileExtension;
	}
	
	/**
	 * Only Selection is registered on the list, so each user pick resolves the language and
	 * extension again.
	 */
	public void handleEvent(Event event) {
		determineScriptLanguageFileExtension();
	}

	public void setDefaultScriptLanguage(String strScriptLanguage) {
		_strDefaultScriptLanguage = strScriptLanguage;
	}

}
