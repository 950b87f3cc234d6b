/*
 * Collects a script name in one text field and decides when the wizard may move on. Each edit of
 * the field reruns updatePageComplete, which needs a non-empty name and, for a new script, one not
 * already in the list given to setScriptNames. When the page is hidden, the current text is pushed
 * to the preference page. setDefaultScriptName must come before createControl to prefill the
 * field, and createControl must come before getScriptName or setVisible.
 */
package org.eclipse.scripting.internal.views;

import java.util.List;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.scripting.ScriptAbstractPreferencePage;
import org.eclipse.scripting.internal.ScriptStrings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page that allows you to specify the name of
 * the script.
 */
public class ScriptDevelopmentWizardPageScriptName extends WizardPage implements Listener {

	protected ScriptAbstractPreferencePage _preferencePage = null;
	protected Text _textScriptName = null;
	protected String _strDefaultScriptName = null;
	protected List _listScriptNames = null;
	/**
	 * True when a new script is being made; only then are names that match existing scripts
	 * rejected.
	 */
	protected boolean _bNewScript = false;

	/**
	 * Creates the page and sets the title and description using the given
	 * strName.
	 *
	 * @param strName
	 *            the name of the wizard page. It will be displayed at the top
	 *            of the page.
	 */
	public ScriptDevelopmentWizardPageScriptName(
		ScriptAbstractPreferencePage preferencePage,
		Wizard wizard,
		String strName,
		boolean bNewScript) {
		super(strName);
		_preferencePage = preferencePage;
		_bNewScript = bNewScript;
		setTitle(strName);
		setDescription(ScriptStrings.getString("S_Specify_a_descriptive_name_for_this_script"));
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite compositeParent) {
		Composite compositeContent = new Composite(compositeParent, SWT.NULL);
		GridLayout layout = new GridLayout();
		// Two columns put the label and the text field on one row.
		layout.numColumns = 2;
		compositeContent.setLayout(layout);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		compositeContent.setLayoutData(gridData);
		Label labelScriptName = new Label(compositeContent, SWT.NULL);
		labelScriptName.setText(ScriptStrings.getString("S_Script_name")+":");
		_textScriptName = new Text(compositeContent, SWT.BORDER);
		gridData= new GridData();
		gridData.horizontalAlignment= GridData.FILL;
		gridData.grabExcessHorizontalSpace= true;
		// Gives the field a starting width of 200 pixels; it still stretches with the row.
		gridData.widthHint = 200;
		_textScriptName.setLayoutData(gridData);
		// The default is read only while the controls are built, so setting it afterwards does not
		// change the field.
		if (_strDefaultScriptName != null) {
			_textScriptName.setText(_strDefaultScriptName);
		}
		// The listener is attached after the default text is set, so prefilling runs no
		// completeness check; setVisible(true) performs that check.
		_textScriptName.addListener(SWT.Modify, this);
        setControl(compositeContent);
	}

	public String getScriptName() {
		return _textScriptName.getText();
	}

	public void handleEvent(Event event) {
		if (event.widget == _textScriptName) {
			updatePageComplete();
		}
	}

	public void setDefaultScriptName(String name) {
		_strDefaultScriptName = name;
	}
	
	public void setScriptNames(List listScriptNames) {
		_listScriptNames = listScriptNames;
	}

	/**
	 * Showing the page re-checks completeness, which covers a prefilled name. Hiding it copies the
	 * typed name to the preference page before the superclass hides the control.
	 */
	public void setVisible(boolean bVisible) {
		if (bVisible) {
			updatePageComplete();
		} else {
			_preferencePage.setScriptName(_textScriptName.getText());
		}
		super.setVisible(bVisible);		
	}

	protected void updatePageComplete() {
		// Any non-empty text passes this test, including a name made only of spaces.
		if (_textScriptName.getText().length() == 0) {
			setPageComplete(false);
			return;
		}

		// Example: with existing names ["build", "deploy"], typing "deploy" leaves the page
		// incomplete, while "Deploy" completes it, because equals counts case.
		if (_bNewScript) {
			// A null list skips the duplicate check entirely.
			if (_listScriptNames != null) {
				String strText = _textScriptName.getText();
				for (int i = 0; i < _listScriptNames.size(); i++) {
					if (strText.equals(_listScriptNames.get(i))) {
						setPageComplete(false);
						return;
					}
				}
			}
		}

		setPageComplete(true);	
	}

}
