/*
 * For one type entry, parses each export file into a DOM and turns every top-level element of the
 * type's tag into one object row. Repeating elements get rows in per-node lists that are kept
 * across files. It then writes the object table and one table per multi node. Rows are maps keyed
 * by column name and are laid onto XMLStructureNode's headers only when written. A header with no
 * value becomes an empty cell, and a value whose name matches no header is dropped.
 */
package com.zaldetra.ctmconvert.uc4.XML;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.io.csv.CsvWriter;
import com.zaldetra.ctmconvert.uc4.UC4FileEntry;
import com.zaldetra.ctmconvert.uc4.UC4TypeEntry;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the export files of one UC4 object type into the csv tables the conversion reads
 * (UC4ObjectTablesMapCreator): "<entity>.csv", one row per object, and "<entity>_<multi>.csv" for
 * every repeating element, laid out as the type's XMLStructureNode describes.
 */
public class Xml2Csv {

	private final UC4TypeEntry entry;
	private final Path targetDirectory;
	private final XMLStructureNode structure;
	/**
	 * One row per object across all files, in file order and then document order.
	 */
	private final List<Map<String, String>> objectRows = new ArrayList<>();
	/**
	 * Keyed by node identity. Insertion order fixes the order in which the multi tables are
	 * written.
	 */
	private final Map<XMLStructureNode, List<Map<String, String>>> multiRows = new LinkedHashMap<>();

	public Xml2Csv(UC4TypeEntry entry, Path targetDirectory, XMLStructureNode structure) {
		this.entry = entry;
		this.targetDirectory = targetDirectory;
		this.structure = structure;
	}

	public void writeToCsv() throws IOException {
		// When the type has no layout, nothing is read or written.
		if (structure == null) {
			return;
		}
		for (UC4FileEntry file : entry.getFileChilds()) {
			try (InputStream input = file.getStream()) {
				readObjects(parse(input));
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				ExceptionHandler.writeToExceptionFile(e);
			}
		}
		write(structure.getEntityName(), XMLStructureNode.getHeaders(structure, true), objectRows);
		// Adds any multi node that met no data. Nodes that already have rows keep their place, so
		// tables follow first-seen order, and empty lists are skipped by write.
		collectMultiNodes(structure);
		for (Map.Entry<XMLStructureNode, List<Map<String, String>>> multi : multiRows.entrySet()) {
			XMLStructureNode node = multi.getKey();
			write(structure.getEntityName() + "_" + node.getMultiName(), XMLStructureNode.getHeaders(node, false), multi.getValue());
		}
	}

