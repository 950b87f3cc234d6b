/*
 * Writes two XHTML presentations and a plug-in manifest that registers them as a workbench action,
 * a new wizard, a preference page and an editor, then starts the workbench on a temporary
 * workspace. Each test creates one of those extensions, drives its dialog or editor by finding
 * controls and firing their listeners, and checks the lines the event scripts print to the script
 * console. The console is emptied before each test, so assertPrinted sees only that test's output.
 * The workbench is shared by all tests and closed once at the end.
 */
package org.eclipse.scripting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.scripting.internal.views.ScriptConsoleViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.Launcher;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.ui.part.FileEditorInput;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs 4 to 8: presentations registered in a manifest on the plug-in path render as a wizard, a
 * new wizard, a preference page and an editor panel; their event scripts run.
 */
public class PresentationTest
{
    /**
     * Created before the class's tests and deleted after them; it holds the presentation files at
     * its root and the workspace in a subfolder.
     */
    @ClassRule
    public static TemporaryFolder _folder = new TemporaryFolder();
    /**
     * Passed to the workbench as its -data directory; the editor test reads its saved file back
     * from here.
     */
    private static File _fileWorkspace;

    /** Two forms: a text field, a check box, a list and a button whose onclick calls a head function. */
    static final String FORMS = "<html>\n<head>\n<script>\nfunction clicked() {\n"
        + "  toolkit.print('clicked ' + toolkit.getWidget('name').getText());\n}\n</script>\n</head>\n"
        + "<body onload=\"toolkit.print('loaded')\" onunload=\"toolkit.print('unloaded ' + toolkit.getEventWidget().isCancel())\">\n"
        + "<form title=\"First\" onsubmit=\"toolkit.print('submitted ' + toolkit.getWidget('name').getText() + ' ' + toolkit.getWidget('check').getSelection())\">\n"
        + "<label>Name</label><input type=\"text\" id=\"name\" value=\"Ann\"/><br/>\n"
        + "<input type=\"checkbox\" id=\"check\" value=\"Check me\"/><br/>\n"
        + "<input type=\"button\" id=\"button\" value=\"Press\" onclick=\"clicked()\"/>\n"
        + "</form>\n<form title=\"Second\"><label>Two</label></form>\n</body>\n</html>\n";

