/*
 * Matches XML start-element events whose local name equals the configured tag, ignoring case and
 * namespace prefix, so <folder> matches FOLDER.
 */
package com.zaldetra.toolbox.compare.condition_compare.predicates;

import java.util.function.Predicate;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class StartOfElementPredicate implements Predicate<XMLEvent> {

	private String tagName;

	public StartOfElementPredicate(String tagName) {
		this.tagName = tagName;
	}

	@Override
	public boolean test(XMLEvent event) {
		int eventType = event.getEventType();

		// Non-start events return false before asStartElement, which would throw
		// ClassCastException for them.
		if (eventType != XMLStreamConstants.START_ELEMENT) {
			return false;
		}

		StartElement startElement = event.asStartElement();
		String qName = startElement.getName().getLocalPart();
		boolean isMatch = qName.equalsIgnoreCase(tagName);
		return isMatch;

	}

}
