// Stand-in for the Eclipse 2.x resources plug-in's IWorkspaceRoot: the root container, holding the projects.
package org.eclipse.core.resources;

/**
 * The root of the workspace.
 */
public interface IWorkspaceRoot extends IContainer
{
    /** Returns the handle of the named project. */
    public IProject getProject(String strName);
    /** Returns the existing projects, sorted by name. */
    public IProject[] getProjects();
}
