package org.eclipse.scripting.internal;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.scripting.IDataModel;
import org.eclipse.scripting.IStringData;
import org.eclipse.scripting.IToolkitUI;
import org.eclipse.scripting.internal.uirenderer.XGR;
import org.eclipse.swt.widgets.Control;

/**
 * Concrete implementation of the <code>IToolkitUI</code> interface used to
 * access and manipulate DataModel-based user interface implementations.
 * <p>
 * The purpose of the <code>ScriptToolkitUI</code> is to extend the
 * <code>ScriptToolkit</code> with data model management methods and provide
 * common utilities that can be used at runtime by model-based UI scripts.
 * The prompts of this class use the shell of the widget that caused the
 * current event, when that widget is an SWT control.
 *
 * @see org.eclipse.scripting.IToolkit
 * @see org.eclipse.scripting.IToolkitUI
 */
public class ScriptToolkitUI extends ScriptToolkit implements IToolkitUI
{
	/** Object implementation that is the Eclipse-specific XML GUI Renderer. */
	protected XGR	_xgr	= null;
	
	/** UI-based Object (e.g., SWT Widget implementation) that caused the event. */
	protected Object _objEventWidget = null;
	
	/**
	 * Constructor creates an empty (no plugin or resource specifications)
	 * instance of the ScriptToolkitUI so that it can be populated thru
	 * the setNN() methods.
	 */
	public ScriptToolkitUI()
	{
		// The plugin and the resource selection stay null, so getPlugin and getResourcesSelected
		// return null for an instance built this way.
		super(null, null);
	}
	
	/**
	 * Constructor specifies a plugin handle to instantiate platform resources
	 * and an array of selected resources.
	 *
	 * @param plugin Reference to the plugin that instantiated the script toolkit.
	 * @param resourceSelectionArray List of selected workspace resources such as
	 *    files, projects and folders, which apply (usually) to the current
	 *    script or operation being performed.
	 */
	public ScriptToolkitUI(Plugin plugin, IResource[] resourceSelectionArray)
	{
		super(plugin, resourceSelectionArray);
	}

	/**
	 * Method returns a DataModel attribute string value based on the
	 * <code>strID</code> parameter, as provided by the GUI renderer.
	 *
	 * @param strID String name of the attribute uniquely assigned to a
	 *    defined datamodel entry (based on a predetermined schema).
	 *
	 * @return String value representing the designated attribute or null
	 *    if the value is not found or no renderer is set.
	 */
	public String getDataSource(String strID)
	{
		if (strID != null &&
			_xgr != null)
		{
		  // Both an id and a renderer are required. Any null the renderer returns for an unknown
		  // id is passed through.
		  return (_xgr.getDataSource(strID));
		}
	
	  return (null);
	}

	/**
	 * Method returns a reference to the event-based Widget object, which is
	 * the actual interface object that triggered the current event. This
	 * allows the script action to introspect the triggering object and
	 * act upon the result.
	 *
	 * @return Object implementation that caused the current event.
	 */
	public Object getEventWidget()
	{
    return (_objEventWidget);
	}

	/**
	 * Method returns a datamodel link string value based on the
	 * <code>strID</code> parameter, as provided by the GUI renderer.
	 *
	 * @param strID String name of the attribute uniquely assigned to a
	 *    defined datamodel entry (based on a predetermined schema).
	 *
	 * @return String link source, or null if no renderer is set.
	 */
	public String getLinkSource(String strID)
	{
		if (strID != null &&
			_xgr != null)
		{
		  // Same guards as getDataSource. A null id never reaches the renderer.
		  return (_xgr.getLinkSource(strID));
		}
	
	  return (null);
	}

	/**
	 * Method returns a reference to the workbench, user selection of resources.
	 * The resources are IResource-based objects such as IFile, IFolder or
	 * IProject handles.
	 *
	 * @return IResource[] Array of IResource-based objects representing the
	 *    IFile, IFolder or IProject resources established by the user in the
	 *    Eclipse environment.
	 */
	public IResource[] getResourcesSelected()
	{
		// Returns the stored array itself, which is the one given to the constructor. Changes made
		// through it are seen by every later caller.
		return (_resourceSelectionArray);
	}

	/**
	 * Method returns the data model of the GUI renderer.
	 *
	 * @return IDataModel Reference to the datamodel, or null if no renderer
	 *    is set.
	 */
	public IDataModel getUIDataModel()
	{
		IDataModel dataModel = null;
		
		// Without a renderer the result is null, not an empty model.
		if (_xgr != null)
		  dataModel = _xgr.getDataModel();
		
		return (dataModel);
	}

	/**
	 * Method returns the widget matching the <code>userInterfaceElementID</code>
	 * parameter. The ID should strictly correspond to the value tagged in the
	 * UI for the visual element.
	 *
	 * @param userInterfaceElementID String name uniquely assigned to a
	 *    defined UI widget.
	 *
	 * @return Object implementation representing the named widget (e.g., an SWT-based
	 *    object) or null if no renderer is set.
	 */
	public Object getWidget(String userInterfaceElementID)
	{
		if (_xgr != null)
		{
		  // Unlike the other getters, the id is passed to the renderer as given, including null.
		  return (_xgr.getWidget(userInterfaceElementID));
		}
	
	  return (null);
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
		// The shell changes only when the event widget is an SWT Control. Otherwise the shell from
		// the previous prompt, or null if none, is reused for this one.
		if (_objEventWidget instanceof Control)
		{
			_shell = ((Control)_objEventWidget).getShell();
		}
		
		super.promptForOk(strTitle, strMessage, strMessageType);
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
		// Same shell choice as promptForOk, so a non-Control event widget keeps the previous
		// shell.
		if (_objEventWidget instanceof Control)
		{
			_shell = ((Control)_objEventWidget).getShell();
		}
		
		return (super.promptForOkCancel(strTitle, strMessage));
	}

