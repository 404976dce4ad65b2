/*
 * Writes the updated folders back into the DEFTABLE document held by a CtmDataParser: the folders
 * are added under the parsed root element, then the XML declaration and the element tree are
 * printed to the given stream.
 */
package com.zaldetra.ctmconvert.calendars.find.duplicate.rbcs;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlWriter;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.List;

import org.w3c.dom.Element;

public class CtmDataWriter {

	/**
	 * Writes the updated folders under the parsed DEFTABLE root, after the XML declaration.
	 */
	public void writeCtmData(List<XmlElement> folders, CtmDataParser ctmDataParser, OutputStream ctmDataOutputStream) {
		Element rootElement = ctmDataParser.getRootElement();
		XmlWriter xmlWriter = new XmlWriter(rootElement);
		xmlWriter.addElementsToRoot(folders);
		PrintWriter xmlPrinter = new PrintWriter(ctmDataOutputStream);
		xmlPrinter.write(UtilityConstants.XML_TITLE_HEADER);
		xmlWriter.writeXml(xmlPrinter);
	}
}
