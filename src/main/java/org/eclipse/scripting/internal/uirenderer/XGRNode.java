/*
 * Base for nodes that wrap one presentation model element and link to a parent node, forming a
 * tree that subclasses build. Child nodes are kept in a list that is created on the first
 * addChildNode, so a null list means the node has no children. Attribute and child lookups go to
 * the wrapped model element, not to the child nodes.
 */
package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.scripting.internal.IXGRNodeInterface;

public abstract class XGRNode implements IXGRNodeInterface
{
	protected XGRPresentationModelElement _node = null;
	protected Vector /*XGRNode*/ _vnodeChildren = null;
	protected String _strID = null;
	protected XGRNode _xgrNodeParent = null;


	public XGRNode(XGRPresentationModelElement node,XGRNode xgrNodeParent)
	{
		super();
		_node = node;
		_xgrNodeParent = xgrNodeParent;
	}


	public void addChildNode(XGRNode xgrNodeChild)
	{
		if (_vnodeChildren == null)
		{
			// Created here rather than in the constructor, so leaf nodes never allocate a list.
			_vnodeChildren = new Vector();
		}
		_vnodeChildren.addElement(xgrNodeChild);
	}


	public XGRPresentationModelElement getChildNode(String strNodeName)
	{
		// Searches the wrapped model element's children by name, not the XGRNode children added
		// with addChildNode.
		return _node.getChildElement(strNodeName);
	}


	public String getNodeAttributeValue(XGRPresentationModelElement node,String strAttributeName)
	{
		// A null element gives null rather than failing, so callers can chain this with a
		// getChildNode lookup that finds nothing.
		if (node != null)
		{
			return node.getAttributeValue(strAttributeName);
		}
		return null;
	}


	public String getNodeTextAttributeString()
	{
		// Reads the wrapped element directly, so the node must have been built with a non-null
		// element.
		return _node.getAttributeValue("text");
	}


	public XGRNode getParentNode()
	{
		return _xgrNodeParent;
	}


}		// END: public abstract class XGRNode
