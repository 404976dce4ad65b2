/*
 * Nodes are assembled into a tree through setters and addChild, then read by static helpers.
 * getHeaders walks the tree through addColumns to give one table's columns, getMultiNames lists
 * the multi tables, and findMulti locates a multi node for getMultiHeaders. Headers only name
 * columns: a row fills them by name, so tables hold attribute columns first and then children in
 * the order they were added.
 */
package com.zaldetra.ctmconvert.uc4.XML;

import java.util.ArrayList;
import java.util.List;

/**
 * One element of the layout of a UC4 XML export (see UC4XMLStructure), as Xml2Csv turns it into
 * csv tables. Column names: the root's attributes and every attribute below it are
 * "<element>_<attribute>", a text element is its own name (or its csv name), a node checked for
 * children is its check attribute name. A multi node (repeating element) is a column of its
 * element name in the table above it (YES when the element occurs) and gets its own table
 * "<entity>_<multi name>", whose rows carry "root" (the owning object's name), the ids taken from
 * the enclosing multi rows, and its own columns.
 */
public class XMLStructureNode {

	/**
	 * The first column of every table.
	 */
	public static final String ROOT = "root";

	private final String name;
	private final List<XMLStructureNode> children = new ArrayList<>();
	private final List<String> attributes = new ArrayList<>();
	/**
	 * Attributes of this node's element that identify its row to the multi nodes below it. They
	 * are read only when hasMultiId is set.
	 */
	private final List<String> multiIdAttrs = new ArrayList<>();
	/**
	 * Pairs of id attribute and column name: the ids this node's rows take from the enclosing
	 * rows.
	 */
	private final List<String[]> multiIdNames = new ArrayList<>();
	private String entityName;
	/**
	 * The attribute that names an object. Xml2Csv falls back to "name" when this is null.
	 */
	private String rootAttribute;
	private String multiName;
	private String csvName;
	private String checkForChildrenAttrName;
	private boolean isMulti;
	private boolean hasMultiId;
	private boolean needMultiId;
	private boolean checkForChildren;

	public XMLStructureNode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addChild(XMLStructureNode child) {
		children.add(child);
	}

	public List<XMLStructureNode> getChilds() {
		return children;
	}

	public boolean hasChild() {
		return !children.isEmpty();
	}

	public int getChildCount() {
		return children.size();
	}

	public XMLStructureNode getFirstChild() {
		return children.isEmpty() ? null : children.get(0);
	}

	public void addAttribute(String attribute) {
		attributes.add(attribute);
	}

