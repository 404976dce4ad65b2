package com.zaldetra.toolbox.compare.condition_compare.predicates;

import java.util.function.Predicate;

import javax.xml.stream.events.XMLEvent;

/**
 * Matches a closing JOB tag in any letter case and any namespace.
 */
public class EndOfJobPredicate implements Predicate<XMLEvent>{

	@Override
	public boolean test(XMLEvent event) {
		String tagName = "JOB";
		Predicate<XMLEvent> endOfElementPredicate = new EndOfElementPredicate(tagName);
	
		return endOfElementPredicate.test(event);
	}
}
