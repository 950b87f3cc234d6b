/*
 * Shows a tree of what will be created: a fixed "Scripts" root, one node named by the preference
 * page's getContiguousName, and under it each file name gathered through addFile. Callers fill or
 * clear the name list with addFile and removeAllFiles, and the tree is rebuilt from that list each
 * time the page is shown. createControl must run before setVisible(true), because the tree only
 * exists after it.
 */
package org.eclipse.scripting.internal.views;

import java.util.Vector;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.scripting.ScriptAbstractPreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class ScriptDevelopmentWizardPageConfirmation extends WizardPage {

	protected Wizard _wizard = null;
	protected Tree _treeSolution = null;
	protected ScriptAbstractPreferencePage _preferencePage = null;
	/**
	 * Raw Vector of file names in insertion order; duplicates are kept, and addFile refuses null.
	 */
	protected Vector _vectorFilenames = new Vector();

	public ScriptDevelopmentWizardPageConfirmation(ScriptAbstractPreferencePage preferencePage, Wizard wizard, String strName) {
		super(strName);
		setTitle(strName);
		setDescription("The container and files shown below will be created");
		_preferencePage = preferencePage;
		_wizard = wizard;
		// The page stays incomplete until setVisible marks it complete.
		setPageComplete(false);
	}

	public void addFile(String strFilename) {
		if (strFilename != null)
			_vectorFilenames.addElement(strFilename);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite compositeParent) {
		// Create the Composite
		Composite compositeContent = new Composite(compositeParent, SWT.NONE);
		GridLayout layout = new GridLayout();
		compositeContent.setLayout(layout);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		compositeContent.setLayoutData(gridData);

		// Create the Tree
		_treeSolution = new Tree(compositeContent, SWT.BORDER);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		_treeSolution.setLayoutData(gridData);

		setControl(compositeContent);
	}

	public void removeAllFiles() {
		// Clears only the list; the tree keeps its old items until the next setVisible(true).
		_vectorFilenames.removeAllElements();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.WizardPage#setVisible(boolean)
	 */
	public void setVisible(boolean bVisible) {
		// The page is complete exactly while it is shown, so hiding it marks it incomplete again.
		setPageComplete(bVisible);
		if (bVisible) {
			TreeItem treeItemSolution = null;
			TreeItem treeItemProject = null;
			TreeItem treeItemFile = null;

			// Old items are removed so repeated showings don't stack copies; with names "a.js" and
			// "b.js" the tree is Scripts, then the project name, then a.js and b.js.
			_treeSolution.removeAll();
			treeItemSolution = new TreeItem(_treeSolution, SWT.NONE);
			treeItemSolution.setText("Scripts");
			treeItemProject = new TreeItem(treeItemSolution, SWT.NONE);
			treeItemProject.setText(_preferencePage.getContiguousName());
			for (int x = 0; x < _vectorFilenames.size(); x++)
				if (_vectorFilenames.elementAt(x) != null) {
					treeItemFile = new TreeItem(treeItemProject, SWT.NONE);
					treeItemFile.setText((String) _vectorFilenames.elementAt(x));
				}
			treeItemSolution.setExpanded(true);
			treeItemProject.setExpanded(true);
			// The project node is selected so the files under it are in view.
			TreeItem[] treeItems = new TreeItem[1];
			treeItems[0] = treeItemProject;
			_treeSolution.setSelection(treeItems);
		}
		// The superclass is called last, so the tree is filled before the page appears.
		super.setVisible(bVisible);
	}

}
