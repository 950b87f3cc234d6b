/*
 * Opens a workbench on a temporary workspace and finds the Script Console view on its active page.
 * The test then prints through a ScriptToolkit, reports an error through ScriptReporter, and
 * checks both texts in the view's text area. Finally it runs the view's only toolbar action and
 * expects the area to be empty.
 */
package org.eclipse.scripting.internal.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.scripting.internal.ScriptPlugin;
import org.eclipse.scripting.internal.ScriptReporter;
import org.eclipse.scripting.internal.ScriptToolkit;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.Launcher;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 11: printed text and reported errors appear in the Script Console; Clear empties it.
 */
public class ScriptConsoleTest
{
    @ClassRule
    public static TemporaryFolder _folderWorkspace = new TemporaryFolder();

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
    @Test
    public void showsPrintedTextAndErrorsAndClears()
    {
        ScriptConsole console = (ScriptConsole)PlatformUI.getWorkbench().getActiveWorkbenchWindow()
            .getActivePage().findView("org.eclipse.scripting.internal.views.scriptconsole");
        // This toolkit is built with the plug-in instance and a null second argument; printing
        // reaches the console all the same.
        new ScriptToolkit(ScriptPlugin.getPluginInstance(), null).print("hello from a script");
        // The message and the detail each end up on a line of their own, as the contains check
        // below shows.
        ScriptReporter.reportError("Something went wrong", "in test.js");
        String strText = console._viewer._textArea.getText();
        assertTrue(strText, strText.contains("hello from a script\n"));
        assertTrue(strText, strText.contains("Something went wrong\nin test.js\n"));

        IContributionItem[] items = console.getViewSite().getActionBars().getToolBarManager().getItems();
        // The toolbar is required to have exactly one item, the Clear action, which is run
        // directly instead of through its button.
        assertEquals(1, items.length);
        ((ActionContributionItem)items[0]).getAction().run();
        assertEquals("", console._viewer._textArea.getText());
    }
}
