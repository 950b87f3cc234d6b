// Stand-in for the Eclipse 2.x runtime's manifest parser: reads a plugin.xml into the plug-in model with SAX.
package org.eclipse.core.internal.plugins;

import java.io.InputStream;
import java.net.URL;
import java.util.Stack;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.model.ConfigurationElementModel;
import org.eclipse.core.runtime.model.ConfigurationPropertyModel;
import org.eclipse.core.runtime.model.ExtensionModel;
import org.eclipse.core.runtime.model.ExtensionPointModel;
import org.eclipse.core.runtime.model.Factory;
import org.eclipse.core.runtime.model.LibraryModel;
import org.eclipse.core.runtime.model.PluginDescriptorModel;
import org.eclipse.core.runtime.model.PluginPrerequisiteModel;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a 2.x plugin.xml: &lt;plugin id name version provider-name|vendor-name class&gt; with
 * &lt;requires&gt;&lt;import .../&gt;, &lt;runtime&gt;&lt;library .../&gt;, &lt;extension-point .../&gt; and
 * &lt;extension point id name&gt; holding nested configuration elements (attributes in document
 * order, trimmed text as value). The model objects come from the given factory.
 */
public class PluginParser extends DefaultHandler
{
    private static final Object IGNORED = new Object();
    private static final Object REQUIRES = new Object();
    private static final Object RUNTIME = new Object();

    private Factory _factory = null;
    private PluginDescriptorModel _descriptor = null;
    private Vector _vectorRequires = new Vector();
    private Vector _vectorLibraries = new Vector();
    private Vector _vectorPoints = new Vector();
    private Vector _vectorExtensions = new Vector();
    // One entry per open element: its model (or a marker), its child elements and its text.
    private Stack _stackModels = new Stack();
    private Stack _stackChildren = new Stack();
    private Stack _stackText = new Stack();

    private PluginParser(Factory factory)
    {
        _factory = factory;
    }

