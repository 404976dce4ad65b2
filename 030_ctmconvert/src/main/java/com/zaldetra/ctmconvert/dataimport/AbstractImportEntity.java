/*
 * Holds one import entry read from a DOM element, with its attributes parsed once, in the
 * constructor, into fields. A non-empty value on the optional user-input element overrides the
 * value on the default entry element. The getters and setters work only on the fields.
 * updateXMLElement writes the fields back into the element's existing attributes and adds one
 * child per source file name, and toString serializes the element. compareTo orders mandatory
 * entries first and then sorts by title.
 */
package com.zaldetra.ctmconvert.dataimport;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.io.StringWriter;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public abstract class AbstractImportEntity implements ImportEntry, Comparable<ImportEntry> {

	public static final String nodeName = "ImportEntry";

	/**
	 * Element that the attributes are read from and that updateXMLElement and toString work on, so
	 * it must be non-null for those calls; changes go straight into its owner document.
	 */
	protected Element entry;
	/**
	 * Optional element whose non-empty attribute values override those of entry; may be null.
	 */
	private Element userInputEntry;

	// Attributes common for all entries:
	protected String ID;
	protected ImporterType type;
	protected String title;
	protected String tooltip;
	protected boolean mandatory;
	protected String[] extensionFilter;
	protected String description;

	// Attributes common from type File:
	protected String sourceFullName;
	/**
	 * Set only through setSourceFullNames and never read from the XML; updateXMLElement turns each
	 * name into a child element.
	 */
	protected List<String> sourceFullNames;
	protected String destinationFileName;

	// Attributes for type ShellCommand:
	protected String commmand;

	// Attributes for type DBTable:
	protected String tableName;

	protected ImportDetails details;
	/**
	 * Absolute path that an importer copied the entry to, returned by getDestinationFilePath; it
	 * is separate from destinationFileName, which comes from the XML.
	 */
	protected String destinationPath;

	/**
	 * When entry is null no attribute is read, so every string field stays null and mandatory
	 * stays false; only details is stored.
	 */
	protected AbstractImportEntity(Element entry, Element defaultEntry, ImportDetails details) {
		this.entry = entry;
		this.userInputEntry = defaultEntry;
		if (entry != null) {

			// Common to Entry:
			this.ID = getAttributeValue("ID");
			this.type = ImporterType.getEnumFromName(getAttributeValue("Type"));
			this.title = getAttributeValue("Title");
			this.tooltip = getAttributeValue("Tooltip");
			// A missing attribute reads as "", so the test is false; any case of YES counts, e.g.
			// "yes" or "Yes".
			this.mandatory = getAttributeValue("Mandatory").equalsIgnoreCase("YES");
			// Spaces are removed before splitting, e.g. "xml, csv" becomes {"xml","csv"}; an
			// absent attribute gives a one-element array holding "".
			this.extensionFilter = getAttributeValue("ExtensionFilter").replace(" ", "").split(",");
			this.description = getAttributeValue("Description");

			// Attributes common from type File:
			this.sourceFullName = getAttributeValue("SourceFullName");
			this.destinationFileName = getAttributeValue("DestinationFileName");

			// Attributes for type ShellCommand:
			this.commmand = getAttributeValue("Commmand");

			// Attributes for type DBTable:
			this.tableName = getAttributeValue("TableName");
		}
		this.details = details;
	}

	/**
	 * Starts from "" when entry lacks the attribute, then lets userInputEntry win only if its
	 * value is non-empty. For example, entry Title="A" with user Title="" gives "A", and with user
	 * Title="B" gives "B". It never returns null, and entry must not be null.
	 */
	protected String getAttributeValue(String attr) {
		String value = "";
		if (entry.hasAttribute(attr)) {
			value = entry.getAttribute(attr);
		}

		if (userInputEntry != null && userInputEntry.hasAttribute(attr)) {
			String tmpValue = userInputEntry.getAttribute(attr);
			if (tmpValue != null && !tmpValue.isEmpty())
				value = tmpValue;
		}
		return value;
	}

	/* (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.dataimport.ImportEntry#getID()
	 */
	@Override
	public String getID() {
		return ID;
	}

	/**
	 * Set entry ID
	 *
	 * @param iD
	 */
	public void setID(String iD) {
		ID = iD;
	}

	/* (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.dataimport.ImportEntry#getType()
	 */
	@Override
	public ImporterType getType() {
		return type;
	}

	/**
	 * Set entry Type
	 *
	 * @param type
	 */
	public void setType(ImporterType type) {
		this.type = type;
	}

	/* (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.dataimport.ImportEntry#getTitle()
	 */
	@Override
	public String getTitle() {
		return title;
	}

	/**
	 * Set entry Title
	 *
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/* (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.dataimport.ImportEntry#getTooltip()
	 */
	@Override
	public String getTooltip() {
		return tooltip;
	}

	/**
	 * Set entry Tooltip
	 *
	 * @param tooltip
	 */
	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	/* (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.dataimport.ImportEntry#isMandatory()
	 */
	@Override
	public boolean isMandatory() {
		return mandatory;
	}

	/**
	 * Set entry Mandatory
	 *
	 * @param mandatory
	 */
	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	/* (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.dataimport.ImportEntry#getExtensionFilter()
	 */
	@Override
	public String[] getExtensionFilter() {
		return extensionFilter;
	}

	/**
	 * Set entry Extension filter
	 *
	 * @param extensionFilter
	 */
	public void setExtensionFilter(String[] extensionFilter) {
		this.extensionFilter = extensionFilter;
	}

	/* (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.dataimport.ImportEntry#getDescription()
	 */
	@Override
	public String getDescription() {
		return description;
	}

	/**
	 * Set entry Description
	 *
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/* (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.dataimport.ImportEntry#getSourceFullName()
	 */
	@Override
	public String getSourceFullName() {
		return sourceFullName;
	}

	/* (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.dataimport.ImportEntry#setSourceFullName(java.lang.String)
	 */
	@Override
	public void setSourceFullName(String sourceFullName) {
		this.sourceFullName = sourceFullName;
	}

	@Override
	public void setSourceFullNames(List<String> names) {
		this.sourceFullNames = names;
	}

	@Override
	public List<String> getSourceFullNames() {
		return this.sourceFullNames;
	}

	/* (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.dataimport.ImportEntry#getDestinationFileName()
	 */
	@Override
	public String getDestinationFileName() {
		return destinationFileName;
	}

	/**
	 * Set entry Destination file name
	 *
	 * @param destinationFileName
	 */
	public void setDestinationFileName(String destinationFileName) {
		this.destinationFileName = destinationFileName;
	}

	/* (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.dataimport.ImportEntry#getCommmand()
	 */
	@Override
	public String getCommmand() {
		return commmand;
	}

	/**
	 * Set entry Commmand
	 *
	 * @param commmand
	 */
	public void setCommmand(String commmand) {
		this.commmand = commmand;
	}

	/* (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.dataimport.ImportEntry#getTableName()
	 */
	@Override
	public String getTableName() {
		return tableName;
	}

	/**
	 * Set entry Table name
	 *
	 * @param tableName
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/* (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.dataimport.ImportEntry#getImportDetails()
	 */
	@Override
	public ImportDetails getImportDetails() {
		return details;

	}

	/**
	 * Set entry details
	 *
	 * @param details
	 */
	public void setImportDetails(ImportDetails details) {
		this.details = details;
	}

	/**
	 * Mandatory entries sort first: this mandatory and o optional gives 0 - 1 = -1. When both
	 * flags match, titles decide with String.compareTo, so both titles must be non-null.
	 */
	@Override
	public int compareTo(ImportEntry o) {
		int toRet = 0;

		int mandatory = isMandatory() ? 1 : 0;
		int oMandatory = o.isMandatory() ? 1 : 0;

		if (mandatory - oMandatory == 0) {
			toRet = getTitle().compareTo(o.getTitle());
		} else {
			toRet = oMandatory - mandatory;
		}

		return toRet;
	}

	/**
	 * Only attributes already on the element are rewritten; a field with no matching attribute is
	 * not added. Values are rebuilt from the current fields, so changes made through setters since
	 * construction are written out.
	 */
	@Override
	public void updateXMLElement() {
		NamedNodeMap attributes = entry.getAttributes();
		if (attributes != null) {
			for (int index = 0; index < attributes.getLength(); index++) {
				Node keyNode = attributes.item(index);
				if (keyNode != null) {
					String value = getNodeValue(keyNode);
					keyNode.setNodeValue(value);
				}
			}
			
			if (sourceFullNames != null && !sourceFullNames.isEmpty())
				sourceFullNames.forEach(filePath -> {
					// Nodes are created by the element's own document, since DOM only allows
					// appending nodes that belong to that document.
					Node file = entry.getOwnerDocument().createElement("sourceFullName");
					Node fileName = entry.getOwnerDocument().createTextNode(filePath);
					file.appendChild(fileName);
					entry.appendChild(file);
				});
		}
	}

	/**
	 * Maps an attribute name to the string form of its field. A name not listed here returns "",
	 * which updateXMLElement then writes over that attribute.
	 */
	private String getNodeValue(Node keyNode) {
		String value = "";
		switch (keyNode.getNodeName()) {
		case "ID":
			value = getID();
			break;

		case "Type":
			value = getType().toString();
			break;

		case "Title":
			value = getTitle();
			break;

		case "Tooltip":
			value = getTooltip();
			break;

		case "Mandatory":
			// Written back as YES or NO in upper case, whatever case the XML used.
			value = isMandatory() ? "YES" : "NO";
			break;

		case "ExtensionFilter":
			// Joins with commas and drops the trailing one, e.g. {"xml","csv"} gives "xml,csv";
			// the spaces the constructor removed are not restored.
			for (String extension : getExtensionFilter()) {
				value += extension + ",";
			}
			if (value.endsWith(",")) {
				value = value.substring(0, value.length() - 1);
			}
			break;

		case "Description":
			value = getDescription();
			break;

		case "SourceFullName":
			value = getSourceFullName();
			break;

		case "DestinationFileName":
			value = getDestinationFileName();
			break;

		case "Commmand":
			value = getCommmand();
			break;

		case "TableName":
			value = getTableName();
			break;

		default:
			break;
		}

		return value;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {

		String xmlString = "";

		// Serializes the element with indentation. On any transformer error it logs at INFO and
		// returns "" instead of throwing.
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			StreamResult result = new StreamResult(new StringWriter());
			DOMSource source = new DOMSource(entry);
			transformer.transform(source, result);

			xmlString = result.getWriter().toString();

		} catch (IllegalArgumentException | TransformerFactoryConfigurationError | TransformerException e) {
			ConversionLogger.getLogger().info(
					String.format("Unable to convert entity %s element to String: %s", getID(), e.getMessage()));
		}
		return xmlString;
	}

	public String getDestinationFilePath() {
		return destinationPath;
	}

	@Override
	public void setDestinationPath(String absolutePath) {
		this.destinationPath = absolutePath;
	}
}
