package com.zaldetra.toolbox.compare.condition_compare.draftReader;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;

/**
 * Implementations peek first and consume events only when the next one starts their own element.
 */
public interface DraftEntitiesReader {

	void read(XMLEventReader eventReader) throws XMLStreamException;

}
