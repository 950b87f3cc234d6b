/*
 * Base preference page for scripts that run as workbench new-item wizards. addScriptWizardPages
 * creates an icon page and a file-name page, adds them to the wizard, and for an existing script
 * fills them from the wizard element of the extension model. modifyPluginExtension later reads
 * those pages to write one wizard element whose class property packs the adapter name, the script
 * file URL, the UI type and the language. Both it and syncScriptWizardPages use the page fields,
 * so addScriptWizardPages must be called first.
 */
package org.eclipse.scripting.internal.views;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.model.ConfigurationElementModel;
import org.eclipse.core.runtime.model.ConfigurationPropertyModel;
import org.eclipse.core.runtime.model.ExtensionModel;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.scripting.ScriptAbstractPreferencePage;
import org.eclipse.scripting.internal.ScriptStrings;

public abstract class ScriptDevelopmentPreferencePageWorkbenchAbstractWizard extends ScriptAbstractPreferencePage
{
    private ScriptDevelopmentWizardPageConfirmation _wizardConfirmation = null;
    private ScriptDevelopmentWizardPageFileName _wizardFileName = null;
    private ScriptDevelopmentWizardPageIconName _wizardIconName = null;
    private File _containerScript = null;

    /**
     *  Add the script wizard pages to the wizard.
     */
    public void addScriptWizardPages(Wizard wizard, boolean newScript)
    {
        _wizardFileName = new ScriptDevelopmentWizardPageFileName(this, wizard, "File Name");
        _wizardIconName = new ScriptDevelopmentWizardPageIconName(this, wizard, "Icon Name");
        // The icon page is added first, so the wizard shows it before the file-name page.
        wizard.addPage(_wizardIconName);
        wizard.addPage(_wizardFileName);
        
        if(! newScript)
        {
            // Set the icon name
            ExtensionModel extensionModel = getExtensionModel();
            ConfigurationElementModel element = getConfigurationSubElement(extensionModel, "wizard");
            if(element != null)
            {
                // Set the name of the icon from the extension xml.
                _wizardIconName.setIconName(getPropertyValue(element, "icon"));
                // Pick out the file name from the properties
                String strProperty = getPropertyValue(element, "class");
                if(strProperty != null)
                {
                    // Recovers the file name from a class string of the form built in
                    // modifyPluginExtension.
                    String strFile = _wizardFileName.getFileNameFromClassString(strProperty);
                    _wizardFileName.setDefaultFileName(strFile);
                }
                // Pick the icon out of icon string
                strProperty = getPropertyValue(element, "icon");
                if(strProperty != null)
                {
                     String strIcon = _wizardIconName.getIconNameFromIconString(strProperty);
                    _wizardIconName.setIconName(strIcon);
                }
            }
        }
    }
    /**
     *  @return the name of the script adapter
     */
    public abstract String getScriptAdapterName();
    /**
     *  Place the information in the new extension model
     */
    public void modifyPluginExtension(ExtensionModel extensionEntry, boolean newScript)
    {
        // Set the icon name
        URL url = null;
        String strIconFilename = null;
        // The default icon name is used as is; a chosen icon becomes a file URL, falling back to
        // the default icon if the URL cannot be formed.
        if(_wizardIconName.isDefaultIcon())
            strIconFilename = _wizardIconName.getDefaultIconName();
        else
        {
            try {
                // Example: with no host and port -1, a path of /icons/a.gif becomes
                // file:/icons/a.gif.
                url = new URL("file", null, -1, _wizardIconName.getIconName());
                strIconFilename = url.toString();
            } catch (MalformedURLException e) {
                strIconFilename = _wizardIconName.getDefaultIconName();
            }
        }
        String strScriptFilename = null;
        try {
            url = new URL("file", null, -1, _wizardFileName.getFileName());
            strScriptFilename = url.toString();
        } catch (MalformedURLException e) {
            // Unlike the icon, the script falls back to its raw file name rather than a default.
            strScriptFilename = _wizardFileName.getFileName();
        }

        ConfigurationElementModel[] elementsExtension = new ConfigurationElementModel[1];
        elementsExtension[0] = createConfigurationElement(extensionEntry, "wizard");

        ConfigurationPropertyModel[] properties = new ConfigurationPropertyModel[5];
        properties[0] = createConfigurationProperty("id", getContiguousName());
        properties[1] = createConfigurationProperty("name", getScriptName());
        properties[2] = createConfigurationProperty("category", ScriptStrings.getString("S_Scripts"));
        properties[3] = createConfigurationProperty("icon", strIconFilename);
        // Example: adapter name A and script URL file:/s/w.xhtml give A:ui=file:/s/w.xhtml
        // uitype=wizard language=javascript.
        StringBuffer strbClass = new StringBuffer(getScriptAdapterName());
        strbClass.append(":");
        strbClass.append("ui=");
        strbClass.append(strScriptFilename);
        strbClass.append(" uitype=wizard");
        strbClass.append(" language=");
        strbClass.append("javascript");

        properties [4] = createConfigurationProperty("class", strbClass.toString());
        elementsExtension[0].setProperties(properties);
        // Replaces any sub-elements the entry already had with this single wizard element.
        extensionEntry.setSubElements(elementsExtension);
    }
    /**
     *  Update the wizard pages.
     */
    public void syncScriptWizardPages()
    {
        // Sets the file-name page's script extension to xhtml.
        _wizardFileName.setScriptFileExtension("xhtml");
    }
    private static String _strExtensionPointID = "org.eclipse.ui.newWizards";
}
