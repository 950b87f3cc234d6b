package org.eclipse.scripting.internal.uirenderer;

import java.util.Iterator;

/**
 * A node in a contribution tree. It is identified by an id and
 * maintains a list of sub nodes.
 */
public interface IScriptContributionNode {
	/**
	 * Adds a new sub node.
	 */
	void add(IScriptContributionNode subNode);

	/**
	 * Finds the sub node with the path "path", starting with the current object.
	 */
	IScriptContributionNode findSubNode(String path);

	/**
	 * Returns the identifier for this contribution node. This identifier is unique with respect to its parent.
	 */
	String getID();

	/**
	 * Returns an iterator over the sub nodes. An empty iterator is returned
	 * if there are no sub nodes.
	 */
	Iterator getSubNodes();

	/**
	 * Removes the sub node with a given id.
	 */
	IScriptContributionNode remove(String id);

	/**
	 * Removes the given node from this contribution node;
	 * return true if the node was removed.
	 */
	boolean remove(IScriptContributionNode node);
}