    @BeforeClass
    public static void open() throws Exception
    {
        // The workspace sits inside the temporary folder, so it is removed with the folder when
        // the class finishes.
        _fileWorkspace = _folder.newFolder("ws");
        String strForms = write("forms.xhtml", FORMS);
        // The panel's load() reads the first selected resource as a data model and binds the list
        // and the text to the same path, so picking a name in the list shows it in the text, and
        // editing the text changes the list.
        String strPanel = write("panel.xhtml", "<html><head><script>\nfunction load() {\n"
            + "  var file = toolkit.getResourcesSelected()[0];\n"
            + "  toolkit.setUIDataModel(toolkit.loadDataModelFromFile(file));\n"
            + "  toolkit.setDataSource('names', 'people.person.name');\n  toolkit.setLinkSource('name', 'names');\n"
            + "  toolkit.setDataSource('name', 'people.person.name');\n"
            + "  toolkit.print('panel on ' + file.getName() + ' ' + toolkit.getWidget('names').getItemCount());\n}\n</script></head>\n"
            + "<body onload=\"load()\" onunload=\"toolkit.getUIDataModel().save()\">\n"
            + "<select id=\"names\" size=\"4\"></select><input type=\"text\" id=\"name\"/>\n"
            + "<input type=\"button\" value=\"Save\" onclick=\"toolkit.getUIDataModel().save()\"/></body></html>\n");
        // The manifest is written before Launcher.open, so it is already in place when the
        // workbench starts on this workspace.
        File fileManifest = new File(_fileWorkspace, ".metadata/.plugins/org.eclipse.scripting/plugin.xml");
        fileManifest.getParentFile().mkdirs();
        // Each class attribute is this prefix, an adapter class name, then its parameters after a
        // colon, e.g.
        // "org.eclipse.scripting/org.eclipse.scripting.ScriptAdapterWorkbenchAction:ui=file:<forms
        // path> uitype=wizard language=javascript". The preference page has no uitype, and the
        // editor is bound to files ending in .data.
        String strClass = "class=\"org.eclipse.scripting/org.eclipse.scripting.";
        Files.write(fileManifest.toPath(), ("<?xml version=\"1.0\"?>\n"
            + "<plugin id=\"org.eclipse.scripting.userscripts\" name=\"User Scripts\" version=\"1.0\" provider-name=\"t\">\n"
            + "<requires><import plugin=\"org.eclipse.scripting\"/></requires>\n"
            + "<extension point=\"org.eclipse.ui.actionSets\"><actionSet id=\"s\" label=\"S\"><action id=\"wizardaction\" label=\"W\" toolbarPath=\"Scripts\" "
            + strClass + "ScriptAdapterWorkbenchAction:ui=file:" + strForms + " uitype=wizard language=javascript\"/></actionSet></extension>\n"
            + "<extension point=\"org.eclipse.ui.newWizards\"><wizard id=\"newwizard\" name=\"N\" " + strClass + "ScriptAdapterWorkbenchNewWizard:ui=file:" + strForms + " uitype=wizard language=javascript\"/></extension>\n"
            + "<extension point=\"org.eclipse.ui.preferencePages\"><page id=\"prefpage\" name=\"P\" " + strClass + "ScriptAdapterWorkbenchPreferencePage:ui=file:" + strForms + " language=javascript\"/></extension>\n"
            + "<extension point=\"org.eclipse.ui.editors\"><editor id=\"dataeditor\" name=\"D\" extensions=\"data\" " + strClass + "ScriptAdapterWorkbenchResourceEditor:ui=file:" + strPanel + " language=javascript\"/></extension>\n"
            + "</plugin>\n").getBytes("UTF-8"));
        // Starts the workbench on the temporary workspace; every test after this runs against it.
        Launcher.open(new String[] {"-data", _fileWorkspace.getPath()});
    }
    @AfterClass
    public static void close() throws Exception
    {
        Launcher.close();
    }
    /**
     * Empties the console so that lines printed by an earlier test cannot make assertPrinted pass.
     */
    @Before
    public void clear()
    {
        ScriptConsoleViewer.getInstance().clear();
    }
    /**
     * Writes the text as UTF-8 to the temporary folder's root, not the workspace, and returns the
     * path that the manifest puts after ui=file:.
     */
    static String write(String strName, String strText) throws Exception
    {
        File file = new File(_folder.getRoot(), strName);
        Files.write(file.toPath(), strText.getBytes("UTF-8"));
        return file.getPath();
    }
    static void assertPrinted(String strText)
    {
        // The console's text is the first Text found under the console viewer's control.
        String strConsole = ((Text)find((Composite)ScriptConsoleViewer.getInstance().getControl(), Text.class, null)).getText();
        // The trailing newline anchors the match at a line end: "clicked Ann" matches the line
        // "clicked Ann" but not "clicked Anna". The failure message is the whole console.
        assertTrue(strConsole, strConsole.contains(strText + "\n"));
    }
    /** Creates the class of the manifest element (or of its first action) with the id. */
    static Object create(String strPoint, String strId) throws Exception
    {
        IConfigurationElement[] elements = Workbench.getInstance().getConfigurationElements(strPoint);
        for (int i = 0; i < elements.length; i++)
        {
            // An action set carries its id on its nested action, so for "actionSets" the first
            // action's id is compared; for the other points, which have no action children, the
            // element's own id is.
            IConfigurationElement[] actions = elements[i].getChildren("action");
            IConfigurationElement element = actions.length > 0 ? actions[0] : elements[i];
            if (strId.equals(element.getAttribute("id")))
                return element.createExecutableExtension("class");
        }
        // Null when no element has the id.
        return null;
    }
    /** Returns the first control of the class under the composite whose data or button text is objText (any for null). */
    static Control find(Composite composite, Class classControl, Object objText)
    {
        Control[] controls = composite.getChildren();
        for (int i = 0; i < controls.length; i++)
        {
            if (classControl.isInstance(controls[i]) && (objText == null || objText.equals(controls[i].getData())
                || (controls[i] instanceof Button && objText.equals(((Button)controls[i]).getText()))))
                return controls[i];
            if (controls[i] instanceof Composite)
            {
                Control control = find((Composite)controls[i], classControl, objText);
                if (control != null)
                    return control;
            }
        }
        return null;
    }
    static void click(Composite composite, Object objText)
    {
        Button button = (Button)find(composite, Button.class, objText);
        assertNotNull("" + objText, button);
        // Fires the Selection listeners directly, as a press would; with a null event, SWT builds
        // the event itself.
        button.notifyListeners(SWT.Selection, null);
    }

