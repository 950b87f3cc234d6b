package org.eclipse.scripting.internal.views;

import java.net.URL;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IPluginRegistry;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.scripting.ScriptAbstractPreferencePage;
import org.eclipse.scripting.internal.ScriptConstants;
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
 * Wizard page that prompts the user to select an icon for
 * a script.
 */
public class ScriptDevelopmentWizardPageIconName extends WizardPage implements Listener {

	protected Button _buttonBrowseContainer = null;
	protected Button _buttonBrowseFile = null;
	protected Text _textContainer = null;
	protected Text _textFile = null;
	protected Button _checkboxDefaultIcon = null;
	/**
	 * Starts as an empty string, so createControl selects the default icon when setIconName was
	 * never called.
	 */
	protected String _strIconName = new String();
	protected String _strDefaultIconName = null;
	protected IContainer _container = null;
	/**
	 * Relative to the scripting plug-in's install URL (see getDefaultIconName).
	 */
	protected static final String STRING_DEFAULT_ICON_FILENAME = "icons/full/etool16/script_scp.gif"; // $NON-NLS-1$

	/**
	 * Constructor
	 * @param preferencePage The ScriptAbstractPreferencePage object
	 * @param wizard The wizard
	 * @param strName The page name
	 */
	public ScriptDevelopmentWizardPageIconName(ScriptAbstractPreferencePage preferencePage, Wizard wizard, String strName) {
		super(strName);
		setTitle(strName);
		setDescription(ScriptStrings.getString("S_Select_an_icon_for_this_script")); 
	}


	/**
	 * Convert the filename into a relative path under the workspace.
	 * @param strFilename Filename to convert
	 */
	public String convertFilenameToWorkspaceRelativePath(String strFilename) {
		
		// Get the pathname of the workspace resource
		IPath pathResource = new Path(strFilename);
		// strFilename is read as a workspace-relative file path. Its project must have a local
		// location, or pathResource is null below.
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IFile fileResource = workspace.getRoot().getFile(pathResource);
		pathResource = fileResource.getLocation();

		// Get the install path of the user scripts plugin
		IPluginRegistry registry = Platform.getPluginRegistry();
		// The named plug-in must be installed for its descriptor to be found.
		IPluginDescriptor descriptorUserScripts = registry.getPluginDescriptor(ScriptConstants.getPluginIDUserScripts());
		URL urlUserScriptsPluginPath = descriptorUserScripts.getInstallURL();
		String strUserScriptsPluginPath = urlUserScriptsPluginPath.getFile();
		IPath pathUserScriptsPlugin = new Path(strUserScriptsPluginPath);
		int iNumberOfSegments = pathUserScriptsPlugin.segmentCount();

		// Start building the relative path by adding ../ for each segment
		StringBuffer strbPath = new StringBuffer();
		for (int i = 0; i < iNumberOfSegments; i++)
			strbPath.append("../"); //$NON-NLS-1$

		// Remove the absolute path segments by finding the first segment
		// and starting from there.
		String strSegmentOne = pathResource.segment(0);
		String strResource = pathResource.toString();
		// Drops the leading separator and any device. Example: location "/data/ws/p/icons/a.gif"
		// has first segment "data", found at index 1, so with a plug-in path of three segments the
		// result is "../../../data/ws/p/icons/a.gif".
		int iIndexSegmentOne = strResource.indexOf(strSegmentOne);
		strbPath.append(strResource.substring(iIndexSegmentOne));
		return strbPath.toString();
		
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

		// Add the default icon checkbox
		_checkboxDefaultIcon = new Button(compositeContent, SWT.CHECK);
		_checkboxDefaultIcon.setText(ScriptStrings.getString("S_Use_default_icon")); 
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 3;
		_checkboxDefaultIcon.setLayoutData(gridData);

		// Create the container wrappers
		Label labelContainer = new Label(compositeContent, SWT.NONE);
		labelContainer.setText(ScriptStrings.getString("S_Container")+":"); //$NON-NLS-1$ //$NON-NLS-2$
		_textContainer = new Text(compositeContent, SWT.BORDER);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = 200;
		_textContainer.setLayoutData(gridData);
		_buttonBrowseContainer = new Button(compositeContent, SWT.PUSH);
		_buttonBrowseContainer.setText(ScriptStrings.getString("S_Browse")); //$NON-NLS-1$
		
		// Create the file wrappers
		Label labelFile = new Label(compositeContent, SWT.NONE);
		labelFile.setText(ScriptStrings.getString("S_File")+":"); //$NON-NLS-1$ //$NON-NLS-2$
		_textFile = new Text(compositeContent, SWT.BORDER);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = 200;
		_textFile.setLayoutData(gridData);
		_buttonBrowseFile = new Button(compositeContent, SWT.PUSH);
		_buttonBrowseFile.setText(ScriptStrings.getString("S_Browse")); //$NON-NLS-1$

		// Show the icon name
		String strIconName = getIconNameFromIconString(_strIconName);
		if ((strIconName != null) && (strIconName.length() > 0)) {
			_textFile.setText(strIconName);
			_checkboxDefaultIcon.setSelection(false);
			_textFile.setEnabled(true);
			_buttonBrowseFile.setEnabled(true);
			_textContainer.setEnabled(true);
			_buttonBrowseContainer.setEnabled(true);
		} else {
			_checkboxDefaultIcon.setSelection(true);
			_textFile.setEnabled(false);
			_buttonBrowseFile.setEnabled(false);
			_textContainer.setEnabled(false);
			_buttonBrowseContainer.setEnabled(false);
		}
		
		// Set the state of the GUI
		updatePageComplete();
			
		// Add the listeners
		_buttonBrowseFile.addListener(SWT.Selection, this);
		_buttonBrowseContainer.addListener(SWT.Selection, this);
		_checkboxDefaultIcon.addListener(SWT.Selection, this);
		_textFile.addListener(SWT.Modify, this);
		_textContainer.addListener(SWT.Modify, this);
		
		// Show the control
		setControl(compositeContent);
	}

