package com.zaldetra.toolbox.compare.condition_compare.draftReader;

import com.zaldetra.toolbox.compare.condition_compare.predicates.EndOfElementPredicate;

import java.util.function.Predicate;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

public class EndReader {

	/**
	 * Consumes events up to, but not including, the closing tag of tagName. Stops at the end of
	 * the stream if that tag never comes.
	 */
	public static void readEnd(String tagName, XMLEventReader eventReader) throws XMLStreamException {

		while (eventReader.hasNext()) {

			XMLEvent event = eventReader.peek();

			if (isEndOfEvent(event, tagName)) {
				break;
			}

			event = eventReader.nextEvent();

		}

	}

	private static boolean isEndOfEvent(XMLEvent event, String tagName) {

		Predicate<XMLEvent> endOfElementPredicate = new EndOfElementPredicate(tagName);

		return endOfElementPredicate.test(event);

	}

}
