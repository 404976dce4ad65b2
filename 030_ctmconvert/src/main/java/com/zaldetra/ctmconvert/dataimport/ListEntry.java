/*
 * Builds a list-choice entry from its XML element. The Item values become the choices and the
 * saved SelectedValue the current choice, which updateXMLElement writes back before saving.
 */
package com.zaldetra.ctmconvert.dataimport;

import java.util.ArrayList;
import java.util.List;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An entry whose value is chosen from a list: the choices are the Value attributes of its Item child elements, the
 * choice is kept in its SelectedValue attribute (the first item until one is chosen).
 */
public class ListEntry extends AbstractImportEntity {
	private static final String SELECTED_VALUE = "SelectedValue";
	private final List<String> itemsList = new ArrayList<>();
	private String selectedValue;

	protected ListEntry(Element entry, Element defaultEntry, ImportDetails details) {
		super(entry, defaultEntry, details);
		NodeList children = entry.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child instanceof Element && "Item".equals(child.getNodeName())) {
				itemsList.add(((Element) child).getAttribute("Value"));
			}
		}
		// An empty saved value falls back to the first item; items A and B with no saved choice
		// give A. With no items, the value that was read stays.
		selectedValue = getAttributeValue(SELECTED_VALUE);
		if (selectedValue.isEmpty() && !itemsList.isEmpty()) {
			selectedValue = itemsList.get(0);
		}
	}

	public List<String> getItemsList() {
		return itemsList;
	}

	public String getSelectedValue() {
		return selectedValue;
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}

	@Override
	public void updateXMLElement() {
		super.updateXMLElement();
		// A null choice is written as an empty attribute, so setAttribute never receives null.
		entry.setAttribute(SELECTED_VALUE, selectedValue == null ? "" : selectedValue);
	}
}
