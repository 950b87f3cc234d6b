package org.eclipse.scripting.internal.views;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.scripting.ScriptAbstractPreferencePage;
import org.eclipse.scripting.internal.ScriptPlugin;
import org.eclipse.scripting.internal.ScriptStrings;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.dialogs.ContainerSelectionDialog;
import org.eclipse.ui.dialogs.ResourceSelectionDialog;

/**
 * Hosts the script name page followed by the pages the preference page adds for its adapter. On
 * finish, control passes back to the preference page through wizardComplete.
 */
public class ScriptDevelopmentWizard extends Wizard
{
	//----------------------------------------------------------------------------------------------------
	//	protected properties
	//----------------------------------------------------------------------------------------------------
    protected boolean						_bNewScript = true;
	protected IConfigurationElement			_configuration = null;
	protected IWorkbench					_workbench = null;
	protected IStructuredSelection			_selection = null;
	protected ScriptAbstractPreferencePage	_preferencePage = null;
	protected ScriptDevelopmentWizardPageScriptName	_pageScriptName = null;

	//----------------------------------------------------------------------------------------------------
	//	public ScriptDevelopmentWizard
	//----------------------------------------------------------------------------------------------------
	public ScriptDevelopmentWizard(ScriptAbstractPreferencePage preferencePage, boolean bNewScript)
	{
		ImageDescriptor imageDescriptor = ScriptPlugin.getImageDescriptor("icons/full/wizban/script_wiz.gif");
		setDefaultPageImageDescriptor(imageDescriptor);

    	// addPages reads this flag, so it must be set here in the constructor rather than later.
    	_bNewScript = bNewScript;
		_preferencePage = preferencePage;

		if (bNewScript == true)
			setWindowTitle(ScriptStrings.getString("S_New_Script"));
		else
			setWindowTitle(ScriptStrings.getString("S_Modify_Script"));
	}

	//----------------------------------------------------------------------------------------------------
	//	addPages
	//	Create the pages for this wizard and add them.
	//----------------------------------------------------------------------------------------------------
	public void addPages()
	{
		//--------------------------------------------------------------------------------
		//	create script name page
		//--------------------------------------------------------------------------------
		_pageScriptName = new ScriptDevelopmentWizardPageScriptName(_preferencePage, this, "Script Name", _bNewScript);
		// The script name page is added before the adapter pages, so it is always the first page.
		// Adapter pages follow in the order the adapter adds them.
		addPage(_pageScriptName);

		//--------------------------------------------------------------------------------
		//	let page add all of the pages for this script
		//--------------------------------------------------------------------------------
		_preferencePage.addScriptWizardPages(this, _bNewScript);

		//--------------------------------------------------------------------------------
		//	if we are modifying an existing page then set the default script name
		//--------------------------------------------------------------------------------
		if (_bNewScript == false)
			_pageScriptName.setDefaultScriptName(_preferencePage.getScriptName());

		//--------------------------------------------------------------------------------
		//	set the list of all current script names
		//--------------------------------------------------------------------------------
		_pageScriptName.setScriptNames(_preferencePage.getScriptNames());
	}

    //----------------------------------------------------------------------------------------------------
	//	getNextPage
	//	Return the next page in this wizard after the specified page.
    //----------------------------------------------------------------------------------------------------
   	public IWizardPage getNextPage(IWizardPage page)
   	{
		//--------------------------------------------------------------------------------
		//	let the preference page synchronize the wizard pages for this preference page
		//--------------------------------------------------------------------------------
		_preferencePage.syncScriptWizardPages();

		//--------------------------------------------------------------------------------
		//	now let the super implementation return the next page
		//--------------------------------------------------------------------------------
		return super.getNextPage(page);
	}

	//----------------------------------------------------------------------------------------------------
	//	init
	//	This wizard is created by extension-based support.  Initialize it with the extension information.
	//----------------------------------------------------------------------------------------------------
	public Wizard init(IWorkbench workbench, IStructuredSelection selection)
	{
		// Only stores the arguments. Returning this lets the call be chained after construction.
		_workbench = workbench;
		_selection = selection;

		return this;
	}

