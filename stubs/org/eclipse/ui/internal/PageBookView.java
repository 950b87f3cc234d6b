// Stand-in for the Eclipse 2.x workbench's Outline and Properties views (ContentOutline,
// PropertySheet, both PageBookViews): a view showing the page the active editor gives through
// getAdapter.
package org.eclipse.ui.internal;

import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;

/**
 * A book of pages, one per editor that adapts to the page type; the active editor's is on top.
 * The selections of outline pages go to the workbench (and so to the Properties view).
 */
public class PageBookView extends ViewPart
{
    private Class _classPage = null;
    private Composite _compositeBook = null;
    private Hashtable _hashPages = new Hashtable();
    private Label _labelDefault = null;
    private IPage _pageCurrent = null;
    private StackLayout _stackLayout = new StackLayout();

    /**
     * Creates the view of the pages of the type (IContentOutlinePage or IPropertySheetPage).
     */
    public PageBookView(Class classPage, String strTitle)
    {
        _classPage = classPage;
        setTitle(strTitle);
    }
    /**
     * Creates the book and shows the active editor's page.
     */
    public void createPartControl(Composite compositeParent)
    {
        _compositeBook = new Composite(compositeParent, SWT.NONE);
        _compositeBook.setLayout(_stackLayout);
        _labelDefault = new Label(_compositeBook, SWT.WRAP);
        _labelDefault.setText("The active editor gives no " + getTitle().toLowerCase() + ".");
        showPageFor(getSite().getPage().getActiveEditor());
    }
    /**
     * Disposes the pages.
     */
    public void dispose()
    {
        for (Enumeration enumeration = _hashPages.elements(); enumeration.hasMoreElements(); )
            ((IPage)enumeration.nextElement()).dispose();
        _hashPages.clear();
        super.dispose();
    }
    /**
     * Disposes the page of a closed editor.
     */
    public void partClosed(IEditorPart editor)
    {
        IPage page = (IPage)_hashPages.remove(editor);
        if (page == null)
            return;
        if (page == _pageCurrent)
            showPageFor(null);
        if (page.getControl() != null && !page.getControl().isDisposed())
            page.getControl().dispose();
        page.dispose();
    }
    /**
     * Hands a selection made in a part to the Properties page on top.
     */
    public void selectionChanged(IWorkbenchPart part, ISelection selection)
    {
        if (_pageCurrent instanceof IPropertySheetPage)
            ((IPropertySheetPage)_pageCurrent).selectionChanged(part, selection);
    }
    /**
     * Gives the focus to the page on top.
     */
    public void setFocus()
    {
        if (_pageCurrent != null)
            _pageCurrent.setFocus();
        else
            _compositeBook.setFocus();
    }
    /**
     * Puts the editor's page on top, creating it on first use; with no page, a message.
     */
    public void showPageFor(IEditorPart editor)
    {
        if (_compositeBook == null || _compositeBook.isDisposed())
            return;
        IPage page = editor != null ? (IPage)_hashPages.get(editor) : null;
        if (page == null && editor != null)
        {
            page = (IPage)editor.getAdapter(_classPage);
            if (page != null)
            {
                page.createControl(_compositeBook);
                _hashPages.put(editor, page);
                if (page instanceof ISelectionProvider)
                {
                    ((ISelectionProvider)page).addSelectionChangedListener(new ISelectionChangedListener()
                    {
                        public void selectionChanged(SelectionChangedEvent event)
                        {
                            ((Workbench)getSite().getPage()).partSelectionChanged(PageBookView.this, event.getSelection());
                        }
                    });
                }
            }
        }
        _pageCurrent = page;
        _stackLayout.topControl = page != null ? page.getControl() : _labelDefault;
        _compositeBook.layout();
    }
}
