package org.eclipse.scripting.internal;

import java.util.Arrays;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.window.Window;
import org.eclipse.scripting.IDataModel;
import org.eclipse.scripting.IToolkit;
import org.eclipse.scripting.internal.datamodels.XGRDataModelFactory;
import org.eclipse.scripting.internal.datamodels.XGRXmlElementsAndAttributesDataModel;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ContainerSelectionDialog;
import org.eclipse.ui.dialogs.ResourceSelectionDialog;
import org.eclipse.ui.dialogs.SelectionDialog;

/**
 * Concrete implementation of the <code>IToolkit</code> interface. This class 
 * provides basic utilities (or tools) that can be used by scripts at runtime.
 * <p>
 * The purpose of the <code>ScriptToolkit</code> is to provide common utilities
 * that can be used at runtime by script objects.
 *
 * @see org.eclipse.scripting.IToolkit
 */
public class ScriptToolkit implements IToolkit
{
	/**
	 * Holds the resource selection array representing the workbench selections
	 * for which this <code>ScriptToolkit</code> was created. This value reflects
	 * the selected resources of the <code>IWorkbench</code> and can be useful
	 * to access and change for scripts and plugins.
	 */
	IResource[] _resourceSelectionArray = null;
	
	/** Holds the plugin instance used to instantiate the core Eclipse resources. */
	Plugin _plugin = null;
	
	/** Holds the shell used as the parent of the prompts. */
	Shell _shell = null;

	/**
	 * Constructor specifies a plugin handle to instantiate platform resources
	 * and an array of selected resources.
	 *
	 * @param plugin Reference to the plugin that instantiated the script toolkit.
	 * @param resourceSelectionArray List of selected workspace resources such as
	 *    files, projects and folders, which apply (usually) to the current
	 *    script or operation being performed.
	 */
	public ScriptToolkit(Plugin plugin, IResource[] resourceSelectionArray)
	{
		_resourceSelectionArray = resourceSelectionArray;
		_plugin = plugin;
	}

	/**
	 * Method constructs a new empty data model object, which can be populated
	 * and set into a data model-based UI.
	 *
	 * @return IDataModel implementation instance, which is currently an
	 *    XML-based data model.
	 */
	public IDataModel createDataModel()
	{
		return new XGRXmlElementsAndAttributesDataModel();
	}

