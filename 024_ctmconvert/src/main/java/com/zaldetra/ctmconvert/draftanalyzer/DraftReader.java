/*
 * Parses a draft XML stream with StAX into an EntityTree, storing each root entity that is read
 * under its path string. read builds a fresh tree and ConditionHandler on every call, so
 * getEntityTree returns null before the first read and the latest tree afterwards.
 */
package com.zaldetra.ctmconvert.draftanalyzer;

import com.zaldetra.toolbox.compare.condition_compare.draftReader.EntitesCreator;

import java.io.InputStream;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

public class DraftReader {

	private EntityTree entityTree = null;
	private ReaderHandler readerHandler;
	private EntitesCreator entitesCreator;
	private XMLEventReader eventReader;
	private ReaderService readerService;
	
	/**
	 * Must run after entityTree is assigned, because ReaderHandler is given the current tree. The
	 * service is set back on the handler afterwards, since each of them refers to the other.
	 */
	private void createReaderService() {
		entitesCreator = new EntitesCreator();
		readerHandler = new ReaderHandler(entityTree);
		readerService = new ReaderService(readerHandler, entitesCreator);
		readerHandler.setReaderService(readerService);
	}
	
	public void read(InputStream inputStreamXML) {

		entityTree = new EntityTree(new ConditionHandler());		
		try {
			XMLInputFactory factory = XMLInputFactory.newInstance();
			// no DTD processing or external entity resolution
			factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			eventReader = factory.createXMLEventReader(inputStreamXML);
			
			createReaderService();

			// peek leaves the event in the reader, so readerService.read sees it as well;
			// readerService.read consumes it.
			while (eventReader.hasNext()) {
				XMLEvent event = eventReader.peek();
				readRoot(event);
			}

		} catch (XMLStreamException e) {
			// XML errors are rethrown unchecked, with the original exception kept as the cause.
			throw new IllegalStateException("Failed to read draft XML", e);
		}
	}

	private void readRoot(XMLEvent event) throws XMLStreamException {
		EntityNode rootNode = null;
		
		rootNode = readerService.read(eventReader);
		
		// A null result from readerService.read adds nothing to the tree.
		if (rootNode != null) {
			entityTree.put(rootNode.getPathAsString(), rootNode);
		}
	}
	
	//#######
	//Getters
	//#######
	
	public EntityTree getEntityTree() {
		return entityTree;
	}
}
