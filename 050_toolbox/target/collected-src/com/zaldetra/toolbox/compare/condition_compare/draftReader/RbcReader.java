package com.zaldetra.toolbox.compare.condition_compare.draftReader;

import com.zaldetra.toolbox.compare.condition_compare.ValueGetter;
import com.zaldetra.toolbox.compare.condition_compare.entitites.MyAttribute;
import com.zaldetra.toolbox.compare.condition_compare.predicates.StartOfElementPredicate;

import java.util.List;
import java.util.function.Predicate;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

/**
 * Reads one RULE_BASED_CALENDARS element at the cursor. It hands the NAME to the handler and skips
 * to its end tag without consuming that tag.
 */
public class RbcReader implements DraftEntitiesReader {

	private RbcHandler rbcHandler;

	public RbcReader(RbcHandler rbcHandler) {

		this.rbcHandler = rbcHandler;
	}

	@Override
	public void read(XMLEventReader eventReader) throws XMLStreamException {

		XMLEvent event = eventReader.peek();

		// Any other event is left unconsumed so the remaining readers can see it.
		Predicate<XMLEvent> isStartOfRbc = new StartOfElementPredicate("RULE_BASED_CALENDARS");

		if (isStartOfRbc.test(event)) {

			XMLEvent rbcEvent = eventReader.nextEvent();

			List<MyAttribute> newAttributes = ReaderUtils.getEventAttributes(rbcEvent);

			String rbcName = ValueGetter.getValueOf("NAME", newAttributes);

			rbcHandler.accept(rbcName);

			EndReader.readEnd("RULE_BASED_CALENDARS", eventReader);

		}

	}
}