	private static Document parse(InputStream input) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// exported files are untrusted: no external entities or DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc = factory.newDocumentBuilder().parse(input);
		// Merges adjacent text nodes and drops empty ones before the walk.
		doc.getDocumentElement().normalize();
		return doc;
	}

	private void collectMultiNodes(XMLStructureNode node) {
		for (XMLStructureNode child : node.getChilds()) {
			if (child.isMulti()) {
				multiRows.computeIfAbsent(child, k -> new ArrayList<>());
			}
			collectMultiNodes(child);
		}
	}

	/** Every object under uc-export whose tag is the type's tag name, or starts with it and "_". */
	private void readObjects(Document doc) {
		String tagName = entry.getTagName();
		NodeList exportNodes = doc.getDocumentElement().getChildNodes();
		for (int i = 0; i < exportNodes.getLength(); i++) {
			Node node = exportNodes.item(i);
			// Matches tag JOBS and JOBS_WIN, for example, but not JOBSX. Only direct children of
			// the document element are read.
			if (node instanceof Element element
					&& (element.getTagName().equals(tagName) || element.getTagName().startsWith(tagName + "_"))) {
				Map<String, String> row = new HashMap<>();
				// The object row's root column holds the element's tag, so the object's variants
				// stay apart. The object name goes into the multi rows' root instead.
				row.put(XMLStructureNode.ROOT, element.getTagName());
				// getAttribute gives an empty string for a missing attribute, so an object without
				// a name attribute gets an empty name.
				String objectName = element.getAttribute(structure.getRootAttribute() == null ? "name" : structure.getRootAttribute());
				// Each object starts with no inherited ids.
				fillRow(structure, element, row, objectName, new HashMap<>());
				objectRows.add(row);
			}
		}
	}

	/** Fills row with node's columns read from element; the multi elements below get rows of their own. */
	private void fillRow(XMLStructureNode node, Element element, Map<String, String> row, String objectName, Map<String, String> ids) {
		for (String attribute : node.getAttributes()) {
			row.put(node.getAttributeColumn(attribute), element.getAttribute(attribute));
		}
		for (XMLStructureNode child : node.getChilds()) {
			List<Element> childElements = childElements(element, child.getName());
			if (child.isMulti()) {
				// The column is keyed by element name, matching the header that addColumns gives a
				// multi child.
				row.put(child.getName(), childElements.isEmpty() ? "NO" : "YES");
				for (Element childElement : childElements) {
					addMultiRow(child, childElement, objectName, ids);
				}
			} else if (child.isValueNode()) {
				// An absent value element leaves its column unset, and it is written later as an
				// empty cell.
				if (childElements.isEmpty()) {
					continue;
				}
				// Only the first matching element is read; repeats of an element that is not multi
				// are ignored.
				Element childElement = childElements.get(0);
				String value = child.isCheckForChildren()
						? (childElements(childElement, null).isEmpty() ? "NO" : "YES")
						: childElement.getTextContent();
				row.put(child.getColumnName(), value);
			} else if (!childElements.isEmpty()) {
				// A container's columns go into this same row, read from its first occurrence
				// only.
				fillRow(child, childElements.get(0), row, objectName, ids);
			}
		}
	}

	private void addMultiRow(XMLStructureNode node, Element element, String objectName, Map<String, String> ids) {
		Map<String, String> row = new HashMap<>();
		row.put(XMLStructureNode.ROOT, objectName);
		for (String[] idName : node.getMultiIdNames()) {
			// An id that no enclosing row set is written as an empty string.
			row.put(idName[1], ids.getOrDefault(idName[0], ""));
		}
		Map<String, String> rowIds = ids;
		// With hasMultiId the ids are copied, so ids added for this row reach only the nodes
		// beneath it, not its siblings. For example, a row with lnr="3" passes lnr=3 down to its
		// nested multi rows. Without hasMultiId the map is passed on unchanged.
		if (node.hasMultiId()) {
			rowIds = new HashMap<>(ids);
			for (String idAttr : node.getMultiIdAttrs()) {
				rowIds.put(idAttr, element.getAttribute(idAttr));
			}
		}
		fillRow(node, element, row, objectName, rowIds);
		// The node's list is created on first use, which fixes its table's place in the write
		// order.
		multiRows.computeIfAbsent(node, k -> new ArrayList<>()).add(row);
	}

	/** The child elements of element named name (all child elements when name is null). */
	private static List<Element> childElements(Element element, String name) {
		List<Element> elements = new ArrayList<>();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element child && (name == null || child.getTagName().equals(name))) {
				elements.add(child);
			}
		}
		return elements;
	}

	private void write(String tableName, List<String> headers, List<Map<String, String>> rows) throws IOException {
		// No file is created for a table without rows, so a missing csv means no rows, not a
		// failure.
		if (rows.isEmpty()) {
			return;
		}
		Path csv = targetDirectory.resolve(tableName + ".csv");
		try (CsvWriter writer = new CsvWriter(csv.toString(), ',', StandardCharsets.UTF_8)) {
			writer.writeRecord(headers.toArray(new String[0]));
			for (Map<String, String> row : rows) {
				String[] values = new String[headers.size()];
				for (int i = 0; i < values.length; i++) {
					// Cells follow header order, and a column the row lacks becomes empty.
					values[i] = row.getOrDefault(headers.get(i), "");
				}
				writer.writeRecord(values);
			}
		}
	}
}
