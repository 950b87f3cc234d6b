/*
 * Paints the editor's model as a design surface: the canvas takes the size the root model element
 * computes from origin (0, 0), draws a black outline of that size, then lets the root element
 * paint itself with the same GC. getBounds, paintControl and updateLayout each reach the model
 * through the designer's editor and its document provider, and skip the model when that provider
 * is null.
 */
package org.eclipse.scripting.internal.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class ScriptUIEditorDesignerCanvas extends Canvas implements PaintListener {
	
	// The ScriptUIEditorDesigner that is rendering this canvas
	protected ScriptUIEditorDesigner _designer = null;

	public ScriptUIEditorDesignerCanvas(Composite compositeParent, ScriptUIEditorDesigner designer) {
		super(compositeParent, SWT.NONE);
	
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.verticalSpacing = 0;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		setLayout(layout);
	
		_designer = designer;
	
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		setLayoutData(gridData);
		
		// Registers itself as its own paint listener, so paintControl runs on every repaint.
		addPaintListener(this);
		
		//------------------------------------
		//
		// Force initial update on load
		//
		//------------------------------------
		if (_designer._editor._documentProvider != null &&
			_designer._editor._documentProvider.getElementRoot() != null) {
	
			// Sized here only when a document provider and a root element already exist; otherwise
			// the size is left as it is.
			updateLayout();
		}
	}
	
	/**
	 * Reports the model's size rather than the widget's own bounds, or a 1 x 1 rectangle with no
	 * document provider.
	 */
	public Rectangle getBounds() {
		if (_designer._editor._documentProvider != null) {

			ScriptUIEditorModelElement elementRoot = _designer._editor._documentProvider.getElementRoot();

			Point ptSize = elementRoot.calculateBounds(new Point(0, 0));
			
			return new Rectangle(0, 0, ptSize.x, ptSize.y);
		}
		else {
			return new Rectangle(0, 0, 1, 1);
		}
	}

	public void paintControl(PaintEvent event) {
		if (_designer._editor._documentProvider != null) {
			
			event.gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_BLACK));
			
			ScriptUIEditorModelElement elementRoot = _designer._editor._documentProvider.getElementRoot();

			Point ptSize = elementRoot.calculateBounds(new Point(0, 0));
			
			// SWT's drawRectangle covers width + 1 pixels, so subtracting 1 keeps the outline
			// inside the model area: for a 200 x 100 model it spans 0 to 199 across and 0 to 99
			// down.
			event.gc.drawRectangle(0, 0, ptSize.x - 1, ptSize.y - 1);
			
			elementRoot.paintControl(event.gc);
		}
	}
	
	public void updateLayout() {
		if (_designer._editor._documentProvider != null) {
			
			// Determine the overall size of the document
			ScriptUIEditorModelElement elementRoot = _designer._editor._documentProvider.getElementRoot();
	
			Point ptSize = elementRoot.calculateBounds(new Point(0, 0));
	
			// Resizes to the model's size, then requests a repaint so paintControl draws the new
			// layout.
			setBounds(0, 0, ptSize.x, ptSize.y);
			
			redraw();
		}
	}
}
