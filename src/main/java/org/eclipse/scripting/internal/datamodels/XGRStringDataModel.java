package org.eclipse.scripting.internal.datamodels;

import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.scripting.IDataElement;
import org.eclipse.scripting.IStringData;
import org.eclipse.scripting.StringDataMultiple;
import org.eclipse.scripting.StringDataSingle;
import org.eclipse.scripting.internal.IXGRDataModel;
import org.eclipse.scripting.internal.IXGRDataNode;
import org.xml.sax.SAXException;

/**
 * A flat data model built from IStringData, with no tree, so paths and start nodes are ignored. A
 * null argument, or data that is neither single nor multiple, leaves the node array null. For a
 * StringDataSingle the node wraps that same object, so setValue on the node changes the caller's
 * data.
 */
public class XGRStringDataModel implements IXGRDataModel
	{
	
	/**
	 * The list of data nodes.
	 */ 
	XGRStringDataNode [] _dataNodes = null;
	
	/**
	 * The constructor for an XGRStringDataModel object. 
	 */ 
	public XGRStringDataModel()
		{
		}
	
	/**
	 * The constructor for an XGRStringDataModel object initialised from the supplied IStringData object. 
	 * 
	 * @param stringData					the data from which to initialise the data model
	 */ 
	public XGRStringDataModel ( IStringData stringData )
		{
		/* Determine the data type and construct the data model accordingly */
		if ( stringData instanceof StringDataSingle )
			{
			/* Create the data nodes array holding one node */
			_dataNodes = new XGRStringDataNode [1];

			/* Construct the single node from the single-valued data */
			_dataNodes[0] = new XGRStringDataNode ( (StringDataSingle) stringData );
			} 
		else if ( stringData instanceof StringDataMultiple )
			{
			/* Get access to the multiple-valued string data set */
			StringDataMultiple multiple = ( StringDataMultiple ) stringData;
			
			/* Get access to the string data members in the StringDataMultiple object */
			String [] strings = multiple.getStrings();
			Object [] objects = multiple.getObjects();
			
			/* Determine the minimum size of the string and object sets and create the nodes array accordingly */
			int iNumberOfNodes = Math.min ( strings.length, objects.length );
			// Entries beyond the shorter array are dropped; e.g. 3 strings and 2 objects give 2
			// nodes.
			_dataNodes = new XGRStringDataNode [ iNumberOfNodes ];
			
			/* Iterate through the string data set creating the XGRStringDataNode objects */
			StringDataSingle single = null;
			for ( int i=0; i<iNumberOfNodes; i++ )
				{
				/* Construct the next StringDataSingle object to pass into the XGRStringDataNode constructor */
				single = new StringDataSingle ( strings[i], objects[i] );
				// Each node gets its own new StringDataSingle holding strings[i] and objects[i].
				_dataNodes[i] = new XGRStringDataNode ( single );
				}
			} 
		}
	
	/**
	 * Attributes are not supported by this data model; always returns false.
	 * 
	 * @param attributeName   the name of the attribute to add
	 * @param attributeValue  the value of the attribute being added
	 * @return false
	 * 
	 * @see IXGRDataNode#addAttribute
	 * @see IXGRDataNode#getAttributeNames
	 */ 
	public boolean addAttribute ( String attributeName, String attributeValue )
		{
		return ( false );
		}
		
	/**
	 * Child elements are not supported by this data model; always returns null.
	 * 
	 * @param elementName       the name of the element to add to this element
	 * @return                  null
	 * 
	 * @see IXGRDataNode#addChildElement
	 * @see IXGRDataNode#removeChildElement
	 * @see IXGRDataNode#getChildElements
	 */ 
	public IDataElement addChildElement ( String elementName )
		{
		return ( null );
		}
			
	/**
	 * Attributes are not supported by this data model; always returns null.
	 * 
	 * @return                  null
	 * 
	 * @see IXGRDataNode#addAttribute
	 * @see IXGRDataNode#getAttributeValue
	 * @see IXGRDataNode#removeAttribute
	 */
	public String [] getAttributeNames()
		{
		return ( null );
		}
			
	/**
	 * Attributes are not supported by this data model; always returns null.
	 * 
	 * @param attributeName     the name of the attribute to return
	 * @return                  null
	 * 
	 * @see IXGRDataNode#addAttribute
	 * @see IXGRDataNode#getAttributeNames
	 */
	public String getAttributeValue ( String attributeName )
		{
		return ( null );
		}
			
	/**
	 * Child elements are not supported by this data model; always returns null.
	 * 
	 * @return                  null
	 * 
	 * @see IXGRDataNode#addChildElement
	 * @see IXGRDataNode#getChildElements
	 * @see IXGRDataNode#removeChildElement
	 */
	public IDataElement [] getChildElements()
		{
		return ( null );
		}
			
	/**
	 * Returns all data nodes of this model, regardless of the path.
	 * 
	 * @see IXGRDataModel#getDataNodes
	 */ 
	public IXGRDataNode [] getDataNodes ( String strDataPath )
		{
		// Returns the model's own array, not a copy, so element changes are seen by every caller.
		// It is null when the model holds no nodes.
		return ( _dataNodes );
		}
	
	/**
	 * Returns all data nodes of this model, regardless of the path and start node.
	 * 
	 * @see IXGRDataModel#getDataNodes
	 */ 
	public IXGRDataNode [] getDataNodes ( String strDataPath, IXGRDataNode dataNodeStart )
		{
		// Same array as the single-argument form; the start node plays no part.
		return ( _dataNodes );
		}
	
	/**
	 * No element properties are held by this data model; always returns null.
	 * 
	 * @param key               a system-defined property
	 * @return null
	 */
	public Object getElementProperty ( Object key )
		{
		return ( null );
		}
			
	/**
	 * No extended type is held by this data model; always returns null.
	 * 
	 * @see IXGRDataModel#setExtendedType
	 * @return                  null
	 */ 
	public String getExtendedType()
		{
		return ( null );
		}
	
	/**
	 * This data model has no name; always returns null.
	 */ 
	public String getName()
		{
		return ( null );
		}

	/**
	 * This data model has no search root node; always returns null.
	 */ 
	public IXGRDataNode getSearchRootNode()
		{
		return ( null );
		}
	
	/**
	 * Loading is not supported by this data model; does nothing.
	 * 
	 * @param workbenchFile                   an object identifying the data model
	 * @see IXGRDataModel#saveToFile
	 */ 
	public void loadFromFile ( IFile workbenchFile ) throws IOException, SAXException, CoreException
		{
		}
	
	/**
	 * Loading is not supported by this data model; does nothing.
	 * 
	 * @param fileSystemFilename              the name identifying the data model, ie either file path or URI 
	 * @see IXGRDataModel#saveToFilename
	 */ 
	public void loadFromFilename ( String fileSystemFilename ) throws IOException, SAXException
		{
		}
	
	
	/**
	 * Attributes are not supported by this data model; always returns false.
	 * 
	 * @param attributeName     the name of the attribute to remove
	 * @return                  false
	 * 
	 * @see IXGRDataNode#getAttributeNames
	 * @see IXGRDataNode#removeAttribute
	 */
	public boolean removeAttribute ( String attributeName )
		{
		return ( false );
		}
			
	/**
	 * Child elements are not supported by this data model; always returns false.
	 * 
	 * @param dataElement       the element to remove from the list of child elements of this element
	 * @return                  false
	 * 
	 * @see IXGRDataNode#addChildElement
	 * @see IXGRDataNode#getChildElements
	 * @see IXGRDataNode#removeChildElement
	 */
	public boolean removeChildElement ( IDataElement dataElement )
		{
		return ( false );
		}
			
	/**
	 * Saving is not supported by this data model; does nothing.
	 * 
	 * @see IXGRDataModel#saveToFilename
	 * @see IXGRDataModel#saveToFile
	 */ 
	public void save() throws IOException, CoreException
		{
		}
	
	/**
	 * Saving is not supported by this data model; does nothing.
	 * 
	 * @param workbenchFile                   an object identifying the data model file
	 * @see IXGRDataModel#loadFromFile
	 * @see IXGRDataModel#save
	 */ 
	public void saveToFile ( IFile workbenchFile ) throws CoreException
		{
		}
	
	/**
	 * Saving is not supported by this data model; does nothing.
	 * 
	 * @param fileSystemFilename              the name identifying the data model file
	 * @see IXGRDataModel#loadFromFilename
	 * @see IXGRDataModel#save
	 */ 
	public void saveToFilename ( String fileSystemFilename ) throws IOException
		{
		}
	
	
	/**
	 * Attributes are not supported by this data model; always returns false.
	 * 
	 * @param attributeName   the name of the attribute to change or add
	 * @param attributeValue  the new value of the specified attribute
	 * @return false
	 * 
	 * @see IXGRDataNode#addAttribute
	 * @see IXGRDataNode#getAttributeNames
	 */ 
	public boolean setAttributeValue ( String attributeName, String attributeValue )
		{
		return ( false );
		}
			
	/**
	 * Extended types are not supported by this data model; does nothing.
	 * 
	 * @param resourceExtendedType             the data model extended type in "package.dataObject" format 
	 * @see IXGRDataModel#getExtendedType
	 */ 
	public void setExtendedType ( String resourceExtendedType )
		{
		}

	}
