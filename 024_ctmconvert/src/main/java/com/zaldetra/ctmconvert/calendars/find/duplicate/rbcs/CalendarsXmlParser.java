/*
 * Reads a Control-M calendars XML stream into DOM objects. It keeps a shallow copy of the first
 * DEFCAL element as the header and collects RULE_BASED_CALENDAR and CALENDAR elements into two
 * lists, in document order. The lists are created once in the constructor and appended to by each
 * parse call, so a second parse adds to the first parse's results. The getters return these live
 * lists, so attribute changes made by callers such as CtmCalendarsHandler act on the same element
 * objects.
 */
package com.zaldetra.ctmconvert.calendars.find.duplicate.rbcs;

import com.zaldetra.ctmconvert.common.log.Logger;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.workspace.IWorkspaceData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CalendarsXmlParser implements IWorkspaceData {

    private List<CalendarXmlElement> calendars;
    private String headerName = "DEFCAL";
    private XmlElement shallowRootElement;
    private List<XmlElement> regularCalendars;

    public CalendarsXmlParser() {
        calendars = new ArrayList<CalendarXmlElement>();
        regularCalendars = new ArrayList<XmlElement>();
    }

    public void parse(InputStream calendarsInputStream) throws DuplicateRbcException {
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        Document doc = null;
        try {
            // These features stop the parser from loading an external DTD and from resolving
            // external general or parameter entities.
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            doc = dBuilder.parse(calendarsInputStream);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            Logger.getLogger().writeToLog(e);
            // The cause is only logged, and callers see just this message.
            throw new DuplicateRbcException("Failed to parse calendars file.");
        }

        // Normalizing merges adjacent text nodes before the element lookups run.
        doc.getDocumentElement().normalize();

        Node rootElement = doc.getElementsByTagName(headerName).item(0);

        // importNode with deep set to false copies only the element and its attributes. The header
        // therefore keeps DEFCAL's attributes without its calendars.
        shallowRootElement = new CalendarXmlElement((Element) doc.importNode(rootElement, false));

        // Rule-based calendars and regular calendars go into separate lists, each filled in
        // document order.
        loadRuleBasedCalendars(doc);

        loadOtherCalendars(doc);

    }

    private void loadOtherCalendars(Document doc) {
        NodeList tempCalendarsNodes = doc.getElementsByTagName("CALENDAR");
        for (int i = 0; i < tempCalendarsNodes.getLength(); i++) {
            RegularCalendarXmlElement element = new RegularCalendarXmlElement((Element) tempCalendarsNodes.item(i));
            regularCalendars.add(element);
        }
    }

    private void loadRuleBasedCalendars(Document doc) {
        NodeList tempCalendarsNodes = doc.getElementsByTagName("RULE_BASED_CALENDAR");
        for (int i = 0; i < tempCalendarsNodes.getLength(); i++) {
            CalendarXmlElement element = new CalendarXmlElement((Element) tempCalendarsNodes.item(i));
            calendars.add(element);
        }
    }

    public List<CalendarXmlElement> getRuleBasedCalendars() {
        return calendars;
    }

    public String getHeaderName() {
        return headerName;
    }

    /**
     * Valid only after parse, because shallowRootElement is unset before that.
     */
    public Map<String, String> getHeaderAttributes() {
        return shallowRootElement.getAttributes();
    }

    public List<XmlElement> getRegularCalendars() {
        return regularCalendars;
    }

	@Override
	public Element getRootElement() {
		return shallowRootElement.getElement();
	}
}
