package org.eclipse.scripting.internal.uirenderer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;

/**
 * A composite that scrolls the content created directly inside it. Each child is kept at the
 * scroll position and the scrollbars cover the largest child.
 */
public class ScriptViewport extends Composite {

	/**
	 * Gives every child its preferred size, stretched to the client area, then refreshes the
	 * scrollbars, which also places the children.
	 */
	static class ViewportLayout extends Layout {
		protected Point computeSize(Composite composite, int iWidthHint, int iHeightHint, boolean bFlushCache) {
			Point ptSize = new Point(0, 0);
			Control[] controls = composite.getChildren();
			for (int i = 0; i < controls.length; i++) {
				Point ptChild = controls[i].computeSize(SWT.DEFAULT, SWT.DEFAULT, bFlushCache);
				ptSize.x = Math.max(ptSize.x, ptChild.x);
				ptSize.y = Math.max(ptSize.y, ptChild.y);
			}
			if (iWidthHint != SWT.DEFAULT) ptSize.x = iWidthHint;
			if (iHeightHint != SWT.DEFAULT) ptSize.y = iHeightHint;
			return ptSize;
		}

		protected void layout(Composite composite, boolean bFlushCache) {
			Rectangle rectClient = composite.getClientArea();
			Control[] controls = composite.getChildren();
			for (int i = 0; i < controls.length; i++) {
				Point ptChild = controls[i].computeSize(SWT.DEFAULT, SWT.DEFAULT, bFlushCache);
				controls[i].setSize(Math.max(ptChild.x, rectClient.width), Math.max(ptChild.y, rectClient.height));
			}
			((ScriptViewport)composite).updateScrollbars();
		}
	}

	/**
	 * Creates the viewport in the parent with the given style (H_SCROLL and V_SCROLL give the
	 * scrollbars) and layout data.
	 */
	public ScriptViewport(Composite compositeParent, int iStyle, GridData gridData) {
		super(compositeParent, iStyle);
		setLayoutData(gridData);
		setLayout(new ViewportLayout());
		Listener listener = new Listener() {
			public void handleEvent(Event event) {
				updateScrollbars();
			}
		};
		if (getHorizontalBar() != null)
			getHorizontalBar().addListener(SWT.Selection, listener);
		if (getVerticalBar() != null)
			getVerticalBar().addListener(SWT.Selection, listener);
	}

	/**
	 * Fits the scrollbars to the current size of the children and the client area, then moves the
	 * children to the scrolled position. Call it after the content changed its size.
	 */
	public void updateScrollbars() {
		Point ptContent = new Point(0, 0);
		Control[] controls = getChildren();
		for (int i = 0; i < controls.length; i++) {
			Point ptChild = controls[i].getSize();
			ptContent.x = Math.max(ptContent.x, ptChild.x);
			ptContent.y = Math.max(ptContent.y, ptChild.y);
		}
		ScrollBar scrollBarH = getHorizontalBar();
		ScrollBar scrollBarV = getVerticalBar();
		// Showing or hiding one bar changes the client area, so visibility is settled first.
		if (scrollBarH != null)
			scrollBarH.setVisible(ptContent.x > getClientArea().width);
		if (scrollBarV != null)
			scrollBarV.setVisible(ptContent.y > getClientArea().height);
		Rectangle rectClient = getClientArea();
		int iX = fitScrollbar(scrollBarH, ptContent.x, rectClient.width);
		int iY = fitScrollbar(scrollBarV, ptContent.y, rectClient.height);
		for (int i = 0; i < controls.length; i++) {
			controls[i].setLocation(-iX, -iY);
		}
	}

	/**
	 * Sets a scrollbar's range to the content and page size and returns its selection, or 0
	 * without a scrollbar.
	 */
	protected int fitScrollbar(ScrollBar scrollBar, int iContent, int iPage) {
		if (scrollBar == null)
			return 0;
		int iThumb = Math.max(1, Math.min(iContent, iPage));
		scrollBar.setValues(scrollBar.getSelection(), 0, Math.max(iContent, 1), iThumb, 16, iThumb);
		return scrollBar.getSelection();
	}
}
