// Stand-in for the Eclipse 2.x runtime's LibraryModel: one <library> of a manifest's <runtime>.
package org.eclipse.core.runtime.model;

/**
 * A runtime library; its name is the library path relative to the plug-in directory.
 */
public class LibraryModel extends PluginModelObject
{
}
