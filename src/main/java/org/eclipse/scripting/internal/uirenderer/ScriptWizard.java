package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * A wizard frame embedded in a composite: the current page's title and description, the pages
 * stacked in one place, a message line, and Back, Next, Done and Cancel buttons that drive the
 * pages' enter, leave, canFlipToNextPage, done and cancel. Done or Cancel, once the page agrees,
 * starts the wizard over at its first page.
 */
public class ScriptWizard extends Composite implements SelectionListener {

	/** The action passed to enter when the wizard shows its first page. */
	static public final int FIRST = 0;
	/** The action passed to leave and enter on Back. */
	static public final int BACK = 1;
	/** The action passed to leave and enter on Next. */
	static public final int NEXT = 2;

	protected Vector _vectorPages = new Vector();
	protected ScriptWizardPage _pageCurrent = null;
	protected Composite _compositePages = null;
	protected StackLayout _stackLayout = null;
	protected Label _labelTitle = null;
	protected Label _labelDescription = null;
	protected Label _labelMessage = null;
	protected Button _buttonBack = null;
	protected Button _buttonNext = null;
	protected Button _buttonDone = null;
	protected Button _buttonCancel = null;

	/**
	 * Creates the wizard in the parent; createContents builds the frame.
	 */
	public ScriptWizard(Composite compositeParent, int iStyle) {
		super(compositeParent, iStyle);
	}

	/**
	 * Adds a page after the others and attaches it to this wizard. The page must have been
	 * created in getPageComposite().
	 */
	public void addPage(ScriptWizardPage page) {
		_vectorPages.addElement(page);
		page.setSmartGuide(this);
		page.setMessageLine(_labelMessage);
	}

	/**
	 * Builds the frame inside this wizard; the parent it was created in is kept, so the argument is
	 * not used. Returns this wizard.
	 */
	public Control createContents(Composite compositeParent) {
		setLayout(new GridLayout());
		setLayoutData(new GridData(GridData.FILL_BOTH));
		_labelTitle = new Label(this, SWT.NONE);
		_labelTitle.setFont(JFaceResources.getBannerFont());
		_labelTitle.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_labelDescription = new Label(this, SWT.NONE);
		_labelDescription.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		new Label(this, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_compositePages = new Composite(this, SWT.NONE);
		_stackLayout = new StackLayout();
		_compositePages.setLayout(_stackLayout);
		_compositePages.setLayoutData(new GridData(GridData.FILL_BOTH));
		_labelMessage = new Label(this, SWT.NONE);
		_labelMessage.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		new Label(this, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Composite compositeButtons = new Composite(this, SWT.NONE);
		GridLayout layout = new GridLayout(4, true);
		layout.marginWidth = 0;
		compositeButtons.setLayout(layout);
		compositeButtons.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		_buttonBack = createButton(compositeButtons, IDialogConstants.BACK_LABEL);
		_buttonNext = createButton(compositeButtons, IDialogConstants.NEXT_LABEL);
		_buttonDone = createButton(compositeButtons, IDialogConstants.FINISH_LABEL);
		_buttonCancel = createButton(compositeButtons, IDialogConstants.CANCEL_LABEL);
		updateButtons();
		return this;
	}

	protected Button createButton(Composite compositeParent, String strText) {
		Button button = new Button(compositeParent, SWT.PUSH);
		button.setText(strText);
		button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		button.addSelectionListener(this);
		return button;
	}

	/**
	 * Returns the page after the given one in the order they were added, or null after the last.
	 */
	public ScriptWizardPage getNextPage(ScriptWizardPage page) {
		int iIndex = _vectorPages.indexOf(page);
		if (iIndex < 0 || iIndex + 1 >= _vectorPages.size())
			return null;
		return (ScriptWizardPage)_vectorPages.elementAt(iIndex + 1);
	}

	/**
	 * Returns the composite the pages are created in.
	 */
	public Composite getPageComposite() {
		return _compositePages;
	}

	/**
	 * Returns the page before the given one in the order they were added, or null before the
	 * first.
	 */
	public ScriptWizardPage getPreviousPage(ScriptWizardPage page) {
		int iIndex = _vectorPages.indexOf(page);
		if (iIndex < 1)
			return null;
		return (ScriptWizardPage)_vectorPages.elementAt(iIndex - 1);
	}

	/**
	 * Shows the page, entered with the given action, and its title and description.
	 */
	protected void showPage(ScriptWizardPage page, int iAction) {
		_pageCurrent = page;
		_stackLayout.topControl = page.getControl(_compositePages);
		page.enter(iAction);
		_labelTitle.setText(page.getTitle() != null ? page.getTitle() : "");
		_labelDescription.setText(page.getDescription() != null ? page.getDescription() : "");
		_labelMessage.setText("");
		_compositePages.layout();
		updateButtons();
	}

	/**
	 * Shows the first page added, if any.
	 */
	public void turnToFirstPage() {
		if (_vectorPages.size() > 0)
			showPage((ScriptWizardPage)_vectorPages.elementAt(0), FIRST);
	}

	/**
	 * Back needs a previous page, Next a page that can flip, Done a complete page.
	 */
	protected void updateButtons() {
		_buttonBack.setEnabled(_pageCurrent != null && _pageCurrent.getPreviousPage() != null);
		_buttonNext.setEnabled(_pageCurrent != null && _pageCurrent.canFlipToNextPage());
		_buttonDone.setEnabled(_pageCurrent != null && _pageCurrent.isPageComplete());
	}

	/**
	 * Does nothing: the buttons act on widgetSelected.
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
	}

	/**
	 * Back and Next turn the page when the current page agrees to leave; Done and Cancel start
	 * over at the first page when the page's done or cancel agrees.
	 */
	public void widgetSelected(SelectionEvent event) {
		if (_pageCurrent == null)
			return;
		if (event.widget == _buttonBack) {
			ScriptWizardPage page = _pageCurrent.getPreviousPage();
			if (page != null && _pageCurrent.leave(BACK))
				showPage(page, BACK);
		}
		else if (event.widget == _buttonNext) {
			ScriptWizardPage page = _pageCurrent.getNextPage();
			if (page != null && _pageCurrent.canFlipToNextPage() && _pageCurrent.leave(NEXT))
				showPage(page, NEXT);
		}
		else if (event.widget == _buttonDone) {
			if (_pageCurrent.done())
				turnToFirstPage();
		}
		else if (event.widget == _buttonCancel) {
			if (_pageCurrent.cancel())
				turnToFirstPage();
		}
	}
}
