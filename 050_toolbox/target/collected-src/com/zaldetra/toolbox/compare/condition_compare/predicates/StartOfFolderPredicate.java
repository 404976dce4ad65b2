package com.zaldetra.toolbox.compare.condition_compare.predicates;

import java.util.function.Predicate;

import javax.xml.stream.events.XMLEvent;

/**
 * Matches an opening FOLDER tag; SUB_FOLDER and SMART_FOLDER start tags do not match.
 */
public class StartOfFolderPredicate implements Predicate<XMLEvent> {

	@Override
	public boolean test(XMLEvent event) {
		String tagName = "FOLDER";
		Predicate<XMLEvent> startOfElementPredicate = new StartOfElementPredicate(tagName);
	
		return startOfElementPredicate.test(event);
	}

}
