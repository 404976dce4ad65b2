package com.zaldetra.toolbox.compare.condition_compare.predicates;

import java.util.function.Predicate;

import javax.xml.stream.events.XMLEvent;

/**
 * Matches a closing FOLDER tag; SUB_FOLDER and SMART_FOLDER end tags do not match.
 */
public class EndOfFolderPredicate implements Predicate<XMLEvent>{

	@Override
	public boolean test(XMLEvent event) {
		String tagName = "FOLDER";
		Predicate<XMLEvent> endOfElementPredicate = new EndOfElementPredicate(tagName);
	
		return endOfElementPredicate.test(event);
	}
}
