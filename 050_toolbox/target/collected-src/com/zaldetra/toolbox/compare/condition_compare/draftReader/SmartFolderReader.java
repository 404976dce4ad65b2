package com.zaldetra.toolbox.compare.condition_compare.draftReader;

import com.zaldetra.toolbox.compare.condition_compare.DraftPath;
import com.zaldetra.toolbox.compare.condition_compare.ValueGetter;
import com.zaldetra.toolbox.compare.condition_compare.entitites.MyAttribute;
import com.zaldetra.toolbox.compare.condition_compare.entitites.SmartFolder;
import com.zaldetra.toolbox.compare.condition_compare.predicates.EndOfSmartFolderPredicate;
import com.zaldetra.toolbox.compare.condition_compare.predicates.StartOfSmartPredicate;

import java.util.List;
import java.util.function.Predicate;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

public class SmartFolderReader {
	private SchedEntitesHandler handlerUpper;
	private EntitesCreator entitesCreator;
	
	public SmartFolderReader(SchedEntitesHandler handler) {
		handlerUpper = handler;
		entitesCreator = new EntitesCreator();
	}
	
	/**
	 * Consumes one event and does nothing more unless it starts a smart folder. It returns once
	 * the smart folder end event is consumed, or when the stream runs out.
	 */
	public void readSmartFolder(XMLEventReader eventReader) throws XMLStreamException {
    	
    	XMLEvent smartEvent = eventReader.nextEvent();
    	if(isStartOfSmartEvent(smartEvent))  {
    		List<MyAttribute> newAttributes = ReaderUtils.getEventAttributes(smartEvent);
    		String smartFolderName = getName(newAttributes);
    		
			// A smart folder path has no parent, so it is the root of every sub folder and job
			// path below it.
			DraftPath smartFolderPath = new DraftPath(smartFolderName);
    		SmartFolder smartTable = entitesCreator.createSmartFolder(smartEvent, smartFolderPath);
    		
    		// Handle the smart folder
    		handlerUpper.handleSmartFolder(smartTable);
    		
           // create readers for the smartFolders
    		ReaderFactory factory = new ReaderFactory();
    		// The same readers run again on every pass of the loop, before any sub entity is
    		// looked at.
    		List<DraftEntitiesReader> readers = factory.getReaders(smartTable);
    		
           	while(eventReader.hasNext()) {
        		
	        	// Run all readers one by one on the event stream.
				for(DraftEntitiesReader reader : readers) {
					reader.read(eventReader);
				}
				
				// There is no reader for sub entities since those may be subfolders or jobs,
				// so the next event is inspected without consuming it and handed to the sub entity reader.
				 XMLEvent event = eventReader.peek();
				 
				 // The event is only peeked here, so the sub entity reader sees the sub entity's
				 // start event and reads the whole entity from the stream.
				 SubEntityReader subEntityHandler = getSubEntityReader(smartFolderPath);
				 if(subEntityHandler.isSubEntry(event)) {
					 subEntityHandler.readSubEntity(event, eventReader);
				 }
				
    			// This event is consumed whether or not it ends the smart folder; any other event
    			// taken here is dropped.
    			event = eventReader.nextEvent();
        		if(isEndOfSmartEvent(event)) {
        			return;
        		}
    	    } 
    		
    	} 
    }

	protected SubEntityReader getSubEntityReader(DraftPath folderPath) {
		return new SubEntityReader(handlerUpper, folderPath);
	}

	private boolean isEndOfSmartEvent(XMLEvent event) {
		Predicate<XMLEvent> endOfSmartPredicate = new EndOfSmartFolderPredicate();
		return endOfSmartPredicate.test(event);
	}
    
    private boolean isStartOfSmartEvent(XMLEvent event) {
		Predicate<XMLEvent> startOfSmartPredicate = new StartOfSmartPredicate();
		return startOfSmartPredicate.test(event);
	}
    
	private String getName(List<MyAttribute> myAttributes) {
		// The smart folder name comes only from the FOLDER_NAME attribute.
		ValueGetter nameGetter = new ValueGetter("FOLDER_NAME");
		String smartFolderName = nameGetter.fromList(myAttributes);
		return smartFolderName;
	}
}
