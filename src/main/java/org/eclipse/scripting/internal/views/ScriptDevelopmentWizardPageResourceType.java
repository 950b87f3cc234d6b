package org.eclipse.scripting.internal.views;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.scripting.ScriptAbstractPreferencePage;
import org.eclipse.scripting.internal.ScriptStrings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Page that asks for the script file extension. A preset value is copied into the field only when
 * createControl runs.
 */
public class ScriptDevelopmentWizardPageResourceType extends WizardPage {
	protected Wizard _wizard = null;
	protected Text _textFileExtension = null;
	protected String _strFileExtension = null;

	/**
	 * Constructor
	 * Note: Controls are created on-the-fly in createControl()
	 * @param preferencePage The ScriptAbstractPreferencePage object
	 * @param wizard The wizard
	 * @param strName The page name
	 */
	public ScriptDevelopmentWizardPageResourceType(ScriptAbstractPreferencePage preferencePage, Wizard wizard, String strName) {
		super(strName);
		// The preference page argument is not kept by this page.
		_wizard = wizard;
		setTitle(strName);
		setDescription(ScriptStrings.getString("S_Specify_a_file_extension"));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite compositeParent) {
		// Create the Composite
		Composite compositeContent = new Composite(compositeParent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		compositeContent.setLayout(gridLayout);
		GridData gridData = new GridData();
		gridData.verticalAlignment = GridData.FILL;
		gridData.horizontalAlignment = GridData.FILL;
		compositeContent.setLayoutData(gridData);

		// Create the Label
		Label label = new Label(compositeContent, SWT.NONE);
		label.setText(ScriptStrings.getString("S_File_extension")+":");

		// Create the file extension Text
		_textFileExtension = new Text(compositeContent, SWT.BORDER);
		gridData = new GridData();
		gridData.verticalAlignment = GridData.FILL;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		_textFileExtension.setLayoutData(gridData);

		// Set the extension if already defined
		if (_strFileExtension != null)
			_textFileExtension.setText(_strFileExtension);
		
		setControl(compositeContent);
	}

	/**
	 * Get the selected resource type.
	 * @return The filename extension
	 */
	protected String getSelectedResourceType() {
		// Reads the widget directly, so it is usable only after createControl and before disposal.
		// There is no fallback to _strFileExtension.
		return _textFileExtension.getText();
	}

	/**
	 * Set the file extension.
	 * @param strFileExtension String containing the file extension
	 */
	public void setFileExtension(String strFileExtension) {
		// Takes effect on the field only if called before createControl. Later calls leave the
		// widget unchanged.
		_strFileExtension = strFileExtension;
	}

} // class ScriptDevelopmentWizardPageResourceType
