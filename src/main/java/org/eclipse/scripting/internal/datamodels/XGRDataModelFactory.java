package org.eclipse.scripting.internal.datamodels;

import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.scripting.internal.IXGRDataModel;
import org.xml.sax.SAXException;

public class XGRDataModelFactory
	{

	/**
	 * Return an IXGRDataModel object instance loaded from the given filename.
	 * 
	 * @param strFilename					the fully qualified filename of the data model to expose
	 * @see XGRXmlElementsAndAttributesDataModel#XGRXmlElementsAndAttributesDataModel
	 */ 
	public IXGRDataModel getDataModel ( String strFilename ) throws IOException, SAXException
		{
		/* Allocate the data model instance */
		IXGRDataModel dataModel = null;
		
		/* Load the data model if a filename has been supplied */
		if ( strFilename != null )
			{
			// Any exception from the elements-and-attributes model, including an I/O failure,
			// causes the file to be read again as a plain XML model. Exceptions from that second
			// attempt reach the caller.
			try
				{
				/* First try to load the data model in the XGRXmlElementsAndAttributesDataModel */
				dataModel = new XGRXmlElementsAndAttributesDataModel();
				dataModel.loadFromFilename( strFilename );
				}
			catch ( Exception e )
				{
				dataModel = new XGRXmlDataModel();
				dataModel.loadFromFilename( strFilename );
				}
			}
		
		/* Return the data model instance */
		return ( dataModel );
		}

	/**
	 * Return an IXGRDataModel object instance loaded from the given workbench file.
	 * 
	 * @param file							the workbench file of the data model to expose
	 * @see XGRXmlElementsAndAttributesDataModel#XGRXmlElementsAndAttributesDataModel
	 */ 
	public IXGRDataModel getDataModel ( IFile file ) throws IOException, SAXException, CoreException
		{
		/* Allocate the data model instance */
		IXGRDataModel dataModel = null;
		
		if ( file != null )
			{
			// Same fallback as for filenames; the first model instance is discarded on failure. A
			// null file returns null.
			try
				{
				/* First try to load the data model in the XGRXmlElementsAndAttributesDataModel */
				dataModel = new XGRXmlElementsAndAttributesDataModel();
				dataModel.loadFromFile ( file );
				}
			catch ( Exception e )
				{
				dataModel = new XGRXmlDataModel();
				dataModel.loadFromFile ( file );
				}
			}
		
		/* Return the data model instance */
		return ( dataModel );
		}

	
	}
