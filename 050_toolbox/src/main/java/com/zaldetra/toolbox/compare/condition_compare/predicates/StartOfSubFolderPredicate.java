/*
 * Matches the start tag of an element named SUB_FOLDER in any case, building a new
 * StartOfElementPredicate on every test call.
 */
package com.zaldetra.toolbox.compare.condition_compare.predicates;

import java.util.function.Predicate;

import javax.xml.stream.events.XMLEvent;

public class StartOfSubFolderPredicate implements Predicate<XMLEvent> {

	@Override
	public boolean test(XMLEvent event) {
		String tagName = "SUB_FOLDER";
		Predicate<XMLEvent> startOfElementPredicate = new StartOfElementPredicate(tagName);
	
		return startOfElementPredicate.test(event);
	}

}
