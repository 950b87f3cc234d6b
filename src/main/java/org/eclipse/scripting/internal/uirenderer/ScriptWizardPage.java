/*
 * Implements a wizard page as an SWT Composite that holds its own page state and hands navigation
 * to an owning ScriptWizard. Next-page lookup always goes through the wizard. Previous-page lookup
 * prefers a page set with setPreviousPage and falls back to the wizard. canFlipToNextPage combines
 * page completeness with the existence of a next page. getControl caches whatever createContents
 * returns, which by default is the page itself.
 */
package org.eclipse.scripting.internal.uirenderer;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class ScriptWizardPage 
	extends Composite 
{
	/**
	 * Starts true, so a page counts as complete until a subclass changes it.
	 */
	protected boolean				_bPageComplete = true;
	protected Label					_messageLine = null;
	protected ScriptWizard			_smartGuide = null;
	protected ScriptWizardPage		_pagePrevious = null;
	protected String				_strDescription = null;
	protected String				_strName = null;
	protected String				_strTitle = null;
	protected Control				_windowUI = null;

	protected Image					_image = null;



	static public final String	PAGE_COMPLETE	= "page_complete";
	static public final String	TITLE			= "title";
	

	//
	//	Various properties of a page.
	//
	static public final String	ICON			= "icon";
	static public final String	DESCRIPTION		= "description";
	static public final String	NEXT_STATE		= "next_state";


	/**
	* Constructor.
	* @param parent
	* @param style
	*/
	public ScriptWizardPage(Composite parent, int style) {
		super(parent, style);
	}


	/**
	* cancel().  The "Cancel" button was just pressed.  Returns true if the wizard should be closed.
	* @return
	*/
	protected boolean cancel() {
		//
		//	Allow cancel to proceed.
		//
		return true;
	}


	protected boolean canFlipToNextPage() {
		// Returns false when the page is incomplete or there is no next page, which includes
		// having no wizard set.
		if (isPageComplete() && getNextPage() != null) {
			return true;
		}
		return false;
	}


	protected Control createContents(Composite parent) {
		return this;
	}


	protected void displayHelp() {
	}


	/**
	* done().  The "Done" button was just pressed.  Returns true if the wizard should be closed, false otherwise.
	* @return
	*/
	protected boolean done() {
		return true;
	}


	protected void enter(int action) {
	}


	public Control getControl(Composite parent) {
		// The result is kept in _windowUI, so a subclass that overrides createContents changes
		// what is cached here.
		_windowUI = createContents(parent);
		return _windowUI;
	}


	public String getDescription() {
		return _strDescription;
	}


	public Image getImage() {
		return null;
	}


	public ScriptWizardPage getNextPage() {
		return _smartGuide != null ? _smartGuide.getNextPage(this) : null;
	}


	protected ScriptWizardPage getPreviousPage() {
		// A previous page set explicitly takes priority over the wizard's own lookup.
		if (_pagePrevious != null) {
			return _pagePrevious;
		}
		return _smartGuide != null ? _smartGuide.getPreviousPage(this) : null;
	}


	public String getTitle() {
		return _strTitle;
	}


	protected boolean isPageComplete() {
		return _bPageComplete;
	}


	protected boolean leave(int action) {
		return true;
	}


	public void setMessageLine(Label messageLine) {
		_messageLine = messageLine;
	}


	protected void setPreviousPage(ScriptWizardPage page) {
		_pagePrevious = page;
	}


	public void setSmartGuide(ScriptWizard smartGuide) {
		_smartGuide = smartGuide;
	}


	public void setTitle(String strTitle) {
		_strTitle = strTitle;
	}
}
