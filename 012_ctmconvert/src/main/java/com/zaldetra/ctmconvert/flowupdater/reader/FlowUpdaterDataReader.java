/*
 * Parses exported scheduling XML from a stream into an in-memory DataObject. read loads the
 * document and stores the root tag name and attributes as a header. It then gives each top-level
 * folder to EntitiesHandler with no parent, which stores the whole tree beneath it. Parse errors
 * surface as NotValidFileException.
 */
package com.zaldetra.ctmconvert.flowupdater.reader;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.dataObject.entities.InMemoryDataObject;
import com.zaldetra.ctmconvert.interfaces.ConversionReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;

public class FlowUpdaterDataReader implements ConversionReader {

	private DataObject dataObject;
	private InputStream dataDirStream;

	public class NotValidFileException extends RuntimeException {

		private static final long serialVersionUID = -6585573854678570033L;

		public NotValidFileException(Exception e) {
			super("Could not parse File - please verify the file is Control-M exported data" + e.getMessage());
		}

	}

	/**
	 * Each reader owns a fresh InMemoryDataObject, and read fills the same instance that
	 * getDataObject returns.
	 */
	public FlowUpdaterDataReader(InputStream dataDirStream) {
		this.dataDirStream = dataDirStream;
		dataObject = new InMemoryDataObject();
	}

	public DataObject getDataObject() {
		return dataObject;
	}

	public DataObject read() {
		loadCtmXmlToDo();
		return getDataObject();
	}

	private void loadCtmXmlToDo() {

		EntitiesHandler handler = new EntitiesHandler(dataObject);

		XmlElement draftroot = getDraftRoot();

		String headerTagName = draftroot.getTagName();
		Map<String, String> headerAttributes = draftroot.getAttributes();

		handler.storeHeader(headerTagName, headerAttributes);

		// SMART_FOLDER and FOLDER children take precedence; SMART_TABLE children are read only
		// when neither is present, so tables are ignored in a file that also has folders.
		List<XmlElement> topLevelFolders = draftroot.getDirectchildsElementbyName("SMART_FOLDER", "FOLDER");
		if (topLevelFolders.isEmpty()) {
			topLevelFolders = draftroot.getDirectchildsElementbyName("SMART_TABLE");
		}

		for (XmlElement folder : topLevelFolders) {
			handler.storeFolder(folder, null);
		}

	}

	private XmlElement getDraftRoot() {
		XmlElement draftroot = null;

		// load draft XML
		XmlLoader loader = new XmlLoader();
		// SAXException and IOException are both rethrown as the unchecked NotValidFileException.
		try {
			loader.loadFile(dataDirStream);
		} catch (SAXException | IOException e) {
			NotValidFileException exception = new NotValidFileException(e);
			throw exception;
		}
		draftroot = loader.getXmlElement();
		return draftroot;
	}

}
