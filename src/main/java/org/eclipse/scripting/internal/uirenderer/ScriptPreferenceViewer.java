package org.eclipse.scripting.internal.uirenderer;

import java.util.Iterator;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.IPreferencePageContainer;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.core.runtime.Assert;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

/**
 * A composite which shows a tree of preference pages and the selected page.
 * Clients can use this to present a dialog style view within an
 * arbitrary container.
 * @see IPreferenceStore
 */
public class ScriptPreferenceViewer extends Composite
		implements IPreferencePageContainer, SelectionListener  {
	/**
	 * The Container that will hold the contents that cause this Composite to be displayed, for example, a View.
	 */
	Composite _compositeParent;
	/**
	 * The preference store.
	 */
	private IPreferenceStore fPreferenceStore;
	/**
	 * The currently shown page.
	 */
	private ScriptPreferencePage fCurrentPage;
	/**
	 * The preference manager being used as the model for the preferences.
	 */
	private ScriptPreferenceManager fPreferenceManager;
	/**
	 * The tree with all pages.
	 */
	private Tree fTree;
	/**
	 * Parent zone of the title and page decorations, below the separator.
	 */
	private Composite fTitleContainer;
	/**
	 * Label for the page title.
	 */
	private Label fTitle;
	/**
	 * The current page container.
	 */
	private Composite fPageContainer;
	/**
	 * preferred size of the viewer in pixel. This size is just a hint, the LayoutManager
	 * may use another size
	 */
	private Point fUserPreferredPageSize = new Point (1000,1000);
	/**
	 * Message line for the current page.
	 */
	private Label fMessageLine;
	/**
	 * The tree item selected by the user 
	 */
	private TreeItem fCurrentTreeItem;
	/**
	 * The last error message from the page
	 */
	private String fErrorMessage;
	/**
	 * The last message from the page
	 */
	private String fMessage;
/**
 * Layout which sizes every child to the client area of the composite.
 */
static class PageLayout extends Layout {
/**
 * Every child gets the whole client area, so all page controls stack in one place and visibility
 * alone decides which one shows.
 */
public void layout(Composite composite, boolean flushCache) {
	Rectangle rect= composite.getClientArea();
	Control[] children= composite.getChildren();
	for (int i= 0; i < children.length; i++) {
		children[i].setSize(rect.width, rect.height);
	}
}
/**
 * A given hint replaces that axis. Without hints, the reported size is the composite's current
 * client area, not a size computed from its children.
 */
public Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
	Rectangle rect= composite.getClientArea();
	if (wHint != SWT.DEFAULT) rect.width = wHint;
	if (hHint != SWT.DEFAULT) rect.height = hHint;
	return new Point(rect.width, rect.height);
}
}
/**
 * Create a new <code>ScriptPreferenceViewer</code>
 * 
 * @param parent the parent composite
 * @param style the style bits
 * @param manager the preference manager, must not be null
 */
public ScriptPreferenceViewer(Composite parent, int style, ScriptPreferenceManager manager) {
	super(parent, style);	
	Assert.isNotNull(manager);		
	fPreferenceManager= manager;
}
/**
 * Adjust the tree, button bar, and title based on the state of the selected page.
 */
private void adjustGUI() {
	isCurrentPageValid();
}
/**
 * Builds the tree of preference pages.
 *
 * @param parent the parent widget
 */
private void buildTree(Composite parent) {
	// Rebuilding disposes the old tree first, so repeated calls leave only one tree in the layout.
	if (fTree != null) {
		fTree.dispose();
	}
	fTree = new Tree(parent, SWT.BORDER);
	fTree.addSelectionListener(this);
	IScriptContributionNode root= fPreferenceManager.getRoot();
	// The root itself gets no item, and its children become top-level items. Every node under the
	// root must be an IScriptPreferenceNode, or the cast throws.
	Iterator iter= root.getSubNodes();
	while (iter.hasNext()) {
		buildTreeItemFor(fTree, (IScriptPreferenceNode) iter.next());
	}
}
/**
 * Builds a tree item for the rest of the tree beginning at
 * the given node, using the specified parent.
 */
private void buildTreeItemFor(Widget parent, IScriptPreferenceNode node) {
	TreeItem item= null;
	if (parent instanceof Tree) {
		item= new TreeItem((Tree) parent, -1);
	} else {
		item= new TreeItem((TreeItem) parent, -1);
	}
	// The node is kept as item data so that selection handling can map an item back to its node.
	item.setData(node);
	item.setText(node.getLabel());
	Image image = node.getImage();
	if (image != null) {
		item.setImage(image);
	}
	// Children are added depth-first, keeping the order of getSubNodes.
	Iterator iter= node.getSubNodes();
	while (iter.hasNext()) {
		buildTreeItemFor(item, (IScriptPreferenceNode) iter.next());
	}
}
/**
 * Creates the viewer's button bar.
 */
