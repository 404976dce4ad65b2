package com.zaldetra.toolbox.compare.condition_compare.draftReader;

import com.zaldetra.toolbox.compare.condition_compare.predicates.StartOfSmartPredicate;

import java.io.InputStream;
import java.util.function.Predicate;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

/**
 * Walks the whole draft stream and hands each smart folder to a SmartFolderReader, which delivers
 * entities to the handler.
 */
public class DraftReader {

	private SchedEntitesHandler handler;

	public void read(InputStream inputStream, SchedEntitesHandler handler) {

		this.handler = handler;
		try {
			XMLInputFactory factory = XMLInputFactory.newInstance();
			// do not resolve external entities from the draft file
			factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);

			XMLEventReader eventReader = factory.createXMLEventReader(inputStream);

			while (eventReader.hasNext()) {

				XMLEvent event = eventReader.peek();
				
				if (isStartOfSmartEvent(event)) {

					SmartFolderReader folderReader = new SmartFolderReader(handler);

					folderReader.readSmartFolder(eventReader);
				}
				// Advances one event on every pass, including after a smart folder was read, so
				// the loop always progresses.
				event = eventReader.nextEvent();
			
			} //end while
			
		} catch (XMLStreamException e) {
			// Parse errors are printed and reading stops. Whatever the handler already received is
			// kept.
			e.printStackTrace();
		}
	}

	private boolean isStartOfSmartEvent(XMLEvent event) {
		
		Predicate<XMLEvent> startOfSmartPredicate = new StartOfSmartPredicate();
		return startOfSmartPredicate.test(event);
	}

	
}
