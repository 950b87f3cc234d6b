/*
 * Adapts a JFace WizardPage to the script element model, keeping its child elements and column
 * count in an XGRElementUISwtComposite that does the layout. createWidget only registers the page
 * with a parent Wizard; JFace later calls createControl, which builds the composite's widgets,
 * runs initialize and hands the composite's control to the page. Scripts run at two points:
 * onReset when the controls are built, and onSubmit each time the page is hidden.
 */
package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementCaption;
import org.eclipse.scripting.internal.IXGRElementContainer;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnReset;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnSubmit;
import org.eclipse.scripting.internal.IXGRElementNamed;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.IXGRElementUILayoutElement;
import org.eclipse.scripting.internal.ScriptDescriptor;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class XGRElementUISwtWizardPage extends WizardPage implements		IXGRElement,
                                                                        IXGRElementCaption,
                                                                        IXGRElementContainer,
                                                                        IXGRElementEventGeneratorOnSubmit,
                                                                        IXGRElementEventGeneratorOnReset,
                                                                        IXGRElementNamed,
                                                                        IXGRElementUI,
                                                                        IXGRElementUILayoutElement {
	private ScriptManager         _scriptManager           = null;
	private String                _strCaption              = null;
	private String                _strName                 = null;
	private ScriptDescriptor      _scriptDescriptorOnSubmit = null;
	private ScriptDescriptor      _scriptDescriptorOnReset  = null;
    /**
     * Created in the constructor and never replaced, so the child and column methods can delegate
     * to it at any time, before or after the controls exist.
     */
    private XGRElementUISwtComposite _xgrComposite = null;
						 
	public XGRElementUISwtWizardPage() {
		// Every instance receives this same page name.
		super("Some string");
        _xgrComposite = new XGRElementUISwtComposite();
	}
	
	public void addChildElement(IXGRElement elementChild) {
        _xgrComposite.addChildElement(elementChild);
	}
	
	public void createControl(Composite compositeParent) {
		// add children of this wizard page
        _xgrComposite.createWidget(compositeParent);
		initialize();
		// JFace expects createControl to set the page's control; the composite's window is used,
		// since this element's own getWindow returns null.
		super.setControl(_xgrComposite.getWindow());
	}
	
	/**
	 * Only a Wizard parent has an effect; for any other parent the page is not registered anywhere
	 * and its controls are never built by JFace.
	 */
	public Object createWidget(Object objParent) {
		// if parent is a Wizard,
		// add this wiz page as a page
		// to the wizard, to order to add controls
		// and to, for instance, display captions
		if (objParent instanceof Wizard)
			((Wizard)objParent).addPage(this);
		return this;
	}
	
	public Vector getChildElements() {
		return _xgrComposite.getChildElements();
	}
	
	public String getName() {
		return _strName;
	}
	
	public int getNumberOfColumns() {
		return _xgrComposite.getNumberOfColumns();
	}
	
	public Object getWidget() {
		return this;
	}
	
	public String getWidgetType() {
		return "org.eclipse.jface.sguides.WizardPage";
	}

	public Control getWindow() {
		return null;
	}
	
	public void highlight(boolean bHighlight, Color colorHighlight) {
	}

	/**
	 * Called from createControl, so onReset runs each time the page's controls are built, after
	 * the title and the name declaration are in place.
	 */
	public void initialize() {
		// set wizard page caption
		if (_strCaption != null)
			super.setTitle(_strCaption);
		// declare a named element
		if (_scriptManager != null && _strName != null && _strName.length() > 0) 
			_scriptManager.declareElement(_strName, this);
		// execute onReset
		if (_scriptManager != null) {
			_scriptManager.evaluateScript(_scriptDescriptorOnReset, this);
		}
	}
	
	public void setCaptionText(String strCaption) {
		_strCaption = strCaption;
	}
	
	public void setErrorMessage(String strMessage) {
		super.setErrorMessage(strMessage);
	}
	
	public void setMessage(String strMessage) {
		// In a JFace dialog page a set error message is shown in place of the normal message, so
		// it is cleared first for the new message to appear.
		super.setErrorMessage(null);
		super.setMessage(strMessage);
	}
	
	public void setName(String strName) {
		_strName = strName;
	}
	
	public void setNumberOfColumns(int iNumberOfColumns) {
        _xgrComposite.setNumberOfColumns(iNumberOfColumns);
	}
	
	public void setOnResetScriptDescriptor(ScriptDescriptor scriptDescriptor) {
		_scriptDescriptorOnReset = scriptDescriptor;
	}
	
	public void setOnSubmitScriptDescriptor(ScriptDescriptor scriptDescriptor) {
		_scriptDescriptorOnSubmit = scriptDescriptor;
	}
	
	public void setScriptManager(ScriptManager scriptManager) {
		// established the supplied value of scriptManager as the current value
		_scriptManager = scriptManager;
	}
	
	public void setVisible(boolean bVisible) {
		// The superclass call comes first so the page is already shown or hidden when the script
		// runs; JFace hides the current page when the wizard moves to another one, so going Next
		// or Back from this page runs onSubmit.
		super.setVisible(bVisible);
		// only execute onSubmit when the page has just
		// been hidden
		if (!bVisible && _scriptManager != null) {
			_scriptManager.evaluateScript(_scriptDescriptorOnSubmit, this);
		}
	}
}
