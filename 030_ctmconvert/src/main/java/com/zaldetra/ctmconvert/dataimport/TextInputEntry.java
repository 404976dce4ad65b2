/*
 * Keeps text the user typed for an import entry. It is read from the element through the inherited
 * getAttributeValue, and updateXMLElement writes it back into the same attribute.
 */
package com.zaldetra.ctmconvert.dataimport;

import org.w3c.dom.Element;

/**
 * An entry whose value is a text typed by the user, kept in its InputTextValue attribute.
 */
public class TextInputEntry extends AbstractImportEntity {
	private static final String INPUT_TEXT_VALUE = "InputTextValue";
	private String inputTextValue;

	protected TextInputEntry(Element entry, Element defaultEntry, ImportDetails details) {
		super(entry, defaultEntry, details);
		inputTextValue = getAttributeValue(INPUT_TEXT_VALUE);
	}

	public String getInputTextValue() {
		return inputTextValue;
	}

	public void setInputTextValue(String inputTextValue) {
		this.inputTextValue = inputTextValue;
	}

	@Override
	public void updateXMLElement() {
		super.updateXMLElement();
		// A null value is stored as an empty attribute.
		entry.setAttribute(INPUT_TEXT_VALUE, inputTextValue == null ? "" : inputTextValue);
	}
}
