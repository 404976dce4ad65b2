package com.zaldetra.toolbox.compare.condition_compare.predicates;

import java.util.function.Predicate;

import javax.xml.stream.events.XMLEvent;

/**
 * Matches a closing SMART_FOLDER tag; a plain FOLDER end tag does not match.
 */
public class EndOfSmartFolderPredicate implements Predicate<XMLEvent> {

	@Override
	public boolean test(XMLEvent event) {
		String tagName = "SMART_FOLDER";
		Predicate<XMLEvent> endOfElementPredicate = new EndOfElementPredicate(tagName);
	
		return endOfElementPredicate.test(event);
	}
}