    /**
     * Reads the manifest at the URL. Returns the plug-in model, its location set to the URL of
     * the manifest's directory, or null after reporting the problem to the factory.
     */
    public static PluginDescriptorModel parse(URL urlManifest, Factory factory)
    {
        PluginParser parser = new PluginParser(factory);
        InputStream inputStream = null;
        try
        {
            inputStream = urlManifest.openStream();
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(inputStream), parser);
        }
        catch (SAXParseException exception)
        {
            parser.error(urlManifest + ", line " + exception.getLineNumber() + ", column " + exception.getColumnNumber() + ": " + exception.getMessage(), exception);
            return null;
        }
        catch (Exception exception)
        {
            parser.error(urlManifest + ": " + exception, exception);
            return null;
        }
        finally
        {
            try
            {
                if (inputStream != null)
                    inputStream.close();
            }
            catch (Exception exception)
            {
            }
        }
        if (parser._descriptor == null)
        {
            parser.error(urlManifest + ": no <plugin> element", null);
            return null;
        }
        String strURL = urlManifest.toString();
        parser._descriptor.setLocation(strURL.substring(0, strURL.lastIndexOf('/') + 1));
        return parser._descriptor;
    }

    private void error(String strMessage, Throwable throwable)
    {
        _factory.error(new Status(IStatus.ERROR, "org.eclipse.core.runtime", 1, strMessage, throwable));
    }

    /**
     * Opens an element: creates its model under the open parent.
     */
    public void startElement(String strURI, String strLocalName, String strName, Attributes attributes)
    {
        Object objParent = _stackModels.empty() ? null : _stackModels.peek();
        Object objModel = IGNORED;
        if (objParent == null)
        {
            // Only a top-level <plugin> is read: a <fragment> root stays IGNORED, so parse reports
            // "no <plugin> element", whereas the Eclipse parser also reads fragment manifests.
            if (strName.equals("plugin"))
            {
                _descriptor = _factory.createPluginDescriptor();
                _descriptor.setId(attributes.getValue("id"));
                _descriptor.setName(attributes.getValue("name"));
                _descriptor.setVersion(attributes.getValue("version"));
                String strProvider = attributes.getValue("provider-name");
                _descriptor.setProviderName(strProvider != null ? strProvider : attributes.getValue("vendor-name"));
                _descriptor.setPluginClass(attributes.getValue("class"));
                objModel = _descriptor;
            }
        }
        else if (objParent == _descriptor)
        {
            if (strName.equals("requires"))
                objModel = REQUIRES;
            else if (strName.equals("runtime"))
                objModel = RUNTIME;
            else if (strName.equals("extension-point"))
            {
                ExtensionPointModel point = _factory.createExtensionPoint();
                point.setId(attributes.getValue("id"));
                point.setName(attributes.getValue("name"));
                point.setSchema(attributes.getValue("schema"));
                point.setParentPluginDescriptor(_descriptor);
                _vectorPoints.addElement(point);
            }
            else if (strName.equals("extension"))
            {
                ExtensionModel extension = _factory.createExtension();
                extension.setExtensionPoint(attributes.getValue("point"));
                extension.setId(attributes.getValue("id"));
                extension.setName(attributes.getValue("name"));
                extension.setParentPluginDescriptor(_descriptor);
                _vectorExtensions.addElement(extension);
                objModel = extension;
            }
        }
        else if (objParent == REQUIRES && strName.equals("import"))
        {
            PluginPrerequisiteModel prerequisite = _factory.createPluginPrerequisite();
            // Only plugin, version and match are read from <import>; the export attribute is
            // ignored, unlike the Eclipse parser, which records whether the prerequisite is
            // re-exported.
            prerequisite.setPlugin(attributes.getValue("plugin"));
            prerequisite.setVersion(attributes.getValue("version"));
            prerequisite.setMatch(attributes.getValue("match"));
            _vectorRequires.addElement(prerequisite);
        }
        else if (objParent == RUNTIME && strName.equals("library"))
        {
            LibraryModel library = _factory.createLibrary();
            // Only the library name is kept: the <library> element itself is pushed as IGNORED, so
            // its nested <export> elements are dropped, whereas the Eclipse parser stores them as
            // the library's exports.
            library.setName(attributes.getValue("name"));
            _vectorLibraries.addElement(library);
        }
        else if (objParent instanceof ExtensionModel || objParent instanceof ConfigurationElementModel)
        {
            ConfigurationElementModel element = _factory.createConfigurationElement();
            element.setName(strName);
            element.setParent(objParent);
            ConfigurationPropertyModel[] arrayProperties = new ConfigurationPropertyModel[attributes.getLength()];
            for (int i = 0; i < arrayProperties.length; i++)
            {
                arrayProperties[i] = _factory.createConfigurationProperty();
                arrayProperties[i].setName(attributes.getQName(i));
                arrayProperties[i].setValue(attributes.getValue(i));
            }
            element.setProperties(arrayProperties);
            ((Vector)_stackChildren.peek()).addElement(element);
            objModel = element;
        }
        _stackModels.push(objModel);
        _stackChildren.push(new Vector());
        _stackText.push(new StringBuffer());
    }

    /**
     * Keeps the text of configuration elements.
     */
    public void characters(char[] achText, int iStart, int iLength)
    {
        if (!_stackText.empty())
            ((StringBuffer)_stackText.peek()).append(achText, iStart, iLength);
    }

    /**
     * Closes an element: sets its children, value or collected lists.
     */
    public void endElement(String strURI, String strLocalName, String strName)
    {
        Object objModel = _stackModels.pop();
        Vector vectorChildren = (Vector)_stackChildren.pop();
        String strText = _stackText.pop().toString().trim();
        ConfigurationElementModel[] arrayChildren = new ConfigurationElementModel[vectorChildren.size()];
        vectorChildren.copyInto(arrayChildren);
        if (objModel instanceof ConfigurationElementModel)
        {
            ((ConfigurationElementModel)objModel).setSubElements(arrayChildren);
            ((ConfigurationElementModel)objModel).setValue(strText.length() > 0 ? strText : null);
        }
        else if (objModel instanceof ExtensionModel)
        {
            ((ExtensionModel)objModel).setSubElements(arrayChildren);
        }
        else if (objModel == _descriptor)
        {
            PluginPrerequisiteModel[] arrayRequires = new PluginPrerequisiteModel[_vectorRequires.size()];
            _vectorRequires.copyInto(arrayRequires);
            _descriptor.setRequires(arrayRequires);
            LibraryModel[] arrayLibraries = new LibraryModel[_vectorLibraries.size()];
            _vectorLibraries.copyInto(arrayLibraries);
            _descriptor.setRuntime(arrayLibraries);
            ExtensionPointModel[] arrayPoints = new ExtensionPointModel[_vectorPoints.size()];
            _vectorPoints.copyInto(arrayPoints);
            _descriptor.setDeclaredExtensionPoints(arrayPoints);
            ExtensionModel[] arrayExtensions = new ExtensionModel[_vectorExtensions.size()];
            _vectorExtensions.copyInto(arrayExtensions);
            _descriptor.setDeclaredExtensions(arrayExtensions);
        }
    }
}
