/*
 * Matches XML end-element events whose local name equals the configured tag, ignoring case and
 * namespace prefix; for example </ns:Job> matches tag JOB.
 */
package com.zaldetra.toolbox.compare.condition_compare.predicates;

import java.util.function.Predicate;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.XMLEvent;

public class EndOfElementPredicate implements Predicate<XMLEvent>{

	private String tagName;

	public EndOfElementPredicate(String tagName) {
		this.tagName = tagName;
	}

	@Override
	public boolean test(XMLEvent event) {
		// Checked first because asEndElement throws ClassCastException on other event kinds.
		if (event.getEventType() != XMLStreamConstants.END_ELEMENT) {
			return false;
		}

		EndElement endElement = event.asEndElement();
		String qName = endElement.getName().getLocalPart();
		boolean isMatch = qName.equalsIgnoreCase(tagName);
		return isMatch;

	}

}
