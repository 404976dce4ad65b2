/*
 * Keeps the import entries in order together with their shared ImportDetails and the path of the
 * project's user file. ImportEntryReader builds the list from the vendor file merged with the
 * user's earlier values. writeToUserFile saves the current values back so the next read picks them
 * up, and getType derives the import kind from the details or from the entries.
 */
package com.zaldetra.ctmconvert.dataimport;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The import entries of one vendor, in the order of its entries file, with their shared ImportDetails and the
 * project file (User.DataImport.xml) that keeps what the user entered.
 */
public class ImportEntryList extends ArrayList<ImportEntry> {
	private static final long serialVersionUID = 1L;
	public static final String ROOT_NAME = "ImportEntries";
	public static final String DETAILS_NAME = "ImportDetails";

	/**
	 * Starts empty, so a list made with the no-argument constructor still has details to query.
	 */
	private ImportDetails importDetails = new ImportDetails();
	private String userFilePath;

	public ImportEntryList() {
		super();
	}

	public ImportEntryList(ImportDetails importDetails, String userFilePath) {
		super();
		this.importDetails = importDetails;
		this.userFilePath = userFilePath;
	}

	public ImportDetails getImportDetails() {
		return importDetails;
	}

	public String getUserFilePath() {
		return userFilePath;
	}

	/**
	 * The kind of import: the Type of the import details, else DBTable when an entry reads a database table, else
	 * File.
	 */
	public ImporterType getType() {
		// A non-empty Type wins even when it names no known type, since getEnumFromName then gives
		// File. For example, Type="dbtable" gives DBTable without looking at any entry.
		String type = importDetails.getProperty("Type");
		if (type != null && !type.isEmpty()) {
			return ImporterType.getEnumFromName(type);
		}
		// Only top-level entries are checked, so a DBTable entry inside a SubSectionTitle group
		// does not count.
		for (ImportEntry entry : this) {
			if (entry.getType() == ImporterType.DBTable) {
				return ImporterType.DBTable;
			}
		}
		return ImporterType.File;
	}

	public ImportEntry first() {
		// Throws IndexOutOfBoundsException when the list is empty.
		return get(0);
	}

	/**
	 * Sorts mandatory entries first, then by title.
	 */
	public void sort() {
		// the entries are AbstractImportEntity, whose natural order is this one
		super.sort(null);
	}

	/**
	 * Writes the entries with the values the user gave them, and the import details, to the project's
	 * User.DataImport.xml, from which the next ImportEntryReader takes them back.
	 */
	public void writeToUserFile() {
		if (userFilePath == null) {
			return;
		}
		try {
			// A new document is built on every call, so the file holds exactly the current details
			// and entries and its earlier content is replaced.
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = document.createElement(ROOT_NAME);
			document.appendChild(root);
			Element details = document.createElement(DETAILS_NAME);
			for (Map.Entry<Object, Object> detail : importDetails.entrySet()) {
				// Each detail becomes an attribute of one element; String.valueOf keeps a key or
				// value that is not a string writable.
				details.setAttribute(String.valueOf(detail.getKey()), String.valueOf(detail.getValue()));
			}
			root.appendChild(details);
			for (ImportEntry entry : this) {
				appendEntry(document, root, entry);
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(new File(userFilePath)));
		} catch (ParserConfigurationException | TransformerException e) {
			// Failures are only logged, so the caller carries on with the previous file or with
			// none.
			ConversionLogger.getLogger().info(String.format("Unable to write '%s': %s", userFilePath, e.getMessage()));
		}
	}

	private void appendEntry(Document document, Element parent, ImportEntry entry) {
		// The entry first copies its current values into its own element, because that element is
		// what gets copied below.
		entry.updateXMLElement();
		if (entry instanceof AbstractImportEntity) {
			// The shallow import copies the element and its attributes but none of its children.
			// Only the sourceFullName elements added below end up inside it.
			Element element = (Element) document.importNode(((AbstractImportEntity) entry).entry, false);
			parent.appendChild(element);
			// the plug-in's element may not carry the attribute the user's value goes to
			if (entry.getSourceFullName() != null) {
				element.setAttribute("SourceFullName", entry.getSourceFullName());
			}
			if (entry.getSourceFullNames() != null) {
				for (String name : entry.getSourceFullNames()) {
					Element file = document.createElement("sourceFullName");
					file.setTextContent(name);
					element.appendChild(file);
				}
			}
			for (ImportEntry child : entry.getImportEntryChildren()) {
				// Children are added to the same parent as their group, so the saved file is flat;
				// the reader still finds them by ID.
				appendEntry(document, parent, child);
			}
		}
	}
}