    @Test
    public void wizardActionShowsTheFormsAndRunsOnclick() throws Exception
    {
        final Display display = Display.getDefault();
        // A one-element holder, because the anonymous Runnable cannot assign a local variable; it
        // carries the pages out of the timer callback.
        final IWizardPage[][] aapages = new IWizardPage[1][];
        // run(null) below opens a blocking wizard dialog, so this timer polls the shells every 100
        // ms until the dialog appears. It then records the pages, presses Press and cancels, which
        // closes the dialog and lets run return.
        display.timerExec(100, new Runnable()
        {
            public void run()
            {
                Shell[] shells = display.getShells();
                for (int i = 0; i < shells.length; i++)
                {
                    // JFace keeps the window as its shell's data, which is how the dialog's shell
                    // is recognised.
                    if (shells[i].getData() instanceof WizardDialog)
                    {
                        WizardDialog dialog = (WizardDialog)shells[i].getData();
                        aapages[0] = dialog.getCurrentPage().getWizard().getPages();
                        click(shells[i], "Press");
                        click(shells[i], Integer.valueOf(IDialogConstants.CANCEL_ID));
                        return;
                    }
                }
                display.timerExec(100, this);
            }
        });
        ((IWorkbenchWindowActionDelegate)create("actionSets", "wizardaction")).run(null);
        assertEquals(2, aapages[0].length);
        assertEquals("First", aapages[0][0].getTitle());
        assertEquals("Second", aapages[0][1].getTitle());
        assertPrinted("loaded");
        // "Ann" is the text field's initial value; onclick calls the head function clicked(),
        // which prints it.
        assertPrinted("clicked Ann");
        // onunload prints whether the event widget was cancelled, and Cancel makes it true.
        assertPrinted("unloaded true");
    }
    @Test
    public void newWizardGoesToItsSecondPageAndFinishesOnce() throws Exception
    {
        INewWizard wizard = (INewWizard)create("newWizards", "newwizard");
        wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
        Shell shell = new Shell(Workbench.getInstance().getShell());
        try
        {
            WizardDialog dialog = new WizardDialog(shell, wizard);
            // Not blocking, so open returns and the test can drive the dialog itself.
            dialog.setBlockOnOpen(false);
            dialog.open();
            assertPrinted("loaded");
            assertEquals(2, wizard.getPageCount());
            Text text = (Text)find(dialog.getShell(), Text.class, null);
            text.setText("Bea");
            click(dialog.getShell(), Integer.valueOf(IDialogConstants.NEXT_ID));
            // Next runs the first form's onsubmit with the typed name; the check box was never
            // selected, hence false.
            assertPrinted("submitted Bea false");
            IWizardPage page = wizard.getPages()[1];
            assertSame(page, dialog.getCurrentPage());
            assertEquals("Second", page.getTitle());
            // Only the shown page is visible: the second form's label is visible while the first
            // form's text is hidden.
            assertTrue(find((Composite)page.getControl(), Label.class, null).isVisible());
            assertFalse(text.isVisible());
            click(dialog.getShell(), Integer.valueOf(IDialogConstants.BACK_ID));
            assertTrue(text.isVisible());
            click(dialog.getShell(), Integer.valueOf(IDialogConstants.FINISH_ID));
            String strConsole = ((Text)find((Composite)ScriptConsoleViewer.getInstance().getControl(), Text.class, null)).getText();
            // indexOf equals lastIndexOf only if the line occurs at most once (both are -1 when it
            // is absent), so Finish must unload once; the next assert requires it to be present.
            assertEquals(strConsole, strConsole.indexOf("unloaded false"), strConsole.lastIndexOf("unloaded false"));
            assertPrinted("unloaded false");
            // Calling performCancel directly after Finish must still succeed and unload again,
            // this time as a cancel.
            assertTrue(wizard.performCancel());
            assertPrinted("unloaded true");
        }
        finally
        {
            // Disposing the parent shell also disposes the dialog's shell.
            shell.dispose();
        }
    }
    @Test
    public void preferencePageHoldsTheControlsAndOkRunsOnsubmit() throws Exception
    {
        IWorkbenchPreferencePage page = (IWorkbenchPreferencePage)create("preferencePages", "prefpage");
        page.init(PlatformUI.getWorkbench());
        PreferenceManager manager = new PreferenceManager();
        manager.addToRoot(new PreferenceNode("prefpage", page));
        Shell shell = new Shell(Workbench.getInstance().getShell());
        PreferenceDialog dialog = new PreferenceDialog(shell, manager);
        dialog.setBlockOnOpen(false);
        dialog.open();
        assertEquals("First", page.getTitle());
        // The preference page's control holds the first form's controls, with the text at its
        // initial value.
        assertEquals("Ann", ((Text)find((Composite)page.getControl(), Text.class, null)).getText());
        ((Button)find((Composite)page.getControl(), Button.class, "Check me")).setSelection(true);
        // OK runs the form's onsubmit, which reads the name and the check box selected just above.
        click(dialog.getShell(), Integer.valueOf(IDialogConstants.OK_ID));
        assertPrinted("submitted Ann true");
        shell.dispose();
    }
    static IFile data(String strName) throws Exception
    {
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("p");
        // The project is created and opened once and then reused by later calls.
        if (!project.exists())
        {
            project.create(null);
            project.open(null);
        }
        IFile file = project.getFile(new Path(strName));
        // With force set to true, the two-person content is written. A file that already exists
        // makes create fail, so each call needs a new name.
        file.create(new ByteArrayInputStream("<people><person><name>Ann</name></person><person><name>Bob</name></person></people>".getBytes("UTF-8")), true, null);
        return file;
    }
    @Test
    public void editorShowsThePanelOnTheFileBoundToItsDataModel() throws Exception
    {
        IFile file = data("x.data");
        // The editor id is looked up for the file, which the manifest's "data" extension binds to
        // the panel editor.
        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(new FileEditorInput(file), Workbench.getInstance().findEditorId(file));
        // load() prints the file name and the list's item count; the count is 2 because the data
        // file holds two names.
        assertPrinted("panel on x.data 2");
        Shell shell = Workbench.getInstance().getShell();
        List list = (List)find(shell, List.class, null);
        assertEquals("Ann,Bob", String.join(",", list.getItems()));
        // Searching only the list's parent finds the panel's text, not another Text in the
        // workbench shell.
        Text text = (Text)find((Composite)list.getParent(), Text.class, null);
        assertEquals("Ann", text.getText());
        text.setText("Cleo");
        // Focus leaving the text writes "Cleo" into the model at the selected first person, and
        // the bound list shows it.
        text.notifyListeners(SWT.FocusOut, new Event());
        assertEquals("Cleo,Bob", String.join(",", list.getItems()));
        list.setSelection(1);
        // Selecting Bob in the list moves the text to the second person.
        list.notifyListeners(SWT.Selection, new Event());
        assertEquals("Bob", text.getText());
        click((Composite)list.getParent(), "Save");
        // The project folder "p" lies directly in the workspace directory, so the saved model is
        // read from disk there.
        String strSaved = new String(Files.readAllBytes(new File(_fileWorkspace, "p/x.data").toPath()), "UTF-8");
        assertTrue(strSaved, strSaved.contains("<name>Cleo</name>"));
    }
}
