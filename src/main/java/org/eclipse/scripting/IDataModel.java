package org.eclipse.scripting;

import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.xml.sax.SAXException;

/**
 * Data model of IDataElements
 */
public interface IDataModel extends IDataElement {

/**
 * Load data model data from given workspace file
 * @param fileData workspace file containing XML data to be loaded into this data model
 * @throws IOException when file not readable
 * @throws SAXException when file not valid XML
 * @throws CoreException when file not found or cannot be read
 */
	public void loadFromFile(IFile fileData) throws IOException, SAXException, CoreException;


/**
 * Load data model data from file with given filename
 * @param strFilename path and name of file to be loaded into this data model
 * @throws IOException when file not found or cannot be read
 * @throws SAXException when file not valid XML
 */
	public void loadFromFilename(String strFilename) throws IOException, SAXException;


/**
 * Save data model data in workspace file from which the model was loaded
 * @throws CoreException on save error
 * @throws IOException on save error
 */
	public void save() throws IOException, CoreException;


/**
 * Save data model in new file using given workspace output file
 * @param file new data file to be created
 * @throws CoreException on save error
 */
	public void saveToFile(IFile file) throws CoreException;


/**
 * Save data model in new file using given full path and filename
 * @param strFilename new data file to be created
 * @throws IOException on save error
 */
	public void saveToFilename(String strFilename) throws IOException;
}
