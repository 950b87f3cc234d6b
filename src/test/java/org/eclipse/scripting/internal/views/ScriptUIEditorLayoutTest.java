/*
 * Checks that opening the Script UI perspective arranges its view folders as the class comment
 * describes. A workbench is started once for the class on a temporary workspace. The test opens
 * the perspective, drains pending UI events, and then reads the screen position of each folder's
 * top-left corner. It checks the layout by equal or greater coordinates, not by exact pixels, and
 * checks that Console and Properties share one folder.
 */
package org.eclipse.scripting.internal.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.internal.Launcher;
import org.eclipse.ui.internal.Workbench;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 14: the Script UI perspective puts the Navigator left, the Outline below it, and the
 * Console and Properties together below the editor area.
 */
public class ScriptUIEditorLayoutTest
{
    /**
     * ID of the script console view, looked up by folder just as the standard view IDs are.
     */
    static final String CONSOLE = "org.eclipse.scripting.internal.views.scriptconsole";

    @ClassRule
    public static TemporaryFolder _folderWorkspace = new TemporaryFolder();

    @BeforeClass
    public static void open() throws Exception
    {
        // The workspace is the class rule's temporary folder, so every run starts empty; this must
        // run before any Workbench.getInstance call in the tests.
        Launcher.open(new String[] {"-data", _folderWorkspace.getRoot().getPath()});
    }
    @AfterClass
    public static void close() throws Exception
    {
        Launcher.close();
    }
    static Point at(String strId)
    {
        // The folder is the one holding the view or the editor area with this ID; the assert fails
        // with the ID as its message when no folder holds it.
        Composite folder = Workbench.getInstance().getFolder(strId);
        assertNotNull(strId, folder);
        return folder.toDisplay(0, 0);
    }
    @Test
    public void placesNavigatorOutlineConsoleAndProperties() throws Exception
    {
        Workbench.getInstance().openPerspective("org.eclipse.scripting.internal.views.ScriptUIEditorLayout");
        // Dispatches queued events until none remain so layout has run before positions are read;
        // the lone semicolon is the loop body.
        while (Display.getCurrent().readAndDispatch())
            ;
        Point pointNavigator = at(IPageLayout.ID_RES_NAV);
        Point pointOutline = at(IPageLayout.ID_OUTLINE);
        Point pointEditors = at(IPageLayout.ID_EDITOR_AREA);
        Point pointConsole = at(CONSOLE);
        // Equal x puts Navigator and Outline in one column, and the larger y puts Outline below
        // it.
        assertEquals(pointNavigator.x, pointOutline.x);
        assertTrue(pointOutline.y > pointNavigator.y);
        assertTrue(pointEditors.x > pointNavigator.x);
        // Console starts at the editor area's x and lies below it, so it sits under the editors
        // rather than beside them.
        assertEquals(pointEditors.x, pointConsole.x);
        assertTrue(pointConsole.y > pointEditors.y);
        // Both IDs map to the very same folder object, which means Console and Properties are tabs
        // of one folder.
        assertSame(Workbench.getInstance().getFolder(CONSOLE), Workbench.getInstance().getFolder(IPageLayout.ID_PROP_SHEET));
    }
}
