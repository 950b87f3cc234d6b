/*
 * Shows a wizard page that asks whether an action runs a script directly or presents a user
 * interface, and if so which kind (wizard or preference dialog). A caller may set a default type
 * with setDefaultUserInterfaceType before the controls exist, and createControl applies it to the
 * radio buttons and list. getUserInterfaceType reads the choice back from the widgets, returning
 * either undefined or the selected list index. The popup menu preference page uses that value to
 * choose the class string it writes and to suggest an "html" script extension.
 */
package org.eclipse.scripting.internal.views;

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
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;

//----------------------------------------------------------------------------------------------------
//	ScriptDevelopmentWizardPageActionType
//	The dialog that prompts for the action type (the UI):
//
//	Parameters:
//
//
//	preferencePage	- the master preference page.
//	wizard			- the wizard to which this page belongs.
//	strName			- the name of this page.
//----------------------------------------------------------------------------------------------------
public class ScriptDevelopmentWizardPageActionType extends WizardPage implements Listener
{
	//--------------------------------------------------------------------------------
	//	user interface types
	//--------------------------------------------------------------------------------
	final static public int				undefined = -1;
	/**
	 * These constants are also indexes into _listUserInterfaces, so they must stay in step with
	 * the order of the add calls in createControl: the wizard item is added first (index 0) and
	 * the preference item second (index 1).
	 */
	final static public int				wizard = 0;
	final static public int				preferences = 1;

	//--------------------------------------------------------------------------------
	//	protected properties
	//--------------------------------------------------------------------------------
	protected int		 	 				_iDefaultUserInterfaceType = undefined;
	/**
	 * The two radio buttons are mutually exclusive, and only the state of
	 * _radioPresentUserInterface decides what getUserInterfaceType returns.
	 */
	protected Button						_radioExecuteScript = null;
	protected Button						_radioPresentUserInterface = null;
	/**
	 * Enabled only while the present-a-user-interface radio is selected; its selection index
	 * becomes the returned user interface type.
	 */
	protected List							_listUserInterfaces = null;
	protected Wizard						_wizard = null;

	//----------------------------------------------------------------------------------------------------
	//	ScriptDevelopmentWizardPageActionType
	//----------------------------------------------------------------------------------------------------
	public ScriptDevelopmentWizardPageActionType(ScriptAbstractPreferencePage preferencePage, Wizard wizard, String strName)
   {
		// The page name also serves as the title set just below.
		super(strName);
		
		_wizard = wizard;
		setTitle(strName);
		setDescription(ScriptStrings.getString("S_Select_the_type_of_action"));
   }

