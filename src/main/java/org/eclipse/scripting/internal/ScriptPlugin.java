package org.eclipse.scripting.internal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.core.internal.plugins.PluginDescriptor;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IPluginRegistry;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.model.Factory;
import org.eclipse.core.runtime.model.PluginDescriptorModel;
import org.eclipse.core.runtime.model.PluginModel;
import org.eclipse.core.runtime.model.PluginModelObject;
import org.eclipse.core.runtime.model.PluginRegistryModel;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * The Scripting plugin class.
 */ 
public class ScriptPlugin extends Plugin
{
    /**
     * Holds the first instance constructed. Only the constructor sets it and nothing shown clears
     * it, so getPluginInstance returns null until the platform has constructed the plugin.
     */
    private static ScriptPlugin _scriptPlugin = null;
    /**
     * One shared object: registerScriptGlobals declares this same instance as "platform" for every
     * script manager.
     */
    private static ScriptPlatform _scriptPlatform = new ScriptPlatform();

    /**
     * Guards startup so the language cache is filled at most once per instance.
     */
    private boolean _bStartupComplete = false;

    /**
     * Maps a language name (String) to its "scriptlanguage" configuration element. Keys are
     * unique, so a second element for the same language replaces the first.
     */
    private Hashtable _hashLanguageConfigurationElements = new Hashtable();

    // Support user script flexing of the plugin model
    private IPluginDescriptor _pluginDescriptor = null;
    /**
     * Parsed lazily by getUserScriptsPluginManifest. saveUserScriptsPluginManifest writes nothing
     * while this is null.
     */
    private PluginDescriptorModel _descriptorUserScripts = null;
    /**
     * The plugin.xml file in this plugin's state area. It is set in the same call as the
     * descriptor model.
     */
    private File _fileUserScripts = null;

    /**
     * Constructor for a plugin.
     * 
     * @param descriptor The plugin descriptor for this plugin.
     */
    public ScriptPlugin(IPluginDescriptor descriptor)
    {
        super(descriptor);

        _pluginDescriptor = descriptor;
        // Only the first instance is recorded, so a later construction never replaces the
        // singleton.
        if (_scriptPlugin == null)
        {
            _scriptPlugin = this;
        }
    }

    /**
     * Start up the Scripting plugin.
     * @return Instance of the Scripting plugin.
     */
    public static ScriptPlugin bootstrap()
    {
        // Example of how to start the Scripting plugin from 
        // outside of the plugin.
        if (_scriptPlugin == null)
        {
            // At least load the plugin descriptor.
            IPluginRegistry pluginRegistry = Platform.getPluginRegistry();
            // Asking the descriptor for its plugin makes the platform construct it. That runs the
            // constructor, which sets _scriptPlugin.
            IPluginDescriptor pluginDescriptor = 
                pluginRegistry.getPluginDescriptor(ScriptConstants.getPluginID());
            try
            {
                // The return value is not needed; only the construction side effect matters.
                pluginDescriptor.getPlugin();
            }
            catch (CoreException exception)
            {
            }
        }
        // Still null if activation threw, because the CoreException is caught with no further
        // action.
        return _scriptPlugin;
    }