	/**
	 * Get the default icon name.
	 * @return Default icon name
	 */
	public String getDefaultIconName() {
		IPluginRegistry registry = Platform.getPluginRegistry();
		IPluginDescriptor descriptorScripts = registry.getPluginDescriptor(ScriptConstants.getPluginID());
		URL urlScriptsPluginPath = descriptorScripts.getInstallURL();
		// The icon path is appended directly to the install URL's external form, so that URL must
		// end with a separator.
		return urlScriptsPluginPath.toExternalForm()+STRING_DEFAULT_ICON_FILENAME;
	}

	/**
	 * Get the icon name of the new script.
	 * @return String icon name
	 */
	public String getIconName() {
		// Must not be called before createControl. After disposal it returns the value given to
		// setIconName, with no "file:" prefix stripped.
		return _textFile.isDisposed() ? _strIconName : _textFile.getText();		
	}

	/**
	 * Get the icon name of the new script.
	 * @param strIcon String containing the full pathname of the script's icon
	 * @return String icon name
	 */
	public String getIconNameFromIconString(String strIcon) {
		// Example: "file:/c:/icons/a.gif" becomes "c:/icons/a.gif", because the first six
		// characters, the length of "file:/", are removed. A file: string of six characters or
		// fewer is returned unchanged, any non-file string becomes "", and null stays null.
		if (strIcon != null) {
			if (strIcon.indexOf("file:") == 0) { // $NON-NLS-1$
				if (strIcon.length() > 6)
					strIcon = strIcon.substring(6);
			} else {
				strIcon = new String();
			}			
		}
		return strIcon;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
	 */
	public void handleEvent(Event event) {
		// Check the various controls being changed
		if ((event.widget == _textFile) || (event.widget == _textContainer))
			updatePageComplete();
		else if (event.widget == _buttonBrowseContainer) {
			try {
				_container = ScriptDevelopmentWizard.promptForWorkspaceContainer(getShell(),null,"Select container"); //$NON-NLS-1$
				if (_container != null) 
					_textContainer.setText(_container.getName());
				updatePageComplete();
			} catch (Exception e) {
			}
		} else if (event.widget == _buttonBrowseFile) {
			try {
				IFile[] ifile = ScriptDevelopmentWizard.promptForWorkspaceFiles(getShell(),_container,"Select file"); //$NON-NLS-1$
				if (ifile != null && ifile.length > 0) 
					_textFile.setText(ifile[0].getLocation().toString());
			} catch (Exception e) {
			}
		} else if (event.widget == _checkboxDefaultIcon) {
			if (_checkboxDefaultIcon.getSelection()) {
				_textFile.setEnabled(false);
				_buttonBrowseFile.setEnabled(false);
				_textContainer.setEnabled(false);
				_buttonBrowseContainer.setEnabled(false);
			} else {
				_textFile.setEnabled(true); 
				_buttonBrowseFile.setEnabled(true); 
				_textContainer.setEnabled(true);
				_buttonBrowseContainer.setEnabled(true);
			}
			updatePageComplete();
		}
	}

	/**
	 * Return whether the default icon should be used.
	 * @return boolean (true if default icon should be used, false otherwise)
	 */
	public boolean isDefaultIcon() {
		// Before createControl has run, the default icon is reported.
		if (_checkboxDefaultIcon != null) {
			if (_checkboxDefaultIcon.getSelection())
				return true;
			else
				return false;
		} else {
			return true;
		}
	}

	/**
	 * Set the default icon name.
	 * @param strIconName String containing the full pathname of the default icon
	 */
	public void setDefaultIconName(String strIconName) {
		_strDefaultIconName = strIconName;
	}

	/**
	 * Set the icon name.
	 * @param strIconName String containing the full pathname of the script's icon
	 */
	public void setIconName(String strIconName) {
		_strIconName = strIconName;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.WizardPage#setVisible(boolean)
	 */
	public void setVisible(boolean bVisible) {
		if (bVisible)
			updatePageComplete();
		super.setVisible(bVisible);
	}

	/**
	 * Update the "Complete" state.
	 */
	protected void updatePageComplete() {
		// Check if the user wants the default icon
		if (_checkboxDefaultIcon.getSelection()) {
			_textFile.setEnabled(false);
			_buttonBrowseFile.setEnabled(false);
			_textContainer.setEnabled(false);
			_buttonBrowseContainer.setEnabled(false);
			setPageComplete(true);
			return;
		}
		_textContainer.setEnabled(true);
		_buttonBrowseContainer.setEnabled(true);
		_textFile.setEnabled(true); 
		// File browsing needs some container text, but that text is not checked against the
		// workspace.
		_buttonBrowseFile.setEnabled(_textContainer.getText().length() != 0); 
		// Complete only when a file is given
		if (_textFile.getText().length() == 0)
			setPageComplete(false);
		else
			setPageComplete(true);
	}
}