	//----------------------------------------------------------------------------------------------------
	//	createControl
	//	Create the controls for this page.
	//----------------------------------------------------------------------------------------------------
	public void createControl(Composite compositeParent)
	{
		//--------------------------------------------------------------------------------
		//	Create the controls that will be on this page.
		//--------------------------------------------------------------------------------
		Composite compositeContent = new Composite(compositeParent, SWT.NONE);
		// A default GridLayout has one column, so the radios and the list stack vertically.
		GridLayout layout = new GridLayout();
		compositeContent.setLayout(layout);

		//--------------------------------------------------------------------------------
		//	we will occupy all of the space on the page
		//--------------------------------------------------------------------------------
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		compositeContent.setLayoutData(gridData);

		//--------------------------------------------------------------------------------
		//	execute the script
		//--------------------------------------------------------------------------------
		_radioExecuteScript = new Button(compositeContent, SWT.RADIO);
		_radioExecuteScript.setText(ScriptStrings.getString("S_Execute_a_script_from_a_file"));
		// Executing the script is the initial choice, which matches the undefined default type.
		_radioExecuteScript.setSelection(true);

		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		_radioExecuteScript.setLayoutData(gridData);

		//--------------------------------------------------------------------------------
		//	present a user interface
		//--------------------------------------------------------------------------------
		_radioPresentUserInterface = new Button(compositeContent, SWT.RADIO);
		_radioPresentUserInterface.setText(ScriptStrings.getString("S_Present_a_user_interface"));
		_radioPresentUserInterface.setSelection(false);

		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		_radioPresentUserInterface.setLayoutData(gridData);

		//--------------------------------------------------------------------------------
		//	the type of user interface
		//--------------------------------------------------------------------------------
		_listUserInterfaces = new List(compositeContent, SWT.BORDER);

		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		// The 16-pixel indent places the list visually beneath the second radio, as its
		// sub-option.
		gridData.horizontalIndent = 16;
		_listUserInterfaces.setLayoutData(gridData);

		//--------------------------------------------------------------------------------
		//	the available user interface types
		//--------------------------------------------------------------------------------
		_listUserInterfaces.add(ScriptStrings.getString("S_Wizard_dialog"));
		_listUserInterfaces.add(ScriptStrings.getString("S_Preference_dialog"));
		// Selecting the first item ensures a valid index (wizard, 0) exists when the user switches
		// to presenting a UI; with nothing selected getSelectionIndex would return -1, which is
		// the same value as undefined.
		_listUserInterfaces.select(0);
		// Starts disabled because the execute radio starts selected.
		_listUserInterfaces.setEnabled(false);

		//--------------------------------------------------------------------------------
		//	override the default action type
		//--------------------------------------------------------------------------------
		if (_iDefaultUserInterfaceType == undefined)
		{
			// No default was supplied, so the execute-script choice made above stays in effect.
			_radioExecuteScript.setSelection(true);
		}
		else
		{
			_radioExecuteScript.setSelection(false);
			_radioPresentUserInterface.setSelection(true);
			_listUserInterfaces.setEnabled(true);
			// The type constant is used directly as the list index, so preferences (1) selects the
			// second item, "Preference dialog".
			_listUserInterfaces.setSelection(_iDefaultUserInterfaceType);
		}
		
		//--------------------------------------------------------------------------------
		//	listen to the widgets
		//--------------------------------------------------------------------------------
		_radioExecuteScript.addListener(SWT.Selection, this);
		// SWT sends a Selection event to both the radio that gains and the radio that loses
		// selection, so listening on both keeps the list's enabled state current.
		_radioPresentUserInterface.addListener(SWT.Selection, this);

		//--------------------------------------------------------------------------------
		//	required
		//--------------------------------------------------------------------------------
		setControl(compositeContent);
	}

	//----------------------------------------------------------------------------------------------------
	//	getUserInterfaceType
	//	Get the type of user interface for which the action will be executed.
	//----------------------------------------------------------------------------------------------------
	public int getUserInterfaceType()
	{
		// Before createControl has run the radio is null, so this returns undefined; afterwards it
		// returns the list index, for example 1 (preferences) when the second item is selected.
		if ((_radioPresentUserInterface != null) && (_radioPresentUserInterface.getSelection() == true))
			return _listUserInterfaces.getSelectionIndex();
		else
			return undefined;
	}

	//----------------------------------------------------------------------------------------------------
	//	handleEvent
	//	The listener interface.  Handle the UI events.
	//----------------------------------------------------------------------------------------------------
	public void handleEvent(Event event)
	{
		if (event.widget == _radioExecuteScript)
		{
			// Both branches read the present-UI radio rather than the widget that fired the event,
			// so the list is enabled exactly when that radio is selected, whichever button raised
			// the event.
			_listUserInterfaces.setEnabled(_radioPresentUserInterface.getSelection());
		}
		else if (event.widget == _radioPresentUserInterface)
		{
			_listUserInterfaces.setEnabled(_radioPresentUserInterface.getSelection());
		}
	}

	//----------------------------------------------------------------------------------------------------
	//	setDefaultUserInterfaceType
	//----------------------------------------------------------------------------------------------------
	public void setDefaultUserInterfaceType(int iType)
	{
		// The stored value is read only in createControl, so it affects the page only when set
		// before the page's controls are created.
		_iDefaultUserInterfaceType = iType;
	}
}
