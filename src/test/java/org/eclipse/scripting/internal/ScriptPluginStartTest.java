/*
 * Boots the workbench on an empty temporary workspace once for the class. The test checks that
 * ScriptPlugin's instance is the plug-in object the registry holds for org.eclipse.scripting, that
 * javascript is its only language, and that the Script Console view is open on the active page.
 */
package org.eclipse.scripting.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.Launcher;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 1: the launcher boots on a fresh workspace with the plug-in active and the console shown.
 */
public class ScriptPluginStartTest
{
    @ClassRule
    public static TemporaryFolder _folderWorkspace = new TemporaryFolder();

    @BeforeClass
    public static void open() throws Exception
    {
        // The -data argument points the workbench at the class rule's folder, so each run starts
        // from a fresh workspace.
        Launcher.open(new String[] {"-data", _folderWorkspace.getRoot().getPath()});
    }
    @AfterClass
    public static void close() throws Exception
    {
        Launcher.close();
    }
    @Test
    public void startsWithThePluginActiveAndItsLanguages() throws Exception
    {
        ScriptPlugin plugin = ScriptPlugin.getPluginInstance();
        // assertSame requires the very same object, not merely an equal one.
        assertSame(Platform.getPluginRegistry().getPluginDescriptor("org.eclipse.scripting").getPlugin(), plugin);
        // Joining the names with commas makes the assertion fail if a second language appears.
        assertEquals("javascript", String.join(",", plugin.getScriptLanguageNames()));
        ScriptLanguageDescriptor[] descriptors = plugin.getScriptLanguageDescriptors();
        assertEquals(1, descriptors.length);
        assertEquals("js", descriptors[0].getFileExtension());
        assertNotNull(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
            .findView("org.eclipse.scripting.internal.views.scriptconsole"));
    }
}
