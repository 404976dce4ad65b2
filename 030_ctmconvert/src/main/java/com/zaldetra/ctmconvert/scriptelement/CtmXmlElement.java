/*
 * Wraps an XmlElement with navigation methods that delegate to it and rewrap each returned
 * element, so callers deal only with CtmXmlElement values. Equality and hash code come from the
 * wrapped element, so separate wrappers around equal elements compare equal and can stand in for
 * each other as map keys. getByXpath adds XPath querying over the underlying DOM element.
 */
package com.zaldetra.ctmconvert.scriptelement;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;
import javax.xml.xpath.XPathNodes;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CtmXmlElement {
    private final XmlElement xmlElement;
    public CtmXmlElement(XmlElement xmlElement) {
        this.xmlElement = xmlElement;
    }

    /**
     * Builds a new XmlElement around the given DOM element.
     */
    public CtmXmlElement(Element element) {
        this.xmlElement = new XmlElement(element);
    }

    public XmlElement getXmlElement() {
        return xmlElement;
    }

    public List<CtmXmlElement> getDirectChildsElementbyName(String elementName) {
        List<XmlElement> directchildsElementbyNameList = xmlElement.getDirectchildsElementbyName(elementName);
        return convertToCtmXmlElementList(directchildsElementbyNameList);
    }

    public String getValueOfFirstChildElementByName(String... tagName) {
        return xmlElement.getValueOfFirstChildElementByName(tagName);
    }

    public List<CtmXmlElement> getAllDirectChildsElements() {
        List<XmlElement> allDirectchildsElement = xmlElement.getAllDirectchildsElement();
        return convertToCtmXmlElementList(allDirectchildsElement);
    }

    public String getAttribute(String attributeName) {
        return xmlElement.getAttribute(attributeName);
    }

    /**
     * A null result from the wrapped element becomes an empty list.
     */
    public List<String> getDirectChildsElementAttrByName(String elementName, String attributeName) {
        ArrayList<String> directChildsElementAttrByName = xmlElement.getDirectChildsElementAttrByName(elementName, attributeName);
        return directChildsElementAttrByName != null? directChildsElementAttrByName: new ArrayList<>();
    }

    /**
     * A missing child yields null rather than a wrapper around null.
     */
    public CtmXmlElement getFirstChildElementByName(String elementName) {
        XmlElement firstChildElementByName = xmlElement.getFirstChildElementByName(elementName);

        return firstChildElementByName == null? null: new CtmXmlElement(firstChildElementByName);
    }

    public List<CtmXmlElement> getAllDecnedElementByName(String elementName) {
        List<XmlElement> allDecnedElementByName = xmlElement.getAllDecnedElementByName(elementName);
        return convertToCtmXmlElementList(allDecnedElementByName);
    }

    public String getTagName() {
        return xmlElement.getTagName();
    }

    public CtmXmlElement getFirstChildElementByAttrValue(String elementName, String attributeName, String attributeValue) {
        XmlElement firstChildElementByAttrValue = xmlElement.getFirstChildElementByAttrValue(elementName, attributeName, attributeValue);

        return firstChildElementByAttrValue == null? null:new CtmXmlElement(firstChildElementByAttrValue);
    }

    public boolean hasAttribute(String attributeName) {
        return xmlElement.hasAttribute(attributeName);
    }

    public boolean hasAttributeWithValue(String attributeName, String attributeValue) {
        return xmlElement.hasAttributeWithValue(attributeName, attributeValue);
    }

    public CtmXmlElement getParent() {
        XmlElement parent = xmlElement.getParent();
        return  parent == null? null: new CtmXmlElement(parent);
    }

    public String getText() {
        return xmlElement.getText();
    }

    /**
     * Kept consistent with equals, which also compares only the wrapped element.
     */
    @Override
    public int hashCode() {
        return xmlElement.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        boolean result = false;

        if(obj instanceof  CtmXmlElement){
            CtmXmlElement ctmXmlElement = (CtmXmlElement) obj;
            result = xmlElement.equals(ctmXmlElement.xmlElement);
        }
        return result;
    }

    /**
     * Wraps each element in list order; the input list must not be null, since it is streamed
     * directly.
     */
    private List<CtmXmlElement> convertToCtmXmlElementList(List<XmlElement> list) {
        return list.stream()
                .map(CtmXmlElement::new)
                .collect(Collectors.toList());
    }

    public String getCData() {
        return xmlElement.getCData();
    }


    /**
     * Compiles the query with a fresh XPath instance on every call, so a malformed query throws
     * XPathExpressionException even when there is no DOM element.
     */
    public List<CtmXmlElement> getByXpath(String xpathQuery) throws XPathExpressionException {
        XPath xPath = XPathFactory.newInstance().newXPath();
        XPathExpression expression = xPath.compile(xpathQuery);

            // An XmlElement without a DOM element yields an empty list instead of an evaluation.
            if(xmlElement.getElement() == null){
                return Collections.emptyList();
            }
            XPathNodes nodes = expression.evaluateExpression(xmlElement.getElement(), XPathNodes.class);
            // The second argument, true, makes this a parallel stream.
            Stream<Node> nodesStream = StreamSupport.stream(nodes.spliterator(), true);

            // Keeps element nodes only, so any text, attribute or other node types the query
            // selects are dropped.
            return nodesStream
                    .filter(n -> n.getNodeType() == Node.ELEMENT_NODE)
                    .map(Element.class::cast)
                    .map(CtmXmlElement::new)
                    .collect(Collectors.toList());

    }
}
