package org.eclipse.scripting.internal.datamodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;

import org.eclipse.scripting.IDataElement;
import org.eclipse.scripting.IDataModel;
import org.eclipse.scripting.internal.IXGRDataModel;
import org.eclipse.scripting.internal.IXGRDataNode;
import org.eclipse.scripting.internal.ScriptToolkit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 9: a data model file loaded through the toolkit as a script does, edited, saved and loaded
 * again, in plain XML and in the element/attribute form.
 */
public class DataModelTest
{
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	private IDataModel load(String strFilename) throws Exception
	{
		return new ScriptToolkit(null, null).loadDataModelFromFilename(strFilename);
	}

	private String write(String strName, String strText) throws Exception
	{
		File file = new File(_folder.getRoot(), strName);
		FileWriter writer = new FileWriter(file);
		writer.write(strText);
		writer.close();
		return file.getPath();
	}

	/**
	 * Adds a phone element and an age attribute to the first person, removes its role attribute
	 * and the second person, saves, loads the saved file and checks the changes.
	 */
	private IDataModel editSaveReload(IDataModel model, IDataElement elementPeople) throws Exception
	{
		IDataElement[] elementaPersons = elementPeople.getChildElements();
		assertEquals(2, elementaPersons.length);
		assertEquals("lead", elementaPersons[0].getAttributeValue("role"));
		elementaPersons[0].addChildElement("phone").addAttribute("type", "home");
		elementaPersons[0].addAttribute("age", "42");
		elementaPersons[0].removeAttribute("role");
		elementPeople.removeChildElement(elementaPersons[1]);
		String strSaved = new File(_folder.getRoot(), "saved-" + model.getName() + ".xml").getPath();
		model.saveToFilename(strSaved);
		return load(strSaved);
	}

	private void checkEdited(IDataElement elementPeople)
	{
		IDataElement[] elementaPersons = elementPeople.getChildElements();
		assertEquals(1, elementaPersons.length);
		assertEquals(2, elementaPersons[0].getAttributeNames().length);
		assertEquals("1", elementaPersons[0].getAttributeValue("id"));
		assertEquals("42", elementaPersons[0].getAttributeValue("age"));
		assertNull(elementaPersons[0].getAttributeValue("role"));
		IDataElement elementPhone = elementaPersons[0].getChildElements()[1];
		assertEquals("phone", elementPhone.getName());
		assertEquals("home", elementPhone.getAttributeValue("type"));
	}

	@Test
	public void plainXml() throws Exception
	{
		IDataModel model = load(write("plain.xml", "<?xml version=\"1.0\"?>\n"
			+ "<people><person id=\"1\" role=\"lead\"><name>Ann &amp;\n Bob</name></person>\n"
			+ "  <person id=\"2\"/>\n</people>\n"));
		assertEquals("ROOT", model.getName());
		IDataModel modelSaved = editSaveReload(model, model.getChildElements()[0]);
		checkEdited(modelSaved.getChildElements()[0]);
		// Widgets bind by dotted path; the text was split by the parser and survives the save.
		assertEquals("Ann &\n Bob", ((IXGRDataModel) modelSaved).getDataNodes("people.person.name")[0].getValue());
		assertEquals(1, ((IXGRDataModel) modelSaved).getDataNodes("people.person[0].phone").length);
	}

	@Test
	public void elementsAndAttributes() throws Exception
	{
		IDataModel model = load(write("ea.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<!DOCTYPE itpsea SYSTEM \"itpsea.dtd\">\n<itpsea type=\"people\">\n"
			+ "  <element name=\"person\">\n    <attribute name=\"id\" value=\"1\"/>\n"
			+ "    <attribute name=\"role\" value=\"lead\"/>\n    <element name=\"name\"/>\n  </element>\n"
			+ "  <element name=\"person\">\n    <attribute name=\"id\" value=\"2\"/>\n  </element>\n</itpsea>\n"));
		// The itpsea root is recognised and dropped: its elements are the model's own.
		assertEquals("itpsea", model.getName());
		IDataModel modelSaved = editSaveReload(model, model);
		assertEquals("itpsea", modelSaved.getName());
		// The root's type attribute is kept through the save.
		assertEquals("people", modelSaved.getAttributeValue("type"));
		checkEdited(modelSaved);
		assertEquals(1, ((IXGRDataModel) modelSaved).getDataNodes("person[0].phone").length);
	}

	/**
	 * A table finds each row's columns by dotted path from the row node: this must hold for
	 * elements a script adds to a new model too.
	 */
	@Test
	public void pathFromAddedElement() throws Exception
	{
		IDataModel model = new ScriptToolkit(null, null).createDataModel();
		IDataElement elementPerson = model.addChildElement("person");
		elementPerson.addChildElement("name");
		IXGRDataNode[] nodea = ((IXGRDataModel) model).getDataNodes("person.name", (IXGRDataNode) elementPerson);
		assertEquals("name", nodea[0].getName());
		// A path that only shares the start node's name as text, such as a sibling "person_name",
		// does not begin at that node.
		assertNull(((IXGRDataModel) model).getDataNodes("person_name", (IXGRDataNode) elementPerson));
	}

	/** A new model with no elements saves, and loads again in the element/attribute form. */
	@Test
	public void saveNewModel() throws Exception
	{
		String strSaved = new File(_folder.getRoot(), "new.xml").getPath();
		new ScriptToolkit(null, null).createDataModel().saveToFilename(strSaved);
		assertEquals(0, load(strSaved).getChildElements().length);
	}
}
