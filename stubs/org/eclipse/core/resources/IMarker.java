// Stand-in for the Eclipse 2.x resources plug-in's IMarker: only used as a type here (editors' gotoMarker).
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IAdaptable;

/**
 * A marker on a resource; nothing creates one in this host.
 */
public interface IMarker extends IAdaptable
{
}
