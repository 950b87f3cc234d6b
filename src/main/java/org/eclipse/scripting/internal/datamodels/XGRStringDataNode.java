/*
 * Wraps one StringDataSingle as a data node whose only live behaviour is reading and writing its
 * string through getValue and setValue. Every other tree, attribute, child-element and listener
 * method either does nothing or returns null or false, so the node has no name, parent, children
 * or path. XGRStringDataModel builds one such node per string and object pair and returns those
 * nodes from getDataNodes whatever path is asked for.
 */
package org.eclipse.scripting.internal.datamodels;

import java.util.Vector;

import org.eclipse.scripting.IDataElement;
import org.eclipse.scripting.StringDataSingle;
import org.eclipse.scripting.internal.IXGRDataChangedListener;
import org.eclipse.scripting.internal.IXGRDataChangedNotifier;
import org.eclipse.scripting.internal.IXGRDataNode;

public class XGRStringDataNode implements IXGRDataNode, IXGRDataChangedNotifier
	{
	
	/**
	 * The string data held in this node.
	 */ 
	private StringDataSingle _stringDataSingle = null;
	
	/**
	 * Create an XGRStringDataNode object.
	 * 
	 * @param stringData                      the string data to be held in this node
	 */ 
	public XGRStringDataNode ( StringDataSingle stringData )
		{
		// The reference is kept as given, so a later setValue writes into the very
		// StringDataSingle object the constructor received.
		_stringDataSingle = stringData;
		}
	
	/**
	 * @see IXGRDataNode#addAttribute
	 */ 
	public boolean addAttribute ( String attributeName, String attributeValue )
		{
		return ( false );
		}
		
	/**
	 * @see IXGRDataNode#addChildElement
	 */ 
	public IDataElement addChildElement ( String elementName )
		{
		return ( null );
		}
	
	/**
	 * @see IXGRDataNode#addChildNode
	 */ 
	public void addChildNode ( IXGRDataNode nodeChild )
		{
		}

	/**
	 * @see IXGRDataNode#getAttributeNames
	 */
	public String [] getAttributeNames()
		{
		return ( null );
		}
			
	/**
	 * @see IXGRDataNode#getAttributeValue
	 */
	public String getAttributeValue ( String attributeName )
		{
		return ( null );
		}
			
	/**
	 * @see IXGRDataNode#getChildElements
	 */
	public IDataElement [] getChildElements()
		{
		return ( null );
		}
			
	/**
	 * @see IXGRDataNode#getChildNodes
	 */ 
	public Vector getChildNodes()
		{
		return ( null );
		}
	
	/**
	 * @see IXGRDataNode#getFullyQualifiedName
	 */ 
	public String getFullyQualifiedName()
		{
		return ( null );
		}
	
	/**
	 * @see IXGRDataNode#getElementProperty
	 */
	public Object getElementProperty ( Object key )
		{
		return ( null );
		}
			
	/**
	 * @see IXGRDataNode#getName
	 */ 
	public String getName()
		{
		// A null name leaves this node unreachable by name; it is found only through
		// XGRStringDataModel.getDataNodes, which ignores the path.
		return ( null );
		}
	
	/**
	 * @see IXGRDataNode#getNodes
	 */ 
	public IXGRDataNode [] getNodes ( String strPath )
		{
		return ( null );
		}
	
	/**
	 * @see IXGRDataNode#getParentNode
	 */ 
	public IXGRDataNode getParentNode()
		{
		// With a null parent, any walk up the tree from this node stops immediately.
		return ( null );
		}
	
	/**
	 * @see IXGRDataNode#getValue
	 */ 
	public String getValue()
		{
		// A missing StringDataSingle and a null string both read as the empty string, so callers
		// never receive null from getValue and need no null check.
		if ( _stringDataSingle == null || _stringDataSingle.getString() == null )
			{
			return ( "" );
			}
		else
			{
			return ( _stringDataSingle.getString() );
			}
		}
	
	/**
	 * @see IXGRDataChangedNotifier#notifyDataChanged
	 */ 
	public void notifyDataChanged()
		{
		}
	
	/**
	 * @see IXGRDataChangedNotifier#registerDataChangedListener
	 */ 
	public void registerDataChangedListener ( IXGRDataChangedListener listener )
		{
		}
	
	/**
	 * @see IXGRDataNode#removeAttribute
	 */
	public boolean removeAttribute ( String attributeName )
		{
		return ( false );
		}
			
	/**
	 * @see IXGRDataNode#removeChildElement
	 */
	public boolean removeChildElement ( IDataElement dataElement )
		{
		return ( false );
		}
			
	/**
	 * @see IXGRDataNode#removeChildNode
	 */ 
	public boolean removeChildNode ( IXGRDataNode nodeChild )
		{
		return ( false );
		}
			
	/**
	 * @see IXGRDataNode#setAttributeValue
	 */
	public boolean setAttributeValue ( String attributeName, String attributeValue )
		{
		return ( false );
		}
			
	/**
	 * @see IXGRDataNode#setParentNode
	 */ 
	public void setParentNode ( IXGRDataNode nodeParent )
		{
		}
	
	/**
	 * @see IXGRDataNode#setValue
	 */ 
	public void setValue ( String strValue )
		{
		// Without wrapped data the new value is silently dropped and getValue keeps returning the
		// empty string. No notification is sent either way, since notifyDataChanged is never
		// called here and does nothing in this class.
		if ( _stringDataSingle != null )
			{
			_stringDataSingle.setString ( strValue );
			}
		}
	
	/**
	 * @see IXGRDataChangedNotifier#unregisterDataChangedListener
	 */ 
	public void unregisterDataChangedListener ( IXGRDataChangedListener listener )
		{
		}
	

	}
