/*
 * Drives the script UI editor the way a user would and checks what each action leaves in the
 * document. Each test writes an xhtml file into project p of a temporary workspace and opens it
 * through the workbench. The Outline and Properties pages are built on a spare shell. Each test
 * fires SWT events (mouse-up, selection, default selection) straight at widgets. It then compares
 * the regenerated document text, the outline selection, the dirty state, the Apply button, or the
 * text of the error dialog. Every test uses its own file name, and the workbench stays open for
 * the whole class.
 */
package org.eclipse.scripting.internal.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.internal.Launcher;
import org.eclipse.ui.internal.PartSite;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs 12 and 13: the UI editor keeps Source, Outline, Properties and Preview in step with the
 * file; the preview editor renders it.
 */
public class ScriptUIEditorTest
{
    /**
     * Serves as the workspace root; files are written into its p subfolder, which the workspace
     * sees as project p.
     */
    @ClassRule
    public static TemporaryFolder _folderWorkspace = new TemporaryFolder();

    static final String FORM = "<html><head><script>\nfunction f() {\n}\n</script></head><body>\n"
        + "<form title=\"One\">\n<label>Name</label><br/>\n"
        + "<input type=\"text\" id=\"name\" value=\"Ann\"/>\n<fieldset title=\"Box\"></fieldset>\n"
        + "</form>\n</body></html>\n";

    @BeforeClass
    public static void open() throws Exception
    {
        Launcher.open(new String[] {"-data", _folderWorkspace.getRoot().getPath()});
    }
    @AfterClass
    public static void close() throws Exception
    {
        Launcher.close();
    }

