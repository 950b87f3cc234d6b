package org.eclipse.scripting.internal.datamodels;

import java.util.Vector;

import org.eclipse.scripting.IDataElement;
import org.eclipse.scripting.internal.IXGRDataNode;
import org.eclipse.scripting.internal.ScriptReporter;
import org.eclipse.scripting.internal.ScriptStrings;

/**
 * Base for tree nodes that keep their children in a Vector created on first use, and that resolve
 * dotted paths such as "a[1].b" against those children.
 */
public abstract class XGRBaseDataNode implements IXGRDataNode
	{
	
	/**
	 * The name reserved for use by the data model root node.  It is not allowed as the top node of any node tree.
	 */  
	protected static final String _strRootName = "root";
	
	/**
	 * The parent node to this node.
	 */ 
	protected IXGRDataNode _nodeParent = null;
	
	/**
	 * The vector of child nodes of this node.  If no children exist, then this element is null.
	 */ 
	protected Vector _vectorChildNodes = null;

	/**
	 * Create a new default XGR base data node.
	 */ 
	public XGRBaseDataNode ( IXGRDataNode nodeParent )
		{
		// The node joins the parent's child list here, before any subclass constructor body has
		// run, so children are listed in construction order.
		_nodeParent = nodeParent;
		if ( nodeParent != null )
			{
			nodeParent.addChildNode ( this );
			}
		}
	
	/**
	 * Add a child node to this node.
	 * 
	 * @param nodeChild		the child node to be added
	 */
	public void addChildNode ( IXGRDataNode nodeChild )
		{
		// Null children are ignored. Nothing checks for duplicates, so the same child can be added
		// more than once.
		if ( nodeChild != null )
			{
			/* If the child node vector has not been allocated, then allocate it */
			if ( _vectorChildNodes == null )
				{
				// The vector is only created on the first add, so a node that never had a child
				// reports null from getChildNodes.
				_vectorChildNodes = new Vector();
				}
			
			/* Add the child to the child node vector */
			_vectorChildNodes.addElement ( nodeChild );
			}
		}
	
	/**
	 * Get the child nodes to this node.
	 */ 
	public Vector getChildNodes()
		{
		// Returns the live vector, not a copy, or null if no child was ever added. After removals
		// it can be non-null but empty.
		return ( _vectorChildNodes );
		}
	
	/**
	 * @see IXGRDataNode#getFullyQualifiedName 
	 */
	public String getFullyQualifiedName()
		{
		/* Create the return string buffer and initialise it with the node's name */
		StringBuffer strbufName = new StringBuffer ( getName() );
		
		/* Search up the tree, prepending each parent's name until the root node is reached */
		IXGRDataNode nodeParent = this;
		// Walks up to the parentless top node, so the result always begins with that node's name.
		while ( ( nodeParent = nodeParent.getParentNode() ) != null )
			{
			// Each ancestor is prepended with a trailing period. The final substring then drops
			// the top name, whatever it is, and its period, e.g. "root.a.b" becomes "a.b".
			strbufName.insert ( 0, nodeParent.getName() + "." );
			}

		/* Return the fully qualified name, less the preceeding root dummy name */
		return ( strbufName.toString().substring( strbufName.indexOf(".") + 1 ) );
		}

	/**
	 * @see IXGRDataNode#getNodes(String)
	 */
	public IXGRDataNode [] getNodes ( String strDataPath )
		{
		IXGRDataNode [] nodeaReturn = null;
		
		/* Ensure we have a data path */
		if ( strDataPath != null )
			{
			/* Create the returned nodes accumulation Vector */
			Vector vectorReturnedNodes = new Vector();
			
			/* Call the recursive search method to collect the individual nodes */
			getNodesRecursive ( strDataPath, vectorReturnedNodes );
			
			/* Convert the node vector to the returned array */
			int iNumberOfNodes = vectorReturnedNodes.size();
			// When nothing matches, the result is null, not an empty array.
			if ( vectorReturnedNodes.size() > 0 )
				{
				nodeaReturn = new IXGRDataNode [ iNumberOfNodes ];
				for ( int i=0; i<vectorReturnedNodes.size(); i++ )
					{
					nodeaReturn[i] = ( IXGRDataNode ) vectorReturnedNodes.elementAt ( i );
					}
				}
			}
		
		return ( nodeaReturn );
		}
	
	/**
	 * A recursive routine to search for nodes in the data model.
	 */ 
	protected void getNodesRecursive ( String strPath, Vector vectorReturnedNodes )
		{
		/* Nothing to search without children, a path and a result vector */
		if ( _vectorChildNodes == null || strPath == null || vectorReturnedNodes == null )
			{
			return;
			}
		
		/* First task is to convert the data model from its path string into a set of properties */
		
		/* Determine if this path represents a single node, or a leaf to a hierarchy of levels */
		int iPeriod = strPath.indexOf('.');
		
		/* Look for opening and closing square brackets */
		int iOpenSquareBracket = strPath.indexOf('[');
		int iCloseSquareBracket = strPath.indexOf(']');
		
		/* If both opening and closing square brackets exist and are in the correct 
		 * sequence, then extract the array index from the path
		 */
		int iIndexSearch = -1;
		// An index is only read when the bracket belongs to the first segment, before any period.
		// For "a.b[2]" the "[2]" is left for the level below.
		if ( iOpenSquareBracket > -1 &&
			 iCloseSquareBracket > iOpenSquareBracket &&
			 ( iPeriod <= -1 || iPeriod > iOpenSquareBracket ) )
			{
			try
				{
				// Example: "a[1].b" gives open 1, close 3, index 1 and name "a". Non-numeric text
				// such as "a[x]" reports an error and returns no matches from this level.
				iIndexSearch = new Integer ( strPath.substring( iOpenSquareBracket+1, iCloseSquareBracket) ).intValue();
				}
			catch ( Exception e )
				{
				ScriptReporter.reportError ( ScriptStrings.getString( "S_Invalid_index_syntax" ), strPath );
				return;
				}
			}
		
		/* Break the supplied path into the portion to be searched (strName), and the rest to be pushed down a level */
		int iNameEnd = iIndexSearch > -1 ? iOpenSquareBracket : iPeriod;
		// Without an index the name ends at the first period, or is the whole path when there is
		// no period.
		String strName = iNameEnd < 0 ? strPath : strPath.substring( 0, iNameEnd );

		/* Loop through the child nodes at this level looking for the specified name */
		XGRBaseDataNode nodeChild = null;
		
		/* Set the base index found value to -1 */
		int iIndexFound = -1;
		// Indexes are zero-based and count only children with the matching name, so "a[1]" is the
		// second "a" among its siblings.
		for ( int i=0; i < _vectorChildNodes.size(); i++ )
			{
			// Every child must be an XGRBaseDataNode, or this cast throws.
			nodeChild = ( XGRBaseDataNode ) _vectorChildNodes.elementAt ( i );
			if ( strName.equals ( nodeChild.getName() ) )
				{
				/* Increment the index found value */
				iIndexFound++;
				
				/* Determine if this index value matches the sought index */
				if ( iIndexSearch == -1 || iIndexSearch == iIndexFound )
					{
					if ( iPeriod < 0 )
						{
						/* The name matched and the path is a leaf, then add this element to the returned set */
						vectorReturnedNodes.addElement ( nodeChild );
						}
					else
						{
						/* The path leads further down the tree, so call the tree recursively to match the substring */
						String strSubpath = strPath.substring( iPeriod + 1 );
						nodeChild.getNodesRecursive ( strSubpath, vectorReturnedNodes );
						}
					
					/* If an index was specified and this the desired index, then end the search */
					if ( iIndexSearch != -1 )
						{
						// An indexed segment selects at most one child. An unindexed segment
						// collects, or descends through, every child with that name.
						break;
						}
					}
				}
			}
		}
	
	/**
	 * @see IXGRDataNode#getParentNode 
	 */
	public IXGRDataNode getParentNode()
		{
		return ( _nodeParent );
		}

	/**
	 * Remove the specified node as a child to this node.
	 * 
	 * @param nodeChild						the node to remove
	 * @return								true if the node was removed, else false
	 */ 
	public boolean removeChildNode ( IXGRDataNode nodeChild )
		{
		/* Ensure the supplied node exists, and the child vector has been allocated */
		if ( nodeChild != null && _vectorChildNodes != null )
			{
			/* Remove the child node using the Vector objects remove element method */
			return ( _vectorChildNodes.removeElement ( nodeChild ) );
			}
		else
			{
			return ( false );
			}
		}
	
	/**
	 * Set the parent of this node.
	 * 
	 * @param nodeParent					the node to be set as the parent of this node
	 */ 
	public void setParentNode ( IXGRDataNode nodeParent )
		{
		// Only the reference changes; the parent's child list is not updated. removeChildNode
		// likewise leaves the child's parent reference in place.
		_nodeParent = nodeParent;
		}
	
	/**
	 * @see IXGRDataNode#toString
	 */ 
	public String toString()
		{
		int iNumberOfChildren = _vectorChildNodes == null ? 0 : _vectorChildNodes.size();
		return ( "name=" + getName() + " value=" + getValue() + " children=" + Integer.toString ( iNumberOfChildren ) );
		}
	
	/**
	 * @see IXGRDataNode#addAttribute
	 */ 
	public abstract boolean addAttribute ( String attributeName, String attributeValue );
	
	/**
	 * @see IXGRDataNode#addChildElement
	 */ 
	public abstract IDataElement addChildElement ( String elementName );
	
	/**
	 * @see IXGRDataNode#getAttributeNames
	 */ 
	public abstract String [] getAttributeNames();
	
	/**
	 * @see IXGRDataNode#getAttributeValue
	 */ 
	public abstract String getAttributeValue ( String attributeName );

	/**
	 * @see IXGRDataNode#getChildElements
	 */ 
	public abstract IDataElement [] getChildElements();

	/**
	 * @see IXGRDataNode#getName
	 */ 
	public abstract String getName();

	/**
	 * @see IXGRDataNode#removeAttribute
	 */ 
	public abstract boolean removeAttribute ( String attributeName );

	/**
	 * @see IXGRDataNode#removeChildElement
	 */ 
	public abstract boolean removeChildElement ( IDataElement dataElement );

	/**
	 * @see IXGRDataNode#setAttributeValue
	 */ 
	public abstract boolean setAttributeValue ( String attributeName, String attributeValue );

	/**
	 * @see IXGRDataNode#getValue
	 */ 
	public abstract String getValue();
	

/**
 * @see IXGRDataNode#setValue
 */ 
public abstract void setValue ( String value );
	
	}
