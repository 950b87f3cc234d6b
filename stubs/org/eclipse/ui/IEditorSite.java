// Stand-in for the Eclipse 2.x workbench's IEditorSite: the site of an editor.
package org.eclipse.ui;

/**
 * The site of an editor.
 */
public interface IEditorSite extends IWorkbenchPartSite
{
}