private Composite createButtonBar(Composite parent) {
	Composite result = new Composite(parent, SWT.NULL);
	GridLayout layout= new GridLayout();
	layout.numColumns= 2;
	layout.marginHeight= 0;
	layout.marginWidth= 0;
	result.setLayout(layout);
	fMessageLine = new Label(result, SWT.NONE);
	fMessageLine.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	fMessageLine.setText("");  //$NON-NLS-1$
	result.layout(true);
	return result;
}
/**
 * Creates the viewer's content/widget tree.
 * The content provided by an <code>IPreferencePage</code>.
 */
public Control createContents(Composite pParent) {
	_compositeParent = pParent;
	int systemColorId;
	if (SWT.getPlatform().equals("motif"))	//$NON-NLS-1$
		systemColorId = SWT.COLOR_WIDGET_DARK_SHADOW;
	else
		systemColorId = SWT.COLOR_WIDGET_NORMAL_SHADOW;
	Color titleBackground = getDisplay().getSystemColor(systemColorId);
	GridData gd = new GridData(GridData.FILL_BOTH);
	setLayoutData(gd);

	GridLayout layout= new GridLayout();
	layout.numColumns = 2;			
	setLayout(layout);
	// GridLayout places children in creation order. The tree must therefore come first, in column
	// one, and the title container and then the page container fill column two.
	buildTree(this);
	gd = new GridData(GridData.FILL_VERTICAL);
	gd.widthHint = 150;
	// Spanning two rows keeps the tree beside both the title row and the page row.
	gd.verticalSpan = 2;
	fTree.setLayoutData(gd);
	fTitleContainer = new Composite(this, SWT.NULL);
	fTitleContainer.setBackground(titleBackground);
	layout = new GridLayout();
	fTitleContainer.setLayout(layout);
	fTitleContainer.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	fTitle = new Label(fTitleContainer, SWT.CENTER);
	fTitle.setAlignment(SWT.CENTER);
	fTitle.setBackground(titleBackground);
	fTitle.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

	fPageContainer = createPageContainer(this);
	gd = new GridData(GridData.FILL_BOTH);
	fPageContainer.setLayoutData(gd);

	// The separator and the button bar span both columns, so they sit below the tree and the page.
	Label separator= new Label(this, SWT.HORIZONTAL | SWT.SEPARATOR);
	gd = new GridData(GridData.FILL_HORIZONTAL);
	gd.horizontalSpan = 2;
	separator.setLayoutData(gd);
	Composite buttonBar = createButtonBar(this);
	gd = new GridData(GridData.FILL_HORIZONTAL);
	gd.horizontalSpan = 2;
	buttonBar.setLayoutData(gd);
	
	// Laying out before the first page is shown gives the page container its area before any page
	// control is created in it.
	layout(true);

	// Turning to the first page casts the parent to ScriptViewport, so this viewer must be created
	// directly inside one.
	selectFirstItem();

	return this;
}
/**
 * Creates the composite in which a page is shown.
 *
 * @param parent the parent widget
 */
private Composite createPageContainer(Composite parent) {
	Composite result = new Composite(parent, SWT.NULL);
	result.setLayout(new PageLayout());
	return result;
}
/**
 * Returns the manager for this view's preference pages.
 */
public ScriptPreferenceManager getPreferenceManager() {
	return fPreferenceManager;
}
/**
 * Returns the preference store of this dialog.
 * 
 * @return the preference store
 */
public IPreferenceStore getPreferenceStore() {
	return fPreferenceStore;
}
/**
 * Gets the current top window of the container.
 *
 * @return the current top window
 */
public Control getWindow() {
	return fPageContainer;
}
private boolean isCurrentPageValid() {
	if (fCurrentPage == null) {
		return true;
	}
	return fCurrentPage.isValid();
}
private void selectCurrentPageAgain() {
	// This moves the tree selection back to the item of the page still shown, undoing the user's
	// click. While no page has opened, the selection is cleared.
	if (fCurrentTreeItem == null) {
		fTree.deselectAll();
	} else {
		fTree.setSelection(new TreeItem[] { fCurrentTreeItem });
		fCurrentPage.setVisible(true);
	}
}
/**
 * Select the first item in the tree viewer
 */
protected void selectFirstItem() {
	if (fTree != null) {
		int itemCount= fTree.getItemCount();
		
		if (itemCount > 0) {
			TreeItem[] items= fTree.getItems();
			
			// Only the first top-level item is tried. fCurrentTreeItem is recorded only if its
			// page actually opened.
			Object firstElement= items[0].getData();
			if (firstElement instanceof IScriptPreferenceNode) {
				fTree.setSelection(new TreeItem[] { items[0] });					
				if (turnToPage((IScriptPreferenceNode) firstElement))
					fCurrentTreeItem= items[0];
			} 
		}
	}
}
/**
 * Sets this dialog's preference store.
 *
 * @param store the preference store
 */
