/*
 * Drives Renderer end to end with no user at the keyboard. Each test writes presentation markup
 * into a temporary folder, and some tests also write a translations file or an XML data file. It
 * then arms whenOpen with a job and calls render(true). The job runs on the UI thread once the
 * dialog is visible. It reads or pokes widgets that getWidget finds by their id attribute, stores
 * what it saw in a one-element array, and the dialog is then closed with a button id. The
 * assertions come after render(true) and read that array.
 */
package org.eclipse.scripting;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 10: the public Java API renders a presentation whose handlers are Java methods of added
 * objects, with captions from a translations file.
 */
public class RendererTest
{
    /**
     * A rule field, so each test gets its own fresh folder, which JUnit deletes after the test;
     * writing a file under the same name in two tests never clashes.
     */
    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    /** The object whose method a button calls. */
    public static class Handler
    {
        /**
         * Counts the calls that the markup's onclick makes. The second test expects 1 after the
         * wizard and 2 after the preferences dialog, because the same Handler stays added to the
         * renderer across both renders.
         */
        public int _iPressed = 0;
        public void pressed()
        {
            _iPressed++;
        }
    }

    /**
     * Writes the text as UTF-8 bytes under the test's folder and returns a plain path string, the
     * form the Renderer setters take. An existing file of the same name is overwritten.
     */
    private String write(String strName, String strText) throws Exception
    {
        File file = new File(_folder.getRoot(), strName);
        Files.write(file.toPath(), strText.getBytes("UTF-8"));
        return file.getPath();
    }
    /**
     * Set by the timer just before the job runs, so a job can reach the dialog itself; the
     * preferences job casts its data to PreferenceDialog. It is static and keeps the last dialog
     * found after the test ends.
     */
    static Shell _shellOpen;
    /** Runs the job in the first dialog shell that opens (_shellOpen), then closes it with the button id. */
    static void whenOpen(final Runnable runnable, final int iCloseId)
    {
        // The timer fires on this display's thread only while an event loop runs, so the polling
        // depends on render(true) dispatching events while its dialog is open.
        final Display display = Display.getDefault();
        display.timerExec(100, new Runnable()
        {
            public void run()
            {
                Shell[] shells = display.getShells();
                for (int i = 0; i < shells.length; i++)
                {
                    // JFace windows set themselves as their shell's data, so this picks the
                    // dialog's shell rather than some other visible shell; the first match wins.
                    if (shells[i].getData() instanceof org.eclipse.jface.dialogs.Dialog && shells[i].isVisible())
                    {
                        _shellOpen = shells[i];
                        // The job runs before the close, while the dialog's widgets still exist;
                        // after the close, getWidget's controls would be disposed.
                        runnable.run();
                        PresentationTest.click(shells[i], Integer.valueOf(iCloseId));
                        return;
                    }
                }
                // No dialog is open yet, so the same runnable re-arms itself 100 ms on. There is
                // no limit, so a dialog that never opens leaves the timer polling.
                display.timerExec(100, this);
            }
        });
    }
    @Test
    public void javaHandlerRunsAndCaptionIsTranslated() throws Exception
    {
        final Renderer renderer = new Renderer();
        Handler handler = new Handler();
        // The name under which the object is added is the prefix that the markup's onclick names,
        // as in handler.pressed().
        renderer.addObject("handler", handler);
        // %title and %press are keys, not captions; they are looked up in the properties file set
        // on the next line, which must be set before render.
        renderer.setPresentationFilename(write("ui.xhtml", "<html><body><form title=\"%title\">"
            + "<input type=\"button\" id=\"go\" value=\"%press\" onclick=\"handler.pressed()\"/></form></body></html>\n"), Renderer.WIZARD);
        renderer.setTranslatablePropertiesFilename(write("captions.properties", "title=Greeting\npress=Press me\n"));
        // An anonymous class can capture only final locals, so the job writes into this array's
        // single slot and the test reads it once render returns.
        final String[] astrCaption = new String[1];
        whenOpen(new Runnable()
        {
            public void run()
            {
                Button button = (Button)renderer.getWidget("go");
                astrCaption[0] = button.getText();
                // Fires Selection straight at the button's listeners, as a click would, so the
                // onclick handler runs without real input.
                button.notifyListeners(SWT.Selection, null);
            }
        }, IDialogConstants.CANCEL_ID);
        renderer.render(true);
        assertEquals("Press me", astrCaption[0]);
        assertEquals(1, handler._iPressed);

        // Form "One" nests form "Sub", and "Two" is a second top-level form. The same renderer is
        // reused with the PREFERENCES type, so the added handler still answers the onclick.
        renderer.setPresentationFilename(write("prefs.xhtml", "<html><body><form title=\"One\"><input type=\"button\" id=\"go\" value=\"A\" onclick=\"handler.pressed()\"/>"
            + "<form title=\"Sub\"><label>x</label></form></form><form title=\"Two\"><label>y</label></form></body></html>\n"), Renderer.PREFERENCES);
        whenOpen(new Runnable()
        {
            public void run()
            {
                ((Button)renderer.getWidget("go")).notifyListeners(SWT.Selection, null);
                // Top-level forms become the root preference nodes, and the nested form becomes a
                // sub-node of its parent. This is traced into the caption as One(Sub),Two: node
                // 0's label, its first sub-node's label, then node 1's label.
                IPreferenceNode[] nodes = ((PreferenceDialog)_shellOpen.getData()).getPreferenceManager().getRootSubNodes();
                astrCaption[0] = nodes[0].getLabelText() + "(" + nodes[0].getSubNodes()[0].getLabelText() + ")," + nodes[1].getLabelText();
            }
        }, IDialogConstants.OK_ID);
        renderer.render(true);
        assertEquals(2, handler._iPressed);
        assertEquals("One(Sub),Two", astrCaption[0]);
    }
    @Test
    public void markupSpreadOverOrSharingLinesIsRead() throws Exception
    {
        final Renderer renderer = new Renderer();
        // The markup puts the XML declaration and doctype on one line, and adds an empty comment
        // and two comments sharing a line. It also has two CDATA sections in one label and an
        // input tag split over two lines. The test then checks that the text field built from that
        // split tag still gets its value Ann.
        renderer.setPresentationFilename(write("lines.xhtml", "<?xml version=\"1.0\"?><!DOCTYPE html>\n<html><body><form title=\"L\">\n"
            + "<!----><!-- one --><!-- two -->\n<label><![CDATA[A]]><![CDATA[B]]></label>\n"
            + "<input\n  type=\"text\" id=\"name\" value=\"Ann\"/>\n</form></body></html>\n"), Renderer.WIZARD);
        final String[] astrText = new String[1];
        whenOpen(new Runnable()
        {
            public void run()
            {
                astrText[0] = ((Text)renderer.getWidget("name")).getText();
            }
        }, IDialogConstants.CANCEL_ID);
        renderer.render(true);
        assertEquals("Ann", astrText[0]);
    }
    @Test
    public void tableWithHeadingsShowsTheRowsOfItsDataSource() throws Exception
    {
        final Renderer renderer = new Renderer();
        // The first table has a heading row of th cells and a row of td cells holding dotted data
        // paths. The second table has no headings, only the literal cell Plain.
        renderer.setPresentationFilename(write("table.xhtml", "<html><body><form title=\"T\">\n<table id=\"grid\">\n"
            + "<tr><th>Name</th><th>Id</th></tr>\n<tr><td>people.person.name</td><td>people.person.id</td></tr>\n</table>\n"
            + "<table><tr><td>Plain</td></tr></table></form></body></html>\n"), Renderer.WIZARD);
        final String strData = write("people.xml", "<people><person id=\"1\"><name>Ann</name></person><person id=\"2\"><name>Bob</name></person></people>");
        final String[] astrTable = new String[1];
        whenOpen(new Runnable()
        {
            public void run()
            {
                try
                {
                    IToolkitUI toolkit = renderer.getToolkit();
                    // The model is loaded from the file and made the UI model first; setDataSource
                    // resolves its path against that model.
                    toolkit.setUIDataModel(toolkit.loadDataModelFromFilename(strData));
                    Table table = (Table)renderer.getWidget("grid");
                    // setDataSource returns a boolean, expected true. The column captions come
                    // from the th cells, Name and Id.
                    astrTable[0] = toolkit.setDataSource("grid", "people.person") + " " + table.getColumn(0).getText() + "," + table.getColumn(1).getText();
                    // One item per person: column 0 from the child element name, column 1 from the
                    // attribute id. The assertion traces this as Ann,1 then Bob,2.
                    for (int i = 0; i < table.getItemCount(); i++)
                        astrTable[0] += " " + table.getItem(i).getText(0) + "," + table.getItem(i).getText(1);
                    // The first Label under the table's parent is expected to read Plain. So the
                    // heading-less table shows its cell as a label rather than as a second Table.
                    Label label = (Label)PresentationTest.find(table.getParent(), Label.class, null);
                    astrTable[0] += " " + (label == null ? null : label.getText());
                }
                catch (Exception e)
                {
                    // An exception is turned into the captured string, so the assertion's failure
                    // message shows it instead of the run losing it on the UI thread.
                    astrTable[0] = e.toString();
                }
            }
        }, IDialogConstants.CANCEL_ID);
        renderer.render(true);
        assertEquals("true Name,Id Ann,1 Bob,2 Plain", astrTable[0]);
    }
    @Test
    public void linkedListsAndTableFollowTheSelectionOfTheirSource() throws Exception
    {
        final Renderer renderer = new Renderer();
        // There are three lists plus the table with the same two-column layout as the previous
        // test. The lists start empty and are filled only by the links set up below.
        renderer.setPresentationFilename(write("links.xhtml", "<html><body><form title=\"L\">\n<select id=\"ids\" size=\"4\"></select>"
            + "<select id=\"names\" size=\"4\"></select><select id=\"copy\" size=\"4\"></select>\n<table id=\"grid\">\n"
            + "<tr><th>Name</th><th>Id</th></tr>\n<tr><td>people.person.name</td><td>people.person.id</td></tr>\n</table></form></body></html>\n"), Renderer.WIZARD);
        final String strData = write("people.xml", "<people><person id=\"1\"><name>Ann</name></person><person id=\"2\"><name>Bob</name></person></people>");
        final String[] astrSeen = new String[1];
        whenOpen(new Runnable()
        {
            public void run()
            {
                try
                {
                    IToolkitUI toolkit = renderer.getToolkit();
                    toolkit.setUIDataModel(toolkit.loadDataModelFromFilename(strData));
                    // Each row holds a widget id, its data path and the id of the widget it
                    // follows. The ids list follows nothing, and its null is skipped because the
                    // link loop starts at index 1. The links chain: names follows ids, copy
                    // follows names, and grid follows ids.
                    String[][] astrLinks = {{"ids", "people.person.id", null}, {"names", "people.person.name", "ids"},
                        {"copy", "people.person.name", "names"}, {"grid", "people.person", "ids"}};
                    // All data sources are set before any link, so each link's source already has
                    // its data when the link is made.
                    for (int i = 0; i < astrLinks.length; i++)
                        toolkit.setDataSource(astrLinks[i][0], astrLinks[i][1]);
                    for (int i = 1; i < astrLinks.length; i++)
                        toolkit.setLinkSource(astrLinks[i][0], astrLinks[i][2]);
                    // Both ids selected: the table gets a batch of rows for each, and all of them follow their nodes
                    List ids = (List)renderer.getWidget("ids");
                    // selectAll and deselectAll do not send Selection in SWT, so the event is
                    // fired by hand to make the linked widgets update.
                    ids.selectAll();
                    ids.notifyListeners(SWT.Selection, new Event());
                    // Path traced: the model's element 0 is people, and its element 0 is the first
                    // person, Ann with id 1. Her id is changed to 9 after the table has been
                    // filled.
                    toolkit.getUIDataModel().getChildElements()[0].getChildElements()[0].setAttributeValue("id", "9");
                    Table table = (Table)renderer.getWidget("grid");
                    // Reads row 0's Id column and row 1's Name and Id. The expected "2,Ann9" shows
                    // that Ann's row picked up the new id 9 without a reselect.
                    astrSeen[0] = table.getItem(0).getText(1) + "," + table.getItem(1).getText(0) + table.getItem(1).getText(1);
                    // No id selected: names empties, and so does the list that follows names
                    ids.deselectAll();
                    ids.notifyListeners(SWT.Selection, new Event());
                    // Appends the item counts of names and copy. The expected "00" shows that the
                    // emptying passes down the chain from ids to names to copy.
                    astrSeen[0] += " " + ((List)renderer.getWidget("names")).getItemCount() + ((List)renderer.getWidget("copy")).getItemCount();
                }
                catch (Exception e)
                {
                    astrSeen[0] = e.toString();
                }
            }
        }, IDialogConstants.CANCEL_ID);
        renderer.render(true);
        assertEquals("2,Ann9 00", astrSeen[0]);
    }
}
