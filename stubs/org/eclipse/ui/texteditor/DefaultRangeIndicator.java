// Stand-in for the Eclipse 2.x workbench's DefaultRangeIndicator: the annotation that marks a text
// editor's highlight range in its vertical ruler.
package org.eclipse.ui.texteditor;

import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationPresentation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;

/**
 * Range annotation drawn as a bar in the selection colour over the lines of the range.
 */
public class DefaultRangeIndicator extends Annotation implements IAnnotationPresentation
{
    /**
     * Returns the default layer.
     */
    public int getLayer()
    {
        return DEFAULT_LAYER;
    }
    /**
     * Paints the bar in the ruler rectangle of the range.
     */
    public void paint(GC gc, Canvas canvas, Rectangle rectangle)
    {
        gc.setBackground(canvas.getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
        gc.fillRectangle(rectangle.x + 2, rectangle.y, Math.max(rectangle.width - 4, 1), rectangle.height);
    }
}
