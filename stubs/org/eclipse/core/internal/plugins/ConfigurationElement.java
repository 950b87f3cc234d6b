// Stand-in for the Eclipse 2.x runtime's internal ConfigurationElement: a configuration element of the live registry that can create its executable extension.
package org.eclipse.core.internal.plugins;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.model.ConfigurationElementModel;
import org.eclipse.core.runtime.model.ConfigurationPropertyModel;
import org.eclipse.core.runtime.model.ExtensionModel;
import org.eclipse.core.runtime.model.PluginModel;

/**
 * A configuration element of the live registry.
 */
public class ConfigurationElement extends ConfigurationElementModel implements IConfigurationElement
{
    /**
     * Returns the elements of the array that are IConfigurationElements and, when strName is not
     * null, have that name.
     */
    static IConfigurationElement[] toInterfaces(ConfigurationElementModel[] arrayModels, String strName)
    {
        Vector vector = new Vector();
        for (int i = 0; arrayModels != null && i < arrayModels.length; i++)
        {
            if (arrayModels[i] instanceof IConfigurationElement && (strName == null || strName.equals(arrayModels[i].getName())))
                vector.addElement(arrayModels[i]);
        }
        IConfigurationElement[] arrayElements = new IConfigurationElement[vector.size()];
        vector.copyInto(arrayElements);
        return arrayElements;
    }

    /**
     * Creates the object named by the attribute: "Class", "Class:data" or "pluginId/Class:data".
     * The class loads through the named plug-in (or the declaring one), which is activated
     * first; an IExecutableExtension then gets this element, the attribute name and the data
     * (the text after the first ':', or null).
     */
    public Object createExecutableExtension(String strPropertyName) throws CoreException
    {
        String strValue = getAttribute(strPropertyName);
        if (strValue == null)
            throw failure("Attribute " + strPropertyName + " missing on element " + getName(), null);
        String strClass = strValue;
        String strData = null;
        int iColon = strValue.indexOf(':');
        if (iColon >= 0)
        {
            strClass = strValue.substring(0, iColon);
            strData = strValue.substring(iColon + 1);
        }
        strClass = strClass.trim();
        PluginModel plugin = getDeclaringPlugin();
        int iSlash = strClass.indexOf('/');
        if (iSlash >= 0)
        {
            String strPluginId = strClass.substring(0, iSlash).trim();
            strClass = strClass.substring(iSlash + 1).trim();
            plugin = (plugin == null || plugin.getRegistry() == null) ? null : plugin.getRegistry().getPlugin(strPluginId);
            if (plugin == null)
                throw failure("Plug-in " + strPluginId + " not found for class " + strClass, null);
        }
        try
        {
            ClassLoader classLoader = ConfigurationElement.class.getClassLoader();
            if (plugin instanceof IPluginDescriptor)
            {
                ((IPluginDescriptor)plugin).getPlugin();
                classLoader = ((IPluginDescriptor)plugin).getPluginClassLoader();
            }
            Object objExtension = Class.forName(strClass, true, classLoader).getConstructor(new Class[0]).newInstance(new Object[0]);
            if (objExtension instanceof IExecutableExtension)
                ((IExecutableExtension)objExtension).setInitializationData(this, strPropertyName, strData);
            return objExtension;
        }
        catch (CoreException exception)
        {
            throw exception;
        }
        catch (InvocationTargetException exception)
        {
            throw failure("Could not create " + strClass, exception.getTargetException());
        }
        catch (Exception exception)
        {
            throw failure("Could not create " + strClass, exception);
        }
        catch (LinkageError error)
        {
            throw failure("Could not create " + strClass, error);
        }
    }

    private CoreException failure(String strMessage, Throwable throwable)
    {
        PluginModel plugin = getDeclaringPlugin();
        String strPluginId = plugin == null ? "org.eclipse.core.runtime" : plugin.getId();
        return new CoreException(new Status(IStatus.ERROR, strPluginId, 1, throwable == null ? strMessage : strMessage + ": " + throwable, throwable));
    }

    private PluginModel getDeclaringPlugin()
    {
        IExtension extension = getDeclaringExtension();
        return extension == null ? null : ((ExtensionModel)extension).getParentPluginDescriptor();
    }

    /**
     * Returns the attribute's value, or null.
     */
    public String getAttribute(String strName)
    {
        ConfigurationPropertyModel[] arrayProperties = getProperties();
        for (int i = 0; arrayProperties != null && i < arrayProperties.length; i++)
        {
            if (arrayProperties[i].getName() != null && arrayProperties[i].getName().equals(strName))
                return arrayProperties[i].getValue();
        }
        return null;
    }

    /**
     * Returns the child elements with the given name.
     */
    public IConfigurationElement[] getChildren(String strName)
    {
        return toInterfaces(getSubElements(), strName);
    }

    /**
     * Returns the extension this element belongs to, found through the parents.
     */
    public IExtension getDeclaringExtension()
    {
        Object objParent = getParent();
        while (objParent instanceof ConfigurationElementModel)
            objParent = ((ConfigurationElementModel)objParent).getParent();
        return objParent instanceof IExtension ? (IExtension)objParent : null;
    }
}
