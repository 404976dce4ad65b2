/*
 * Writes the deduplicated calendars file. The parsed input's root element receives the regular
 * calendars first and then the unique rule-based calendars. The XML declaration and DOCTYPE are
 * written as raw text ahead of the element tree.
 */
package com.zaldetra.ctmconvert.calendars.find.duplicate.rbcs;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlWriter;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.List;

import org.w3c.dom.Element;

public class UniqueCalendarsWriter {
	
	public void writeUniqueCalendars(List<XmlElement> uniqueRbcList, 
			CalendarsXmlParser calendarsParser, OutputStream calendarsOutputStream,
			List<XmlElement> regularCalendarList) {
		Element rootElement = calendarsParser.getRootElement();
		XmlWriter xmlWriter = new XmlWriter(rootElement);
		xmlWriter.addElementsToRoot(regularCalendarList);
		xmlWriter.addElementsToRoot(uniqueRbcList);
		PrintWriter xmlPrinter = new PrintWriter(calendarsOutputStream);
		xmlPrinter.write(UtilityConstants.XML_TITLE_HEADER);
		xmlPrinter.write(UtilityConstants.XML_DTD_HEADER);
		xmlWriter.writeXml(xmlPrinter);
	}

}
