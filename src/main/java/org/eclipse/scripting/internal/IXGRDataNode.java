package org.eclipse.scripting.internal;

import java.util.Vector;
import org.eclipse.scripting.IDataElement;

/**
 * Node of a data model tree.
 */
public interface IXGRDataNode extends IDataElement {
	/**
	 * Add a child node.
	 */
	public void addChildNode(IXGRDataNode nodeChild);

	/**
	 * Return the child nodes, or null if none was ever added.
	 */
	public Vector getChildNodes();

	/**
	 * Return the dotted path of this node below the root.
	 */
	public String getFullyQualifiedName();

	/**
	 * Return the nodes below this one on the dotted path, or null.
	 */
	public IXGRDataNode[] getNodes(String strDataPath);

	/**
	 * Return the parent node.
	 */
	public IXGRDataNode getParentNode();

	/**
	 * Return the value.
	 */
	public String getValue();

	/**
	 * Set the value.
	 */
	public void setValue(String strValue);

	/**
	 * Remove a child node.
	 */
	public boolean removeChildNode(IXGRDataNode nodeChild);

	/**
	 * Set the parent node.
	 */
	public void setParentNode(IXGRDataNode nodeParent);
}
