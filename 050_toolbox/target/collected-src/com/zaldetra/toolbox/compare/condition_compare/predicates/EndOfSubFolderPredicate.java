package com.zaldetra.toolbox.compare.condition_compare.predicates;

import java.util.function.Predicate;

import javax.xml.stream.events.XMLEvent;

/**
 * Matches a closing SUB_FOLDER tag; a plain FOLDER end tag does not match.
 */
public class EndOfSubFolderPredicate implements Predicate<XMLEvent>{

	@Override
	public boolean test(XMLEvent event) {
		String tagName = "SUB_FOLDER";
		Predicate<XMLEvent> endOfElementPredicate = new EndOfElementPredicate(tagName);
	
		return endOfElementPredicate.test(event);
	}

}
