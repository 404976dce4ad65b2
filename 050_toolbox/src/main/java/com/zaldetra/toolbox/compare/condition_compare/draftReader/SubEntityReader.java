/*
 * Dispatches a peeked event to a job reader or a sub folder reader, which builds on the given
 * parent path and reports through the shared handler. The event passed in has not been consumed,
 * so each reader starts by taking it from the stream itself.
 */
package com.zaldetra.toolbox.compare.condition_compare.draftReader;

import com.zaldetra.toolbox.compare.condition_compare.DraftPath;
import com.zaldetra.toolbox.compare.condition_compare.predicates.StartOfJobPredicate;
import com.zaldetra.toolbox.compare.condition_compare.predicates.StartOfSubFolderPredicate;

import java.util.function.Predicate;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

public class SubEntityReader  {

	private SchedEntitesHandler handler;
	private DraftPath parent;
	
	public SubEntityReader (SchedEntitesHandler handlerUpper, DraftPath parent) {
		this.handler = handlerUpper;
		this.parent = parent;
	}
	
	public void readSubEntity(XMLEvent event, XMLEventReader eventReader) throws XMLStreamException {
		if(isStartOfJob(event)) {
			JobReader jobReader = getJobReader();
			jobReader.readJob(eventReader);
		}
		if(isStartOfSubTable(event)) {
			 // Create the relevant readers
			 SubFolderReader subFolderReader = getSubFolderReader();
			 subFolderReader.readSubFolder(eventReader);
		}
	}

	
	/**
	 * Package-private factories create a new reader for each sub entity; both readers share this
	 * reader's handler and parent path.
	 */
	SubFolderReader getSubFolderReader() {
		return new SubFolderReader(handler, parent);
	}

	JobReader getJobReader() {
		return new JobReader(handler, parent);
	}

	private boolean isStartOfSubTable(XMLEvent event) {
		Predicate<XMLEvent> startOfSubFolderPredicate = new StartOfSubFolderPredicate();
		return startOfSubFolderPredicate.test(event);
	}
	
	private boolean isStartOfJob(XMLEvent event) {
		Predicate<XMLEvent> startOfJobPredicate = new StartOfJobPredicate();
		return startOfJobPredicate.test(event);
	}
	
	/**
	 * Callers use this before readSubEntity; an event that matches neither predicate is left for
	 * the caller to consume.
	 */
	public boolean isSubEntry(XMLEvent event) {
		if(isStartOfJob(event)) {
			return true;
		}
		if(isStartOfSubTable(event)) {
			return true;
		}
		return false;
	}



}