	public List<String> getAttributes() {
		return attributes;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getRootAttribute() {
		return rootAttribute;
	}

	public void setRootAttribute(String rootAttribute) {
		this.rootAttribute = rootAttribute;
	}

	public boolean isMulti() {
		return isMulti;
	}

	public void setIsMulti(boolean isMulti) {
		this.isMulti = isMulti;
	}

	/** The table suffix of a multi node: its multi name, else its element name. */
	public String getMultiName() {
		return multiName != null ? multiName : name;
	}

	public void setMultiName(String multiName) {
		this.multiName = multiName;
	}

	public void setCsvName(String csvName) {
		this.csvName = csvName;
	}

	/** A multi node whose attributes name its rows for the multi nodes below it. */
	public boolean hasMultiId() {
		return hasMultiId;
	}

	public void setHasMultiId(boolean hasMultiId) {
		this.hasMultiId = hasMultiId;
	}

	public void addMultiIdAttr(String attr) {
		multiIdAttrs.add(attr);
	}

	public List<String> getMultiIdAttrs() {
		return multiIdAttrs;
	}

	public boolean isNeedMultiId() {
		return needMultiId;
	}

	public void setNeedMultiId(boolean needMultiId) {
		this.needMultiId = needMultiId;
	}

	/** The enclosing row's id attribute idAttr is written in this node's rows as column columnName. */
	public void addMultiIdNames(String idAttr, String columnName) {
		multiIdNames.add(new String[] { idAttr, columnName });
	}

	public List<String[]> getMultiIdNames() {
		return multiIdNames;
	}

	public boolean isCheckForChildren() {
		return checkForChildren;
	}

	public void setCheckForChildren(boolean checkForChildren) {
		this.checkForChildren = checkForChildren;
	}

	public void setCheckForChildrenAttrName(String checkForChildrenAttrName) {
		this.checkForChildrenAttrName = checkForChildrenAttrName;
	}

	/** The column of a text element, or of a node checked for children. */
	public String getColumnName() {
		// A checked node uses its check attribute name only when that name is set. Otherwise it
		// falls back like a text element.
		if (checkForChildren && checkForChildrenAttrName != null) {
			return checkForChildrenAttrName;
		}
		return csvName != null ? csvName : name;
	}

	/** A node that holds one value: no children and no attributes. */
	public boolean isValueNode() {
		// A checked node counts as a value node even if it has children or attributes, because
		// only whether it has children is stored.
		return checkForChildren || (children.isEmpty() && attributes.isEmpty());
	}

	public String getAttributeColumn(String attribute) {
		return name + "_" + attribute;
	}

	/**
	 * The columns of the object table (isEntity: "root", the root's attributes, then every column
	 * below it outside the multi nodes) or of a multi node's table ("root", the inherited ids,
	 * then its own columns).
	 */
	public static ArrayList<String> getHeaders(XMLStructureNode node, boolean isEntity) {
		ArrayList<String> headers = new ArrayList<>();
		// A null node, such as a multi name that findMulti did not find, gives an empty list
		// rather than just root.
		if (node == null) {
			return headers;
		}
		headers.add(ROOT);
		// The entity table never takes inherited id columns, even when multiIdNames are set on the
		// root.
		if (!isEntity) {
			for (String[] idName : node.multiIdNames) {
				headers.add(idName[1]);
			}
		}
		// For example, an entity JOBS with attribute name, a text child TEXT and a multi child
		// TASK gives root, JOBS_name, TEXT, TASK.
		addColumns(node, headers);
		return headers;
	}

	private static void addColumns(XMLStructureNode node, List<String> headers) {
		for (String attribute : node.attributes) {
			headers.add(node.getAttributeColumn(attribute));
		}
		for (XMLStructureNode child : node.children) {
			if (child.isMulti) {
				// A multi child adds one column under its element name, not its multi name, and
				// the walk stops there. Its inner columns belong to its own table.
				headers.add(child.name);
			} else if (child.isValueNode()) {
				headers.add(child.getColumnName());
			} else {
				// A plain container adds no column of its own. Its attributes and children flatten
				// into this table, and its attribute columns carry the container's name as prefix.
				addColumns(child, headers);
			}
		}
	}

	/** The table names of every multi node under the entity root: "<entity>_<multi name>". */
	public static ArrayList<String> getMultiNames(XMLStructureNode entity) {
		ArrayList<String> names = new ArrayList<>();
		if (entity != null) {
			collectMultiNodes(entity, entity.getChildren(), names);
		}
		return names;
	}

	private List<XMLStructureNode> getChildren() {
		return children;
	}

	private static void collectMultiNodes(XMLStructureNode entity, List<XMLStructureNode> nodes, List<String> names) {
		for (XMLStructureNode node : nodes) {
			// A multi node nested in another still yields a table named after the entity, not
			// after the enclosing multi. The walk continues into every node.
			if (node.isMulti) {
				names.add(entity.entityName + "_" + node.getMultiName());
			}
			collectMultiNodes(entity, node.children, names);
		}
	}

	/** The columns of the multi node named multiName (its multi name or element name). */
	public static ArrayList<String> getMultiHeaders(XMLStructureNode entity, String multiName) {
		return getHeaders(findMulti(entity, multiName), false);
	}

	private static XMLStructureNode findMulti(XMLStructureNode node, String multiName) {
		if (node == null) {
			return null;
		}
		for (XMLStructureNode child : node.children) {
			// Matches on the multi name or the element name. The first match in depth-first order
			// wins, so two multi nodes that share a name both yield the first one's headers.
			if (child.isMulti && (child.getMultiName().equals(multiName) || child.name.equals(multiName))) {
				return child;
			}
			XMLStructureNode found = findMulti(child, multiName);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
