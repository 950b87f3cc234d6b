/*
 * Wraps a JFace Wizard as a script element that can own its WizardDialog and runs scripts around
 * that dialog's life. createWidget builds each UI child with this wizard as parent, which is how
 * child pages join the wizard, then declares the element by name; setVisible must come after it to
 * open the dialog. While the dialog builds its contents JFace calls addPages, which here runs the
 * onLoad script instead of adding pages. Finish or Cancel runs the onUnload script after recording
 * which button closed the dialog, in a flag that isCancel reports.
 */
package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.scripting.ICancel;
import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementCaption;
import org.eclipse.scripting.internal.IXGRElementContainer;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnLoad;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnUnload;
import org.eclipse.scripting.internal.IXGRElementNamed;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.ScriptDescriptor;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class XGRElementUISwtWizard extends Wizard implements  IXGRElement,
							 																IXGRElementCaption,
							 																IXGRElementContainer,
							 																IXGRElementNamed,
							 																IXGRElementEventGeneratorOnLoad,
							 																IXGRElementEventGeneratorOnUnload,
							 																IXGRElementUI,
																							ICancel {
	/**
	 * Child elements in the order they were added; createWidget visits them in this order, so
	 * child pages join the wizard in that order.
	 */
	protected Vector             _vectorChildren          = new Vector();
	private String               _strCaption              = null;
	private String               _strName                 = null;
	private ScriptDescriptor     _scriptDescriptorOnLoad  = null;
	private ScriptDescriptor     _scriptDescriptorOnUnload = null;
	private ScriptManager        _scriptManager            = null;
	/**
	 * Set only by the one-argument constructor given true; while null, setVisible and the caption
	 * step of initialize do nothing.
	 */
	public WizardDialog          _wizardDialog             = null;
	private Shell                _shellParent              = null;
	/**
	 * Stays false until performCancel sets it; performFinish resets it, so it tells how the dialog
	 * last closed.
	 */
	protected boolean            _bCancelPressed           = false;
								
	public XGRElementUISwtWizard() {
		super();
	}
	
	/**
	 * With false nothing is created and the element acts as if built by the no-argument
	 * constructor; with true the new top-level shell serves only as the dialog's parent and is
	 * disposed by setVisible.
	 */
	public XGRElementUISwtWizard(boolean bCreateDialog) {
		if (bCreateDialog) {
			_shellParent = new Shell();
			_wizardDialog = new WizardDialog(_shellParent, this);
		}
	}	
	
	public void addChildElement(IXGRElement elementChild) {
		_vectorChildren.addElement(elementChild);
	}
	
	/**
	 * Pages come from createWidget, which therefore has to run before the dialog opens; this
	 * override only runs onLoad, at a point where those pages are already in the wizard.
	 */
	public void addPages() {
		// execute onLoad
		if (_scriptManager != null) {
			_scriptManager.evaluateScript(_scriptDescriptorOnLoad, this);
		}
	}
	
	public Object createWidget(Object objParent) {
		// create children of this wizard and add
		// them to this wizard
		IXGRElementUI elementChild = null;
		Object objChild = null;
		for (int i = 0; i < _vectorChildren.size(); i++) {
			objChild = _vectorChildren.elementAt(i);
			if (objChild instanceof IXGRElementUI) {
				elementChild = (IXGRElementUI)objChild;
				elementChild.createWidget(this);
			}
		}
		initialize();
		return this;
	}
	
	public void dispose() {}
	
	public Vector getChildElements() {
		return _vectorChildren;
	}
	
	public String getName() {
		return _strName;
	}

	public Object getWidget() {
		return this;
	}
	
	public String getWidgetType() {
		return "org.eclipse.jface.sguides.Wizard";
	}

	/**
	 * The wizard has no SWT control of its own, so callers get null here and must use getWidget
	 * instead.
	 */
	public Control getWindow() {
		return null;
	}

	public void highlight(boolean bHighlight, Color colorHighlight) {
	}
	
	/**
	 * The caption goes on the dialog's shell, so it needs the dialog built by the constructor. The
	 * shell does not exist before the dialog opens; the dialog then takes the window title.
	 */
	public void initialize() {
		// set dialog caption
		if (_strCaption != null && _wizardDialog != null)
			setWindowTitle(_strCaption);
		// declare a named element
		if (_scriptManager != null && _strName != null && _strName.length() > 0) {
			_scriptManager.declareElement(_strName, this);
		}
	}
	
	public boolean isCancel() {
		return _bCancelPressed;
	}
	
	/**
	 * Returning true lets the dialog close; the onUnload script sees isCancel as true.
	 */
	public boolean performCancel() {
		_bCancelPressed = true;
		// execute onUnload
		if (_scriptManager != null) {
			_scriptManager.evaluateScript(_scriptDescriptorOnUnload, this);
		}
		return true;
	}
	
	/**
	 * The onUnload script sees isCancel as false, so one script can handle both exits by checking
	 * it.
	 */
	public boolean performFinish() {
			_bCancelPressed = false;
		// execute onUnload
		if (_scriptManager != null) {
			_scriptManager.evaluateScript(_scriptDescriptorOnUnload, this);
		}
		return true;
	}
	
	public void setCaptionText(String strCaption) {
		_strCaption = strCaption;
	}

	public void setName(String strName) {
		_strName = strName;
	}

	public void setOnLoadScriptDescriptor(ScriptDescriptor scriptDescriptor) {
		_scriptDescriptorOnLoad = scriptDescriptor;
	}
	
	public void setOnUnloadScriptDescriptor(ScriptDescriptor scriptDescriptor) {
		_scriptDescriptorOnUnload = scriptDescriptor;
	}
	
	public void setScriptManager(ScriptManager scriptManager) {
		// established the supplied value of scriptManager as the current value
		_scriptManager = scriptManager;
	}
	
	public void setVisible(boolean bVisible) {
		// The argument is ignored. Each call opens the dialog; it is closed when open returns, so
		// its parent shell is released then.
		if (_wizardDialog != null) {
			_wizardDialog.open();
			_shellParent.dispose();
		}
	}
}
