/*
 * Reads one job element. It builds the job's path and Job entity, reports the job to the handler,
 * then passes the job's child events through the condition, on-do and calendar readers until the
 * job's end tag. Both the start check and the loop peek before they consume, so the end event is
 * left for the caller, and nothing is consumed when the head is not a job start.
 */
package com.zaldetra.toolbox.compare.condition_compare.draftReader;

import com.zaldetra.toolbox.compare.condition_compare.AttributeUtlis;
import com.zaldetra.toolbox.compare.condition_compare.DraftPath;
import com.zaldetra.toolbox.compare.condition_compare.ValueGetter;
import com.zaldetra.toolbox.compare.condition_compare.entitites.Job;
import com.zaldetra.toolbox.compare.condition_compare.entitites.MyAttribute;
import com.zaldetra.toolbox.compare.condition_compare.predicates.EndOfJobPredicate;
import com.zaldetra.toolbox.compare.condition_compare.predicates.StartOfJobPredicate;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class JobReader {

	private SchedEntitesHandler handler;
	/**
	 * Path of the enclosing element; each job's path is built beneath it.
	 */
	private DraftPath parent;
	private EntitesCreator entitesCreator;

	public JobReader(SchedEntitesHandler handler, DraftPath parent) {
		this.handler = handler;
		this.parent = parent;
		entitesCreator = new EntitesCreator();
	}

	public void readJob(XMLEventReader eventReader) throws XMLStreamException {

		XMLEvent event = eventReader.peek();

		if (isStartOfJob(event)) {
			XMLEvent jobEvent = eventReader.nextEvent();

			StartElement startElement = jobEvent.asStartElement();

			Iterator<Attribute> attributes = startElement.getAttributes();

			List<MyAttribute> myAttributes = AttributeUtlis.convertAttributes(attributes);
			String jobName = getName(myAttributes);
			DraftPath jobPath = new DraftPath(jobName,parent);
			Job job = entitesCreator.createJob(jobEvent,jobPath);
			// The handler receives the job before the child loop runs, so at that point its
			// conditions, on-do pairs and calendars have not yet been added.
			handler.handleJob(job);

			ReaderFactory factory = new ReaderFactory();
			// The readers are bound to this job, so everything they read is added to it.
			List<DraftEntitiesReader> readers = factory.getReaders(job);

			while (eventReader.hasNext()) {
				
				// Each reader acts only when the head matches its element, and it leaves that
				// element's end tag at the head for the nextEvent below to consume.
				for (DraftEntitiesReader reader : readers) {
					
					reader.read(eventReader);
				
				} //end for loop
				
				
				XMLEvent endEvent = eventReader.peek();
				if (isEndOfJobEvent(endEvent)) {
					
					break;
					
				}
				
				// Consumes one event per pass, so unrecognised child elements and text are skipped
				// one event at a time.
				endEvent = eventReader.nextEvent();

				
				
			}//end while
		
		}
	}

	private boolean isStartOfJob(XMLEvent event) {

		Predicate<XMLEvent> startOfElementPredicate = new StartOfJobPredicate();
		return startOfElementPredicate.test(event);
	}

	private boolean isEndOfJobEvent(XMLEvent event) {

		Predicate<XMLEvent> endOfJobPredicate = new EndOfJobPredicate();
		return endOfJobPredicate.test(event);
	}

	public String getName(List<MyAttribute> myAttributes) {

		ValueGetter nameGetter = new ValueGetter("JOBNAME");
		String jobName = nameGetter.fromList(myAttributes);
		
		// Example: JOBNAME="" with MEMNAME="m1" gives "m1"; when neither attribute is present the
		// result is "".
		if ( jobName == null || jobName.isEmpty()) {
			nameGetter = new ValueGetter("MEMNAME");
			jobName = nameGetter.fromList(myAttributes);
		}
		return jobName;

	}

}
