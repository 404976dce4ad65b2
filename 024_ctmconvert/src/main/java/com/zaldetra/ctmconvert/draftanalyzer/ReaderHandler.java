package com.zaldetra.ctmconvert.draftanalyzer;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.toolbox.compare.condition_compare.ValueGetter;
import com.zaldetra.toolbox.compare.condition_compare.draftReader.DraftEntitiesReader;
import com.zaldetra.toolbox.compare.condition_compare.draftReader.ReaderFactory;
import com.zaldetra.toolbox.compare.condition_compare.entitites.MyAttribute;

import java.util.List;
import java.util.function.Predicate;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

/**
 * A handler class which associated with  services.
 * <li> read XML Children</li>
 * <li> Assign editable data for entities</li>
 */
public class ReaderHandler {
	
	/** Manages all of the conditions in draft */
	private ConditionHandler conditionHandler;
	/** Reader factory to create readers */
	private ReaderFactory factory;
	/** An instance of {@link ReaderService} correspond to current draft reader */
	private ReaderService readerService;


	/**
	 * Initialized a instance of readerHandler
	 */
	public ReaderHandler(EntityTree entityTree) { 
		// Conditions are read through the tree's condition handler once each entity's end tag is
		// reached.
		this.conditionHandler = entityTree.getConditionHandler();
		factory = new ReaderFactory();
	}
	
	/**
	 * set the readerService
	 * @param readerService
	 */
	public void setReaderService(ReaderService readerService)
	{
		// Must be set before readDescendants runs, since every pass of its loop reads through this
		// service.
		this.readerService = readerService;
	}
	
	/**
	 * Set OS for folder type
	 * @param entityNode - folder
	 * @param myAttributes
	 */
	public void setFolderOSType(EntityNode entityNode,List<MyAttribute> myAttributes) {
		// A folder with a non-empty FOLDER_DSN is "Mainframe". A null or empty value gives "DS".
		String dsnString = getValueFromAttributeList("FOLDER_DSN", myAttributes);
		if (dsnString != null && !dsnString.isEmpty()) {// Mainframe folder
			entityNode.setOs("Mainframe");
		} else {
			entityNode.setOs("DS");
		}
	}

	/**
	 * Get value in a string from a string list
	 * @param value - value to find inside list 
	 * @param myAttributes - list of e(g. attributes)
	 * @return value in string
	 */
	public String getValueFromAttributeList(String value, List<MyAttribute> myAttributes) {
		ValueGetter nameGetter = new ValueGetter(value);
		return nameGetter.fromList(myAttributes);
	}
	

	/**
	 * Get predicate end expression to indicate tag end e.g.</S_Folder>
	 * @param entity {@linkplain EntityNode} for the last event
	 * @return {@linkplain Predicate<XMLEvent>} for end of the entity event
	 */
	private Predicate<XMLEvent> getEndOfEntityPredicate(EntityNode entity) {
		// The type must match one of these strings exactly. Any other type is logged and thrown,
		// which stops the read.
		switch (entity.getType()) {
		case "Job":
			return XmlPredicatorService.getEndOfJobPredicate();
		case "Sub Folder":
			return XmlPredicatorService.getEndOfSubFolderPredicate();
		case "Smart Folder":
			return XmlPredicatorService.getEndOfSmartFolderPredicate();
		case "Folder":
			return XmlPredicatorService.getEndOfFolderPredicate();
		default:			
			throw createUnknownEntityError(entity);
		}
	}
	
	/**
	 * Create custom runTime exception when there is an unrecognized entity.
	 * @param entity
	 * @return {@link RuntimeException}
	 */
	private RuntimeException createUnknownEntityError(EntityNode entity) {
		String errorMessage =  String.format("Unknown entity: %s", entity.getPathAsString());
		RuntimeException runtimeException = new RuntimeException(errorMessage);
		// Written to the exception file before returning, so it is recorded even if a caller
		// catches the throw.
		ExceptionHandler.writeToExceptionFile(runtimeException);
		return runtimeException;
	}
	
	/**
	 * Recursilvy reads the entities in the draft
	 * @param eventReader
	 * @param parentNode
	 * @throws XMLStreamException 
	 */
	public void readDescendants(XMLEventReader eventReader, EntityNode parentNode) throws XMLStreamException {
		// Get the correct readers from the factory
		List<DraftEntitiesReader> readers = factory.getReaders(parentNode.getDraftEntityImp());
		XMLEvent event;
		//Get predicator for end of the entity
		Predicate<XMLEvent> endEventPredicator  = getEndOfEntityPredicate(parentNode);
		while (eventReader.hasNext()) {
			// Extract the entity from the reader
			for (DraftEntitiesReader reader : readers) {
				reader.read(eventReader);
			}
			event = eventReader.peek();
						
			this.readerService.read(eventReader, parentNode);
			// a job or sub folder read here has consumed its own end tag
			if (eventReader.peek() != event) {
				continue;
			}
			event = eventReader.nextEvent();
			// Conditions are read only when this entity's end tag is consumed. If the stream ends
			// first, the loop exits without reading them.
			if (endEventPredicator != null && endEventPredicator.test(event)) {
				this.conditionHandler.readAllEntityConditions(parentNode);
				break;
			}
		}
		
	}
}
