/*
 * Wraps a DOM Element together with the XmlLoader that produced it and its parent wrapper, and
 * offers lookups over direct children, descendants and attributes. Child queries build fresh
 * XmlElement wrappers on each call with this as their parent, which lets getXPath and
 * getElementsPath walk back up to the root. Descendant searches run a preorder depth-first search
 * that includes the element itself, so a descendant result may contain this. Attribute reads go
 * through DOM getAttribute, which returns an empty string for a missing attribute, so several
 * checks treat absent and empty alike.
 */
package com.zaldetra.toolbox.compare.xml_compare;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XmlElement {
    /**
     * Supplies the tag-to-identifier-attribute map that getIdentifier reads.
     */
    private XmlLoader xmlLoader;
    private Element element;
    /**
     * Null for a root built through the public constructor; otherwise the wrapper whose child
     * query created this one.
     */
    private XmlElement parent;
    /**
     * Root-to-this chain, built on the first getElementsPath call and reused after that.
     */
    private ArrayList<XmlElement> elementsPath;

    public XmlElement(XmlLoader xmlLoader, Element element) {
        this(xmlLoader, element, null);
    }

    protected XmlElement(XmlLoader xmlLoader, Element element, XmlElement parent) {
        this.xmlLoader = xmlLoader;
        this.element = element;
        this.parent = parent;
    }

    /**
     * Tag names must match exactly one of the given names; text, comment and other non-element
     * nodes are skipped, and an empty argument list gives an empty result.
     */
    public List<XmlElement> getDirectchildsElementbyName(String... ElementsTagName) {
        ArrayList<XmlElement> elementList = new ArrayList<>();
        List<String> taglist = Arrays.asList(ElementsTagName);
        for (Node childNode = element.getFirstChild(); childNode != null; childNode = childNode.getNextSibling()) {
            if ((childNode.getNodeType() == Node.ELEMENT_NODE)
                    && taglist.contains(((Element) childNode).getNodeName())) {
                elementList.add(new XmlElement(xmlLoader, (Element) childNode, this));
            }
        }
        return elementList;

    }

    /**
     * Each call creates new wrappers, and with no equals of their own, wrappers from separate
     * calls are never equal even for the same DOM node.
     */
    public List<XmlElement> getAllDirectchildsElement() {
        ArrayList<XmlElement> elementList = new ArrayList<>();
        for (Node childNode = element.getFirstChild(); childNode != null; childNode = childNode.getNextSibling()) {
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                elementList.add(new XmlElement(xmlLoader, (Element) childNode, this));
            }
        }
        return elementList;
    }

    public String getAttribute(String xmlAttrTitle) {
        return element.getAttribute(xmlAttrTitle);
    }

    public boolean hasAttribute(String xmlAttrTitle) {
        return element.hasAttribute(xmlAttrTitle);
    }

    /**
     * A missing attribute reads as an empty string, so asking for an empty value returns true when
     * the attribute is absent.
     */
    public boolean hasAttribute(String keyAttrName, String valueAttrName) {
        String attributeValue = element.getAttribute(keyAttrName);
        return attributeValue.equals(valueAttrName);
    }

    /**
     * Substring test: an empty valueAttrName is contained in every value, including the empty
     * string of a missing attribute.
     */
    public boolean hasAttributeincluding(String keyAttrName, String valueAttrName) {
        String attributeValue = element.getAttribute(keyAttrName);
        return attributeValue.contains(valueAttrName);
    }

    public XmlElement getParent() {
        return parent;
    }

    /**
     * Missing and empty attributes are both skipped, so the list holds only non-empty values, in
     * child order.
     */
    public List<String> getDirectChildsElementAttrByName(String ElementTagName, String ElementAtrributeName) {
        ArrayList<String> result = new ArrayList<>();
        List<XmlElement> elementList = getDirectchildsElementbyName(ElementTagName);
        for (XmlElement xmlElement : elementList) {
            if (xmlElement.getAttribute(ElementAtrributeName).isEmpty()) {
                continue;
            }
            result.add(xmlElement.getAttribute(ElementAtrributeName));
        }
        return result;
    }

    public void appendChild(XmlElement child) {
        // Moves the wrapped DOM node under this element; the child wrapper's parent field stays as
        // it was.
        element.appendChild(child.getElement());
    }

    public Element getElement() {
        return element;
    }

    /**
     * Returns null rather than throwing when no direct child has the tag.
     */
    public XmlElement getFirstChildElementByName(String ElementTagName) {
        List<XmlElement> childElementList = getDirectchildsElementbyName(ElementTagName);
        if (!childElementList.isEmpty()) {
            return childElementList.get(0);
        }
        return null;
    }

    public boolean containsElement(String ElementTagName) {
        XmlElement element = getFirstChildElementByName(ElementTagName);
        return element != null;
    }

    /**
     * Results come in preorder and include this element when its own tag matches.
     */
    public List<XmlElement> getAllDescendantElementsByName(String tagName) {
        return  findAllElementsByNameDFS(tagName);
    }


    public boolean hasChild(String childTagName) {
        XmlElement child = getFirstChildElementByName(childTagName);
        return (child != null);

    }

    /**
     * Every match is put under the key keyAttrName with a value equal to valueAttrName, so the map
     * holds at most one entry. It is non-empty only when some direct child of the tag has that
     * exact value; children <c k='1'/> and <c k='2'/> queried with (c, k, 2) give {k=2}.
     */
    public HashMap<String, String> getDirectChildsElementKeyValueAttrByName(String ElementTagName, String keyAttrName,
            String valueAttrName) {
        HashMap<String, String> result = new HashMap<>();
        List<XmlElement> elementList = getDirectchildsElementbyName(ElementTagName);
        for (XmlElement xmlElement : elementList) {
            if (xmlElement.getAttribute(keyAttrName).isEmpty()) {
                continue;
            }
            String value = xmlElement.getAttribute(keyAttrName);
            if (valueAttrName.equals(value)) {
                result.put(keyAttrName, value);
            }
        }
        return result;
    }

    /**
     * Same as the direct-child version, but over all descendants, this element included.
     */
    public HashMap<String, String> getDescendantChildsElementKeyValueAttrByName(String ElementTagName,
            String keyAttrName, String valueAttrName) {
        HashMap<String, String> result = new HashMap<>();
        List<XmlElement> elementList = getAllDescendantElementsByName(ElementTagName);
        for (XmlElement xmlElement : elementList) {
            if (xmlElement.getAttribute(keyAttrName).isEmpty()) {
                continue;
            }
            String value = xmlElement.getAttribute(keyAttrName);
            if (valueAttrName.equals(value)) {
                result.put(keyAttrName, value);
            }
        }
        return result;
    }

    public String getTagName() {
        return element.getTagName();
    }

    public String getValue() {
        return element.getTextContent();
    }

    /**
     * Serializes the wrapped subtree with indentation; on a transformer failure the stack trace is
     * printed and whatever text was written so far, possibly none, is returned.
     */
    @Override
    public String toString() {
        Transformer transformer = null;
        StreamResult result = new StreamResult(new StringWriter());
        try {
            transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            DOMSource source = new DOMSource(element);
            transformer.transform(source, result);
        } catch (TransformerConfigurationException e1) {

            e1.printStackTrace();
        } catch (TransformerFactoryConfigurationError e1) {

            e1.printStackTrace();
        } catch (TransformerException e) {

            e.printStackTrace();
        }
        String xmlString = result.getWriter().toString();
        return xmlString;

    }

    /**
     * Uses equals on getAttribute, so an empty AttrValue selects the first child that lacks the
     * attribute.
     */
    public XmlElement getFirstChildElementByAttrValue(String TagName, String AttrName, String AttrValue) {
        List<XmlElement> elementList = getDirectchildsElementbyName(TagName);
        for (XmlElement xmlElement : elementList) {

            if (!xmlElement.getAttribute(AttrName).equals(AttrValue)) {
                continue;
            }
            return xmlElement;
        }
        return null;
    }

    public List<String> getChildsTags() {
        List<XmlElement> childs = getAllDirectchildsElement();
        // keeps the distinct tag names in document order
        LinkedHashMap<String, String> ret = new LinkedHashMap<>();
        for (XmlElement child : childs) {
            ret.put(child.getTagName(), "");
        }
        return new ArrayList<String>(ret.keySet());
    }

    /**
     * Null when the loader maps no attribute for this tag or the element lacks that attribute; an
     * attribute that is present but empty yields an empty string.
     */
    public String getIdentifier() {
        if (!xmlLoader.TagAttrIdentetyMap.containsKey(getTagName())) {
            return null;
        }
        String identfierAttribute = xmlLoader.TagAttrIdentetyMap.get(getTagName());
        if (!hasAttribute(identfierAttribute)) {
            return null;
        }
        return getAttribute(identfierAttribute);

    }

    public List<String> getAttributes() {
        ArrayList<String> ret = new ArrayList<>();
        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            if ((attrs.item(i) != null) && (attrs.item(i) instanceof Attr)) {
                Attr attribute = (Attr) attrs.item(i);
                ret.add(attribute.getName());
            }

        }
        return ret;
    }

    /**
     * XmlCompare compares these maps whole, and since Map.equals ignores order, the NamedNodeMap's
     * iteration order does not affect equality.
     */
    public LinkedHashMap<String, String> getAttributesValues() {
        LinkedHashMap<String, String> ret = new LinkedHashMap<>();
        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            if ((attrs.item(i) != null) && (attrs.item(i) instanceof Attr)) {
                Attr attribute = (Attr) attrs.item(i);
                ret.put(attribute.getName(), attribute.getValue());
            }

        }
        return ret;
    }

    public String getXPath() {
        if (parent == null) {
            return "/" + getTagName();
        }
        String id = getID();
        return parent.getXPath() + "/" + id;
    }

    public String getID() {
        String name = getTagName();
        String identifier = getIdentifier() != null ? "[@id='" + getIdentifier() + "']" : "";
        return name + identifier;
    }

    /**
     * Copies the parent's path and appends this, so the list runs from the root down to this
     * element.
     */
    public List<XmlElement> getElementsPath() {
        if (elementsPath == null) {
            elementsPath = new ArrayList<>();
            if (parent != null) {
                elementsPath.addAll(parent.getElementsPath());
            }
            elementsPath.add(this);

        }
        return elementsPath;

    }

    /**
     * Wraps the single pair in a map and reuses the containment search: matches need that
     * attribute value, and other attributes are not checked.
     */
    public List<XmlElement> getDecnedElementByNameKeyAndValue(String elementTagName, String keyAttrName,
            String valueAttrName) {
        LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
        attributes.put(keyAttrName, valueAttrName);
        return getDecendentsWhichHaveAttributes(elementTagName, attributes);
    }

    public List<XmlElement> getDecendentsWhichHaveAttributes(String elementTagName,
            LinkedHashMap<String, String> attributes) {
        List<XmlElement> ret = new ArrayList<>();
        List<XmlElement> allElements = getAllDescendantElementsByName(elementTagName);
        containsAtrributes(attributes, ret, allElements);
        return ret;
    }

    /**
     * Requires the whole attribute map to be equal, so a candidate with one extra attribute is
     * excluded.
     */
    public List<XmlElement> getDecendentsWhichHaveEqualAttributes(String elementTagName,
            LinkedHashMap<String, String> attributes) {
        ArrayList<XmlElement> allElements = new ArrayList<XmlElement>(findAllElementsByNameDFS(elementTagName));
        return getAllequalAtrributes(attributes, allElements);
    }

    private void containsAtrributes(LinkedHashMap<String, String> attributes, List<XmlElement> ret,
            List<XmlElement> allElements) {
        for (XmlElement xmlElement : allElements) {
            if (xmlElement.containsAllAttributes(attributes)) {
                ret.add(xmlElement);
            }
        }
    }

    private List<XmlElement> getAllequalAtrributes(LinkedHashMap<String, String> attributes,
            ArrayList<XmlElement> allElements) {
        List<XmlElement> ret = new ArrayList<>();
        for (XmlElement xmlElement : allElements) {
            if (xmlElement.isEqualAttributes(attributes)) {
                ret.add(xmlElement);
            }
        }
        return ret;

    }

    private boolean isEqualAttributes(LinkedHashMap<String, String> attributes) {
        return getAttributesValues().equals(attributes);
    }

    /**
     * Checks every pair without stopping early; an empty map gives true, and a pair with an empty
     * value matches an element lacking that attribute.
     */
    public boolean containsAllAttributes(LinkedHashMap<String, String> attributes) {

        boolean result = true;
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            String name = attribute.getKey();
            String value = attribute.getValue();
            if (!hasAttribute(name, value)) {
                result = false;
            }
        }
        return result;

    }

    /**
     * Each attribute of child is checked on its own against all same-tag elements in this subtree,
     * so <p a='1'/> and <p b='2'/> together satisfy <p a='1' b='2'/>. Grandchildren are then
     * checked recursively from this element, not from a matched candidate, and a child with no
     * attributes and no children gives true.
     */
    public boolean containsElement(XmlElement child) {
        LinkedHashMap<String, String> elementsAttributs = child.getAttributesValues();
        String tagName = child.getTagName();
        for (String xmlElementKey : elementsAttributs.keySet()) {
            String attributeValue = child.getAttribute(xmlElementKey);
            boolean found = false;
            for (XmlElement candidate : getAllDescendantElementsByName(tagName)) {
                if (candidate.hasAttribute(xmlElementKey) && candidate.getAttribute(xmlElementKey).equals(attributeValue)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        for (XmlElement xmlElement : child.getAllDirectchildsElement()) {
            if (!containsElement(xmlElement)) {
                return false;
            }
        }
        return true;

    }

    /**
     * Only the tag and the exact attribute map count; the candidate's children are ignored, and
     * this element itself can be the candidate.
     */
    public boolean isContainsExactlyTheSameElement(XmlElement child) {
        List<XmlElement> decendentsWhichHaveAttributes = getDecendentsWhichHaveEqualAttributes(child.getTagName(),
                child.getAttributesValues());
        if (decendentsWhichHaveAttributes.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * A matching direct child is required before searching, but the search then covers all
     * descendants including this element, and values compare case-insensitively.
     */
    public boolean doesElementContainElementWithAttributeValue(String elementName, String attrName, String attrValue) {
        boolean result = false;
        if (hasChild(elementName)) {
            List<XmlElement> allDescendantChildWithElementName = findAllElementsByNameDFS(elementName);
            for (XmlElement childWithElementName : allDescendantChildWithElementName) {
                if (childWithElementName.hasAttribute(attrName)
                        && childWithElementName.getAttribute(attrName).equalsIgnoreCase(attrValue)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    // depth-first search that also includes this element when its tag matches
    private List<XmlElement> findAllElementsByNameDFS(String tagName) {
        List<XmlElement> retList = new ArrayList<>();
        if (getTagName().equals(tagName)) {
            retList.add(this);
        }
        // Children are visited in document order after the element itself.
        for (XmlElement child : getAllDirectchildsElement()) {
            retList.addAll(child.findAllElementsByNameDFS(tagName));
        }
        return retList;
    }

    public boolean hasParent() {
        return parent != null;
    }

    public XmlLoader getXmlLoader() {
        return xmlLoader;
    }

}
