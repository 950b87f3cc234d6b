package org.eclipse.scripting;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.ScriptDescriptor;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.scripting.internal.ScriptObjectDescriptor;
import org.eclipse.scripting.internal.ScriptPlugin;
import org.eclipse.scripting.internal.ScriptReaderLineInputStream;
import org.eclipse.scripting.internal.ScriptReporter;
import org.eclipse.scripting.internal.ScriptStrings;
import org.eclipse.scripting.internal.ScriptToolkitUI;
import org.eclipse.scripting.internal.uirenderer.XGR;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Runs the script file and renders the presentation file named by the data of an
 * extension's class attribute, for example "file=file:/s/run.js language=javascript" or
 * "ui=file:/s/ui.xhtml uitype=wizard language=javascript".
 */
public class ScriptRunner
{
    /** The extension's element, or null for a runner driven by file paths. */
    protected IConfigurationElement _configurationElement = null;
    /** The "file=" value: the script's URL or path, or null. */
    protected String _strScriptURL = null;
    /** The "ui=" value: the presentation's URL or path, or null. */
    protected String _strPresentationURL = null;
    /** The "language=" value, or null for the script manager's default. */
    protected String _strLanguage = null;
    /** "wizard", "preferences", "preferencepage" or "panel"; "uitype=" sets it first. */
    protected String _strPresentationType = null;
    protected boolean _bBuildTime = false;
    /** Holds the event handler, named "javahandler" for "java:" handler scripts. */
    protected Vector _vectorObjectDescriptors = new Vector();
    protected ScriptAdapterEventHandler _eventHandler = null;
    protected ScriptManager _scriptManager = null;
    protected ScriptToolkitUI _toolkit = null;
    protected XGR _xgr = null;

    /**
     * Constructor.
     * @param configurationElement The configuration element in the extension point or null
     * if a file path based runner is desired.
     * @param objData The text after ':' of the class attribute.
     */
    public ScriptRunner(IConfigurationElement configurationElement, Object objData)
    {
        _configurationElement = configurationElement;
        if (objData instanceof String)
        {
            String strData = (String)objData;
            _strScriptURL = getDataValue(strData, "file");
            _strPresentationURL = getDataValue(strData, "ui");
            _strLanguage = getDataValue(strData, "language");
            _strPresentationType = getDataValue(strData, "uitype");
        }
    }

    /**
     * Returns the value of a key in the data: it runs to the last space before the next
     * "key=", so it may hold spaces.
     */
    protected static String getDataValue(String strData, String strKey)
    {
        String strText = " " + strData;
        int iIndex = strText.indexOf(" " + strKey + "=");
        if (iIndex < 0)
        {
            return null;
        }
        int iStart = iIndex + strKey.length() + 2;
        int iEnd = strText.length();
        int iEquals = strText.indexOf('=', iStart);
        if (iEquals > 0 && strText.lastIndexOf(' ', iEquals) >= iStart)
        {
            iEnd = strText.lastIndexOf(' ', iEquals);
        }
        return strText.substring(iStart, iEnd).trim();
    }

    /**
     * Turns a URL or path of the data into a file system path: a file that exists, else one
     * relative to the declaring plug-in, else a workspace resource.
     */
    protected String getFilename(String strURL)
    {
        if (strURL == null)
        {
            return null;
        }
        String strPath = strURL;
        try
        {
            strPath = new URL(strURL).getPath();
        }
        catch (IOException ex)
        {
        }
        File file = new File(strPath);
        if (file.isAbsolute() && file.exists())
        {
            return file.getPath();
        }
        if (!file.isAbsolute() && _configurationElement != null)
        {
            try
            {
                URL urlInstall = _configurationElement.getDeclaringExtension().getDeclaringPluginDescriptor().getInstallURL();
                File filePlugin = new File(Platform.asLocalURL(new URL(urlInstall, strPath)).getPath());
                if (filePlugin.exists())
                {
                    return filePlugin.getPath();
                }
            }
            catch (IOException ex)
            {
            }
        }
        IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(new Path(strPath));
        if (resource != null)
        {
            return resource.getLocation().toOSString();
        }
        return strPath;
    }

    /**
     * Returns the path of the script file, or null if the data names none.
     * @return String The file system path.
     */
    public String getScriptFilename()
    {
        return getFilename(_strScriptURL);
    }

    /**
     * Returns the path of the presentation file, or null if the data names none.
     * @return String The file system path.
     */
    public String getPresentationFilename()
    {
        return getFilename(_strPresentationURL);
    }

