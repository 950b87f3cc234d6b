package org.eclipse.scripting.internal.uirenderer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * A contribution node is the default implementation of all nodes in the
 * contribution tree.  It maintains a key and list of subnodes.
 */
public class ScriptDefaultContributionNode implements IScriptContributionNode {
	/**
	 * <code>fId</code> this instances ID, which is unique with respect to it's siblings.
	 */
	private String fId;

	/**
	 * <code>fSubNodes</code> maintains all children of this node
	 */
	private Vector fSubNodes;
/**
 * Creates a new instance
 */
public ScriptDefaultContributionNode(String id) {
	fId= id;
}
/**
 * Adds a new sub node.
 */
public void add(IScriptContributionNode subNode) {
	// The child list is created on the first add, so a node that never had children holds no list,
	// and every reader must handle that null.
	if (fSubNodes == null)
		fSubNodes= new Vector();
	fSubNodes.addElement(subNode);
}
/**
 * Finds the sub node with the path "path", starting with the current object.
 *
 * @param path a path.
 * @return the sub node for <code>path</code>
 */
public IScriptContributionNode findSubNode(String path) {
	// an empty path denotes this node
	if (path.equals(""))
	    return this;
	    
	// Only direct children are searched, by exact id, with no splitting of the path. If two
	// children share an id, the first one added is returned.
	if (fSubNodes == null) return null;
	int size= fSubNodes.size();
	  
	for (int i= 0; i < size; i++) {
		IScriptContributionNode node= (IScriptContributionNode) fSubNodes.elementAt(i);
		if (path.equals(node.getID()))
			return node;
	}
	return null;
}
/**
 * Returns the identifier for this contribution node. This identifier is unique with respect to its parent.
 */
public String getID() {
	return fId;
}
/**
 * Returns an iterator over the sub nodes. An empty iterator is returned
 * if there are no sub nodes.
 *
 * @return an Iterator for <code>IScriptContributionNode</code>s
 */
public Iterator getSubNodes() {
	// A node that never got a child returns a fresh empty iterator instead of null.
	if (fSubNodes == null) return new ArrayList(0).iterator();
	return fSubNodes.iterator();
}
/**
 * Removes the sub node with a given id.
 */
public IScriptContributionNode remove(String id) {
	// An id that matches no child makes findSubNode return null, and that null is what the caller
	// gets back.
	IScriptContributionNode node= findSubNode(id);
	remove(node);
	return node;
}
/**
 * Removes the given node from this contribution node;
 * return true if the node was removed.
 */
public boolean remove(IScriptContributionNode node) {
	if (fSubNodes == null) return false;
	// Only the first occurrence is removed, compared with equals.
	return fSubNodes.removeElement(node);
}
}
