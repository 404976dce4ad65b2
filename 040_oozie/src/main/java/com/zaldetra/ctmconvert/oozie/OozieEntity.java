/*
 * Wraps one oozie definition as its DOM element, name, application type and file. The file
 * constructor parses the XML itself, while the element constructor wraps an action already taken
 * from a workflow.
 */
package com.zaldetra.ctmconvert.oozie;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

/**
 * One oozie definition: a workflow, coordinator or bundle file (its application type is the name of the folder
 * the file lies in), or an action element of a workflow (application type "action", no file).
 */
public class OozieEntity {

	private final Element entityData;
	private final String entityName;
	private final String entityApplicationType;
	private final File entityFile;

	public OozieEntity(File file) {
		entityFile = file;
		// The application type comes from the parent folder name, and is empty when the file has
		// no parent.
		entityApplicationType = file.getParentFile() != null ? file.getParentFile().getName() : "";
		Element root = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			root = factory.newDocumentBuilder().parse(file).getDocumentElement();
		} catch (Exception e) {
			// A file that fails to parse is logged to the exception file and leaves the entity
			// with null data.
			ExceptionHandler.writeToExceptionFile(e);
		}
		entityData = root;
		String name = root != null ? root.getAttribute("name") : "";
		// The root's "name" attribute wins; when it is missing or the file did not parse, a file
		// named "wf.xml" gives the name "wf".
		entityName = name.isEmpty() ? file.getName().replaceFirst("\\.xml$", "") : name;
	}

	public OozieEntity(Element data, String name) {
		entityData = data;
		entityName = name;
		entityApplicationType = "action";
		entityFile = null;
	}

	public Element getEntitiyData() {
		return entityData;
	}

	public String getEntitiyName() {
		return entityName;
	}

	public String getEntityApplicationType() {
		return entityApplicationType;
	}

	public File getEntityFile() {
		return entityFile;
	}
}
