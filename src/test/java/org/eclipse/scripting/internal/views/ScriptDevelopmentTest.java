/*
 * Drives the development preference pages as a user would. A page's Add opens
 * ScriptDevelopmentWizard, and finish fills it in: a script name, Next through the pages, a file
 * name, then Finish. The page then writes the user-scripts manifest under the workspace's
 * .metadata. reboot restarts the platform with the same command line and finds the new extension
 * by its label, so a test can create its executable extension and check, with assertCreated, the
 * file that its script makes in project p. Tests share one workspace and one manifest, so entries
 * pile up across tests.
 */
package org.eclipse.scripting.internal.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.model.PluginPrerequisiteModel;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.scripting.ScriptAbstractPreferencePage;
import org.eclipse.scripting.internal.ScriptPlugin;
import org.eclipse.scripting.internal.ScriptStrings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.Launcher;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs 15 and 16: the development pages write the user-scripts manifest; after a reboot of the
 * registry on the same workspace the registered scripts are there and run.
 */
public class ScriptDevelopmentTest
{
    @ClassRule
    public static TemporaryFolder _folder = new TemporaryFolder();
    private static File _fileWorkspace;

    @BeforeClass
    public static void open() throws Exception
    {
        // The workspace lives in a ws subfolder, so the script and markup files written to the
        // folder root stay outside it.
        _fileWorkspace = _folder.newFolder("ws");
        Launcher.open(new String[] {"-data", _fileWorkspace.getPath()});
        // Project p is created and opened through the workspace API after launch; each script
        // writes its file into it.
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("p");
        project.create(null);
        project.open(null);
    }
    @AfterClass
    public static void close() throws Exception
    {
        Launcher.close();
    }
    /** A script file that creates p/NAME in the workspace. */
    private static String script(String strName) throws Exception
    {
        // The argument is both the script's name and the name of the file it creates. For example,
        // "action.txt" writes action.txt.js, whose one line creates p/action.txt.
        return write(strName + ".js", "toolkit.createFile(workspace.getRoot().getProject('p'), '" + strName + "');\n");
    }
    private static String write(String strName, String strText) throws Exception
    {
        File file = new File(_folder.getRoot(), strName);
        Files.write(file.toPath(), strText.getBytes("UTF-8"));
        return file.getPath();
    }
    /** Asserts the script made p/NAME; the Script Console's text tells why not. */
    private static void assertCreated(String strName)
    {
        ScriptConsole console = (ScriptConsole)PlatformUI.getWorkbench().getActiveWorkbenchWindow()
            .getActivePage().findView("org.eclipse.scripting.internal.views.scriptconsole");
        // The console's text is the failure message, so a script error shows when the file is
        // missing.
        assertTrue(console._viewer._textArea.getText(), new File(_fileWorkspace, "p/" + strName).isFile());
    }
    private static String manifest() throws Exception
    {
        return new String(Files.readAllBytes(new File(_fileWorkspace, ".metadata/.plugins/org.eclipse.scripting/plugin.xml").toPath()), "UTF-8");
    }
    private static Shell shell()
    {
        // A child of the workbench window's shell. A test can dispose it together with the page or
        // dialog inside it without touching the window.
        return new Shell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
    }
    /** Presses the dialog button with the id, as a click does. */
    private static boolean press(Composite composite, int iId)
    {
        // This is a depth-first search. JFace dialogs store a button's id as an Integer in its
        // data, which is what is matched here, and only enabled buttons count. It returns false
        // when no such button exists, so callers can assert on it or loop on it.
        Control[] controls = composite.getChildren();
        for (int i = 0; i < controls.length; i++)
        {
            if (controls[i] instanceof Button && Integer.valueOf(iId).equals(controls[i].getData()) && controls[i].isEnabled())
            {
                controls[i].notifyListeners(SWT.Selection, null);
                return true;
            }
            if (controls[i] instanceof Composite && press((Composite)controls[i], iId))
                return true;
        }
        return false;
    }
    /** Sends the button with the text a click's Selection, whether or not it is enabled. */
    private static boolean click(Composite composite, String strText)
    {
        // Matches by text alone and skips the enabled check, so it also reaches buttons that a
        // page has not enabled.
        Control[] controls = composite.getChildren();
        for (int i = 0; i < controls.length; i++)
        {
            if (controls[i] instanceof Button && strText.equals(((Button)controls[i]).getText()))
            {
                controls[i].notifyListeners(SWT.Selection, null);
                return true;
            }
            if (controls[i] instanceof Composite && click((Composite)controls[i], strText))
                return true;
        }
        return false;
    }
    /** Presses the button of the next message dialog once it is open. */
    private static void answerNextDialog(final int iId)
    {
        // The call that opens a message dialog blocks until the dialog closes, so this timer must
        // be armed before that call. It polls every 100 ms until a MessageDialog shell has the
        // button, and each call answers only one dialog.
        final Display display = Display.getDefault();
        display.timerExec(100, new Runnable()
        {
            public void run()
            {
                Shell[] shells = display.getShells();
                for (int i = 0; i < shells.length; i++)
                    if (shells[i].getData() instanceof MessageDialog && press(shells[i], iId))
                        return;
                display.timerExec(100, this);
            }
        });
    }
    /** The page's Add, and the script is on the page's list. */
    private static ScriptAbstractPreferencePage add(ScriptAbstractPreferencePage page, String strName, String strFile)
    {
        finish(page, strName, strFile);
        assertTrue(page.getScriptNames().contains(strName));
        return page;
    }
    /** The page's Add: the development wizard filled in as a user does, then Finish. */
    private static void finish(ScriptAbstractPreferencePage page, String strName, String strFile)
    {
        // A control is created only for a new page, so a page reused across several Adds keeps its
        // one shell.
        if (page.getControl() == null)
            page.createControl(shell());
        ScriptDevelopmentWizard wizard = new ScriptDevelopmentWizard(page, true);
        WizardDialog dialog = new WizardDialog(page.getControl().getShell(), wizard);
        // Not blocking, so open returns and the test can fill in the pages while the dialog stays
        // open.
        dialog.setBlockOnOpen(false);
        dialog.open();
        ((ScriptDevelopmentWizardPageScriptName)dialog.getCurrentPage())._textScriptName.setText(strName);
        // How many pages lie between the name page and the file page depends on earlier choices.
        // The assertion makes the test fail, rather than loop forever, if Next cannot be pressed.
        while (!(dialog.getCurrentPage() instanceof ScriptDevelopmentWizardPageFileName))
            assertTrue(press(dialog.getShell(), IDialogConstants.NEXT_ID));
        ((ScriptDevelopmentWizardPageFileName)dialog.getCurrentPage())._textFile.setText(strFile);
        assertTrue(press(dialog.getShell(), IDialogConstants.FINISH_ID));
    }
    /** Reboots the registry on the same workspace and returns the extension labelled strName. */
    private static IExtension reboot(String strPoint, String strName)
    {
        // Shutting down and starting up with the same arguments makes the registry read the
        // rewritten manifest on the same workspace.
        String[] astrArgs = Platform.getCommandLineArgs();
        Platform.shutdown();
        Platform.startup(astrArgs);
        IExtension[] extensions = Platform.getPluginRegistry().getExtensionPoint(strPoint).getExtensions();
        for (int i = 0; i < extensions.length; i++)
            if (strName.equals(extensions[i].getLabel()))
                return extensions[i];
        throw new AssertionError(strName + " not in " + strPoint);
    }
    @Test
    public void actionAddedRunsAfterReboot() throws Exception
    {
        String strFile = script("action.txt");
        // The page's shell is disposed as soon as the add is done; only the manifest it wrote
        // matters from here on.
        add(new ScriptDevelopmentPreferencePageWorkbenchAction(), "My Action", strFile).getControl().getShell().dispose();
        // Here the file part is file: followed by the plain path as typed into the wizard.
        assertTrue(manifest().contains("class=\"org.eclipse.scripting/org.eclipse.scripting.ScriptAdapterWorkbenchAction:file=file:" + strFile + " language=javascript\""));
        IConfigurationElement action = reboot("org.eclipse.ui.actionSets", "My Action").getConfigurationElements()[0].getChildren("action")[0];
        assertEquals("Scripts", action.getAttribute("toolbarPath"));
        ((IWorkbenchWindowActionDelegate)action.createExecutableExtension("class")).run(null);
        assertCreated("action.txt");
    }
    @Test
    public void newWizardAddedRunsAfterReboot() throws Exception
    {
        // The script sits in the body's onload, so it runs when the wizard's page is shown and not
        // on Finish.
        String strFile = write("wizard.xhtml", "<html><body onload=\"toolkit.createFile(workspace.getRoot().getProject('p'), 'wizard.txt');\">"
            + "<form title=\"One\"><label text=\"Hello\"/></form></body></html>");
        add(new ScriptDevelopmentPreferencePageWorkbenchNew(), "My Wizard", strFile).getControl().getShell().dispose();
        assertTrue(manifest().contains("class=\"org.eclipse.scripting/org.eclipse.scripting.ScriptAdapterWorkbenchNewWizard:ui=file:" + strFile + " uitype=wizard language=javascript\""));
        IConfigurationElement element = reboot("org.eclipse.ui.newWizards", "My Wizard").getConfigurationElements()[0];
        INewWizard wizard = (INewWizard)element.createExecutableExtension("class");
        wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
        Shell shell = shell();
        WizardDialog dialog = new WizardDialog(shell, wizard);
        dialog.setBlockOnOpen(false);
        dialog.open();
        assertCreated("wizard.txt");
        shell.dispose();
    }
    @Test
    public void preferencePageAddedRunsAfterReboot() throws Exception
    {
        // The script sits in the form's onsubmit, so it runs only when the dialog's OK is pressed.
        String strFile = write("page.xhtml", "<html><body><form title=\"Mine\" onsubmit=\"toolkit.createFile(workspace.getRoot().getProject('p'), 'page.txt');\">"
            + "<label text=\"Hello\"/></form></body></html>");
        add(new ScriptDevelopmentPreferencePageWorkbenchPreferences(), "My Page", strFile).getControl().getShell().dispose();
        assertTrue(manifest().contains("class=\"org.eclipse.scripting/org.eclipse.scripting.ScriptAdapterWorkbenchPreferencePage:ui=file:" + strFile + " language=javascript\""));
        IConfigurationElement element = reboot("org.eclipse.ui.preferencePages", "My Page").getConfigurationElements()[0];
        IWorkbenchPreferencePage page = (IWorkbenchPreferencePage)element.createExecutableExtension("class");
        page.init(PlatformUI.getWorkbench());
        PreferenceManager manager = new PreferenceManager();
        // A one-node manager built from the extension's id and page stands in for the workbench's
        // preference tree.
        manager.addToRoot(new PreferenceNode(element.getAttribute("id"), page));
        Shell shell = shell();
        PreferenceDialog dialog = new PreferenceDialog(shell, manager);
        dialog.setBlockOnOpen(false);
        dialog.open();
        // OK submits the page's form, and only after that is p/page.txt expected.
        assertTrue(press(dialog.getShell(), IDialogConstants.OK_ID));
        assertCreated("page.txt");
        shell.dispose();
    }
    @Test
    public void editKeepsTheUserInterface() throws Exception
    {
        String strFile = write("edit.xhtml", "<html><body><form title=\"Edit\"><label text=\"Hello\"/></form></body></html>");
        ScriptAbstractPreferencePage page = new ScriptDevelopmentPreferencePageWorkbenchAction();
        page.createControl(shell());
        final Display display = Display.getDefault();
        // Edit opens the wizard modally: Next to the last page, then Finish without changes.
        Runnable runnableFinish = new Runnable()
        {
            public void run()
            {
                Shell[] shells = display.getShells();
                for (int i = 0; i < shells.length; i++)
                    if (shells[i].getData() instanceof WizardDialog)
                    {
                        while (press(shells[i], IDialogConstants.NEXT_ID));
                        if (!press(shells[i], IDialogConstants.FINISH_ID))
                            press(shells[i], IDialogConstants.CANCEL_ID);
                        return;
                    }
                display.timerExec(100, this);
            }
        };
        try
        {
            WizardDialog dialog = new WizardDialog(page.getControl().getShell(), new ScriptDevelopmentWizard(page, true));
            dialog.setBlockOnOpen(false);
            dialog.open();
            ((ScriptDevelopmentWizardPageScriptName)dialog.getCurrentPage())._textScriptName.setText("Edit UI");
            assertTrue(press(dialog.getShell(), IDialogConstants.NEXT_ID));
            ScriptDevelopmentWizardPageActionType pageType = (ScriptDevelopmentWizardPageActionType)dialog.getCurrentPage();
            // Switches the action type from running a script to presenting a user interface of the
            // preferences kind, which puts ui= and uitype=preferences in the class value.
            pageType._radioExecuteScript.setSelection(false);
            pageType._radioPresentUserInterface.setSelection(true);
            pageType._listUserInterfaces.select(ScriptDevelopmentWizardPageActionType.preferences);
            while (!(dialog.getCurrentPage() instanceof ScriptDevelopmentWizardPageFileName))
                assertTrue(press(dialog.getShell(), IDialogConstants.NEXT_ID));
            ((ScriptDevelopmentWizardPageFileName)dialog.getCurrentPage())._textFile.setText(strFile);
            assertTrue(press(dialog.getShell(), IDialogConstants.FINISH_ID));
            String strClass = "ScriptAdapterWorkbenchAction:ui=file:" + strFile + " uitype=preferences language=javascript\"";
            assertTrue(manifest().contains(strClass));
            // Armed before the click because Edit's wizard blocks until closed.
            display.timerExec(100, runnableFinish);
            // Add through its button would have enabled Edit; the wizard above was driven directly.
            assertTrue(click(page.getControl().getShell(), ScriptStrings.getString("S_Edit") + "..."));
            // After a Finish with no changes, the manifest must still carry the preferences
            // user-interface class value.
            assertTrue(manifest(), manifest().contains(strClass));
        }
        finally
        {
            // A negative delay cancels the runnable if it is still waiting; the runnable re-arms
            // itself, so it would otherwise keep polling into later tests.
            display.timerExec(-1, runnableFinish);
            page.getControl().getShell().dispose();
        }
    }
    @Test
    public void removeDropsTheExtension() throws Exception
    {
        ScriptAbstractPreferencePage page = add(new ScriptDevelopmentPreferencePageWorkbenchAction(), "Gone", script("gone.txt"));
        assertTrue(manifest().contains("name=\"Gone\""));
        // removeScript asks for confirmation in a message dialog, which this answers with OK.
        answerNextDialog(IDialogConstants.OK_ID);
        assertTrue(page.removeScript(page.getScriptNames().indexOf("Gone")));
        page.getControl().getShell().dispose();
        assertFalse(manifest().contains("name=\"Gone\""));
    }
    @Test
    public void eachPageSavesWhatAnotherPageSaved() throws Exception
    {
        // Each page writes the manifest on its own, so a later save by either page must keep what
        // the other already saved.
        ScriptAbstractPreferencePage pageActions = add(new ScriptDevelopmentPreferencePageWorkbenchAction(), "A1", script("a1.txt"));
        ScriptAbstractPreferencePage pagePopups = new ScriptDevelopmentPreferencePageWorkbenchPopupMenu();
        pagePopups.createControl(shell());
        // The preference dialog shows each page as the user turns to it.
        pagePopups.setVisible(true);
        add(pagePopups, "P1", script("p1.txt"));
        pageActions.setVisible(true);
        add(pageActions, "A2", script("a2.txt"));
        pageActions.getControl().getShell().dispose();
        pagePopups.getControl().getShell().dispose();
        String strManifest = manifest();
        assertTrue(strManifest, strManifest.contains("name=\"A1\"") && strManifest.contains("name=\"P1\"") && strManifest.contains("name=\"A2\""));
    }
    @Test
    public void aManifestThatCannotBeWrittenIsReportedAndNothingChanges() throws Exception
    {
        ScriptAbstractPreferencePage page = add(new ScriptDevelopmentPreferencePageWorkbenchAction(), "Kept", script("kept.txt"));
        File fileManifest = new File(_fileWorkspace, ".metadata/.plugins/org.eclipse.scripting/plugin.xml");
        byte[] abManifest = Files.readAllBytes(fileManifest.toPath());
        // A folder in the manifest's place: each save fails and shows an error dialog.
        fileManifest.delete();
        fileManifest.mkdir();
        try
        {
            // One answer for the error dialog of the failed Finish; afterwards Lost must not be on
            // the page's list.
            answerNextDialog(IDialogConstants.OK_ID);
            finish(page, "Lost", script("lost.txt"));
            assertFalse(page.getScriptNames().contains("Lost"));
            // Two answers are queued here, one for each of the two message dialogs the removal is
            // expected to show.
            answerNextDialog(IDialogConstants.OK_ID);
            answerNextDialog(IDialogConstants.OK_ID);
            assertFalse(page.removeScript(page.getScriptNames().indexOf("Kept")));
            assertTrue(page.getScriptNames().contains("Kept"));
            ScriptDevelopmentPreferencePage pageImports = new ScriptDevelopmentPreferencePage();
            pageImports.createControl(page.getControl().getShell());
            answerNextDialog(IDialogConstants.OK_ID);
            assertFalse(pageImports.performOk());
        }
        finally
        {
            // The folder is empty, so delete removes it, and the saved bytes are written back so
            // later tests see the earlier manifest.
            fileManifest.delete();
            Files.write(fileManifest.toPath(), abManifest);
            page.getControl().getShell().dispose();
        }
    }
    @Test
    public void okWritesTheCheckedPluginsAsRequires() throws Exception
    {
        ScriptDevelopmentPreferencePage page = new ScriptDevelopmentPreferencePage();
        page.createControl(shell());
        TableItem[] items = page._tablePluginLabels.getItems();
        for (int i = 0; i < items.length; i++)
            items[i].setChecked(items[i].getGrayed() || "Scripting JavaScript Adapter".equals(items[i].getText()));
        answerNextDialog(IDialogConstants.OK_ID);
        assertTrue(page.performOk());
        page.getControl().getShell().dispose();
        assertTrue(manifest().contains("<import plugin=\"org.eclipse.scripting.adapters.javascript\"/>"));
        // After OK, the manifest's requires list holds exactly two entries in this order: the
        // scripting plug-in first, then the JavaScript adapter.
        PluginPrerequisiteModel[] requires = ScriptPlugin.getPluginInstance().getUserScriptsPluginManifest().getRequires();
        assertEquals(2, requires.length);
        assertEquals("org.eclipse.scripting", requires[0].getPlugin());
        assertEquals("org.eclipse.scripting.adapters.javascript", requires[1].getPlugin());
    }
}