	//----------------------------------------------------------------------------------------------------
	//	performFinish
	//	This wizard has been completed satisfactorily.
	//----------------------------------------------------------------------------------------------------
	public boolean performFinish()
	{
		// Finish always closes the wizard. Writing the entry is left to the preference page's
		// wizardComplete.
		_preferencePage.wizardComplete(_bNewScript);
		return true;
	}

	//----------------------------------------------------------------------------------------------------
	//	promptForWorkspaceContainer
	//	Prompt the user to select a container from the workspace.
	//
	//	Parameters:
	//
	//	shell			- the parent shell.
	//	containerRoot	- the workspace root, or null to use the root of the default workspace.
	//	strMessage		- the message to display.
	//----------------------------------------------------------------------------------------------------
	public static IContainer promptForWorkspaceContainer(Shell shell, IContainer containerRoot, String strMessage) throws Exception
	{
		IContainer containerReturn = null;

		try
		{
	        // A null root falls back to the root of the default workspace.
	        if (containerRoot == null)
	        {
	          IWorkspace workspace = ResourcesPlugin.getWorkspace();
	          containerRoot = workspace.getRoot();
	        }
	
	        // false means the dialog offers no field for typing a new container name, so only
	        // existing containers can be chosen.
	        ContainerSelectionDialog dialog = new ContainerSelectionDialog(shell, containerRoot, false, strMessage);
	        // Blocking means getResult is read only after the user closes the dialog.
	        dialog.setBlockOnOpen(true);
	        dialog.open();

	        Object[] objSelected = dialog.getResult();
	        // The result holds IPath entries. A cancelled dialog leaves it null, and the method
	        // then returns null.
	        if ((objSelected != null) && (objSelected.length > 0) && (objSelected[0] instanceof IPath))
	        {
	          IWorkspace workspace = ResourcesPlugin.getWorkspace();
	          // findMember returns null for a path not in the workspace. The cast assumes the
	          // selected path names a container.
	          containerReturn = (IContainer) workspace.getRoot().findMember(((IPath) objSelected[0]).toString());
	        }
	      }
	      catch (Exception e)
	      {
	        // The exception is rethrown, so the caller gets the exception rather than a null
	        // result.
	        containerReturn = null;
	        throw e;
	      }

	      return containerReturn;
	}

	//----------------------------------------------------------------------------------------------------
	//	promptForWorkspaceFiles
	//	Prompt the user to select files from the workspace.
	//
	//	Parameters:
	//
	//	shell			- the parent shell.
	//	containerRoot	- the workspace root, or null to use the root of the default workspace.
	//	strMessage		- the message to display.
	//----------------------------------------------------------------------------------------------------
	public static IFile[] promptForWorkspaceFiles(Shell shell, IContainer containerRoot, String strMessage) throws Exception
	{
		IFile[]		fileArray = null;

		try
		{
	        if (containerRoot == null)
	        {
	          IWorkspace workspace = ResourcesPlugin.getWorkspace();
	          containerRoot = workspace.getRoot();
	        }
	
	        ResourceSelectionDialog dialog = new ResourceSelectionDialog(shell, containerRoot, strMessage);
	        dialog.open();
	        Object[] objResources = dialog.getResult();

			//--------------------------------------------------------------------------------
			//	filter out the files from the array
			//--------------------------------------------------------------------------------
	        if (objResources != null)
	        {
				// Two passes: the first counts the files, the second fills an array of exactly
				// that size. Folders and projects in the selection are dropped.
				int	iNumberOfFiles = 0;

				//--------------------------------------------------------------------------------
				//	how many files?
				//--------------------------------------------------------------------------------
				for (int iIndex = 0; iIndex < objResources.length; iIndex++)
				{
					if (objResources[iIndex] instanceof IFile)
						iNumberOfFiles++;
				}
				
				//--------------------------------------------------------------------------------
				//	allocate result array and add file objects
				//--------------------------------------------------------------------------------
				fileArray = new IFile[iNumberOfFiles];
				int iFile = 0;
				for (int iIndex = 0; iIndex < objResources.length; iIndex++)
				{
					if (objResources[iIndex] instanceof IFile)
						fileArray[iFile++] = (IFile)objResources[iIndex];
				}
			}
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			// Ensures a cancelled dialog or empty selection yields an empty array rather than
			// null. An exception still propagates past this point.
			if (fileArray == null)
				fileArray = new IFile[0];
		}

		return fileArray;
	}
}