	/**
	 * Method prompts for a system file to either store results or a
	 * user selected file for reading or processing.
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
		// The file dialog is parented on the event widget's shell when that widget is a Control.
		if (_objEventWidget instanceof Control)
		{
			_shell = ((Control)_objEventWidget).getShell();
		}
		
		return (super.promptForSystemFile(bSaveNotOpen));
	}

	/**
	 * Method prompts for a system folder to use when storing
	 * multiple files or for creating a root-level project for
	 * an implementation.
	 *
	 * @return IPath representing the path to the selected folder.
	 *    If the user cancels, the return value is null.
	 */
	public IPath promptForSystemFolder() throws Exception
	{
		// As above, the shell is taken from the event widget only when it is a Control.
		if (_objEventWidget instanceof Control)
		{
			_shell = ((Control)_objEventWidget).getShell();
		}
		
		return (super.promptForSystemFolder());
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
	public IContainer promptForWorkspaceContainer(IContainer containerRoot, String strMessage)
		throws Exception
	{
		// The container dialog uses the same shell selection before delegating.
		if (_objEventWidget instanceof Control)
		{
			_shell = ((Control)_objEventWidget).getShell();
		}
		
		return (super.promptForWorkspaceContainer(containerRoot, strMessage));
	}

	/**
	 * Method displays a prompt for the user to select a set of IFile-based
	 * resources within the workspace. The <code>containerRoot</code> is used
	 * as the starting point in the display for walking the list of resource
	 * contents.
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
	public IFile[] promptForWorkspaceFiles(IContainer containerRoot, String strMessage)
		throws Exception
	{
		// The base method still returns a zero-length array on cancel, whatever shell is used.
		if (_objEventWidget instanceof Control)
		{
			_shell = ((Control)_objEventWidget).getShell();
		}
		
		return super.promptForWorkspaceFiles(containerRoot, strMessage);
	}

	/**
	 * Method sets an attribute of the datamodel by using the name specified
	 * by the <code>strID</code> field and the value provided by the
	 * <code>strDataSource</code> parameter.
	 *
	 * @param strID String name of the datamodel attribute.
	 * @param strDataSource String value the attribute will take on.
	 *
	 * @return boolean <code>true</code> denotes the value was successfully
	 *    set. <code>false</code> is returned if the operation failed or
	 *    an argument or the renderer is null.
	 */
	public boolean setDataSource(String strID, String strDataSource)
	{
		if (strID != null &&
		    strDataSource != null &&
			_xgr != null)
		{
		  // A null value is refused here and never reaches the renderer. The result is the
		  // renderer's own success flag.
		  return (_xgr.setDataSource(strID, strDataSource));
		}
	
	  return (false);
	}

	/**
	 * Method sets the UI element that triggered the event. This is called
	 * by the event handling objects managed for the model-based UI
	 * implementations.
	 *
	 * @param objEventWidget Object that caused the current event.
	 */
	public void setEventWidget(Object objEventWidget)
	{
		// This widget decides the parent shell of the next prompt and is returned by
		// getEventWidget. Setting null leaves the last shell in place.
		_objEventWidget = objEventWidget;
	}

	/**
	 * Method sets the XML GUI Renderer to the object instance specified by
	 * the <code>xgr</code> parameter.
	 *
	 * @param xgr XGR implementation used as the model-based UI.
	 */
	public void setGuiRenderer(XGR xgr)
	{
		// With a null renderer, the getters return null and the setters return false.
		_xgr = xgr;
	}

	/**
	 * Method sets a datamodel link source value for the UI element named by
	 * the <code>strID</code> parameter.
	 *
	 * @param strID String name of the attribute uniquely assigned to a
	 *    defined UI element.
	 * @param strLinkSource String link source value to set.
	 *
	 * @return boolean <code>true</code> denotes the value was 
	 *    successfully updated. <code>false</code> is returned if the step
	 *    failed or an argument or the renderer is null.
	 */
	public boolean setLinkSource(String strID, String strLinkSource)
	{
		if (strID != null &&
		    strLinkSource != null &&
			_xgr != null)
		{
		  // Same guards as setDataSource. False means either a missing argument or a renderer
		  // refusal.
		  return (_xgr.setLinkSource(strID, strLinkSource));
		}
	
	  return (false);
	}

	/**
	 * Method sets the value of an attribute to reflect the value specified
	 * by the <code>stringData</code> parameter.
	 *
	 * @param strID String name of the attribute value to modify.
	 * @param stringData IStringData reflecting the value to use to modify the
	 *    named attribute.
	 *
	 * @return boolean <code>true</code> if the value was set; <code>false</code>
	 *    otherwise or if an argument or the renderer is null.
	 */
	public boolean setStringDataSource(String strID, IStringData stringData)
	{
		if (strID != null &&
		    stringData != null &&
			_xgr != null)
		{
		  // A null IStringData is refused before the renderer is called.
		  return (_xgr.setStringDataSource(strID, stringData));
		}
	
	  return (false);
	}
	
	/**
	 * Method sets the data model of the GUI renderer. Only
	 * <code>IXGRDataModel</code> implementations are accepted.
	 *
	 * @param dataModel IDataModel reference to the object instance implemented
	 *    (or derived directly from) the IDataModel interface.
	 */
	public void setUIDataModel(IDataModel dataModel)
	{
		// Null and models that are not IXGRDataModel are ignored silently, and the caller gets no
		// indication.
		if (_xgr != null &&
		    dataModel instanceof IXGRDataModel)
			_xgr.setDataModel((IXGRDataModel)dataModel);
	}
}
