package org.eclipse.scripting.internal.views;

import java.util.Iterator;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;

/**
 * This is the outline page.  This will provide each type of 
 * tag as well as properties for each tag.
 */
public class ScriptUIEditorContentOutlinePage extends ContentOutlinePage
{
	/**
	 * The root element of the content model that is currently
	 * being displayed in the tree
	 */
	protected ScriptUIEditorModelElement _elementRoot = null;
	
	/**
	 * The text editor instance for this page
	 */
	protected ScriptUIEditor _textEditor = null;
	
	/**
	 * The document provider instance for this page
	 */
	protected ScriptUIEditorDocumentProvider _documentProvider = null;
	
	/**
	 * Provide a outline view of the current document in a tree view and
	 * provide a synchronized viewer for modifying the details of content.
	 */
	public ScriptUIEditorContentOutlinePage(Object input, ScriptUIEditorDocumentProvider documentProvider, ScriptUIEditor textEditor)
	{
		/** Save off the text editor */
		_textEditor = textEditor;
		_documentProvider = documentProvider;
		
		/** Save the root element for the tree */
		if (input instanceof ScriptUIEditorModelElement)
		{
			// Input that is not a model element leaves the root null. The tree is later given that
			// null as input.
			_elementRoot = (ScriptUIEditorModelElement)input;
		}
	}

	/**
	 * This creates the control, content provider and other
	 * interfaces that are required to support an outline
	 * view of the document.
	 */
	public void createControl(Composite parent)
	{
		/** Make sure that the super does its part */
		super.createControl(parent);

		/** Add the tree viewer that is providing the data */
		TreeViewer treeViewer = getTreeViewer();
		
		/** Add support for drag and drop */
		treeViewer.addDragSupport(DND.DROP_MOVE, 
			                      new Transfer[] { ScriptUIEditorIntegerTransfer.getInstance() },
			                      new ScriptUIEditorTreeViewerDragAdapter(treeViewer));
		// Drag and drop both use the integer transfer. performDrop then looks up the dragged
		// element by its hash value under the current root.
		treeViewer.addDropSupport(DND.DROP_MOVE, 
			                      new Transfer[] { ScriptUIEditorIntegerTransfer.getInstance() },
			                      new ScriptUIEditorTreeViewerDropAdapter(treeViewer, this));

		/* Called when the selection changes in this treeviewer */
		treeViewer.addSelectionChangedListener(this);
			
		/** Specify the content provider for this page */
		treeViewer.setContentProvider(new ScriptUIEditorTreeContentProvider());
		
		/** Set the label provider that will be used */
		treeViewer.setLabelProvider(new ScriptUIEditorLabelProvider());

		/** Expand the tree to four levels by default */
		treeViewer.setAutoExpandLevel(4);
		
		/** Set the input for the viewer */
		treeViewer.setInput(_elementRoot);		
	}
	
	/**
	 * Remove the given element from the tree.
	 * @param element Model element to remove
	 * @return void
	 */
	public void doElementDelete(ScriptUIEditorModelElement element)
	{
		/* Make sure the widget has been created */
		if ((getTreeViewer().getControl() != null) && !getTreeViewer().getControl().isDisposed())
			getTreeViewer().remove(element);
	}

	/**
	 * Retrieves the selection for the outline view
	 * @param void
	 * @return ISelection Returns ISelection that is the current selection of the outline view.
	 * The method returns NULL is the tree control has not been created yet.
	 */
	public ISelection getSelection()
	{
		/* If the tree has been created yet */
		if (getTreeViewer().getTree() != null && !getTreeViewer().getTree().isDisposed())
		{
			return getTreeViewer().getSelection();
		}
		else
		{
			// Callers have to handle null, which is returned when the tree was never created or
			// has already been disposed.
			return null;
		}
	}

	/**
	 * Handle a drop operation from the workbench
	 * @param iHashSource The hash tree source
	 * @param elementTarget The target element
	 * @param bIsChild Indicates if this should be added as a child or sibling
	 * @param bDropAfter Indicates if the node should be dropped after the target
	 * @return void
	 */
   public void performDrop(int iHashSource, ScriptUIEditorModelElement elementTarget, boolean bIsChild, boolean bDropAfter)
   {
		/* Find the element in the document that indicated by the hashcode */
		ScriptUIEditorModelElement elementSource = _elementRoot.findElementFromHashValue(iHashSource);

		/* Only move the element if it was found */
		if (elementSource != null)
			{
				// Sources whose hash value no longer matches any element under the current root
				// are dropped without any action.
				_textEditor.doElementMove(elementSource, elementTarget, bIsChild, bDropAfter);
			}
   }
   
   /**
    * Called when the selection changes.  To ensure proper
    * updates, the text editor is told about the event
    * @param selectionEvent The selection change event
    * @return void
    */
   public void selectionChanged(SelectionChangedEvent event)
   {
		/* Call the super to let it do its selection work */
		super.selectionChanged(event);

		/* Determine if we have some kind of selection */
      	ISelection selection = event.getSelection();
		if (_textEditor != null)
	    {
	         // Sync the selcted elements in another view.
	         if (!selection.isEmpty())
	         {
	            // This cast assumes the tree viewer always reports a structured selection.
	            Iterator iter = ((IStructuredSelection) selection).iterator();
	            // Only the first element of a multiple selection is forwarded to the editor.
	            Object objIter = iter.next();

	            if (objIter instanceof ScriptUIEditorModelElement)
	            {
	               ScriptUIEditorModelElement element = (ScriptUIEditorModelElement) objIter;

	               /* Tell the editor about the newly selected element */
	               _textEditor.selectionChanged(element, true);
	            }
	         }
	         else
	         {
		         /* Tell the editor that nothing is selected */
				 _textEditor.selectionChanged(null, true);
	         }
	    }
   }
   
   /**
    * This method is called to enable or to disable
    * the control for the current outline page
    * @param bEnable If the control should be enabled
    * @return void
    */
   public void setEnabled(boolean bEnable)
   {
		/* Enable or disable the tree control */
		if (getTreeViewer() != null)
		{
            Control control = getTreeViewer().getControl();
			// A disposed control cannot be changed, so the call is skipped once the page has been
			// closed.
			if (!control.isDisposed())
			{
					control.setEnabled(bEnable);
			}
		}
	}

	/**
	 * Set the input for the control viewer
	 * @param input The input for the control viewer
	 */
	public void setInput(Object input)
	{
		/** Save the root element for the tree */
		if (input instanceof ScriptUIEditorModelElement)
		{
			// Input that is not a model element keeps the previous root, but the tree is still
			// refreshed.
			_elementRoot = (ScriptUIEditorModelElement)input;
		}
		
		/* Update the tree in the outline view */
		update();
	}
	
	/**
	 * This method is called to set the selection for the control.
	 * @param selection The selection node to select
	 * @return void
	 */
	public void setSelection(ISelection selection)
	{
		/* Select the node in the tree */
		if (getTreeViewer().getTree() != null && !getTreeViewer().getTree().isDisposed())
		{
			getTreeViewer().setSelection(selection);
		}
	}
	
	/**
	 * Update the tree view associated with the control
	 * @param void
	 */
	public void update()
	{
		/* Reset the input of the tree without redrawing in between */
		if (getTreeViewer() != null)
		{
            Control control = getTreeViewer().getControl();
			if (!control.isDisposed())
			{
				// Redraw is turned off so that rebuilding the tree from the root does not repaint
				// one step at a time. It must always be turned back on afterward.
				control.setRedraw(false);
				getTreeViewer().setInput(_elementRoot);
				control.setRedraw(true);
			}
		}
	}
}