public void setPreferenceBundle(IPreferenceStore store) {
	Assert.isNotNull(store);
	fPreferenceStore= store;
}
/**
 * Shows a dialog that will veto page flipping.
 */
private void showPageFlippingAbortDialog() {
	MessageDialog dialog= new MessageDialog(getShell(), JFaceResources.getString("AbortPageFlippingDialog.title"), null,
		JFaceResources.getString("AbortPageFlippingDialog.message"),
		8, new String[] {IDialogConstants.OK_LABEL},0);
	dialog.open();
}
/**
 * Shows a new page in the dialog.
 *
 * @param node the preference node to show
 * @return <code>true</code> if the new page has been opened
 */
protected boolean turnToPage(IScriptPreferenceNode node) {
	if (node != null) {
		// On a node's first visit this may create the page through reflection.
		IPreferencePage newPage= node.getPreferencePage();
		// A node whose page could not be made opens nothing.
		if (newPage == null)
			return false;
		
		// Selecting the page already shown counts as success and changes nothing.
		if (newPage == fCurrentPage) {
			return true;
		}
		// toggle the visibility of the two pages.
		Control currentWindow = null;
		if (fCurrentPage != null) {
			// The current page can veto leaving. In that case nothing changes, and the caller
			// restores the selection.
			if (!fCurrentPage.leavePage()) {
				return false;
			}
			
			currentWindow = fCurrentPage.getControl();
		}
		
		// A page's control is created once, inside fPageContainer, on its first showing. Later
		// visits reuse it.
		if (newPage.getControl() == null) {
			newPage.createControl(fPageContainer);
		}
		Control content = newPage.getControl();
		// If the page made no control, the switch fails and the old page stays visible.
		if (content == null) {
			return false;
		}
		String newTitle= newPage.getTitle();
		if (newTitle == null)
			newTitle= "";  //$NON-NLS-1$
		fTitle.setText(newTitle);
				
		fMessageLine.setText(""); //$NON-NLS-1$

		// New pages must be ScriptPreferencePage instances. The container takes the page's
		// computed size before it is shown.
		Point pageSize = ((ScriptPreferencePage)newPage).computeSizePage();
		fPageContainer.setSize(pageSize);
		// The new control is enabled, entered and shown before the old one is disabled and hidden.
		// Both stay in the same stacked area.
		content.setEnabled(true);
		((ScriptPreferencePage)newPage).enterPage();
		content.setVisible(true);
		if (currentWindow != null) {
			currentWindow.setEnabled(false);
			currentWindow.setVisible(false);
		}
		// Packing resizes the viewer to the new content. The enclosing ScriptViewport then has to
		// refresh its scrollbars.
		pack(true);
		((ScriptViewport)getParent()).updateScrollbars();
		
		// The current page changes only after a complete switch, so every early return leaves the
		// previous page current.
		fCurrentPage = (ScriptPreferencePage)newPage;
		return true;
	}
	return false;
}
/**
 * Updates the buttons for this dialog based on the current state of
 * this dialog and its pages. Does nothing in this viewer.
 */
public void updateButtons() {
}

public void updateErrorMessage() {
	// Pages call this through IPreferencePageContainer, and it needs a current page. Messages and
	// errors share one line, so the last call wins.
	String s= fCurrentPage.getErrorMessage();
	if (s == null)
		s= "";  //$NON-NLS-1$
	fMessageLine.setText(s);
}

public void updateMessage() {
	String s= fCurrentPage.getMessage();
	if (s == null)
		s= "";  //$NON-NLS-1$
	fMessageLine.setText(s);
}
public void updateTitle() {
	String s= fCurrentPage.getTitle();	
	if (s == null)
		s= "";  //$NON-NLS-1$
	fTitle.setText(s);
}
public void widgetDefaultSelected(SelectionEvent pEvent) {
}
public void widgetSelected(SelectionEvent event) {
	Object item= event.item.getData();
	// The current page's validity is checked first. An invalid page blocks every flip, whatever
	// the target is.
	if (item instanceof IScriptPreferenceNode) {
		// Ensure the page is valid before page flipping.
		// The check can only be done if there is a current page.
		// If there is no current page then this is the initial setting of
		// the first page.
		if (!isCurrentPageValid()) {
			showPageFlippingAbortDialog();
			selectCurrentPageAgain();
		} else if (!turnToPage((IScriptPreferenceNode) item)) {
			showPageFlippingAbortDialog();
			selectCurrentPageAgain();
		} else {
			// The item is remembered only on success, so a later veto returns the selection to the
			// last page that actually opened.
			fCurrentTreeItem= (TreeItem) event.item;
		}
	}
}
}