    static IFile writeFile(String strName, String strText) throws Exception
    {
        // Written straight to disk, then returned as the workspace handle /p/name that maps to the
        // same file.
        File file = new File(_folderWorkspace.getRoot(), "p/" + strName);
        // Creates p on the first call; later calls find it present.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), strText);
        return ResourcesPlugin.getWorkspace().getRoot().getFile(new Path("/p/" + strName));
    }
    static ScriptUIEditor openEditor(String strName) throws Exception
    {
        // Opens the shared FORM text under the given name.
        return openEditor(strName, FORM);
    }
    /** Writes the file and opens it as the Navigator does, with the Outline and Properties pages. */
    static ScriptUIEditor openEditor(String strName, String strText) throws Exception
    {
        IFile fileResource = writeFile(strName, strText);
        Workbench workbench = Workbench.getInstance();
        // The editor ID comes from the workbench's lookup for the file, so the cast holds only
        // while xhtml files open in ScriptUIEditor.
        ScriptUIEditor editor = (ScriptUIEditor)workbench.openEditor(new FileEditorInput(fileResource), workbench.findEditorId(fileResource));
        // A child shell of the workbench shell hosts both pages in place of the Outline and
        // Properties views.
        Shell shell = new Shell(workbench.getShell());
        shell.setLayout(new FillLayout());
        IContentOutlinePage pageOutline = (IContentOutlinePage)editor.getAdapter(IContentOutlinePage.class);
        // A control is created only when the page has none yet, so a page that already has a
        // control is not given a second one.
        if (pageOutline.getControl() == null)
            pageOutline.createControl(new Composite(shell, SWT.NONE));
        IPropertySheetPage pageProperties = (IPropertySheetPage)editor.getAdapter(IPropertySheetPage.class);
        if (pageProperties.getControl() == null)
            pageProperties.createControl(new Composite(shell, SWT.NONE));
        // Opened so the pages' controls are shown and can take events.
        shell.open();
        return editor;
    }
    static IDocument document(ScriptUIEditor editor)
    {
        // The provider's document for the editor's input, which is the text every test reads back
        // after an edit.
        return editor.getDocumentProvider().getDocument(editor.getEditorInput());
    }
    /** Puts the caret on the first line holding the text and releases the mouse there. */
    static void clickOn(ScriptUIEditor editor, String strText)
    {
        // The caret goes to the first occurrence of the text; the MouseUp event carries no
        // position, so the tests depend on the caret offset alone to pick the element.
        StyledText styledText = editor.getSourceViewer().getTextWidget();
        styledText.setCaretOffset(styledText.getText().indexOf(strText));
        styledText.notifyListeners(SWT.MouseUp, new Event());
    }
    static void select(Widget widget)
    {
        // Only fires the event and does not change the widget's state, so callers that need a
        // radio button checked set its selection themselves first.
        widget.notifyListeners(SWT.Selection, new Event());
    }
    static void selectPaletteItem(ScriptUIEditor editor, String strToolTip)
    {
        // Every item whose tool tip matches is selected; if none matches, nothing happens and
        // nothing fails.
        ToolItem[] items = editor._palette._toolBar.getItems();
        for (int i = 0; i < items.length; i++) {
            if (strToolTip.equals(items[i].getToolTipText()))
                select(items[i]);
        }
    }
    static ScriptUIEditorModelElement outlineSelection(ScriptUIEditor editor)
    {
        // The first element of the outline page's selection, read as a structured selection.
        return (ScriptUIEditorModelElement)((IStructuredSelection)editor._outlinePage.getSelection()).getFirstElement();
    }
    /** Clicks the widget; returns the message of the error dialog it opened, closing it, or null. */
    static String clickReadingDialog(Widget widget)
    {
        // The runnable is queued before the click so it runs inside the event loop that the modal
        // dialog spins; if no dialog with that title exists when it runs, nothing is recorded and
        // null is returned.
        final Display display = widget.getDisplay();
        // A one-element array, because the anonymous runnable can only capture final locals but
        // must hand the message back.
        final String[] straMessage = new String[1];
        display.asyncExec(new Runnable() {
            public void run()
            {
                Shell[] shells = display.getShells();
                for (int i = 0; i < shells.length; i++) {
                    if ("An error was detected".equals(shells[i].getText())) {
                        Vector vectorLabels = new Vector();
                        collect(shells[i], Label.class, vectorLabels);
                        for (int j = 0; j < vectorLabels.size(); j++) {
                            // Of the dialog's non-empty labels, the last one found in depth-first
                            // order is kept as the message.
                            if (((Label)vectorLabels.get(j)).getText().length() > 0)
                                straMessage[0] = ((Label)vectorLabels.get(j)).getText();
                        }
                        // Closing the dialog ends its modal loop, so the select call below can
                        // return.
                        shells[i].close();
                    }
                }
            }
        });
        select(widget);
        return straMessage[0];
    }
    /** Returns the texts of the Text fields under the control, joined with commas. */
    static String texts(Control control)
    {
        // The texts come in collect's depth-first order; for example, fields holding "a" and "b"
        // give "a,b", and no fields give "".
        Vector vectorTexts = new Vector();
        collect(control, Text.class, vectorTexts);
        StringBuffer strb = new StringBuffer();
        for (int i = 0; i < vectorTexts.size(); i++)
            strb.append(i > 0 ? "," : "").append(((Text)vectorTexts.get(i)).getText());
        return strb.toString();
    }
    static void collect(Control control, Class c, Vector vectorFound)
    {
        // Pre-order walk: the control is tested before its children, and only Composites are
        // descended into.
        if (c.isInstance(control))
            vectorFound.add(control);
        if (control instanceof Composite) {
            Control[] children = ((Composite)control).getChildren();
            for (int i = 0; i < children.length; i++)
                collect(children[i], c, vectorFound);
        }
    }

