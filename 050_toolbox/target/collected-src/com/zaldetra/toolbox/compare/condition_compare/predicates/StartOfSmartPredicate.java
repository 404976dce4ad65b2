package com.zaldetra.toolbox.compare.condition_compare.predicates;

import java.util.function.Predicate;

import javax.xml.stream.events.XMLEvent;

/**
 * Matches an opening SMART_FOLDER tag; a plain FOLDER start tag does not match.
 */
public class StartOfSmartPredicate implements Predicate<XMLEvent> {

	@Override
	public boolean test(XMLEvent event) {
		String tagName = "SMART_FOLDER";
		Predicate<XMLEvent> startOfElementPredicate = new StartOfElementPredicate(tagName);
	
		return startOfElementPredicate.test(event);
	}

}
