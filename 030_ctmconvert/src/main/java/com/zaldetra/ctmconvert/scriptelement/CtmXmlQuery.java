package com.zaldetra.ctmconvert.scriptelement;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.xml.sax.SAXException;

/**
 * Contract for finding wrapped XML elements with an XPath string, where parser setup, parsing, I/O
 * or query errors may be thrown.
 */
public interface CtmXmlQuery {
    List<CtmXmlElement> findXmlElementsByXPath(String xPath) throws ParserConfigurationException, SAXException, IOException, XPathExpressionException;
}