	/**
	 * Method creates a new file in the existing workspace. The file is specified
	 * by the <code>strRelativePath</code> parameter and is created if it does not 
	 * already exist.
	 * <p>
	 * The <code>strRelativePath</code> parameter can be the name of a file in the
	 * container specified or a relative path (e.g., "MyHome/MyFirstFile.xml").
	 * The parent container of the target file must already exist; otherwise
	 * no file is created.
	 *
	 * @param container Reference to the <code>IContainer</code> representing 
	 *    the folder of interest.
	 * @param strRelativePath String representing the path of the target (new)
	 *    file relative to the <code>container</code> parameter.
	 *
	 * @return IFile Handle of the file, or null if the path is empty or the
	 *    parent container does not exist.
	 */
	public IFile createFile(IContainer container, String strRelativePath)
		throws Exception
	{
		IFile file = null;

		try
		{
		  // Make sure our path does not have a leading separator, as this 
		  // will mess up our path comparison assumptions.
			if (strRelativePath.startsWith("/"))
			{
				// Only one leading slash is removed, so "//a.xml" still starts with one. A null
				// path throws NullPointerException here, and the catch below rethrows it.
				strRelativePath = strRelativePath.substring(1);
			}
			
			// Ensure we have a file to check.
			if (strRelativePath.length() > 0)
			{
				// Form the full path from the root, then remove any trailing
				//    separator.
				IPath pathFull =
					container.getFullPath().append(strRelativePath)
					   .removeTrailingSeparator();

				// We have a name and now to check if this works.
				if (!pathFull.hasTrailingSeparator())
				{
					// Get the parent of the new path and check if it exists.
					IPath pathContainer = (IPath)pathFull.clone();
					// Worked example: for container /proj and "dir/a.xml", pathFull is
					// /proj/dir/a.xml and this parent is /proj/dir. For a plain "a.xml" the parent
					// is the container itself. Intermediate folders are never created.
					pathContainer = pathContainer.removeLastSegments(1);

					// Create reference to the workspace and check if we have
					//   the parent container to build our file in.
					IWorkspace workspace = ResourcesPlugin.getWorkspace();
					if (workspace != null)
					{
						// The parent is looked up by its full path from the workspace root. If it
						// is missing, the method returns null without raising an error.
						if (workspace.getRoot().exists(pathContainer))
						{
							// Get a handle to the file within the container.
							file = container.getFile(new Path(strRelativePath));

							// If we have the handle and the file does not exist yet,
							//    then go ahead and create it.
							if (file != null && !file.exists())
							{
								// Null contents creates an empty file. An existing file is left
								// untouched, and its handle is still returned.
								file.create(null, true, null);
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			file = null;
			// The exception propagates unchanged, so the caller receives no handle when creation
			// fails.
			throw ex;
		}

		// Null when the path is empty after the slash is stripped, when the parent container does
		// not exist, or when no workspace is available.
		return (file);
	}

	/**
	 * Method creates a new folder within the existing workspace. The folder is 
	 * specified by the <code>strRelativePath</code> parameter and is created if
	 * it does not already exist.
	 * <p>
	 * The <code>strRelativePath</code> parameter can be the name of a folder in
	 * the container specified or a relative path (e.g., "MyData/MyFolder"). The
	 * parent container of the target folder must already exist; otherwise no
	 * folder is created.
	 *
	 * @param containerBase Reference to the <code>IContainer</code> representing 
	 *    the container to start from. This can be a project or folder or a nested
	 *    folder from a project. Usually the <code>strRelativePath</code> parameter
	 *    is a simple name or existing path.
	 * @param strRelativePath String representing the path of the target folder
	 *    relative to the <code>containerBase</code> parameter.
	 *
	 * @return IFolder Handle of the folder, or null if the path is empty or the
	 *    parent container does not exist.
	 */
	public IFolder createFolder(IContainer containerBase, String strRelativePath)
		throws Exception
	{
		IFolder folder = null;

		try
		{
		  // Make sure our path does not have a leading separator, as this 
		  // will mess up our path comparison assumptions.
			if (strRelativePath.startsWith("/"))
			{
				// Same single-slash stripping as createFile. A null path throws
				// NullPointerException, which is rethrown below.
				strRelativePath = strRelativePath.substring(1);
			}
			
			// Ensure we have a folder to check.
			if (strRelativePath.length() > 0)
			{
				// Form the full path from the root, then remove any trailing
				//    separator.
				IPath pathFull =
					containerBase.getFullPath().append(strRelativePath)
					   .removeTrailingSeparator();

				// We have a name and now to check if this works.
				if (!pathFull.hasTrailingSeparator())
				{
					// Get the parent of the new path and check if it exists.
					IPath pathContainerBase = (IPath)pathFull.clone();
					// Worked example: for base /proj/src and "gen/out", the parent checked is
					// /proj/src/gen. Only the last segment is ever created, so nested paths need
					// each level created in turn.
					pathContainerBase = pathContainerBase.removeLastSegments(1);

					// Create reference to the workspace and check if we have
					//   the parent container to build our folder in.
					IWorkspace workspace = ResourcesPlugin.getWorkspace();
					if (workspace != null)
					{
						if (workspace.getRoot().exists(pathContainerBase))
						{
							// Get a handle to the folder within the container.
							folder = containerBase.getFolder(new Path(strRelativePath));

							// If we have the handle and the folder does not exist yet,
							//    then go ahead and create it.
							if (folder != null && !folder.exists())
							{
								// An existing folder is not recreated. Its handle is returned as
								// is.
								folder.create(
									true, /* true: force */
									true, /* true: local */
									null  /* null:  no progress monitor */
								);
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			folder = null;
			throw ex;
		}

		// Null when the path is empty, when the parent does not exist, or when no workspace is
		// available.
		return (folder);
	}

	/**
	 * Method returns a valid IPath representation of the <code>strPath</code>
	 * parameter. The <code>strPath</code> parameter should contain a valid
	 * full path to a file or folder, which is not evaluated at this time.
	 *
	 * @param strPath String representing a valid path to be converted. Note
	 *    that the path does not need to exist at this time.
	 *
	 * @return IPath implementation representing the path specified by the
	 *   <code>strPath</code> parameter.
	 */
	public IPath createPath(String strPath)
		throws Exception
	{
		return (new Path(strPath));
	}

	/**
	 * Method creates a new project within the existing workspace. The project is 
	 * specified by the <code>strProject</code> parameter and is created if it
	 * does not already exist.
	 *
	 * @param strProject String name of the project in the workspace root.
	 *
	 * @return IProject Handle of the project, or null if no workspace is
	 *    available.
	 */
	public IProject createProject(String strProject)
		throws Exception
	{
		IProject project = null;

		// Create the project in the base workspace container.
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		if (workspace != null)
		{
			// Get the project handle from the root workspace container.
			project = workspace.getRoot().getProject(strProject);
			if (project != null)
			{
				// Create the project if it does not exist.
				if (!project.exists())
				{
					// IProject.create leaves the new project closed, so callers must open it
					// before creating files or folders inside it.
					project.create(null);
				}
			}
		}

		// An existing project is returned as found, whether open or closed.
		return (project);
	}

	/**
	 * Method returns an array of <code>IFile</code> objects representing the
	 * files found within the container-based directory specified by the
	 * <code>container</code> parameter.
	 *
	 * @param container Reference to the <code>IContainer</code> representing 
	 *    the folder of interest.
	 *
	 * @return IFile[] Array of files found within the container specified by
	 *    the <code>container</code> parameter. The array is empty if no files
	 *    are found.
	 */
	public IFile[] getFiles(IContainer container) throws Exception
	{
		IFile[] files = null;

		try
		{
			// Determine how many files are in the container.
			int iCount =
				getResourceCount(container.members(false), IResource.FILE);

			// Allocate the necessary resource array to hold the collected files.
			files = new IFile[iCount];

			// Now collect the files and refresh our output array.
			files = (IFile[])getResources(container.members(false), files, IResource.FILE);
		}
		catch (Exception ex)
		{
			files = null;
			throw ex;
		}

		return (files);
	}

	/**
	 * Method returns an array of <code>IFolder</code> objects representing the
	 * folders found within the container-based directory specified by the
	 * <code>container</code> parameter.
	 *
	 * @param container Reference to the <code>IContainer</code> representing 
	 *    the folder of interest.
	 *
	 * @return IFolder[] Array of folders found within the container specified by
	 *    the <code>container</code> parameter. The array is empty if no folders
	 *    are found.
	 */
	public IFolder[] getFolders(IContainer container) throws Exception
	{
		IFolder[] folders = null;

		try
		{
			// Determine how many folders are in the container.
			int iCount =
				getResourceCount(container.members(false), IResource.FOLDER);

			// Allocate the necessary resource array to hold the collected folders.
			folders = new IFolder[iCount];

			// Now collect the folders and refresh our output array.
			folders = (IFolder[])getResources(container.members(false), folders, IResource.FOLDER);
		}
		catch (Exception ex)
		{
			folders = null;
			throw ex;
		}

		return (folders);
	}

	/**
	 * Method returns the first occurence of an opened project within the
	 * workspace.
	 *
	 * @return IProject Reference to the first opened project discovered within
	 *    the workspace. A null value reflects that no projects exist or that
	 *    none are opened if any other projects exist.
	 */
	public IProject getOpenProject()
	{
		IProject project = null;

		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		if (workspace != null)
		{
			IProject[] projects = workspace.getRoot().getProjects();
			if (projects != null)
			{
				// Walk the list of projects and grab the first open one.
				for (int i = 0; i < projects.length; i++)
				{
					// Returns the first open project in the order getProjects yields them. Closed
					// projects are skipped.
					if ((projects[i]).isOpen())
					{
						project = projects[i];
						break;
					}
				}
			}
		}

		return (project);
	}

	/**
	 * Method returns the plugin handle, which was established through the constructor.
	 *
	 * @return Plugin Instance of the plugin used to intialize this object through
	 *    the constructor.
	 */
	public Plugin getPlugin()
	{
		return (_plugin);
	}

	/**
	 * Method returns an array of <code>IProject</code> objects representing the
	 * projects found within the workspace.
	 *
	 * @return IProject[] Array of projects found in the workspace, or null
	 *    if no workspace is available.
	 */
	public IProject[] getProjects()
	{
		IProject[] projects = null;

		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		// The array includes closed projects as well as open ones.
		if (workspace != null)
			projects = workspace.getRoot().getProjects();

		return (projects);
	}

	/**
	 * Method returns the number of resources in the list that match the resource
	 * type specified by the <code>iResourceConstant</code> parameter. The
	 * resource constant should be IResource.FILE, IResource.FOLDER or
	 * IResource.PROJECT.
	 *
	 * @param resources Array of resources to examine for count.
	 * @param iResourceConstant Integer constant, which matches a resource constant
	 *    defined in the IResource object.
	 *
	 * @return int Number of matching resources for the requested resource type.
	 */
	private static final int getResourceCount(IResource[] resources, int iResourceConstant)
	{
		int iCount = 0;

		for (int i = 0; i < resources.length; i++)
		{
			// The type is compared exactly, so asking for FOLDER never matches a PROJECT or the
			// workspace root.
			if (resources[i].getType() == iResourceConstant)
				iCount++;
		}

		return (iCount);
	}

	/**
	 * Method copies all of the resources from the source into the target array
	 * that match the specified <code>iResourceConstant</code> value. This 
	 * method is useful for filtering resource contents based on a file,
	 * project or folder type. The resource type constant is defined by the
	 * IResource object and can include IResource.FILE, IResource.FOLDER and
	 * IResource.PROJECT.
	 *
	 * @param resourcesSource Arrays of resources, which contain the resources of
	 *    interest.
	 * @param resourcesTarget Array of destination resources, which must be large
	 *    enough to hold all matching resources.
	 * @param iResourceConstant Integer constant that represents the resource 
	 *    type defined by IResource (eg., IResource.FILE, IResource.FOLDER, 
	 *    IResource.PROJECT).
	 *
	 * @return IResource[] The array provided by the <code>resourcesTarget</code>
	 *    parameter, filled with the resources of interest found in the input list.
	 */
	private static final IResource[] getResources(IResource[] resourcesSource,
		IResource[] resourcesTarget, int iResourceConstant)
	{
		int iTargetIndex = 0;

		for (int i = 0; i < resourcesSource.length; i++)
		{
			// resourcesTarget must have at least as many slots as there are matches, or this
			// throws ArrayIndexOutOfBoundsException. Any slots left over stay null.
			if (resourcesSource[i].getType() == iResourceConstant)
				resourcesTarget[iTargetIndex++] = resourcesSource[i];
		}

		// The array passed in is returned, not a new one, so callers can cast it back to the
		// subtype array they allocated.
		return (resourcesTarget);
	}

	/**
	 * Method determines if the <code>object</code> parameter is an instance
	 * of one of the interfaces of its class or of one of its super classes
	 * named by the <code>strClassType</code> parameter.
	 * <p>
	 * The class type specified by the <code>strClassType</code> parameter must include
	 * the full package name (e.g., java.lang.Object).
	 *
	 * @param object Reference to the object instance to check.
	 *
	 * @param strClassType String reflecting the fully qualified name of the
	 *    type to verify (e.g., java.lang.Object).
	 *
	 * @return boolean <code>true</code> The object is an instance of the class type
	 *    defined by the <code>strClassType</code> parameter. <code>false</code> 
	 *    The <code>object</code> does not conform to the type defined by
	 *    <code>strClassType</code>.
	 */
	public boolean isInstanceOf(
		Object object,
		String strClassType)
	{
		// Get the class for the object in question (we'll walk it up the tree).
		Class classInstance = object.getClass();

		// Check the interface objects of the class and its super classes, and the interfaces
		// these extend, for a match. For an ArrayList, "java.util.List" and "java.util.Collection"
		// match here.
		Vector vectorInterfaces = new Vector();
		for (Class classType = classInstance; classType != null; classType = classType.getSuperclass())
			vectorInterfaces.addAll(Arrays.asList(classType.getInterfaces()));
		for (int i = 0; i < vectorInterfaces.size(); i++)
		{
			Class classInterface = (Class)vectorInterfaces.elementAt(i);
			if (classInterface.getName().equals(strClassType))
				return (true);
			vectorInterfaces.addAll(Arrays.asList(classInterface.getInterfaces()));
		}

		// Use our classInstance to grab the super classes and check the 
		//    class type.
		do
		{
			// Each pass moves up to the superclass before comparing, and the loop ends when
			// getSuperclass returns null past java.lang.Object. For an ArrayList,
			// "java.util.AbstractList" matches here. A null object throws NullPointerException
			// before this point.
			classInstance = classInstance.getSuperclass();
			if (classInstance != null &&
				classInstance.getName().equals(strClassType))
				return (true);
		} while (classInstance != null);

		return (false);
	}
	
	/**
	 * Method loads the specified <code>file</code> into an instance of a 
	 * recognized data model object using the data model factory.
	 *
	 * @param file IFile reference pointing to the file to load.
	 *
	 * @return IDataModel implementation that implements a data model
	 *    based on the contents of the specified <code>file</code>
	 *    parameter.
	 */
	public IDataModel loadDataModelFromFile(
		IFile file)
	  throws Exception
	{
		IDataModel		dataModel		= null;

		try
		{
			XGRDataModelFactory factory	= new XGRDataModelFactory();
			// The factory chooses the data model implementation for the file. Its exceptions reach
			// the caller unchanged.
			dataModel =	factory.getDataModel(file);
		}
		catch (Exception ex)
		{
			throw (ex);
		}

	  return (dataModel);
	}

	/**
	 * Method loads the specified <code>strFilename</code> that represents a 
	 * string-based full pathname to a file into an instance of a 
	 * recognized data model object using the data model factory.
	 *
	 * @param strFilename String pointing to a file in the local file system
	 *    that represents a filename or pathname.
	 *
	 * @return IDataModel implementation that implements a data model
	 *    based on the contents of the specified <code>strFilename</code>
	 *    parameter.
	 */
	public IDataModel loadDataModelFromFilename(
		String strFilename)
	  throws Exception
	{
		IDataModel		dataModel		= null;

		try
		{
			XGRDataModelFactory factory	= new XGRDataModelFactory();
			// The string is passed to the factory as given. Any failure propagates unchanged.
			dataModel =	factory.getDataModel(strFilename);
		}
		catch (Exception ex)
		{
			throw (ex);
		}

	  return (dataModel);
	}

	/**
	 * Method prints the contents of the supplied object to the script
	 * reporter.
	 *
	 * @param object Reference that should point to an object or processing
	 *   result to be printed; a null value prints "null".
	 */
	public void print(Object object)
	{
		// Reporter failures are swallowed, so printing can never interrupt the calling script.
		try
		{
			if (object != null)
				ScriptReporter.printObject(object);
			else
				ScriptReporter.println("null");
		}
		catch (Exception ex)
		{
		}
	}
	
	/**
	 * Method displays a prompt window with an OK button that is forced to
	 * be resolved by the user. The window is titled as specified by 
	 * <code>strTitle</code> and has the specified message of the 
	 * <code>strMessage</code>. The message type is passed through the
	 * <code>strMessageType</code> parameter.
	 *
	 * @param strTitle String representing the title of the user prompt.
	 * @param strMessage String containing the content of the message being
	 *    displayed.
	 * @param strMessageType String reflecting the message type used to
	 *    set the icon of the prompt. The message type can be
	 *    <code>error</code>, <code>warning</code> or <code>working</code>;
	 *    any other value shows an informational icon.
	 */
	public void promptForOk(String strTitle, String strMessage, String strMessageType)
	{
		// Set the default icon to just be informational.
		int iIconType = SWT.ICON_INFORMATION;
		
		// Now check for the input message type.
		if (strMessageType.equals("error"))
			iIconType = SWT.ICON_ERROR;
		else if (strMessageType.equals("warning"))
			iIconType = SWT.ICON_WARNING;
		else if (strMessageType.equals("working"))
			iIconType = SWT.ICON_WORKING;
		
		// The type checks above are case-sensitive, so "Error" gets the informational icon. A null
		// message type throws NullPointerException before the box is built.
		MessageBox messageBox = 
			new MessageBox(_shell, iIconType| SWT.OK | SWT.APPLICATION_MODAL);
		messageBox.setText(strTitle);
		messageBox.setMessage(strMessage);
		// Blocks until the user dismisses the box. The result is ignored because only OK is
		// offered.
		messageBox.open();
	}

	/**
	 * Encapsulated method that displays a prompt window to confirm an
	 * operation. The prompt will be titled as specified by the 
	 * <code>strTitle</code> parameter. The user message will be set
	 * by the <code>strMessage</code> parameter.
	 *
	 * @param strTitle String prompt title of the prompt window.
	 * @param strMessage String representing the actual string message
	 *    that will be provided to the user in the prompt question.
	 *
	 * @return boolean <code>true</code> if the user chooses to complete 
	 *    the operation; <code>false</code> if the user cancels the
	 *    operation.
	 */
	public boolean promptForOkCancel(String strTitle, String strMessage)
	{
		boolean bReturnValue = false;

		MessageBox messageBox = 
			new MessageBox(_shell, SWT.ICON_QUESTION | SWT.OK| SWT.CANCEL | SWT.APPLICATION_MODAL);
		messageBox.setText(strTitle);
		messageBox.setMessage(strMessage);
		int iResponse = messageBox.open();

		// Any response other than SWT.CANCEL counts as confirmation.
		if (iResponse != SWT.CANCEL)
			bReturnValue = true;

		return (bReturnValue);
	}

	/**
	 * Method prompts for a system file to either store results or a
	 * user selected file for reading or processing. The file is 
	 * represented by the <code>pathSelected</code>, which is the 
	 * full path to the file in the file system. If the user cancels,
	 * the <code>pathSelected</code> value is null.
	 *
	 * @param bSaveNotOpen <code>boolean</code> value reflecting
	 *    if the file is going to be used for saving data (i.e.
	 *    <code>true</code>) or <code>false</code> if the
	 *    file will be used to open and read data.
	 *
	 * @return IPath representing the path of the selected file.
	 *    The path is null if the prompt failed to return a value.
	 */
	public IPath promptForSystemFile(boolean bSaveNotOpen) throws Exception
	{
		IPath pathSelected = null;
		
		try
		{
			FileDialog dialog = new FileDialog(_shell, (bSaveNotOpen) ? SWT.SAVE : SWT.OPEN);
			// FileDialog.open returns null when the user cancels, which leaves pathSelected null.
			String strSelectedFile = dialog.open();
			if (strSelectedFile != null)
			{
				pathSelected = new Path(strSelectedFile);
			}
		}
		catch (Exception ex)
		{
			pathSelected = null;
			throw ex;
		}
		
		return (pathSelected);
	}

	/**
	 * Method prompts for a system folder to use when storing
	 * multiple files or for creating a root-level project for
	 * an implementation. The method returns the selected folder
	 * in the <code>pathSelected</code> value, which is the full
	 * path to the folder in the file system.
	 *
	 * @return IPath representing the path to the selected folder.
	 *    If the user cancels, the return value is null.
	 */
	public IPath promptForSystemFolder() throws Exception
	{
		IPath pathSelected = null;
		
		try
		{
			DirectoryDialog dialog = new DirectoryDialog(_shell, SWT.SAVE);
			// As with the file dialog, a cancel returns null and the method returns null.
			String strSelectedDirectory = dialog.open();
			if (strSelectedDirectory != null)
			{
				pathSelected = new Path(strSelectedDirectory);
			}
		}
		catch (Exception ex)
		{
			pathSelected = null;
			throw ex;
		}
		
		return (pathSelected);
	}

	/**
	 * Method displays a prompt for the user to select a container within
	 * the workspace. The top level container is given by
	 * <code>containerRoot</code> and is used to start the
	 * prompting operation.
	 *
	 * @param containerRoot Reference to the starting <code>IContainer</code>
	 *    (or <code>IFolder</code>) for the prompt. The prompt displays all
	 *    projects if an <code>IWorkspaceRoot</code> reference is provided.
	 * @param strMessage String message reflecting the text to be displayed
	 *    in the prompt explaining the need for location.
	 *
	 * @return IContainer Reference to the user-selected container within
	 *    the workspace. The return value is valid and exists in the workspace
	 *    or it can be <code>null</code>.
	 */
	public IContainer promptForWorkspaceContainer(IContainer containerRoot,
		String strMessage)
		throws Exception
	{
		IContainer containerSelected = null;

		try
		{
			// Create a prompt and let the user select the container.
			ContainerSelectionDialog dialog =
				new ContainerSelectionDialog(
					_shell,
					containerRoot,
					false, /* false: no new container names */
					strMessage
				);

			// Open the dialog and wait for a response since it is modal.
			dialog.setBlockOnOpen(true);
			// The return code is ignored. Cancellation is detected below through getResult, which
			// yields null when nothing was chosen.
			dialog.open();
			
			// Get the selected container path and return.
			Object[] objSelected = dialog.getResult();
			if (objSelected != null)
			{
				// Only the first selected path is used. Any entry that is not an IPath is ignored.
				if (objSelected.length > 0 &&
				    objSelected[0] instanceof IPath)
				{
					// Look up the selected container in the workspace.
					IPath path = (IPath)objSelected[0];
					if (path != null)
					{
						// Get the workspace and container for interrogating.
						IWorkspace workspace = ResourcesPlugin.getWorkspace();
						// findMember takes a full workspace path and returns null when nothing
						// exists there. The cast assumes the dialog only offers containers.
						containerSelected =
							(IContainer)(workspace.getRoot()).findMember(path.toString());
					}
				}
			}
		}
		catch (Exception ex)
		{
			containerSelected = null;
			throw ex;
		}
		
		return (containerSelected);
	}

	/**
	 * Method displays a prompt for the user to select a set of IFile-based
	 * resources within the workspace. The <code>containerRoot</code> is used
	 * as the starting point in the display for walking the list of resource
	 * contents. The return value is an array of <code>IFile</code> objects
	 * (i.e. <code>IFile[]</code>) or a zero-sized array if nothing is
	 * selected. The method returns only the <code>IFile</code> objects
	 * among the resources returned by the selection dialog.
	 *
	 * @param containerRoot Reference to the starting <code>IContainer</code>
	 *    (or <code>IFolder</code>) for the prompt. This will usually be
	 *    an <code>IWorkspaceRoot</code> reference.
	 * @param strMessage String message reflecting the text to be displayed
	 *    in the prompt explaining the need for location. A <code>null</code>
	 *    value is replaced by an empty message.
	 *
	 * @return IFile[] Array representing the user-selected files. The method
	 *    always returns an array, which is either zero-sized or has files
	 *    inserted into it.
	 */
	public IFile[] promptForWorkspaceFiles(IContainer containerRoot,
		String strMessage)
		throws Exception
	{
		IFile[] fileArray = null;
		
		try
		{
			// Ensure we have a valid string for our prompt, even if it is just
			//    blank.
			if (strMessage == null)
				strMessage = new String();
			
			// Create a prompt and let the user select the file resources.
			ResourceSelectionDialog dialog =
				new ResourceSelectionDialog(
					_shell,
					containerRoot,
					strMessage
				);

			// Open the dialog and wait for a response since it is modal.
			dialog.setBlockOnOpen(true);
			dialog.open();
			
			// Get the selected resource files and return.
			Object[] objResources = dialog.getResult();
			// A null result, as on cancel, leaves fileArray null. The finally block then replaces
			// it with an empty array.
			if (objResources != null)
			{
				// Find the number of file objects in the list so we can create
				//    the necessary array.
				int iNumberOfFiles = 0;
				// The first pass counts files so the array is sized exactly. Selected folders and
				// projects are dropped.
				for (int i = 0; i < objResources.length; i++)
				{
					if (objResources[i] instanceof IFile)
						iNumberOfFiles++;
				}
				
				// Allocate the file array based on the number of files found.
				fileArray = new IFile[iNumberOfFiles];
				
				// Populate our return object properly.
				int iFileIndex = 0;
				for (int i = 0; i < objResources.length; i++)
				{
					if (objResources[i] instanceof IFile)
						fileArray[iFileIndex++] = (IFile)objResources[i];
				}
			}
		}
		catch (Exception ex)
		{
			// The exception still propagates. The finally assignment only affects the normal
			// return path.
			throw ex;
		}
		finally
		{
			// We either have the prescribed array of <code>IFile</code> objects
			//    or we return a zero-sized array.
			if (fileArray == null)
				fileArray = new IFile[0];
		}
		
		return (fileArray);
	}
}
