/*
 * Lays out the editor's design page: a two-column grid composite with no margins that fills its
 * parent and holds a bordered, scrollable ScriptViewport whose content is a
 * ScriptUIEditorDesignerCanvas. The canvas reaches the model through _editor, so the editor is
 * stored before the canvas is built.
 */
package org.eclipse.scripting.internal.views;

import org.eclipse.scripting.internal.uirenderer.ScriptViewport;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class ScriptUIEditorDesigner extends Composite {
	
	protected ScriptUIEditorDesignerCanvas _canvas = null;

	protected ScriptUIEditor _editor = null;
	
	public ScriptUIEditorDesigner(Composite compositeParent, ScriptUIEditor editor) {
		super(compositeParent, SWT.NONE);
		
		_editor = editor;
		
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.verticalSpacing = 0;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		setLayout(layout);

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		setLayoutData(gridData);
		
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		// This second GridData goes to the viewport so it also stretches both ways; the first one
		// belongs to this composite.
		ScriptViewport viewport = new ScriptViewport(this, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL, gridData);
		_canvas = new ScriptUIEditorDesignerCanvas(viewport, this);
	}
}
