/*
 * Loads an XML stream, keeps the elements whose tag names pass the given predicate, and hands each
 * kept element to every registered handler in the order they were added. Handlers must be added
 * before read is called to see that stream's elements.
 */
package com.zaldetra.ctmconvert.uc4.xmlJobs;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;
import com.zaldetra.ctmconvert.common.xml.predicates.ComparablePredicate;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.w3c.dom.Element;

public class UC4XmlReader {

    private List<XmlElementHandler> handlers = new ArrayList<>();
    private Predicate<String> tagPredicate;

    public UC4XmlReader(Predicate<String> tagPredicate) {
        this.tagPredicate = tagPredicate;
    }

    public void read(InputStream in) {
        XmlElement newXml = XmlLoader.from(in);
        // The anonymous ComparablePredicate adapts the String predicate to DOM elements by testing
        // only the tag name.
        List<XmlElement> filteredXml = newXml.filterAndReturnXmlElement(new ComparablePredicate() {
            @Override
            public boolean testImpl(Element subjectElement) {
                String tag = subjectElement.getTagName();
                return UC4XmlReader.this.tagPredicate.test(tag);
            }
        });

        // Elements form the outer loop, so all handlers finish one element before the next element
        // is handled.
        for (XmlElement jobsElement : filteredXml) {
            for (XmlElementHandler xmlElementHandler : handlers) {
                xmlElementHandler.handleElement(jobsElement);
            }
        }
    }

    public void addHandler(XmlElementHandler handler) {
        handlers.add(handler);
    }

}
