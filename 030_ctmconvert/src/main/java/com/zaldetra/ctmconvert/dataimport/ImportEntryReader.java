/*
 * Parses a vendor's entries file and merges in what the user entered earlier to produce an
 * ImportEntryList. The user file is parsed first into a map of entries by ID and its details
 * element. The vendor's details are then overlaid with the user's details, and each entry is built
 * with its matching user element. SubSectionTitle entries are built recursively, with their nested
 * entries as children.
 */
package com.zaldetra.ctmconvert.dataimport;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads a vendor's import entries file (ImportEntries.xml):
 * <pre>
 * &lt;ImportEntries&gt;
 *   &lt;ImportDetails ID="..." .../&gt;
 *   &lt;ImportEntry ID="..." Type="File" Title="..." Mandatory="YES" DestinationFileName="..." .../&gt;
 *   &lt;ImportEntry ID="..." Type="SubSectionTitle" Title="..."&gt; &lt;ImportEntry .../&gt; ... &lt;/ImportEntry&gt;
 * &lt;/ImportEntries&gt;
 * </pre>
 * Values the user entered before are taken from the project's User.DataImport.xml (same layout, entries matched by
 * ID), when that file exists.
 */
public class ImportEntryReader {
	private final String userFilePath;

	public ImportEntryReader(String userFilePath) {
		this.userFilePath = userFilePath;
	}

	/**
	 * The entries of the file, or null when it cannot be read.
	 */
	public ImportEntryList read(InputStream inputStream) {
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Element root = builder.parse(inputStream).getDocumentElement();
			Map<String, Element> userEntries = new HashMap<>();
			Element userDetails = null;
			// A null path, or a path that is not a regular file, just means there are no earlier
			// values. The same builder parses both files.
			File userFile = userFilePath == null ? null : new File(userFilePath);
			if (userFile != null && userFile.isFile()) {
				Document userDocument = builder.parse(userFile);
				for (Element element : childElements(userDocument.getDocumentElement())) {
					if (AbstractImportEntity.nodeName.equals(element.getNodeName())) {
						// Only the top-level entries of the user file are indexed; when two share
						// an ID, the later element wins.
						userEntries.put(element.getAttribute("ID"), element);
					} else if (ImportEntryList.DETAILS_NAME.equals(element.getNodeName())) {
						// When there are several details elements, the last one is used.
						userDetails = element;
					}
				}
			}
			ImportDetails details = new ImportDetails();
			for (Element element : childElements(root)) {
				if (ImportEntryList.DETAILS_NAME.equals(element.getNodeName())) {
					// Every vendor details element is merged in document order, so a later element
					// overwrites the keys of an earlier one.
					copyAttributes(element, details);
				}
			}
			if (userDetails != null) {
				// User details are copied last, so the user's values override the vendor's values
				// for the same attribute names.
				copyAttributes(userDetails, details);
			}
			ImportEntryList list = new ImportEntryList(details, userFilePath);
			for (Element element : childElements(root)) {
				if (AbstractImportEntity.nodeName.equals(element.getNodeName())) {
					list.add(createEntry(element, userEntries, details));
				}
			}
			return list;
		} catch (ParserConfigurationException | SAXException | IOException e) {
			ConversionLogger.getLogger().info("Unable to read the import entries: " + e.getMessage());
			// Any parse or read failure, including one in the user file, gives null instead of a
			// partial list.
			return null;
		}
	}

	private ImportEntry createEntry(Element element, Map<String, Element> userEntries, ImportDetails details) {
		// The user element with the same ID, or null when there is none, is passed to the entry as
		// its defaultEntry.
		Element userEntry = userEntries.get(element.getAttribute("ID"));
		ImportEntry entry;
		// Every type other than List, TextInput and SubSectionTitle, unknown ones included,
		// becomes a FileDirectoryEntry.
		switch (ImporterType.getEnumFromName(element.getAttribute("Type"))) {
		case List:
			entry = new ListEntry(element, userEntry, details);
			break;
		case TextInput:
			entry = new TextInputEntry(element, userEntry, details);
			break;
		case SubSectionTitle:
			SubSectionEntry section = new SubSectionEntry(element, userEntry, details);
			for (Element child : childElements(element)) {
				if (AbstractImportEntity.nodeName.equals(child.getNodeName())) {
					// Nested entries look up the same user map, so a child's earlier values are
					// found by its ID just like those of a top-level entry.
					section.children.add(createEntry(child, userEntries, details));
				}
			}
			entry = section;
			break;
		default:
			entry = new FileDirectoryEntry(element, userEntry, details);
			break;
		}
		if (userEntry != null) {
			List<String> names = new ArrayList<>();
			for (Element file : childElements(userEntry)) {
				if ("sourceFullName".equals(file.getNodeName())) {
					names.add(file.getTextContent());
				}
			}
			// The saved sourceFullName children are applied only when there is at least one;
			// otherwise setSourceFullNames is not called.
			if (!names.isEmpty()) {
				entry.setSourceFullNames(names);
			}
		}
		return entry;
	}

	private static void copyAttributes(Element element, ImportDetails details) {
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node attribute = attributes.item(i);
			details.setProperty(attribute.getNodeName(), attribute.getNodeValue());
		}
	}

	/**
	 * Returns only the direct element children, in document order, skipping text such as
	 * whitespace and comments.
	 */
	private static List<Element> childElements(Element parent) {
		List<Element> ret = new ArrayList<>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element) {
				ret.add((Element) nodes.item(i));
			}
		}
		return ret;
	}

	/**
	 * A titled group of entries.
	 */
	static class SubSectionEntry extends AbstractImportEntity {
		/**
		 * createEntry fills this list after construction. getImportEntryChildren returns the list
		 * itself, so changes to it are seen by every caller.
		 */
		private final List<ImportEntry> children = new ArrayList<>();

		SubSectionEntry(Element entry, Element defaultEntry, ImportDetails details) {
			super(entry, defaultEntry, details);
		}

		@Override
		public List<ImportEntry> getImportEntryChildren() {
			return children;
		}
	}
}
