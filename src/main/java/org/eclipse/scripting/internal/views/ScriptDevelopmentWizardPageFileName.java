package org.eclipse.scripting.internal.views;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.scripting.ScriptAbstractPreferencePage;
import org.eclipse.scripting.internal.ScriptStrings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page that prompts the user to select a container and file for
 * a script.
 */
public class ScriptDevelopmentWizardPageFileName extends WizardPage implements Listener {

	protected Button _buttonBrowseContainer = null;
	protected Button _buttonBrowseFile = null;
	protected Text _textContainer = null;
	protected Text _textFile = null;
	protected String _strFileName = null;
	protected String _strDefaultFilename = null;
	/**
	 * Set by the container browse dialog, or by updatePageComplete from the typed container path.
	 * It limits where the file browse dialog looks.
	 */
	protected IContainer _container = null;

	/**
	 * Constructor
	 * @param preferencePage The ScriptAbstractPreferencePage object
	 * @param wizard The wizard
	 * @param strName The page name
	 */
	public ScriptDevelopmentWizardPageFileName(
		ScriptAbstractPreferencePage preferencePage,
		Wizard wizard,
		String strName) {
		super(strName);
		setTitle(strName);
		setDescription(ScriptStrings.getString("S_Select_a_file_for_this_script"));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite compositeParent) {
		// Begin creating the Composite
		Composite compositeContent = new Composite(compositeParent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		compositeContent.setLayout(layout);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		compositeContent.setLayoutData(gridData);

		// Create the container wrappers
		Label labelContainer = new Label(compositeContent, SWT.NONE);
		labelContainer.setText(ScriptStrings.getString("S_Container")+":"); 
		_textContainer = new Text(compositeContent, SWT.BORDER);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = 200;
		_textContainer.setLayoutData(gridData);
		_buttonBrowseContainer = new Button(compositeContent, SWT.PUSH);
		_buttonBrowseContainer.setText(ScriptStrings.getString("S_Browse")); 
		
		// Create the file wrappers
		Label labelFile = new Label(compositeContent, SWT.NONE);
		labelFile.setText(ScriptStrings.getString("S_File")+":"); 
		_textFile = new Text(compositeContent, SWT.BORDER);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = 200;
		_textFile.setLayoutData(gridData);
		_buttonBrowseFile = new Button(compositeContent, SWT.PUSH);
		_buttonBrowseFile.setText(ScriptStrings.getString("S_Browse")); 

		// Set the state of the GUI
		if (_strDefaultFilename != null)
			_textFile.setText(_strDefaultFilename);
		// The default name is filled in before the listeners are attached, so it fires no Modify
		// handling. Completion is evaluated later by setVisible or by edits.
		setPageComplete(false);
			
		// Add the listeners
		_textFile.addListener(SWT.Modify, this);
		_textFile.addListener(SWT.Dispose, this);
		_textContainer.addListener(SWT.Modify, this);
		_buttonBrowseFile.addListener(SWT.Selection, this);
		_buttonBrowseContainer.addListener(SWT.Selection, this);
		
		// Show the control
		setControl(compositeContent);
	}

	/**
	 * Get the filename of the new script.
	 * @return String filename
	 */
	public String getFileName() {
		// Returns an empty string if createControl has not run yet. After the text widget is
		// disposed, it returns _strFileName instead of reading the widget.
		StringBuffer strbufFilename = new StringBuffer();
		if (_textFile != null)
			strbufFilename.append(_textFile.isDisposed() ? _strFileName : _textFile.getText());
		return strbufFilename.toString();		
	}

	/**
	 * Parse a class string for a filename.
	 * @param strClass The Class string
	 * @return The filename
	 */
	public String getFileNameFromClassString(String strClass) {
		// "ui=" is searched first and wins over "file=". Example: "x ui=file:/a/b.js mode=run"
		// gives "file:/a/b.js mode=run", then "file:/a/b.js" after the cut, then "/a/b.js" from
		// URL.getFile(). The result is null if neither key is present or the value is not a valid
		// URL.
		String strFile = null;
		if (strClass != null) {
			int iIndex = strClass.indexOf("ui="); //$NON-NLS-1$
			if (iIndex >= 0)
				strFile = strClass.substring(iIndex + 3);
			else {
				iIndex = strClass.indexOf("file="); //$NON-NLS-1$
				if (iIndex >= 0)
					strFile = strClass.substring(iIndex + 5);
			}
			if (strFile != null) {
				// Cut off any following "key=value" part at the space before it
				iIndex = strFile.indexOf("="); //$NON-NLS-1$
				if (iIndex > 0) {
					// Cuts at the last space before the first '=' that follows the key. A value
					// with no later "key=value" part, or with '=' at its start, is kept whole.
					int iIndexSpace = strFile.lastIndexOf(' ', iIndex);
					if (iIndexSpace > 0)
						strFile = strFile.substring(0, iIndexSpace);
				}
				URL url=null;
				try {
					url = new URL(strFile);
					strFile = url.getFile();
				} catch (MalformedURLException mue) {
					strFile = null;
				}
			}
		}
		return strFile;
	}
	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
	 */
	public void handleEvent(Event event) {
		// Keep the typed file name for getFileName once the widget is gone
		if (event.type == SWT.Dispose)
			_strFileName = _textFile.getText();
		// Check the various controls being changed
		else if ((event.widget == _textFile) || (event.widget == _textContainer))
			updatePageComplete();
		else if (event.widget == _buttonBrowseContainer) {
			try {
				// An exception from the dialog leaves the fields as they were.
				_container = ScriptDevelopmentWizard.promptForWorkspaceContainer(getShell(),null,"Select container");
				if (_container != null) 
					_textContainer.setText(_container.getFullPath().toString());
				updatePageComplete();
			} catch (Exception e) {
			}
		} else if (event.widget == _buttonBrowseFile) {
			try {
				// Only the first selected file is used. The field receives its file-system
				// location, not a workspace path.
				IFile[] ifile = ScriptDevelopmentWizard.promptForWorkspaceFiles(getShell(),_container,"Select file");
				if (ifile != null && ifile.length > 0) 
					_textFile.setText(ifile[0].getLocation().toString());
			} catch (Exception e) {
			}
		}
	}

	public void setDefaultFileName(String strName) {
		_strDefaultFilename = strName;
	}

	/**
	 * Set the script file extension.
	 * @param strFileExtension String containing the file extension
	 */
	public void setScriptFileExtension(String strFileExtension) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.WizardPage#setVisible(boolean)
	 */
	public void setVisible(boolean bVisible) {
		// Re-checks on show, because the fields may have been filled before the page appeared.
		if (bVisible)
			updatePageComplete();
		super.setVisible(bVisible);
	}

	/**
	 * Update the "Complete" state.
	 */
	protected void updatePageComplete() {
		// File browsing is off unless the container text names an existing workspace resource. A
		// file is narrowed to its parent folder. If the text does not resolve, _container keeps
		// its previous value.
		_buttonBrowseFile.setEnabled(false);
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		String pathString = _textContainer.getText();
		IStatus result = workspace.validatePath(pathString, IResource.FILE | IResource.FOLDER | IResource.PROJECT);
		if (result.isOK() && workspace.getRoot().exists(new Path(pathString))) {
			IResource resource = workspace.getRoot().findMember(new Path(pathString));
			// Refine to the parent container
			if (resource instanceof IFile)
				resource = resource.getParent();
			if (resource instanceof IContainer) {
				_container = (IContainer) resource;
				_buttonBrowseFile.setEnabled(true);
			}
		}
		// Check if the file is well-formatted
		if (_textFile.getText().length() > 0) {
			try {
				new URL("file:/"+_textFile.getText()); //$NON-NLS-1$
				setPageComplete(true);
			} catch (MalformedURLException mue) {
				setPageComplete(false);
			}
		} else {
			setPageComplete(false);
		}
	}

}
