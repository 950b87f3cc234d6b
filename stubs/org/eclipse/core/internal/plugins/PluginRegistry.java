// Stand-in for the Eclipse 2.x runtime's internal PluginRegistry: the live registry, linking extensions to their extension points.
package org.eclipse.core.internal.plugins;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IPluginRegistry;
import org.eclipse.core.runtime.model.ExtensionModel;
import org.eclipse.core.runtime.model.ExtensionPointModel;
import org.eclipse.core.runtime.model.PluginDescriptorModel;
import org.eclipse.core.runtime.model.PluginRegistryModel;

/**
 * The registry Platform reads from the plug-in path. Extension points are found by full id;
 * a point no manifest declares (e.g. the workbench's "org.eclipse.ui.actionSets") still exists
 * as soon as some plug-in extends it.
 */
public class PluginRegistry extends PluginRegistryModel implements IPluginRegistry
{
    /**
     * Full point id to ExtensionPoint; built on the first look-up.
     */
    private Hashtable _hashExtensionPoints = null;

    private void resolve()
    {
        if (_hashExtensionPoints != null)
            return;
        _hashExtensionPoints = new Hashtable();
        PluginDescriptorModel[] arrayPlugins = getPlugins();
        for (int i = 0; i < arrayPlugins.length; i++)
        {
            ExtensionPointModel[] arrayPoints = arrayPlugins[i].getDeclaredExtensionPoints();
            for (int j = 0; arrayPoints != null && j < arrayPoints.length; j++)
            {
                if (arrayPoints[j] instanceof ExtensionPoint)
                    _hashExtensionPoints.put(((ExtensionPoint)arrayPoints[j]).getUniqueIdentifier(), arrayPoints[j]);
            }
        }
        for (int i = 0; i < arrayPlugins.length; i++)
        {
            ExtensionModel[] arrayExtensions = arrayPlugins[i].getDeclaredExtensions();
            for (int j = 0; arrayExtensions != null && j < arrayExtensions.length; j++)
            {
                String strPoint = arrayExtensions[j].getExtensionPoint();
                if (!(arrayExtensions[j] instanceof Extension) || strPoint == null)
                    continue;
                ExtensionPoint point = (ExtensionPoint)_hashExtensionPoints.get(strPoint);
                if (point == null)
                {
                    // Nothing declares the point: it is known by its full id alone.
                    point = new ExtensionPoint();
                    point.setId(strPoint);
                    _hashExtensionPoints.put(strPoint, point);
                }
                point.addExtension((Extension)arrayExtensions[j]);
            }
        }
    }

    /**
     * Returns the extension point with the full id, or null.
     */
    public IExtensionPoint getExtensionPoint(String strExtensionPointId)
    {
        resolve();
        return strExtensionPointId == null ? null : (IExtensionPoint)_hashExtensionPoints.get(strExtensionPointId);
    }

    /**
     * Returns the extension point pluginId.pointId, or null.
     */
    public IExtensionPoint getExtensionPoint(String strPluginId, String strPointId)
    {
        return getExtensionPoint(strPluginId + "." + strPointId);
    }

    /**
     * Returns the plug-in with the id, or null.
     */
    public IPluginDescriptor getPluginDescriptor(String strPluginId)
    {
        PluginDescriptorModel plugin = getPlugin(strPluginId);
        return plugin instanceof IPluginDescriptor ? (IPluginDescriptor)plugin : null;
    }

    /**
     * Returns all plug-ins in plug-in path order.
     */
    public IPluginDescriptor[] getPluginDescriptors()
    {
        PluginDescriptorModel[] arrayPlugins = getPlugins();
        Vector vector = new Vector();
        for (int i = 0; i < arrayPlugins.length; i++)
        {
            if (arrayPlugins[i] instanceof IPluginDescriptor)
                vector.addElement(arrayPlugins[i]);
        }
        IPluginDescriptor[] arrayDescriptors = new IPluginDescriptor[vector.size()];
        vector.copyInto(arrayDescriptors);
        return arrayDescriptors;
    }
}
