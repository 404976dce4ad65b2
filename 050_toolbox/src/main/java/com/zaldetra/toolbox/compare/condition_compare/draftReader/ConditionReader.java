/*
 * Reads one OUTCOND or INCOND element at the head of a StAX stream and reports its NAME attribute
 * to a ConditionHandler. read only peeks first, so when the head is any other event it consumes
 * nothing, and the caller can offer that same event to other readers. On a match it consumes the
 * start tag and advances up to the element's end tag without consuming it, so the caller must
 * consume that end tag.
 */
package com.zaldetra.toolbox.compare.condition_compare.draftReader;

import com.zaldetra.toolbox.compare.condition_compare.ValueGetter;
import com.zaldetra.toolbox.compare.condition_compare.entitites.MyAttribute;
import com.zaldetra.toolbox.compare.condition_compare.predicates.StartOfElementPredicate;

import java.util.List;
import java.util.function.Predicate;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

public class ConditionReader implements DraftEntitiesReader {

	private ConditionHandler conditionHandler;

	public ConditionReader(ConditionReader.ConditionHandler conditionAdder) {
		conditionHandler = conditionAdder;
	}

	@Override
	public void read(XMLEventReader eventReader) throws XMLStreamException {
		XMLEvent event = eventReader.peek();

		// Both tests use the event peeked at the start, not whatever follows an OUTCOND element.
		if (isStartOfOutConditionEvent(event)) {
			
			XMLEvent outConditionsEvent = eventReader.nextEvent();

			List<MyAttribute> newAttributes = ReaderUtils.getEventAttributes(outConditionsEvent);

			// NAME comes back as "" when the attribute is absent, and the handler still receives
			// it.
			String outConditionName = getName(newAttributes);
			conditionHandler.addOutCondition(outConditionName);
			String outcondtagName = "OUTCOND";

			EndReader.readEnd(outcondtagName, eventReader);

			
		}

		// Consumes the INCOND start tag, reports its name, then leaves the INCOND end tag at the
		// head.
		if (isStartOfInConditionEvent(event)) {
			
			XMLEvent inConditionsEvent = eventReader.nextEvent();

			List<MyAttribute> newAttributes = ReaderUtils.getEventAttributes(inConditionsEvent);

			String InconditionName = getName(newAttributes);
			conditionHandler.addInCondition(InconditionName);
			String incondtagName = "INCOND";
			EndReader.readEnd(incondtagName, eventReader);

		}

	}

	private boolean isStartOfOutConditionEvent(XMLEvent event) {
		String tagName = "OUTCOND";
		Predicate<XMLEvent> startOfElementPredicate = new StartOfElementPredicate(tagName);
		return startOfElementPredicate.test(event);
	}

	private boolean isStartOfInConditionEvent(XMLEvent event) {
		String tagName = "INCOND";
		Predicate<XMLEvent> startOfElementPredicate = new StartOfElementPredicate(tagName);
		return startOfElementPredicate.test(event);
	}

	/**
	 * Reads the NAME attribute value and returns "" when it is missing.
	 */
	private String getName(List<MyAttribute> myAttributes) {

		ValueGetter nameGetter = new ValueGetter("NAME");
		String conditionName = nameGetter.fromList(myAttributes);
		return conditionName;

	}

	

	/**
	 * Callback that receives condition names; ConditionAdder turns them into entity objects.
	 */
	public interface ConditionHandler {

		void addInCondition(String inconditionName);

		void addOutCondition(String outconditionName);

	}
}
