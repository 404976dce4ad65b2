/*
 * Reads a nested job or sub folder that starts at the reader's next event and builds its node. It
 * reads that node's descendants recursively through the reader handler, then attaches the node to
 * its parent. The parent and attributes fields are scratch state that setup fills for the entity
 * being read. Because readDescendants can call back into this reader for deeper entities and
 * overwrite those fields, each read method copies what it needs before recursing.
 */
package com.zaldetra.ctmconvert.draftanalyzer;

import com.zaldetra.toolbox.compare.condition_compare.DraftEntityImp;
import com.zaldetra.toolbox.compare.condition_compare.DraftPath;
import com.zaldetra.toolbox.compare.condition_compare.draftReader.EntitesCreator;
import com.zaldetra.toolbox.compare.condition_compare.draftReader.ReaderUtils;
import com.zaldetra.toolbox.compare.condition_compare.entitites.Job;
import com.zaldetra.toolbox.compare.condition_compare.entitites.MyAttribute;
import com.zaldetra.toolbox.compare.condition_compare.entitites.SubFolder;

import java.util.List;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

public class SubEntityReader {   
    
	private DraftPath parent;
    private ReaderHandler readerHandler;
    private EntitesCreator entitesCreator;
	private List<MyAttribute> attributes;
    
	public SubEntityReader(ReaderHandler readerHandler, EntitesCreator entitesCreator) {
		this.readerHandler = readerHandler;
		this.entitesCreator = entitesCreator;
		this.attributes = null;
		this.parent = null;
	}

	public void readSubEntity(XMLEventReader eventReader,EntityNode parentNode)	throws XMLStreamException {
		// Only peeks, so when the next event starts neither a job nor a sub folder nothing is
		// consumed, and readDescendants sees the same event again.
		XMLEvent event = eventReader.peek();

		if (XmlPredicatorService.isStartOfJob(event)) {
			readJob(eventReader, parentNode);
		}
		if (XmlPredicatorService.isStartOfSubFolder(event)) {
			readSubFolder(eventReader,parentNode);
		}

	}

	private void readSubFolder(XMLEventReader eventReader, EntityNode parentNode) throws XMLStreamException {
		XMLEvent subFolderEvent = eventReader.nextEvent(); // consume the sub folder start event
		setup(subFolderEvent,parentNode);
		SubFolder subFolder = getSubFolder(subFolderEvent);
		// Saved before recursion, which resets this.attributes for nested entities, so the OS is
		// set from the sub folder's own attributes.
		List<MyAttribute> subFolderAttributes = attributes;
		EntityNode subFolderNode = read(subFolder,eventReader,parentNode);
		readerHandler.setFolderOSType(subFolderNode,subFolderAttributes);
	
	}

	private void readJob(XMLEventReader eventReader, EntityNode parentNode) throws XMLStreamException {
		XMLEvent jobEvent = eventReader.nextEvent(); // consume the job start event
		setup(jobEvent,parentNode);
		// Built before recursion so it keeps this job's attributes, which setJobOs reads later.
		JobHandler jobhandler = new JobHandler(attributes, readerHandler, entitesCreator);
		
		Job job = jobhandler.getJob(jobEvent,parent);
		EntityNode jobNode = read(job,eventReader,parentNode);
		jobhandler.setJobOs(jobNode);
		
	

	}
	
	private void setup(XMLEvent event,EntityNode parentNode)
	{
		// This is the parent entity's path, under which the new entity's name is placed.
		this.parent = parentNode.getDraftEntityImp().getPath();
		this.attributes = ReaderUtils.getEventAttributes(event);
		
	}
	
	private EntityNode read(DraftEntityImp entityImp,XMLEventReader eventReader,EntityNode parentNode) throws XMLStreamException {
		EntityNode subNode = new EntityNode(entityImp,parentNode);
		readerHandler.readDescendants(eventReader, subNode);
		// The node is attached only after its whole subtree has been read.
		parentNode.addChild(subNode);  //add child node to parent node.
		return subNode;
	}
	
	private SubFolder getSubFolder(XMLEvent subFolderEvent) {
		
		// The sub folder's name comes from its JOBNAME attribute.
		String subFolderName = this.readerHandler.getValueFromAttributeList("JOBNAME",this.attributes);
		DraftPath subFolderPath = new DraftPath(subFolderName,parent);// Set path
	
		
		
		
		return this.entitesCreator.createSubFolder(subFolderEvent, subFolderPath);
	}

}
