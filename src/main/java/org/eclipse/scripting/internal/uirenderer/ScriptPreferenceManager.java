package org.eclipse.scripting.internal.uirenderer;

/**
 * Manages a hierarchy of <code>IScriptPreferenceNode</code> nodes.
 *
 */
public class ScriptPreferenceManager extends ScriptContributionNodeManager {
	/**
	 * Returns true if the id was properly added, false otherwise.
	 * 
	 * @param parentPath a path to a node already in the preference tree.
	 * @param id a valid id for this preference node.
	 * @param preferencePage a valid preference page.
	 * 
	 * @return <code>boolean</code>, <code>true</code> if the id was added properly.
	 */
	public boolean addTo(String parentPath, String id, ScriptPreferencePage preferencePage) {
		// The page already exists, so the node is backed by that instance and getPreferencePage
		// returns it directly.
		return super.addTo(parentPath, new ScriptPreferenceNode(id, preferencePage));
	}
	public boolean addTo(String parentPath, IScriptContributionNode subNode) {
		return super.addTo(parentPath, subNode);
	}
	/*
	 * Adds a preference node for the given page to the root node.
	 */
	public void addToRoot(String id, ScriptPreferencePage preferencePage) {
		super.addToRoot(new ScriptPreferenceNode(id, preferencePage));
	}
	public void addToRoot(IScriptContributionNode subNode) {
		super.addToRoot(subNode);
	}
	/*
	 * Finds the preference node for the given path.
	 * @param path - the path to look for relative to the root of the Preference Hierarchy provided by this Preference Manager.
	 */
	public IScriptPreferenceNode findPreferenceNode(String path) {
		// A node found at the path that is not a preference node gives null, the same answer as a
		// path that does not exist.
		IScriptContributionNode node= find(path);
		if (node instanceof IScriptPreferenceNode)
			return (IScriptPreferenceNode) node;
		return null;
	}
	/**
	 * Returns the root node of the hierarchy managed by this object.
	 */
	public IScriptContributionNode getRoot() {
		return super.getRoot();
	}
}
