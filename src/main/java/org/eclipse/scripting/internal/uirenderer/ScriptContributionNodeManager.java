package org.eclipse.scripting.internal.uirenderer;

import java.util.StringTokenizer;

/**
 * Keeps a tree of contribution nodes under a root with the empty id. A path names a node by the
 * ids from the root down, separated by '.', for example "12345.67890".
 */
public class ScriptContributionNodeManager {
	private IScriptContributionNode _nodeRoot = new ScriptDefaultContributionNode("");

	/**
	 * Adds the node under the node at the given path. Returns false, adding nothing, when no node
	 * has that path.
	 */
	public boolean addTo(String strPath, IScriptContributionNode node) {
		IScriptContributionNode nodeParent = find(strPath);
		if (nodeParent == null)
			return false;
		nodeParent.add(node);
		return true;
	}

	/**
	 * Adds the node directly under the root.
	 */
	public void addToRoot(IScriptContributionNode node) {
		_nodeRoot.add(node);
	}

	/**
	 * Returns the node at the given path, the root for "", or null when a segment is missing.
	 */
	public IScriptContributionNode find(String strPath) {
		IScriptContributionNode node = _nodeRoot;
		StringTokenizer tokenizer = new StringTokenizer(strPath, ".");
		while (node != null && tokenizer.hasMoreTokens()) {
			node = node.findSubNode(tokenizer.nextToken());
		}
		return node;
	}

	/**
	 * Returns the root node, whose sub nodes are the top of the tree.
	 */
	public IScriptContributionNode getRoot() {
		return _nodeRoot;
	}
}
