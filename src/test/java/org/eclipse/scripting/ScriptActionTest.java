/*
 * Boots a workbench once for the class on a workspace built under a temporary folder. The
 * workspace holds project p with a.txt and a user-scripts manifest. The manifest's actionSet has
 * three script actions under Scripts, and a popupMenus contribution has one action for .txt files.
 * Each action's class value names ScriptAdapterWorkbenchAction with the script file's URL and the
 * javascript language. Tests fire a menu's Show, then its item's Selection, and compare what the
 * Script Console then shows. Because the workspace is shared, files a script creates remain for
 * later tests.
 */
package org.eclipse.scripting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.scripting.internal.views.ScriptConsoleViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.internal.Launcher;
import org.eclipse.ui.internal.Workbench;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs 2, 3, 8 and the error half of 11: user-script actions of the user-scripts manifest, clicked
 * in the window's Scripts menu or the Navigator's context menu, run their JavaScript files with
 * the globals, the selection and the console.
 */
public class ScriptActionTest
{
    /**
     * A class rule because the workspace inside it must outlive each single test: the workbench
     * opens once, before all tests.
     */
    @ClassRule
    public static TemporaryFolder _folder = new TemporaryFolder();
    static File _fileWorkspace;

    /** Writes a script and returns the class value the development pages write for it. */
    static String script(String strName, String strText) throws Exception
    {
        // Scripts go in a scripts folder beside the ws workspace, not inside it, so they never
        // appear as workspace resources.
        File file = new File(_folder.getRoot(), "scripts/" + strName);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), strText);
        // The value is built as plug-in id, slash, adapter class, colon, then file= with the
        // script's file: URL from toURI, and language=javascript.
        return "org.eclipse.scripting/org.eclipse.scripting.ScriptAdapterWorkbenchAction:file="
            + file.toURI().toURL() + " language=javascript";
    }

    /** Returns an actionSet action element for the class value. */
    static String action(String strId, String strClass)
    {
        // The label equals the id, so runScriptsMenu can find each item by the id. toolbarPath
        // Scripts is what places it in the menu bar's &Scripts menu.
        return "<action id=\"" + strId + "\" label=\"" + strId + "\" toolbarPath=\"Scripts\" class=\"" + strClass + "\"/>\n";
    }

    @BeforeClass
    public static void open() throws Exception
    {
        _fileWorkspace = _folder.newFolder("ws");
        new File(_fileWorkspace, "p").mkdirs();
        Files.writeString(new File(_fileWorkspace, "p/a.txt").toPath(), "text");
        String strManifest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<plugin id=\"org.eclipse.scripting.userscripts\" name=\"User Scripts\" version=\"1.0\">\n"
            + "<requires><import plugin=\"org.eclipse.scripting\"/></requires>\n"
            + "<extension point=\"org.eclipse.ui.actionSets\"><actionSet id=\"s_actionSet\" label=\"s\" visible=\"true\">\n"
            + action("create", script("create.js",
                "var f = toolkit.createFile(workspace.getRoot().getProject('p'), 'made.txt');\n"
                + "toolkit.print('made ' + f.getName());\n"
                + "toolkit.print('projects=' + workspace.getRoot().getProjects().length);\n"
                + "toolkit.print('id=' + plugin.getDescriptor().getUniqueIdentifier());\n"))
            + action("broken", script("broken.js", "toolkit.print('first');\nvar = 3;\n"))
            + action("instance", script("instance.js", "toolkit.print(toolkit.isInstanceOf(workspace.getRoot().getProject('p'), 'org.eclipse.core.resources.IContainer'));\n"))
            + "</actionSet></extension>\n"
            + "<extension point=\"org.eclipse.ui.popupMenus\"><objectContribution id=\"sel\" objectClass=\"org.eclipse.core.resources.IFile\" nameFilter=\"*.txt\">\n"
            + "<action id=\"selected\" label=\"selected\" menuPath=\"Additions\" enablesFor=\"1\" class=\"" + script("selected.js",
                "var r = toolkit.getResourcesSelected();\n"
                + "for (var i = 0; i < r.length; i++) toolkit.print('selected ' + r[i].getName());\n") + "\"/>\n"
            + "</objectContribution></extension>\n"
            + "</plugin>\n";
        // The manifest is placed in the scripting plug-in's folder under .metadata before launch,
        // so the user scripts are present when the workbench starts.
        File fileManifest = new File(_fileWorkspace, ".metadata/.plugins/org.eclipse.scripting/plugin.xml");
        fileManifest.getParentFile().mkdirs();
        Files.writeString(fileManifest.toPath(), strManifest);
        Launcher.open(new String[] {"-data", _fileWorkspace.getPath()});
    }
    @AfterClass
    public static void close() throws Exception
    {
        Launcher.close();
    }

    /** Shows the menu, clicks its item with the text and returns the console's text. */
    static String click(Menu menu, String strText)
    {
        // The console is cleared first, so the returned text holds only what this click's script
        // printed.
        ScriptConsoleViewer console = ScriptConsoleViewer.getInstance();
        console.clear();
        // Show is sent before reading the items, so menus that fill themselves when shown have
        // their script items in place.
        menu.notifyListeners(SWT.Show, new Event());
        MenuItem[] items = menu.getItems();
        for (int i = 0; i < items.length; i++)
        {
            if (strText.equals(items[i].getText()))
            {
                items[i].notifyListeners(SWT.Selection, new Event());
                // The console's control is a composite whose first child is the Text that holds
                // the printed output.
                return ((Text)((Composite)console.getControl()).getChildren()[0]).getText();
            }
        }
        throw new AssertionError("no menu item " + strText);
    }
    /** Clicks the action in the window's Scripts menu. */
    static String runScriptsMenu(String strLabel)
    {
        MenuItem[] items = Workbench.getInstance().getShell().getMenuBar().getItems();
        for (int i = 0; i < items.length; i++)
        {
            // The menu text includes the & mnemonic marker, so it is matched as it stands.
            if (items[i].getText().equals("&Scripts"))
                return click(items[i].getMenu(), strLabel);
        }
        throw new AssertionError("no Scripts menu");
    }

    @Test
    public void menuActionCreatesAFileAndPrintsWithTheGlobals() throws Exception
    {
        String strText = runScriptsMenu("create");
        // There are three prints, each ending in a newline. projects=1 because p is the
        // workspace's only project, and the id is the scripting plug-in's unique identifier.
        assertEquals("made made.txt\nprojects=1\nid=org.eclipse.scripting\n", strText);
        assertTrue(new File(_fileWorkspace, "p/made.txt").isFile());
    }
    @Test
    public void popupActionSeesTheSelectedFile() throws Exception
    {
        IFile file = ResourcesPlugin.getWorkspace().getRoot().getProject("p").getFile(new Path("a.txt"));
        TreeViewer navigator = (TreeViewer)Workbench.getInstance().findView(IPageLayout.ID_RES_NAV).getSite().getSelectionProvider();
        // Selecting the file in the Navigator's tree meets the popup action's conditions: exactly
        // one IFile whose name matches *.txt.
        navigator.setSelection(new StructuredSelection(file), true);
        String strText = click(navigator.getControl().getMenu(), "selected");
        // Checked with contains, so other console lines do not matter.
        assertTrue(strText, strText.contains("selected a.txt\n"));
    }
    @Test
    public void isInstanceOfSeesInterfacesItInherits() throws Exception
    {
        assertEquals("true\n", runScriptsMenu("instance"));
    }
    @Test
    public void syntaxErrorShowsFileAndLine() throws Exception
    {
        String strText = runScriptsMenu("broken");
        assertTrue(strText, strText.contains("missing variable name (" + new File(_folder.getRoot(), "scripts/broken.js") + "#2)\nvar = 3;\n"));
    }
}
