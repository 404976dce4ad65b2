/*
 * Sends reads to one of two readers that share a reader handler and an entity creator. With a
 * parent node, it reads a nested job or sub folder into that parent. Without one, it reads a
 * top-level folder and returns its root node.
 */
package com.zaldetra.ctmconvert.draftanalyzer;

import com.zaldetra.toolbox.compare.condition_compare.draftReader.EntitesCreator;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;

/**
 * Service class to read entities from the xml.
 * Initializes the  specific reader.
 */
public class ReaderService {

	private SubEntityReader subEntityReader;
	private TopLevelEntityReader entityReader;
	
	public ReaderService(ReaderHandler readerHandler,EntitesCreator entitesCreator) {
		this.subEntityReader = new SubEntityReader(readerHandler, entitesCreator);
		this.entityReader = new TopLevelEntityReader(readerHandler, entitesCreator);
	}

	public void read(XMLEventReader eventReader,EntityNode parentNode) throws XMLStreamException{
		this.subEntityReader.readSubEntity(eventReader, parentNode);

	}
	
	public EntityNode read(XMLEventReader eventReader) throws XMLStreamException{
		return this.entityReader.readTopLevelEntity(eventReader);
	}
	

}
