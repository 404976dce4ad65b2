/*
 * Gathers each XmlElement the reader hands it, in arrival order, and exposes them as a list or a
 * map keyed by name.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.xmlJobs.XmlElementHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobsXmlElementCollector implements XmlElementHandler {
    private final List<XmlElement> elements = new ArrayList<>();

    @Override
    public void handleElement(XmlElement element) {
        elements.add(element);
    }

    public List<XmlElement> getElements() {
        // Returns a copy, so callers cannot change what the collector holds.
        return new ArrayList<>(elements);
    }

    /**
     * With duplicate names the last element handled wins, e.g. two elements named A keep only the
     * second.
     */
    public Map<String, XmlElement> getXmlMap() {
        List<XmlElement> xmlList = getElements();
        Map<String, XmlElement> mapJobToXmlElement = new HashMap<>();
        for (XmlElement element : xmlList) {
        	String jobname = element.getAttribute("name");
        	mapJobToXmlElement.put(jobname, element);
        }
        return mapJobToXmlElement;
    }
}
