package org.eclipse.scripting.internal.uirenderer;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A preference page that can be shown in a <code>ScriptPreferenceViewer</code>.
 */
public class ScriptPreferencePage extends PreferencePage  {
	
	/**
	 * Creates a new instance
	 */
	protected ScriptPreferencePage() {
		super();
	}
	/**
	 * Creates a new instance
	 */
	protected ScriptPreferencePage(String title) {
		super(title);
	}
	/**
	 * Creates a new instance
	 */
	protected ScriptPreferencePage(String title, ImageDescriptor image) {
		super(title,image);
	}
	
	/**
	 * Computes the size for this page's UI control.
	 * @return The size required for the content area.
	 */
	public Point computeSizePage() {
		// The viewer calls this to size its page container before it shows the page.
		return computeSize();
	}
	
	/**
	 * Method to allow buttons to be added into an area of the preference page.
	 * Subclasses require overriding if they wish to use this.
	 * @param parent Widget
	 */
	protected void contributeButtons(Composite parent) {
	}

	/**
	 * Creates the content for this page which appears below the message line
	 * and to the right of tree.
	 *
	 * @param parent the parent widget
	 * @return the control for this page
	 */
	public Control createContents(Composite parent) {
		
		// By default the page content is an empty one-column composite that fills its grid cell.
		// Subclasses override this to add their controls.
		Composite result = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		result.setLayout(layout);
		
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		result.setLayoutData(data);
		return result;
	}
	/**
	 * Applying runs performOk, so values are stored exactly as on OK.
	 */
	protected void doApply() {
		performOk();
	}
	public void enterPage() {
	}
/**
 * Leaving is always allowed here. When an override returns false, the viewer keeps this page
 * shown.
 */
public boolean leavePage() {
	return true;
}

public void setSizePage(Point size) {
	setSize(size);
    }
}
