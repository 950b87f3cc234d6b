/*
 * Renders a wizard inside an existing composite rather than in a dialog, through a ScriptWizard
 * control. setParentComposite must be called first to create that control, since createWidget uses
 * it without a null check. createWidget then builds the control's contents, creates each UI child
 * with the control as parent, declares the element to the script manager by name and turns to the
 * first page. highlight swaps the control's background and keeps the earlier color so it can be
 * put back.
 */
package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementCaption;
import org.eclipse.scripting.internal.IXGRElementContainer;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnLoad;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnUnload;
import org.eclipse.scripting.internal.IXGRElementNamed;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.ScriptDescriptor;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class XGRElementUISwtWizardBuildTime implements  IXGRElement,
							 											                    IXGRElementCaption,
							 											                    IXGRElementContainer, 
							 											                    IXGRElementNamed,
							 											                    IXGRElementEventGeneratorOnLoad,
							 											                    IXGRElementEventGeneratorOnUnload,
							 											                    IXGRElementUI {
	protected Vector             _vectorChildren           = new Vector();
	private String               _strCaption               = null;
	private String               _strName                  = null;
	private ScriptDescriptor     _scriptDescriptorOnLoad   = null;
	private ScriptDescriptor     _scriptDescriptorOnUnload = null;
	private ScriptManager        _scriptManager            = null;
	/**
	 * Created only by setParentComposite; getWidget and getWindow return it, and both give null
	 * before that call.
	 */
	protected ScriptWizard       _smartGuide              = null;
	/**
	 * Background saved by the last highlight(true) and put back by highlight(false); while it is
	 * still null, a highlight(false) call changes nothing.
	 */
	protected Color              _colorBackground          = null;
	
	public void addChildElement(IXGRElement elementChild) {
		_vectorChildren.addElement(elementChild);
	}

	public Object createWidget(Object objParent) {
		// The cast fails for any parent that is not a Composite, and a null control here means
		// setParentComposite was not called.
		_smartGuide.createContents((Composite)objParent);
		IXGRElementUI elementChild = null;
		Object objChild = null;
		for (int i = 0; i < _vectorChildren.size(); i++) {
			objChild = _vectorChildren.elementAt(i);
			if (objChild instanceof IXGRElementUI) {
				elementChild = (IXGRElementUI)objChild;
				elementChild.createWidget(_smartGuide);
			}
		}
		initialize();
		// Runs only after every child has been created in the control and the element has been
		// declared.
		_smartGuide.turnToFirstPage();
		return this;
	}

	public Vector getChildElements() {
		return _vectorChildren;
	}

	public String getName() {
		return _strName;
	}
	
	public Object getWidget() {
		return _smartGuide;
	}
	
	public String getWidgetType() {
		return "org.eclipse.jface.sguides.SmartGuide";
	}

	public Control getWindow() {
		return _smartGuide;
	}

	public void highlight(boolean bHighlight, Color colorHighlight) {
		if (bHighlight && _smartGuide != null) {
			_colorBackground = _smartGuide.getBackground();
			_smartGuide.setBackground(colorHighlight);
		} else if (_colorBackground != null) {
			_smartGuide.setBackground(_colorBackground);		// restore the original background color
		}
	}

	public void initialize() {
		if (_strCaption != null) {
		}
		// declare a named element
		if (_scriptManager != null && _strName != null && _strName.length() > 0) {
			_scriptManager.declareElement(_strName, this);
		}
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
	
	public void setParentComposite(Composite compositeParent) {
		// A null argument fails the instanceof test and leaves any earlier control in place; each
		// non-null call creates a new control under the given composite.
		if (compositeParent instanceof Composite)
			_smartGuide = new ScriptWizard(compositeParent, SWT.NONE);
	}
	
	public void setScriptManager(ScriptManager scriptManager) {
		// established the supplied value of scriptManager as the current value
		_scriptManager = scriptManager;
	}
	
	public void setVisible(boolean bVisible) {
		// do nothing
	}
}