    /**
     * Prepares a run: a new script manager with the JavaScript adapter, a toolkit holding the
     * selected resources and the renderer, and the globals platform, toolkit, workspace and
     * plugin.
     * @param resourceSelectionArray The selected resources, or null.
     */
    public void initialize(IResource[] resourceSelectionArray)
    {
        ScriptPlugin scriptPlugin = ScriptPlugin.bootstrap();
        _scriptManager = new ScriptManager(ScriptRunner.class.getClassLoader());
        _scriptManager.setJavaObjectDescriptors(_vectorObjectDescriptors);
        _xgr = new XGR();
        _xgr.setScriptManager(_scriptManager);
        _toolkit = new ScriptToolkitUI(scriptPlugin, resourceSelectionArray);
        _toolkit.setGuiRenderer(_xgr);
        _scriptManager.setToolkit(_toolkit);
        if (_eventHandler != null)
        {
            _eventHandler.setToolkit(_toolkit);
        }
        scriptPlugin.registerScriptGlobals(_scriptManager, scriptPlugin, _toolkit);
    }

    /**
     * Sets how the presentation is shown, replacing any "uitype=" of the data.
     * @param strPresentationType "wizard", "preferences", "preferencepage" (the caller's
     * page) or "panel".
     */
    public void setPresentationType(String strPresentationType)
    {
        _strPresentationType = strPresentationType;
    }

    /**
     * Sets the Java object whose methods "java:" handler scripts call.
     * @param handler The event handler; it is given the toolkit.
     */
    public void setScriptAdapterEventHandler(ScriptAdapterEventHandler handler)
    {
        _eventHandler = handler;
        _vectorObjectDescriptors.removeAllElements();
        _vectorObjectDescriptors.addElement(new ScriptObjectDescriptor("javahandler", handler));
        if (_toolkit != null)
        {
            handler.setToolkit(_toolkit);
        }
    }

    /**
     * Sets whether the presentation is rendered for building rather than for use.
     * @param bBuildTime true for build time.
     */
    public void setBuildTime(boolean bBuildTime)
    {
        _bBuildTime = bBuildTime;
    }

    /**
     * Reads the script file and evaluates it, with the workbench window's shell as the event
     * widget. A missing file and script errors are reported in the Script Console.
     */
    public void executeScript()
    {
        String strFilename = getScriptFilename();
        StringBuffer strbScript = new StringBuffer();
        try
        {
            FileInputStream inputStream = new FileInputStream(strFilename);
            ScriptReaderLineInputStream reader = new ScriptReaderLineInputStream(inputStream);
            String strLine = null;
            while ((strLine = reader.readLine()) != null)
            {
                strbScript.append(strLine).append('\n');
            }
            inputStream.close();
        }
        catch (Exception ex)
        {
            ScriptReporter.reportError(ScriptStrings.getString("S_Cannot_find_file"), strFilename);
            return;
        }
        Shell shell = null;
        try
        {
            IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
            if (window != null)
            {
                shell = window.getShell();
            }
        }
        catch (IllegalStateException ex)
        {
            // No workbench is running.
        }
        if (shell == null)
        {
            shell = Display.getDefault().getActiveShell();
        }
        _scriptManager.evaluateScript
            (new ScriptDescriptor(strbScript.toString(), _strLanguage, strFilename, 0, 0), shell);
    }

    /**
     * Renders the presentation file, filling the given element if the presentation holds one
     * of its kind (the caller's wizard, preference page or panel).
     * @param element The element, or null for a presentation of its own.
     */
    public void executeScriptUI(IXGRElement element)
    {
        executePresentation(element);
    }

    /**
     * Hands the presentation to the renderer with the presentation type.
     * @param objParent A Composite, an IXGRElement or null.
     */
    protected void executePresentation(Object objParent)
    {
        int iPresentationType = XGR.WIZARD;
        if ("preferences".equals(_strPresentationType))
        {
            iPresentationType = XGR.PREFERENCES;
        }
        else if ("preferencepage".equals(_strPresentationType))
        {
            iPresentationType = XGR.PREFERENCEPAGE;
        }
        else if ("panel".equals(_strPresentationType))
        {
            iPresentationType = XGR.PANEL;
        }
        _xgr.setPresentationType(iPresentationType);
        _xgr.setBuildTime(_bBuildTime);
        _xgr.setPresentationFilename(getPresentationFilename());
        _xgr.execute(objParent, true);
    }

    /**
     * Runs the script, then renders the presentation inside the parent composite.
     * @param parent The composite holding the presentation.
     */
    public void run(Composite parent)
    {
        if (_strScriptURL != null)
        {
            executeScript();
        }
        if (_strPresentationURL != null)
        {
            executePresentation(parent);
        }
    }
}