    @Test
    public void opensRegeneratedSourceAndCaretSelectsInOutline() throws Exception
    {
        ScriptUIEditor editor = openEditor("open.xhtml");
        String strText = document(editor).get();
        // On opening, the editor rewrites FORM: four-space indentation, the script body wrapped in
        // CDATA with the brace on its own line, and empty attributes such as id, onreset and
        // onblur added.
        assertTrue(strText, strText.startsWith("<html>\n    <head>\n        <script type=\"\">\n            <![CDATA[\n"
            + "            function f()\n            {\n            }\n            ]]>\n        </script>\n    </head>\n    <body"));
        assertTrue(strText, strText.contains("\n        <form id=\"\" title=\"One\" onreset=\"\" onsubmit=\"\">\n            <label id=\"\">Name</label>\n            <br />\n"
            + "            <input type=\"text\" id=\"name\" onblur=\"\" onchange=\"\" onfocus=\"\" onkeypress=\"\" value=\"Ann\" />\n"
            + "            <fieldset id=\"\" title=\"Box\">\n            </fieldset>\n        </form>\n"));

        // A caret inside the input tag selects that element in the outline, whose id is "name".
        clickOn(editor, "<input");
        assertEquals("name", outlineSelection(editor).getAttributeValue("id"));
        clickOn(editor, "<fieldset");
        assertEquals("fieldset", outlineSelection(editor)._strName);
    }
    @Test
    public void paletteAddsTextFieldAsChild() throws Exception
    {
        ScriptUIEditor editor = openEditor("palette.xhtml");
        // Selecting the fieldset makes it the target that the new field is added to.
        clickOn(editor, "<fieldset");
        // Both radios are set by hand because select only fires the event without toggling them.
        editor._palette._radioAddAsSibling.setSelection(false);
        editor._palette._radioAddAsChild.setSelection(true);
        select(editor._palette._radioAddAsChild);
        ToolItem[] items = editor._palette._toolBar.getItems();
        for (int i = 0; i < items.length; i++) {
            if ("Text field".equals(items[i].getToolTipText()))
                select(items[i]);
        }
        String strText = document(editor).get();
        assertTrue(strText, strText.contains("<fieldset id=\"\" title=\"Box\">\n"
            + "                <input type=\"text\" id=\"\" onblur=\"\" onchange=\"\" onfocus=\"\" onkeypress=\"\" value=\"\" />\n            </fieldset>"));
        // The element just added becomes the outline selection.
        assertEquals(ScriptUIEditor.TEXTFIELD, outlineSelection(editor)._iType);
    }
    @Test
    public void propertiesRewriteAttributeAndSaveWritesHeader() throws Exception
    {
        ScriptUIEditor editor = openEditor("properties.xhtml");
        clickOn(editor, "<input");
        Table table = (Table)editor._propertySheet.getControl();
        TableItem[] items = table.getItems();
        for (int i = 0; i < items.length; i++) {
            if ("id".equals(items[i].getText(0))) {
                assertEquals("name", items[i].getText(1));
                ((ViewerColumn)table.getColumn(1).getData("org.eclipse.jface.columnViewer")).getViewer().editElement(items[i].getData(), 1);
            }
        }
        Vector vectorTexts = new Vector();
        collect(table, Text.class, vectorTexts);
        // The open cell editor's Text is taken as the first Text found under the table.
        Text text = (Text)vectorTexts.get(0);
        text.setText("first");
        // DefaultSelection, as from the Enter key, commits the edited value.
        text.notifyListeners(SWT.DefaultSelection, new Event());
        String strText = document(editor).get();
        assertTrue(strText, strText.contains("\n            <input type=\"text\" id=\"first\" onblur"));
        assertTrue(editor.isDirty());

        editor.doSave(null);
        assertFalse(editor.isDirty());
        String strFile = Files.readString(new File(_folderWorkspace.getRoot(), "p/properties.xhtml").toPath());
        // The saved file is an XML declaration and XHTML doctype header followed by the document
        // text exactly; the header is not part of the editor's document.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"xhtml1-transitional.dtd\">\n"
            + strText, strFile);
    }
    @Test
    public void applyReportsErrorWithLineThenReparses() throws Exception
    {
        ScriptUIEditor editor = openEditor("apply.xhtml");
        IDocument document = document(editor);
        StyledText styledText = editor.getSourceViewer().getTextWidget();
        int iOffset = document.get().indexOf("</fieldset>");
        // Editing through the widget marks the source as changed, which shows the Apply button.
        styledText.replaceTextRange(iOffset, "</fieldset>".length(), "</fieldsex>");
        assertTrue(editor._buttonApply.getVisible());
        // getLineOfOffset counts from 0, so 1 is added to match the line the parser reports.
        assertEquals("Expecting end element: </fieldset> (line " + (document.getLineOfOffset(iOffset) + 1) + ")", clickReadingDialog(editor._buttonApply));
        // A failed parse leaves Apply shown so the user can correct the source and try again.
        assertTrue(editor._buttonApply.getVisible());

        // Fixing the tag and adding an hr makes the parse succeed; the hr then comes back
        // formatted as <hr /> on its own line.
        styledText.replaceTextRange(iOffset, "</fieldsex>".length(), "</fieldset><hr/>");
        assertEquals(null, clickReadingDialog(editor._buttonApply));
        assertFalse(editor._buttonApply.getVisible());
        assertTrue(document.get(), document.get().contains("            </fieldset>\n            <hr />\n        </form>\n"));
        // After a successful apply, the outline is enabled again.
        assertTrue(editor._outlinePage.getControl().isEnabled());
    }
    @Test
    public void applyReadsDeclarationsAndStartTagsAcrossLines() throws Exception
    {
        ScriptUIEditor editor = openEditor("declarations.xhtml");
        StyledText styledText = editor.getSourceViewer().getTextWidget();
        // A declaration that ends on the next line, a processing instruction, a doctype, and a
        // start tag whose attribute is on the following line must all parse.
        styledText.setText("<?xml version=\"1.0\"\n?><?editor x?><!DOCTYPE html><html><body>\n<form\n title=\"Two\">\n</form>\n</body></html>\n");
        assertEquals(null, clickReadingDialog(editor._buttonApply));
        assertTrue(document(editor).get(), document(editor).get().contains("<form id=\"\" title=\"Two\""));

        // A doctype closed on the line after it opens.
        styledText.setText("<!DOCTYPE html\n><html><body>\n<form title=\"Three\">\n</form>\n</body></html>\n");
        assertEquals(null, clickReadingDialog(editor._buttonApply));
        assertTrue(document(editor).get(), document(editor).get().contains("<form id=\"\" title=\"Three\""));
    }
    @Test
    public void saveThenRevertKeepsScriptWithBraceOnItsOwnLine() throws Exception
    {
        ScriptUIEditor editor = openEditor("revert.xhtml");
        String strText = document(editor).get();
        // Saving writes the header and reverting reads the file back, and the result must be the
        // same text as before, including the script's brace on its own line.
        editor.doSave(null);
        editor.doRevertToSaved();
        assertEquals(strText, document(editor).get());
        assertFalse(editor.isDirty());
    }
    @Test
    public void outlineDropMovesUnderNewParent() throws Exception
    {
        ScriptUIEditor editor = openEditor("move.xhtml");
        clickOn(editor, "<label");
        ScriptUIEditorModelElement label = outlineSelection(editor);
        clickOn(editor, "<fieldset");
        // The dragged label is identified by its hashCode and dropped on the selected fieldset.
        editor._outlinePage.performDrop(label.hashCode(), outlineSelection(editor), true, false);
        String strText = document(editor).get();
        // The label has left the form, so br now follows the form's start tag directly.
        assertTrue(strText, strText.contains("<form id=\"\" title=\"One\" onreset=\"\" onsubmit=\"\">\n            <br />\n            <input"));
        assertTrue(strText, strText.contains("<fieldset id=\"\" title=\"Box\">\n                <label id=\"\">Name</label>\n            </fieldset>"));
    }
    @Test
    public void previewTabAndPreviewEditorRenderTheControls() throws Exception
    {
        ScriptUIEditor editor = openEditor("preview.xhtml");
        // Tab 1 is the preview; its only Text field shows the input's value.
        editor._tabFolder.setSelection(1);
        assertEquals("Ann", texts(editor._preview));

        Workbench workbench = Workbench.getInstance();
        // Opens the same input a second time, in the preview editor chosen by ID.
        workbench.openEditor(editor.getEditorInput(), "org.eclipse.scripting.internal.views.ScriptUIPreviewEditor");
        Vector vectorPanels = new Vector();
        // Searching the whole workbench shell also finds the UI editor's own preview panel, hence
        // the filter below.
        collect(workbench.getShell(), ScriptUIPreviewEditorPreviewPanel.class, vectorPanels);
        Control panel = null;
        for (int i = 0; i < vectorPanels.size(); i++) {
            // The preview editor's panel is the one without refresh controls.
            if (((ScriptUIPreviewEditorPreviewPanel)vectorPanels.get(i))._buttonAutoRefresh == null)
                panel = (Control)vectorPanels.get(i);
        }
        assertEquals("Ann", texts(panel));
    }
    @Test
    public void paletteAddsAndDeletesWithoutOutlinePage() throws Exception
    {
        // Opened as the workbench does while the Outline view is not shown: no page is asked for.
        IFile fileResource = writeFile("nooutline.xhtml", FORM);
        Workbench workbench = Workbench.getInstance();
        // Built by hand with init and createPartControl, and getAdapter is never called, so no
        // outline page exists while the palette works.
        ScriptUIEditor editor = new ScriptUIEditor();
        editor.init(new PartSite(workbench, workbench.findEditorId(fileResource), null), new FileEditorInput(fileResource));
        Shell shell = new Shell(workbench.getShell());
        shell.setLayout(new FillLayout());
        editor.createPartControl(shell);
        clickOn(editor, "<fieldset");
        selectPaletteItem(editor, "Text field");
        // With the palette left as it was at opening, the field lands after the fieldset as its
        // sibling.
        assertTrue(document(editor).get(), document(editor).get().contains("</fieldset>\n            <input type=\"text\" id=\"\""));
        select(editor._palette._buttonDelete);
        assertFalse(document(editor).get(), document(editor).get().contains("<input type=\"text\" id=\"\""));
        // The source widget must still be shown after the delete.
        assertTrue(editor.getSourceViewer().getTextWidget().getVisible());
    }
    @Test
    public void twoEditorsKeepTheirOwnModels() throws Exception
    {
        ScriptUIEditor editorFirst = openEditor("first.xhtml");
        ScriptUIEditor editorSecond = openEditor("second.xhtml");
        // Inserting one space in the first editor shows only its own Apply button.
        editorFirst.getSourceViewer().getTextWidget().replaceTextRange(0, 0, " ");
        assertTrue(editorFirst._buttonApply.getVisible());
        // The second editor's Apply stays hidden, so the edit did not reach its model.
        assertFalse(editorSecond._buttonApply.getVisible());
    }
    @Test
    public void fileThatFailsToParseIsNotOpened() throws Exception
    {
        try {
            openEditor("broken.xhtml", FORM.replace("</fieldset>", "</fieldsex>"));
            fail("opened");
        } catch (IllegalArgumentException e) {
            assertEquals("Expecting end element: </fieldset> (line 8)", e.getMessage());
        }
    }
    @Test
    public void scriptCommentAndTableHeadingRowAreKept() throws Exception
    {
        // The script body sits in an HTML comment, and the table has a heading row before a data
        // row.
        ScriptUIEditor editor = openEditor("table.xhtml", "<html><head><script><!-- function g() {} --></script></head><body><form>\n"
            + "<table>\n<tr><th>Head</th></tr>\n<tr><td>Cell</td></tr>\n</table>\n</form></body></html>\n");
        String strText = document(editor).get();
        // The function inside the comment survives regeneration.
        assertTrue(strText, strText.contains("function g()"));

        // The row holding the heading takes a cell dropped into it.
        clickOn(editor, "<td");
        ScriptUIEditorModelElement cell = outlineSelection(editor);
        // The first <tr in the text is the heading row, so the cell is dropped into the row that
        // holds th.
        clickOn(editor, "<tr");
        editor._outlinePage.performDrop(cell.hashCode(), outlineSelection(editor), true, false);
        strText = document(editor).get();
        // The dropped cell is placed before the heading cell.
        assertTrue(strText, strText.contains("</td>\n                    <th>"));
    }
    @Test
    public void closedEditorAndOutlineReleaseTheirImages() throws Exception
    {
        ScriptUIEditor editor = openEditor("images.xhtml");
        // One image from the first palette item and one from the first outline tree item.
        Image imagePalette = editor._palette._toolBar.getItem(0).getImage();
        Image imageOutline = ((Tree)editor._outlinePage.getControl()).getItem(0).getImage();
        // As when the editor closes: its controls and its outline page are disposed.
        editor._compositeClient.dispose();
        editor._outlinePage.getControl().dispose();
        assertTrue(imagePalette.isDisposed());
        assertTrue(imageOutline.isDisposed());
    }
}
