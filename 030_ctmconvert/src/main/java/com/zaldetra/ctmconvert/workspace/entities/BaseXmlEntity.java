/*
 * Holds a draft entity as an XML tag name, an ordered attribute map and a list of raw XML child
 * elements, and rebuilds one DOM element from them on each getXmlDom call. The writing order is
 * fixed: attributes, variables, copied sub elements, in and out conditions, resources, shouts, ON
 * statements with their DO items nested, then RBCs. getType derives the scheduler type from the
 * tag name alone. Sub elements may be shared between entities, so renaming swaps in clones rather
 * than editing them.
 */
package com.zaldetra.ctmconvert.workspace.entities;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.workspace.AbstractOrderableEntity;
import com.zaldetra.ctmconvert.workspace.DoCond;
import com.zaldetra.ctmconvert.workspace.IOnStatement;
import com.zaldetra.ctmconvert.workspace.WorkspaceId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A draft entity kept as XML: an element tag (JOB, FOLDER, SMART_FOLDER, SUB_FOLDER, ...), its attributes, the
 * XML child elements taken over from a source draft, and the conditions, resources, ON statements, shouts, RBCs
 * and variables added to it. getXmlDom() writes it back as one element.
 */
public class BaseXmlEntity extends AbstractOrderableEntity implements XmlEntity {
	private String tagName;
	private final List<XmlElement> subElements = new ArrayList<>();
	// the attributes keep the names of the source draft (no renaming to the older names)
	private final Map<String, String> xmlAttributes = new LinkedHashMap<>();

	public BaseXmlEntity(WorkspaceId id, String name, String tagName) {
		super(id);
		setName(name);
		this.tagName = tagName;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTag(String tagName) {
		this.tagName = tagName;
	}

	@Override
	public void addAttribute(String name, String value) {
		// Putting a name that already exists replaces its value but keeps its original position in
		// the write order.
		xmlAttributes.put(name, value);
	}

	@Override
	public void removeAttribute(String name) {
		xmlAttributes.remove(name);
	}

	@Override
	public void setDescription(String value) {
		// DESCRIPTION is stored as an ordinary attribute, so a later addAttribute with that name
		// overwrites it, and the reverse also holds.
		xmlAttributes.put("DESCRIPTION", value);
	}

	@Override
	public Map<String, String> getAttributes() {
		// Returns a copy, so a caller that changes the map does not change this entity; use
		// addAttribute and removeAttribute instead.
		return new LinkedHashMap<>(xmlAttributes);
	}

	public Optional<String> getAttribute(String attributeName) {
		return Optional.ofNullable(getAttributes().get(attributeName));
	}

	@Override
	public void addElement(XmlElement element) {
		subElements.add(element);
	}

	@Override
	public List<XmlElement> getSubElements() {
		return subElements;
	}

	/**
	 * The sub elements with the tag name, in order.
	 */
	public List<XmlElement> getSubElements(String tagName) {
		List<XmlElement> ret = new ArrayList<>();
		for (XmlElement element : subElements) {
			// Calling equals on the argument means a null tagName throws NullPointerException,
			// while elements with a null tag simply never match.
			if (tagName.equals(element.getTagName())) {
				ret.add(element);
			}
		}
		return ret;
	}

	public void addAllElements(List<XmlElement> elements) {
		subElements.addAll(elements);
	}

	public void removeElement(XmlElement element) {
		subElements.remove(element);
	}

	/**
	 * Renames (its NAME attribute) every sub element with the tag name whose NAME is the old name, in this entity
	 * only: the element is replaced by a renamed copy, since entities built from one source share its elements.
	 */
	public void changeSubElementName(String tagName, String oldName, String newName) {
		for (int i = 0; i < subElements.size(); i++) {
			XmlElement element = subElements.get(i);
			if (tagName.equals(element.getTagName()) && oldName.equals(element.getAttribute("NAME"))) {
				// cloneNode(true) copies the whole subtree, so the renamed copy keeps its
				// children, and writing it back by index keeps its place in the output.
				XmlElement renamed = new XmlElement((Element) element.getElement().cloneNode(true));
				renamed.setAttribute("NAME", newName);
				subElements.set(i, renamed);
			}
		}
	}

	@Override
	public String toXmlListElements() {
		StringBuilder builder = new StringBuilder();
		for (XmlElement element : subElements) {
			builder.append(element.toString());
		}
		return builder.toString();
	}

	@Override
	public SchedEntity.TYPE getType() {
		// A null tag is mapped to the empty string, so the switch does not throw and falls through
		// to the default TABLE.
		switch (tagName == null ? "" : tagName) {
		case "JOB":
			return SchedEntity.TYPE.JOB;
		case "SMART_FOLDER":
		case "SMART_TABLE":
			return SchedEntity.TYPE.SMART_TABLE;
		case "SUB_FOLDER":
		case "SUB_TABLE":
			return SchedEntity.TYPE.SUB_TABLE;
		default:
			return SchedEntity.TYPE.TABLE;
		}
	}

	@Override
	public Element getXmlDom() {
		Document document;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
		Element element = document.createElement(tagName);
		// A null attribute value is written as an empty attribute rather than dropped, unlike
		// appendAttributable, which skips null values.
		getAttributes().forEach((name, value) -> element.setAttribute(name, value == null ? "" : value));
		for (Variable variable : getVariables()) {
			appendAttributable(element, "VARIABLE", variable);
		}
		for (XmlElement subElement : subElements) {
			// Sub elements without a DOM node are skipped; the others are imported deeply because
			// they belong to another document.
			if (subElement.getElement() != null) {
				element.appendChild(document.importNode(subElement.getElement(), true));
			}
		}
		getInConditions().forEach(condition -> appendAttributable(element, "INCOND", condition));
		getOutConditions().forEach(condition -> appendAttributable(element, "OUTCOND", condition));
		getQuantitativeResources().forEach(resource -> appendAttributable(element, "QUANTITATIVE", resource));
		getControlResources().forEach(resource -> appendAttributable(element, "CONTROL", resource));
		getShouts().forEach(shout -> appendAttributable(element, "SHOUT", shout));
		for (IOnStatement onStatement : getOnDo()) {
			Element on = appendAttributable(element, "ON", onStatement);
			for (IDo doItem : onStatement.getDos()) {
				appendAttributable(on, doTagName(doItem), doItem);
			}
		}
		getRBCs().forEach(rbc -> appendAttributable(element, "RULE_BASED_CALENDARS", rbc));
		return element;
	}

	private static String doTagName(IDo doItem) {
		// OnDo is tested before DoCond; anything that is neither is written as a plain DO tag.
		if (doItem instanceof OnDo) {
			return "DOACTION";
		}
		return doItem instanceof DoCond ? "DOCOND" : "DO";
	}

	/**
	 * Builds the tag in the parent's own document and returns it, which lets the ON tags receive
	 * their DO children.
	 */
	private static Element appendAttributable(Element parent, String tag, Attributable attributable) {
		Element child = parent.getOwnerDocument().createElement(tag);
		for (Map.Entry<String, String> attribute : attributable.getAttributes().entrySet()) {
			// Null values are left out, so a Variable whose value is null gets only a NAME
			// attribute.
			if (attribute.getValue() != null) {
				child.setAttribute(attribute.getKey(), attribute.getValue());
			}
		}
		parent.appendChild(child);
		return child;
	}

	@Override
	public String toString() {
		return tagName + " [" + getName() + "]";
	}
}
