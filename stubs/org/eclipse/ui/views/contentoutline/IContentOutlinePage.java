// Stand-in for the Eclipse 2.x workbench's IContentOutlinePage: the page an editor gives the
// Outline view through getAdapter.
package org.eclipse.ui.views.contentoutline;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.part.IPage;

/**
 * An outline page: a page that provides a selection.
 */
public interface IContentOutlinePage extends IPage, ISelectionProvider
{
}
