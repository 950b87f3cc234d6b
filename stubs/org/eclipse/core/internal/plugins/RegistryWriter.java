// Stand-in for the Eclipse 2.x runtime's RegistryWriter: writes a plug-in model back as plugin.xml (read back by PluginParser).
package org.eclipse.core.internal.plugins;

import java.io.PrintWriter;

import org.eclipse.core.runtime.model.ConfigurationElementModel;
import org.eclipse.core.runtime.model.ConfigurationPropertyModel;
import org.eclipse.core.runtime.model.ExtensionModel;
import org.eclipse.core.runtime.model.ExtensionPointModel;
import org.eclipse.core.runtime.model.LibraryModel;
import org.eclipse.core.runtime.model.PluginDescriptorModel;
import org.eclipse.core.runtime.model.PluginPrerequisiteModel;

/**
 * Writes the plug-in model as XML elements (no XML declaration), two spaces per level.
 */
public class RegistryWriter
{
    /**
     * Creates a writer.
     */
    public RegistryWriter()
    {
    }

    /**
     * Writes the manifest's &lt;plugin&gt; element, indented by iIndent spaces.
     */
    public void writePluginDescriptor(PluginDescriptorModel plugin, PrintWriter writer, int iIndent)
    {
        String strGap = gap(iIndent);
        writer.print(strGap + "<plugin");
        writeAttribute(writer, "id", plugin.getId());
        writeAttribute(writer, "name", plugin.getName());
        writeAttribute(writer, "version", plugin.getVersion());
        writeAttribute(writer, "provider-name", plugin.getProviderName());
        writeAttribute(writer, "class", plugin.getPluginClass());
        writer.println(">");
        String strGap1 = gap(iIndent + 2);
        String strGap2 = gap(iIndent + 4);
        PluginPrerequisiteModel[] arrayRequires = plugin.getRequires();
        if (arrayRequires != null && arrayRequires.length > 0)
        {
            writer.println(strGap1 + "<requires>");
            for (int i = 0; i < arrayRequires.length; i++)
            {
                writer.print(strGap2 + "<import");
                writeAttribute(writer, "plugin", arrayRequires[i].getPlugin());
                writeAttribute(writer, "version", arrayRequires[i].getVersion());
                writeAttribute(writer, "match", arrayRequires[i].getMatch());
                writer.println("/>");
            }
            writer.println(strGap1 + "</requires>");
        }
        LibraryModel[] arrayLibraries = plugin.getRuntime();
        if (arrayLibraries != null && arrayLibraries.length > 0)
        {
            writer.println(strGap1 + "<runtime>");
            for (int i = 0; i < arrayLibraries.length; i++)
            {
                writer.print(strGap2 + "<library");
                writeAttribute(writer, "name", arrayLibraries[i].getName());
                writer.println("/>");
            }
            writer.println(strGap1 + "</runtime>");
        }
        ExtensionPointModel[] arrayPoints = plugin.getDeclaredExtensionPoints();
        for (int i = 0; arrayPoints != null && i < arrayPoints.length; i++)
        {
            writer.print(strGap1 + "<extension-point");
            writeAttribute(writer, "id", arrayPoints[i].getId());
            writeAttribute(writer, "name", arrayPoints[i].getName());
            writeAttribute(writer, "schema", arrayPoints[i].getSchema());
            writer.println("/>");
        }
        ExtensionModel[] arrayExtensions = plugin.getDeclaredExtensions();
        for (int i = 0; arrayExtensions != null && i < arrayExtensions.length; i++)
        {
            writer.print(strGap1 + "<extension");
            writeAttribute(writer, "point", arrayExtensions[i].getExtensionPoint());
            writeAttribute(writer, "id", arrayExtensions[i].getId());
            writeAttribute(writer, "name", arrayExtensions[i].getName());
            writer.println(">");
            ConfigurationElementModel[] arrayElements = arrayExtensions[i].getSubElements();
            for (int j = 0; arrayElements != null && j < arrayElements.length; j++)
                writeElement(arrayElements[j], writer, iIndent + 4);
            writer.println(strGap1 + "</extension>");
        }
        writer.println(strGap + "</plugin>");
    }

    private void writeElement(ConfigurationElementModel element, PrintWriter writer, int iIndent)
    {
        String strGap = gap(iIndent);
        writer.print(strGap + "<" + element.getName());
        ConfigurationPropertyModel[] arrayProperties = element.getProperties();
        for (int i = 0; arrayProperties != null && i < arrayProperties.length; i++)
        {
            if (arrayProperties[i] != null)
                writeAttribute(writer, arrayProperties[i].getName(), arrayProperties[i].getValue());
        }
        ConfigurationElementModel[] arrayChildren = element.getSubElements();
        String strValue = element.getValue();
        boolean bChildren = arrayChildren != null && arrayChildren.length > 0;
        if (!bChildren && strValue == null)
        {
            writer.println("/>");
        }
        else if (!bChildren)
        {
            writer.println(">" + escape(strValue, false) + "</" + element.getName() + ">");
        }
        else
        {
            writer.println(">");
            if (strValue != null)
                writer.println(gap(iIndent + 2) + escape(strValue, false));
            for (int i = 0; i < arrayChildren.length; i++)
                writeElement(arrayChildren[i], writer, iIndent + 2);
            writer.println(strGap + "</" + element.getName() + ">");
        }
    }

    private void writeAttribute(PrintWriter writer, String strName, String strValue)
    {
        if (strName != null && strValue != null)
            writer.print(" " + strName + "=\"" + escape(strValue, true) + "\"");
    }

    private static String gap(int iIndent)
    {
        StringBuffer strb = new StringBuffer();
        for (int i = 0; i < iIndent; i++)
            strb.append(' ');
        return strb.toString();
    }

    /**
     * Escapes markup characters; in attributes also quotes and line breaks and tabs, so values
     * read back unchanged.
     */
    private static String escape(String strValue, boolean bAttribute)
    {
        StringBuffer strb = new StringBuffer();
        for (int i = 0; i < strValue.length(); i++)
        {
            char c = strValue.charAt(i);
            if (c == '&')
                strb.append("&amp;");
            else if (c == '<')
                strb.append("&lt;");
            else if (c == '>')
                strb.append("&gt;");
            else if (bAttribute && c == '"')
                strb.append("&quot;");
            else if (bAttribute && (c == '\n' || c == '\r' || c == '\t'))
                strb.append("&#" + (int)c + ";");
            else
                strb.append(c);
        }
        return strb.toString();
    }
}
