package org.eclipse.scripting;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Plugin;

/**
 * Interface representing toolkit of utility methods
 */
public interface IToolkit {
	/**
	 * Create a new data model instance
	 */
	public IDataModel createDataModel();

	/**
	 * Create an IFile instance in the given container at the given path
	 */
	public IFile createFile(IContainer containerContainer, String strPath) throws Exception;
	/**
	 * Create an IFolder instance in the given container at the given path
	 */
	public IFolder createFolder(IContainer containerContainer, String strPath) throws Exception;

	/**
	 * Create an IPath instance using given string path
	 */
	public IPath createPath(String strPath) throws Exception;

	/**
	 * Create an IProject instance using the given project name
	 */
	public IProject createProject(String strPath) throws Exception;

	/**
	 * Get list of files in the given container
	 */
	public IFile[] getFiles(IContainer containerContainer) throws Exception;

	/**
	 * Get list of folders in the given container
	 */
	public IFolder[] getFolders(IContainer containerContainer) throws Exception;

	/**
	 * Get current open project
	 */
	public IProject getOpenProject();

	/**
	 * Get the plug-in associated with this toolkit
	 */
	public Plugin getPlugin();

	/**
	 * Get list of workspace projects
	 */
	public IProject[] getProjects();

	/**
	 * Return whether given object is instance of given class name
	 */
	public boolean isInstanceOf(Object objectData, String strClass);

	/**
	 * Load a data model from the given workspace file
	 */
	public IDataModel loadDataModelFromFile(IFile fileData) throws Exception;

	/**
	 * Load a data model from the file with the given filename
	 */
	public IDataModel loadDataModelFromFilename(String strFilename) throws Exception;

	/**
	 * Print given object
	 */
	public void print(Object objectData);

	/**
	 * Display an information message via a message dialog. The user can read the message
	 * and dismiss the dialog by clicking on the "OK" button.
	 * @param strTitle		title text of user interface dialog
	 * @param strMessage	message text of user interface dialog
	 * @param strDetail		detail text of user interface dialog
	 */
	public void promptForOk(String strTitle, String strMessage, String strDetail);


	/**
	 * Display a question message via a message dialog. The user can respond to the
	 * question by clicking on the "OK" button, or cancel the dialog by clicking on the
	 * "Cancel" button.
	 * @param strTitle		title text of user interface dialog
	 * @param strMessage	message text of user interface dialog
	 * @return whether user clicked OK
	 */
	public boolean promptForOkCancel(String strTitle, String strMessage);


	/**
	 * Return IPath instance representing a path within the current system file system.
	 * @param bForSave		whether user is acquiring new file name for save
	 * @return IPath instance for selected file.
	 * @see IPath
	 */
	public IPath promptForSystemFile(boolean bForSave) throws Exception;

	/**
	 * Return IPath instance representing a path within the current system file system.
	 * @return IPath instance for selected folder.
	 * @see IPath
	 */
	public IPath promptForSystemFolder() throws Exception;

	/**
	 * Return IContainer instance representing a container within the current workspace.
	 * @param containerContainer		workspace container in which to open dialog; null for full workspace
	 * @return IContainer instance for selected container.
	 * @see IContainer
	 */
	public IContainer promptForWorkspaceContainer(IContainer containerContainer, String strTitle) throws Exception;
	/**
	 * Return IFile array from user selections from within current workspace.
	 * @param containerContainer		workspace container in which to open dialog; null for full workspace
	 * @return array of IFile instances for selected files.
	 * @see IFile
	 */
	public IFile[] promptForWorkspaceFiles(IContainer containerContainer, String strTitle) throws Exception;


}
