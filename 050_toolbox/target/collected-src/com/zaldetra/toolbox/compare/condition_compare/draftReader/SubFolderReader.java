package com.zaldetra.toolbox.compare.condition_compare.draftReader;

import com.zaldetra.toolbox.compare.condition_compare.DraftPath;
import com.zaldetra.toolbox.compare.condition_compare.ValueGetter;
import com.zaldetra.toolbox.compare.condition_compare.entitites.MyAttribute;
import com.zaldetra.toolbox.compare.condition_compare.entitites.SubFolder;
import com.zaldetra.toolbox.compare.condition_compare.predicates.EndOfSubFolderPredicate;
import com.zaldetra.toolbox.compare.condition_compare.predicates.StartOfSubFolderPredicate;

import java.util.List;
import java.util.function.Predicate;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

/**
 * Reads a sub folder from the draft xml event stream, reporting it and its sub entities to the handler.
 */
public class SubFolderReader {
	
	private SchedEntitesHandler handler;
	private DraftPath parent;
	private EntitesCreator entitesCreator;
	
	public SubFolderReader(SchedEntitesHandler handler, DraftPath parent) {
		this.handler = handler;
		this.parent = parent;
		this.entitesCreator = new EntitesCreator();
	}


    /**
     * Consumes one event and goes on only if it starts a sub folder. It returns once the sub
     * folder end event is consumed, or when the stream runs out.
     */
    public void readSubFolder(XMLEventReader eventReader) throws XMLStreamException {
    	
       XMLEvent subFolderEvent = eventReader.nextEvent();

       if(isStartOfSubFolder(subFolderEvent)) {
	       
	       // grab the name of the sub folder from the attributes
	       List<MyAttribute> attributes = ReaderUtils.getEventAttributes(subFolderEvent);
	       String subFolderName = getName(attributes);
	       // The path is chained to the parent, so nested sub folders and jobs keep their full
	       // path.
	       DraftPath subFolderPath = new DraftPath(subFolderName, parent);
			SubFolder subFolder = entitesCreator.createSubFolder(subFolderEvent, subFolderPath);
		          	
	       // Handle the sub folder
	      handler.handleSubFolder(subFolder);
	   		
	      // create readers for the sub folder
	 	  ReaderFactory factory = new ReaderFactory();
	 	  List<DraftEntitiesReader> readers = factory.getReaders(subFolder);
	 	                      	   	      	   	
	 	  while(eventReader.hasNext()) {
	          	
	    	   // Run all readers one by one on the event stream.
	    	   for(DraftEntitiesReader reader : readers) {
	    		   reader.read(eventReader);
	    	   }
	    	   
	           // In order to close the subFolder event, or to read the jobEvent
	    	   // or to handle another subFolder event we need to inspect the next event without consuming it.
	    	   XMLEvent event = eventReader.peek();
	    	   
	    	   // Nested sub folders recurse through here with this sub folder as their parent. No
	    	   // isSubEntry check is needed because readSubEntity ignores events that start
	    	   // neither a job nor a sub folder.
	    	   SubEntityReader subEntityHandler = new SubEntityReader(handler, subFolderPath);
	    	   subEntityHandler.readSubEntity(event, eventReader);
	    	   
	    	   // Consumed whether or not it ends the sub folder; any other event taken here is
	    	   // dropped.
	    	   event = eventReader.nextEvent();
	           if(isEndOfSubFolderEvent(event)) {
	           		return;
	           }
	       } 
       } 
    }

	private boolean isStartOfSubFolder(XMLEvent event) {
		Predicate<XMLEvent> startOfSubFolderPredicate = new StartOfSubFolderPredicate();
        return startOfSubFolderPredicate.test(event);
	}
    
    
	private boolean isEndOfSubFolderEvent(XMLEvent event) {
		Predicate<XMLEvent> endOfSubFolderPredicate = new EndOfSubFolderPredicate();
		return endOfSubFolderPredicate.test(event);
	}


	private String getName(List<MyAttribute> myAttributes) {
		// JOBNAME is tried first. MEMNAME is used only when that is null or empty, and its result
		// is returned as is.
		ValueGetter nameGetter = new ValueGetter("JOBNAME");
		String subFolderName = nameGetter.fromList(myAttributes);
		if(subFolderName == null || subFolderName.isEmpty()) {
			nameGetter = new ValueGetter("MEMNAME");
			subFolderName = nameGetter.fromList(myAttributes);
		}
		return subFolderName;
	}
}
