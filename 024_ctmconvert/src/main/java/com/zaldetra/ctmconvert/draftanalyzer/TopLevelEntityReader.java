/*
 * Reads one top-level folder or smart folder from the event stream and returns the root node of
 * its subtree. It always consumes one event first. If that event starts neither kind of folder,
 * nothing more is read and null is returned. The attributes and entityImp fields are overwritten
 * on every call.
 */
package com.zaldetra.ctmconvert.draftanalyzer;

import com.zaldetra.toolbox.compare.condition_compare.DraftEntityImp;
import com.zaldetra.toolbox.compare.condition_compare.DraftPath;
import com.zaldetra.toolbox.compare.condition_compare.draftReader.EntitesCreator;
import com.zaldetra.toolbox.compare.condition_compare.draftReader.ReaderUtils;
import com.zaldetra.toolbox.compare.condition_compare.entitites.Folder;
import com.zaldetra.toolbox.compare.condition_compare.entitites.MyAttribute;
import com.zaldetra.toolbox.compare.condition_compare.entitites.SmartFolder;

import java.util.List;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

public class TopLevelEntityReader {
    private EntitesCreator entitesCreator;
    private ReaderHandler readerHandler;

	private List<MyAttribute> attributes;
	private DraftEntityImp entityImp;
    
	public TopLevelEntityReader(ReaderHandler readerHandler, EntitesCreator entitesCreator) {
		this.entitesCreator = entitesCreator;
		this.readerHandler = readerHandler;
		this.attributes = null;
	}

	public EntityNode readTopLevelEntity(XMLEventReader eventReader)
			throws XMLStreamException {

		XMLEvent xmlEvent = eventReader.nextEvent();
		// Reset on each call so that a previous call's entity is never reused when this event
		// matches neither check.
		this.entityImp = null;
		if (XmlPredicatorService.isStartOfSmartFolder(xmlEvent)) {
			this.entityImp = readSmartFolder(xmlEvent);
		}

		if (XmlPredicatorService.isStartOfFolder(xmlEvent)) {
			this.entityImp = readFolder(xmlEvent);
		}

		if (entityImp != null) {
			return read(entityImp, eventReader);
		}

		return null;

	}

	private SmartFolder readSmartFolder(XMLEvent smartEvent) {
		this.attributes = ReaderUtils.getEventAttributes(smartEvent);
		return this.entitesCreator.createSmartFolder(smartEvent,
				getEntityDraftPath());
	}

	private Folder readFolder(XMLEvent folderEvent) {
		this.attributes = ReaderUtils.getEventAttributes(folderEvent);
		return this.entitesCreator.createFolder(folderEvent,
				getEntityDraftPath());
	}

	private EntityNode read(DraftEntityImp entityImp,XMLEventReader eventReader) throws XMLStreamException {
		EntityNode rootNode = new EntityNode(entityImp);// Create root node
		// The OS is set before descendants are read, from the folder's own attributes: Mainframe
		// when FOLDER_DSN is non-empty, and DS otherwise.
		readerHandler.setFolderOSType(rootNode,this.attributes);
		readerHandler.readDescendants(eventReader, rootNode);
		return rootNode;
	}

	private DraftPath getEntityDraftPath() {
		// A top-level path starts fresh from the FOLDER_NAME attribute, with no parent.
		String folderName = this.readerHandler.getValueFromAttributeList("FOLDER_NAME",this.attributes);
		return new DraftPath(folderName);
	}

	
    
}
