/*
 * Reads one ON element and reports every DOCOND inside it as an On and DoCond pair. read peeks
 * first and returns without consuming anything if the head is not an ON start. Otherwise it
 * consumes the start tag, keeps its CODE, and walks the children, skipping events until the ON end
 * tag, which it leaves unconsumed for the caller.
 */
package com.zaldetra.toolbox.compare.condition_compare.draftReader;

import com.zaldetra.toolbox.compare.condition_compare.ValueGetter;
import com.zaldetra.toolbox.compare.condition_compare.entitites.DoCond;
import com.zaldetra.toolbox.compare.condition_compare.entitites.MyAttribute;
import com.zaldetra.toolbox.compare.condition_compare.entitites.On;
import com.zaldetra.toolbox.compare.condition_compare.predicates.EndOfElementPredicate;
import com.zaldetra.toolbox.compare.condition_compare.predicates.StartOfElementPredicate;

import java.util.List;
import java.util.function.Predicate;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

public class OnDoReader implements DraftEntitiesReader {

	/**
	 * Receives each pair; OnDoAdder forwards the pairs into an OnDoable.
	 */
	public interface OnDoHandler {

		void addOnDo(On on, DoCond doCond);

	}

	private OnDoHandler onDoHandler;

	public OnDoReader(OnDoHandler ondoAdder) {

		onDoHandler = ondoAdder;
	}

	@Override
	public void read(XMLEventReader eventReader) throws XMLStreamException {

		XMLEvent optionalOnEvent = eventReader.peek();

		if (!isStartOfOnDoEvent(optionalOnEvent)) {
			return;
		}

		XMLEvent onEvent = eventReader.nextEvent();

		List<MyAttribute> onAttributes = ReaderUtils.getEventAttributes(onEvent);
		
		// CODE is "" when absent, and the same code is paired with every DOCOND of this element.
		String onCode     = getXmlTagValue(onAttributes,"CODE");
		
		while (eventReader.hasNext()) {

			XMLEvent optionalDoCondEvent = eventReader.peek();

			// Checked before the DOCOND test, so the loop stops with the ON end tag still at the
			// head.
			if (isEndOfOnDoEvent(optionalDoCondEvent)) {

				break;
			}

			if (isDoCondEvent(optionalDoCondEvent)) {

				// readDoCond stops at the DOCOND end tag, and the next() below consumes it.
				readDoCond(onCode, eventReader, onDoHandler);
			}

			// Consumes exactly one event, either a DOCOND end tag or any other child event.
			eventReader.next();

		} // end while

		readEndOfOnElement(eventReader);

	}

	private void readDoCond(String onCode, XMLEventReader eventReader, OnDoHandler onDoHandler)
			throws XMLStreamException {

		// The caller has already checked that the head is a DOCOND start.
		XMLEvent doCondEvent = eventReader.nextEvent();

		List<MyAttribute> doCondAttributes = ReaderUtils.getEventAttributes(doCondEvent);

		String doCondName  = getXmlTagValue(doCondAttributes,"NAME");
		String doCondOdate = getXmlTagValue(doCondAttributes,"ODATE");
		String doCondSign  = getXmlTagValue(doCondAttributes,"SIGN"); 
		
		// Example: <ON CODE="c"> with two DOCOND children gives two calls, each with a new On("c")
		// and its own DoCond; a missing NAME, ODATE or SIGN is passed as "".
		onDoHandler.addOnDo(new On(onCode), new DoCond(doCondName, doCondOdate, doCondSign));

		readEndOfDoCondElement(eventReader);

	}

	private boolean isDoCondEvent(XMLEvent doCondEvent) {

		String tagName = "DOCOND";

		Predicate<XMLEvent> startOfElementPredicate = new StartOfElementPredicate(tagName);

		return startOfElementPredicate.test(doCondEvent);

	}

	private void readEndOfOnElement(XMLEventReader eventReader) throws XMLStreamException {

		while (eventReader.hasNext()) {

			XMLEvent event = eventReader.peek();

			if (isEndOfOnDoEvent(event)) {
				break;
			}
			event = eventReader.nextEvent();
		}
	}

	/**
	 * Leaves the DOCOND end tag at the head rather than consuming it.
	 */
	private void readEndOfDoCondElement(XMLEventReader eventReader) throws XMLStreamException {

		while (eventReader.hasNext()) {

			XMLEvent event = eventReader.peek();

			if (isEndOfDoCondEvent(event)) {
				break;
			}
			event = eventReader.nextEvent();
		}
	}

	private boolean isEndOfOnDoEvent(XMLEvent event) {

		String tagName = "ON";
		Predicate<XMLEvent> endOfElementPredicate = new EndOfElementPredicate(tagName);
		return endOfElementPredicate.test(event);
	}

	private boolean isEndOfDoCondEvent(XMLEvent event) {

		String tagName = "DOCOND";
		Predicate<XMLEvent> endOfElementPredicate = new EndOfElementPredicate(tagName);
		return endOfElementPredicate.test(event);
	}

	private boolean isStartOfOnDoEvent(XMLEvent event) {
		String tagName = "ON";
		Predicate<XMLEvent> startOfElementPredicate = new StartOfElementPredicate(tagName);
		return startOfElementPredicate.test(event);
	}

	/**
	 * Reads an attribute value, not a child tag, and returns "" if the attribute is absent.
	 */
	private String getXmlTagValue(List<MyAttribute> myAttributes,String tagName) {

		ValueGetter valueGetter = new ValueGetter(tagName);
		String value = valueGetter.fromList(myAttributes);
		return value;

	}

}