    /**
     * Cache the script language extension elements.
     */
    public void cacheScriptLanguageExtensions()
    {
        IPluginRegistry registry = Platform.getPluginRegistry();
        if (registry != null)
        {
            IExtensionPoint extensionPoint = 
                registry.getExtensionPoint(ScriptConstants.getPluginID(), "language");
            // A missing extension point is reported but does not stop the plugin; the language
            // table simply stays empty.
            if (extensionPoint == null)
            {
                ScriptReporter.reportError(ScriptStrings.getString("S_Cannot_find_language_extension_point_in_plugin_registry"), null);
            }
            if (extensionPoint != null)
            {
                IExtension[] arrayExtensions = extensionPoint.getExtensions();
                for (int index = 0; index < arrayExtensions.length; index++)
                {
                    IExtension extension = arrayExtensions[index];
                    IConfigurationElement[] arrayConfigurationElements = 
                        extension.getConfigurationElements();
                    if (arrayConfigurationElements != null)
                    {
                        IConfigurationElement elementScriptLanguage = null;
                        for (int childIndex = 0; 
                             childIndex < arrayConfigurationElements.length; 
                             childIndex++)
                        {
                            elementScriptLanguage = arrayConfigurationElements[childIndex];
                            // Only "scriptlanguage" children are cached; other element names in
                            // the same extension are skipped.
                            if (elementScriptLanguage.getName().equals("scriptlanguage"))
                            {
                                Object objLanguageString = 
                                    elementScriptLanguage.getAttribute("language");

                                // Cache the Hashtable of language elements.
                                if (objLanguageString != null 
                                    && 
                                    objLanguageString instanceof String)
                                {
                                    // When two elements declare the same language, whichever is
                                    // processed later wins.
                                    _hashLanguageConfigurationElements.put 
                                        (objLanguageString, elementScriptLanguage);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Create the content of the Plugin file for the User Scripts plugin.
     * @param fileUserScripts File representation of the plugin descriptor document.
     */ 
    public void createUserScriptsPluginManifestFileContent(File fileUserScripts)
    {
        // Writes a minimal manifest that declares only the user scripts id and a requires on
        // org.eclipse.scripting. getUserScriptsPluginManifest parses this file afterwards. Every
        // IOException is caught here, so a failure leaves the file empty or missing.
        try
        {
            // Create the empty file.
            fileUserScripts.createNewFile();
            // createNewFile returns false for an existing file. In that case the file is truncated
            // and rewritten below.
            if (fileUserScripts.exists() 
                && 
                fileUserScripts.canWrite())
            {
                FileOutputStream outputStreamUserScriptsPlugin = null;
                try
                {
                    outputStreamUserScriptsPlugin = new FileOutputStream(fileUserScripts);

                    StringBuffer strbFile = new StringBuffer();

                    strbFile.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\n");

                    strbFile.append("<plugin id=\"org.eclipse.scripting.userscripts\" name=\"User Scripts\" vendor-name=\"Example Vendor\" version=\"1.0\">\n");
                    strbFile.append("  <requires>\n");
                    strbFile.append("    <import plugin=\"org.eclipse.scripting\"/>\n");
                    strbFile.append("  </requires>\n");
                    strbFile.append("</plugin>\n");

                    // getBytes uses the default charset while the header says UTF-8. The text is
                    // plain ASCII, so both give the same bytes.
                    outputStreamUserScriptsPlugin.write(strbFile.toString().getBytes());

                    outputStreamUserScriptsPlugin.close();
                }
                catch (IOException ioException)
                {
                    if (outputStreamUserScriptsPlugin != null)
                        outputStreamUserScriptsPlugin.close();
                }
            }
        }
        catch (IOException exception)
        {
        }
    }

    /** Convenience method to load up an image from the scripting plugin install directory. */
    public static ImageDescriptor getImageDescriptor(String strImage)
    {
        // Returns null when the plugin has not been constructed or the URL cannot be formed.
        ScriptPlugin scriptPlugin = getPluginInstance();
        if (scriptPlugin != null)
        {
            IPluginDescriptor pluginDescriptor = scriptPlugin.getDescriptor();
            // Get the URL of the plugin's installation directory.
            URL urlPluginInstall = pluginDescriptor.getInstallURL();
            // New up the full file URL
            URL urlFullPath = null;
            // strImage is resolved against the install URL. For example, an install URL ending in
            // "scripting/" plus "icons/run.gif" gives ".../scripting/icons/run.gif".
            try
            {
                // get the complete path to the file by combining the
                // installation URL with the file filespec.
                urlFullPath = new URL(urlPluginInstall, strImage);
                // create the image descriptor from the full path
                return ImageDescriptor.createFromURL(urlFullPath);
            }
            catch (MalformedURLException exception)
            {
            }
        }
        return null;
    }

    public static ScriptPlugin getPluginInstance()
    {
        return _scriptPlugin;
    }

    /**
     * Retrieve descriptor information about the available script languages.
     * @return ScriptLanguageDescriptor[] Array of ScriptLanguageDescriptor.
     */
    public ScriptLanguageDescriptor[] getScriptLanguageDescriptors()
    {
        // The result follows Hashtable enumeration order, not the order the extensions were
        // declared in.
        ScriptLanguageDescriptor[] arrayScriptLanguages = null;

        if (_hashLanguageConfigurationElements != null)
        {
            arrayScriptLanguages = 
                new ScriptLanguageDescriptor[_hashLanguageConfigurationElements.size()];

            int size = 0;
            Enumeration enumElements = _hashLanguageConfigurationElements.elements();
            IConfigurationElement elementScriptLanguage = null;
            String strLanguage = null;
            String strFileExtension = null;
            while (enumElements.hasMoreElements())
            {
                elementScriptLanguage = 
                    (IConfigurationElement)enumElements.nextElement();

                strLanguage = elementScriptLanguage.getAttribute("language");
                strFileExtension = elementScriptLanguage.getAttribute("fileextension");
                // The file extension is null when the element omits the attribute, and it is
                // passed on as null.
                arrayScriptLanguages[size++] = 
                    new ScriptLanguageDescriptor(strLanguage, strFileExtension);
            }
        }
        else
        {
            arrayScriptLanguages = new ScriptLanguageDescriptor[0];
        }

        return arrayScriptLanguages;
    }

    /**
     * Retrieve the names of the available script languages.
     * @return String[] Array of known language names
     */
    public String[] getScriptLanguageNames()
    {
        String[] straScriptLanguages = null;

        if (_hashLanguageConfigurationElements != null)
        {
            // Names come back in Hashtable key order, not declaration order.
            straScriptLanguages = new String[_hashLanguageConfigurationElements.size()];

            int size = 0;
            Enumeration enumKeys = _hashLanguageConfigurationElements.keys();
            while (enumKeys.hasMoreElements())
            {
                straScriptLanguages[size++] = (String)enumKeys.nextElement();
            }
        }
        else
        {
            straScriptLanguages = new String[0];
        }

        return straScriptLanguages;
    }

    /**
     * Retrieve the IPluginDescriptor for the User Scripts plugin.
     * If the User Scripts plugin does not yet have a plugin descriptor file, then
     * it will be created.
     * @return PluginDescriptorModel The plugin descriptor document for the user scripts plugin.
     */
    public PluginDescriptorModel getUserScriptsPluginManifest()
    {
        // Parsed once and cached. Later calls return the same model, including edits that have not
        // been saved yet.
        if (_descriptorUserScripts == null)
        {
            // Create the path to the plugin manifest file.
            IPath path = this.getStateLocation();
            // For example, a state location ".../state" becomes ".../state/plugin.xml".
            path = path.addTrailingSeparator();
            path = path.append("plugin.xml");

            // Create a representation of the filespec of the plugin manifest.
            StringBuffer strbPluginFilespec = new StringBuffer(path.toOSString());
            _fileUserScripts = new File(strbPluginFilespec.toString());

            // Ensure that the environment has a valid plugin manifest file.
            if ((!_fileUserScripts.exists()) || (_fileUserScripts.length() == 0))
            {
                // A missing or zero-length file is regenerated. A non-empty file is kept as it is,
                // whatever it contains.
                this.createUserScriptsPluginManifestFileContent(_fileUserScripts);
            }

            // Parse the model
            URL[] urlArray = null;
            try
            {
                // IPath.toString always uses '/' separators, as the file URL needs. The OS form
                // above is used only for java.io.File.
                urlArray = new URL[] { new URL ("file", null , -1 , path.toString())};
            }
            catch (MalformedURLException exception)
            {
            }

            Factory factory = 
                new Factory(new MultiStatus (ScriptConstants.getPluginID(), 0, "", null));
            PluginRegistryModel registryModel = Platform.parsePlugins (urlArray, factory);
            // The id looked up must match the id that createUserScriptsPluginManifestFileContent
            // writes. Otherwise this returns null and the next call parses the file again.
            _descriptorUserScripts = 
                registryModel.getPlugin (ScriptConstants.getPluginIDUserScripts());
        }
        return _descriptorUserScripts;
    }

    /**
     * Create the well known global object types: 
     * <dl>
     * <li>platform</li>
     * <li>toolkit</li>
     * <li>workspace</li>
     * <li>plugin</li>
     * </dl>
     * @param manager The ScriptManager.
     * @param plugin The plugin that is evaluating the script.
     * @param toolkit The ScriptToolkit to set as a global object.
     */
    public void registerScriptGlobals(ScriptManager manager, Plugin plugin, ScriptToolkit toolkit)
    {
        // A null manager makes this a no-op. The toolkit is declared even when null, but the
        // plugin is declared only when present.
        if (manager != null)
        {
            // Always pass the platform
            manager.declareElement
                ("platform", _scriptPlatform);
            // Always pass in the Eclipse scripting toolkit
            manager.declareElement
                ("toolkit", toolkit);
            // Always pass the workspace
            manager.declareElement
                ("workspace", ResourcesPlugin.getWorkspace());
            if (plugin != null)
            {
                // Pass the plugin element when there is one
                manager.declareElement
                    ("plugin", plugin);
            }
        }
    }

    /**
     * Write out the changes to the User Scripts plugin descriptor.
     */
    public void saveUserScriptsPluginManifest() throws IOException
    {
        // Does nothing until getUserScriptsPluginManifest has run, since only it sets both fields.
        if ((_descriptorUserScripts != null) && (_fileUserScripts != null))
        {
            // Create an object element
            PluginDescriptor pluginDescriptor = new PluginDescriptor();

            // Copies each model field onto a PluginDescriptor, which is the type handed to
            // RegistryWriter below.
            pluginDescriptor.setDeclaredExtensionPoints(_descriptorUserScripts.getDeclaredExtensionPoints());
            pluginDescriptor.setDeclaredExtensions(_descriptorUserScripts.getDeclaredExtensions());
            pluginDescriptor.setEnabled(_descriptorUserScripts.getEnabled());
            pluginDescriptor.setId(_descriptorUserScripts.getId());
            pluginDescriptor.setLocation(_descriptorUserScripts.getLocation());
            pluginDescriptor.setName(_descriptorUserScripts.getName());
            pluginDescriptor.setPluginClass(_descriptorUserScripts.getPluginClass());
            pluginDescriptor.setProviderName(_descriptorUserScripts.getProviderName());
            pluginDescriptor.setRegistry(_descriptorUserScripts.getRegistry());
            pluginDescriptor.setRequires(_descriptorUserScripts.getRequires());
            pluginDescriptor.setRuntime(_descriptorUserScripts.getRuntime());
            pluginDescriptor.setVersion(_descriptorUserScripts.getVersion());

            // Define a writer element
            FileOutputStream outputStream = new FileOutputStream(_fileUserScripts);
            PrintWriter printWriter = new PrintWriter(outputStream);
            // Add some comments and such
            printWriter.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            // The XML declaration has to be the first line of the file, so these header lines go
            // out before the descriptor.
            printWriter.println("");
            printWriter.println("<!-- ==== User Scripts Plugin ==== -->");
            // Write out the updated plugin descriptor
            org.eclipse.core.internal.plugins.RegistryWriter writer = null;
            writer = new org.eclipse.core.internal.plugins.RegistryWriter();
            writer.writePluginDescriptor(pluginDescriptor, printWriter, 0);
            // Flush buffers, close files
            printWriter.close();
            // The print writer keeps its write errors, e.g. a full disk, to itself until asked.
            if (printWriter.checkError())
                throw new IOException(_fileUserScripts.getPath());
        }
    }

    /**
     * Start up the ScriptPlugin work code such as reading extensions.
     * The work is only done once.
     */
    public void startup()
    {
        // Repeated calls do nothing; only the first call fills the language table.
        if (!_bStartupComplete)
        {
            // Cache the list of script language extensions.
            cacheScriptLanguageExtensions();

            _bStartupComplete = true;
        }
    }
}
