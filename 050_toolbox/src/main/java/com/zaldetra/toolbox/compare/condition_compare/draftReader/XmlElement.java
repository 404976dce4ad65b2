/*
 * Wraps a DOM element so callers can navigate and query a loaded XML tree: finding children and
 * descendants by tag, matching attributes, serializing, and building XPath-like locators. Each
 * wrapper created while navigating downward records the wrapper it came from as its parent, so
 * getXPath and getElementsPath can walk back to where navigation began. The owning XmlLoader
 * supplies the tag-to-attribute map that decides which attribute identifies an element in those
 * locators. Wrappers are created fresh on every lookup, so two lookups of the same node yield
 * distinct objects.
 */
package com.zaldetra.toolbox.compare.condition_compare.draftReader;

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

	private XmlLoader xmlLoader;
	private Element element;
	/**
	 * Null for a wrapper built through the public constructor; set only on children created by
	 * this class's traversal methods.
	 */
	private XmlElement parent;
	/**
	 * Cache of the root-to-this chain, filled on the first getElementsPath call and reused
	 * afterwards.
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
	 * Scans only immediate children, skipping non-element nodes, and keeps those whose name is in
	 * the given list; for example, names ("a","b") on children a, text, b, c return the a and b
	 * wrappers in document order.
	 */
	public List<XmlElement> getDirectchildsElementbyName(String ... ElementsTagName)
	{         
		ArrayList<XmlElement> elementList = new ArrayList<>();
		List<String> taglist = Arrays.asList(ElementsTagName);
		for(Node childNode = element.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
		{
			if ((childNode.getNodeType() == Node.ELEMENT_NODE) && (taglist.contains(((Element)childNode).getNodeName())))
				elementList.add(new XmlElement(xmlLoader, (Element)childNode, this));
		}

		return elementList;
	}
	
	public List<XmlElement> getAllDirectchildsElement()
	{         
		ArrayList<XmlElement> elementList = new ArrayList<>();
		for(Node childNode = element.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
		{
			if (childNode.getNodeType() == Node.ELEMENT_NODE)
				elementList.add(new XmlElement(xmlLoader, (Element)childNode, this));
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
	 * DOM getAttribute yields an empty string for a missing attribute, so this comparison never
	 * meets null.
	 */
	public boolean hasAttribute(String keyAttrName , String valueAttrName)
	{
		String attributeValue = element.getAttribute(keyAttrName);
		return attributeValue.equals(valueAttrName);
	}
	
	/**
	 * Substring test on the attribute value, so "AB" matches a value of "XABY".
	 */
	public boolean hasAttributeincluding(String keyAttrName , String valueAttrName)
	{
		String attributeValue = element.getAttribute(keyAttrName);
		return attributeValue.contains(valueAttrName);
	}
	
	public XmlElement getParent(){
		return parent;
	}
	
	/**
	 * Collects the named attribute from each direct child with the given tag, in document order,
	 * skipping children where it is absent or empty.
	 */
	public List<String> getDirectChildsElementAttrByName( String ElementTagName , String ElementAtrributeName)
	{
		ArrayList<String> result = new ArrayList<>();
		
		List<XmlElement> elementList = getDirectchildsElementbyName (ElementTagName);
		for (XmlElement xmlElement : elementList) {
			if (xmlElement.getAttribute(ElementAtrributeName).isEmpty()){
				continue;
			}
			result.add(xmlElement.getAttribute(ElementAtrributeName));
				
		}
		return result;
	}
	
	public void appendChild(XmlElement child){
		element.appendChild(child.getElement());
	}

	public Element getElement() {
		return element;
	}
	
	/**
	 * Returns null when no direct child has the tag; containsElement(String) and hasChild both
	 * rely on that null.
	 */
	public XmlElement getFirstChildElementByName(String ElementTagName)
	{
		List<XmlElement> childElementList = getDirectchildsElementbyName(ElementTagName);
		if(!childElementList.isEmpty()){
			return childElementList.get(0);
		}
		return null;
	}
	
	public  boolean containsElement(String ElementTagName) {
		XmlElement element = getFirstChildElementByName(ElementTagName);
		return element != null;	
	}
	
	public List<XmlElement> getAllDescendantElementsByName(String tagName)
	{
		return findAllElementsByNameDFS(tagName);
	}
	
	public boolean hasChild(String childTagName) {
		XmlElement child = getFirstChildElementByName(childTagName);
		return child != null;
	}
	
	/**
	 * The result is keyed by the key attribute name, so it holds at most one entry. For children
	 * whose key attribute is "a", "b", "a" and valueAttrName "a", it returns {keyAttrName="a"};
	 * when nothing matches, it returns an empty map.
	 */
	public HashMap<String,String> getDirectChildsElementKeyValueAttrByName(String ElementTagName, String keyAttrName, String valueAttrName)
	{
		HashMap<String,String> result = new HashMap<>();
		List<XmlElement> elementList = getDirectchildsElementbyName (ElementTagName);
		for (XmlElement xmlElement : elementList) {
			if(xmlElement.getAttribute(keyAttrName).isEmpty())	{
				continue;
			}
			String value = xmlElement.getAttribute(keyAttrName);
			if(valueAttrName.equals(value)){
				result.put(keyAttrName, value);
			}
		}
		return result;
	}
	
	/**
	 * Same rule as the direct-child version, but over all descendants, including this element if
	 * its tag matches.
	 */
	public HashMap<String,String> getDescendantChildsElementKeyValueAttrByName(String ElementTagName, String keyAttrName, String valueAttrName)
	{
		HashMap<String,String> result = new HashMap<>();
		List<XmlElement> elementList = getAllDescendantElementsByName (ElementTagName);
		for (XmlElement xmlElement : elementList) {
			if(xmlElement.getAttribute(keyAttrName).isEmpty())	{
				continue;
			}
			String value = xmlElement.getAttribute(keyAttrName);
			if(valueAttrName.equals(value)){
				result.put(keyAttrName, value);
				
			}
		}
		return result;
	}
	
	
		public String getTagName(){
		return element.getTagName();
	}
	
	public String getValue(){
		return element.getTextContent();
	}
	
	/**
	 * Serializes this element's subtree with indentation; a transformer failure is printed, and
	 * whatever was written, possibly nothing, is returned.
	 */
	@Override
	public String toString(){
		Transformer transformer = null;
		StreamResult result = new StreamResult(new StringWriter());
		try {
			transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT,"yes");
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
	
	public XmlElement getFirstChildElementByAttrValue(String TagName,String AttrName,String AttrValue){
		List<XmlElement> elementList = getDirectchildsElementbyName(TagName);
		for (XmlElement xmlElement : elementList) {
			if (xmlElement.getAttribute(AttrName).equals(AttrValue) ){
				return xmlElement;
			}
		}
		return null;
	}
	
	/**
	 * Returns the distinct tag names of direct children in first-seen order, using LinkedHashMap
	 * keys to drop repeats; children a, b, a give [a, b].
	 */
	public List<String>getChildsTags(){
		List<XmlElement> childs = getAllDirectchildsElement(); 
		LinkedHashMap<String,String> ret = new LinkedHashMap<String,String>();
		for (XmlElement child : childs) {
			ret.put(child.getTagName(), "");
		}
		return new ArrayList<String>(ret.keySet());
	}
	
	/**
	 * Looks up which attribute identifies this tag in the loader's map; returns null when the tag
	 * is unmapped or the element lacks that attribute.
	 */
	public String getIdentifier() {
		if(!xmlLoader.TagAttrIdentetyMap.containsKey(getTagName())){
			return null;
		}
		String identfierAttribute = xmlLoader.TagAttrIdentetyMap.get(getTagName());
		if(!hasAttribute(identfierAttribute)){
			return null;
		}
		return getAttribute(identfierAttribute);
		
	}
	
	public List<String>getAttributes(){
		ArrayList<String> ret = new ArrayList<>();
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			if(attrs.item(i)==null){
				continue;
			}
			if(!(attrs.item(i) instanceof Attr)){
				continue;
			}
			Attr attribute = (Attr)attrs.item(i);
			ret.add(attribute.getName());
		}
		return ret;
	}
	
	public LinkedHashMap<String,String>getAttributesValues(){
		LinkedHashMap<String,String> ret = new LinkedHashMap<String,String>();
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			if(attrs.item(i)==null){
				continue;
			}
			if(!(attrs.item(i) instanceof Attr)){
				continue;
			}
			Attr attribute = (Attr)attrs.item(i);
			ret.put( attribute.getName(), attribute.getValue());
		}
		return ret;
	}
	
	public String getXPath() {
		if(parent == null) {
			return "/" + getTagName();
		}
		String id = getID();
		return parent.getXPath() + "/"+ id;
	}

	public String getID(){
		String name = getTagName();
		String identifier = getIdentifier()!=null? "[@id='" + getIdentifier() + "']": "";
		return name + identifier;
	}
	
	/**
	 * Returns the wrappers from the navigation root down to this one, root first; the list is
	 * computed once and cached, so later calls return the same list.
	 */
	public List<XmlElement> getElementsPath() {
		if(elementsPath != null) {
			return elementsPath;
		}
		elementsPath = new ArrayList<XmlElement>();
		if(parent != null) {
			elementsPath.addAll(parent.getElementsPath());
		}	
		elementsPath.add(this);
		return elementsPath;
	}
	
	public List<XmlElement> getDecnedElementByNameKeyAndValue(String elementTagName, String keyAttrName, String valueAttrName) {
		LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
		attributes.put(keyAttrName, valueAttrName);
		
		return getDecendentsWhichHaveAttributes(elementTagName, attributes);
	}
	
	/**
	 * An element qualifies when it has every given attribute with an equal value; extra attributes
	 * on the element are allowed.
	 */
	public List<XmlElement> getDecendentsWhichHaveAttributes(String elementTagName, LinkedHashMap<String, String> attributes)
	{
		List<XmlElement> ret = new ArrayList<>();
		List<XmlElement> allElements = getAllDescendantElementsByName(elementTagName);
		containsAtrributes(attributes, ret, allElements);
		
		return ret;
	}
	
	/**
	 * Stricter than the previous method: the element's whole attribute map must equal the given
	 * one, so any extra or missing attribute rejects it; Map equality ignores insertion order.
	 */
	public List<XmlElement> getDecendentsWhichHaveEqualAttributes(String elementTagName, LinkedHashMap<String, String> attributes)
	{
		ArrayList<XmlElement> allElements = new ArrayList<>(findAllElementsByNameDFS(elementTagName));
		return getAllequalAtrributes(attributes, allElements);
	}

	private void containsAtrributes(LinkedHashMap<String, String> attributes, List<XmlElement> ret, List<XmlElement> allElements) {
		for (XmlElement xmlElement : allElements) {
			if(xmlElement.containsAllAttributes(attributes)){
				ret.add(xmlElement);
			}
		}
	}

	private List<XmlElement> getAllequalAtrributes(LinkedHashMap<String, String> attributes, ArrayList<XmlElement> allElements) {
		List<XmlElement> ret = new ArrayList<>();
		for (XmlElement xmlElement : allElements) {
			if(xmlElement.isEqualAttributes(attributes)){
				ret.add(xmlElement);
			}
		}
		return ret;
	}

	private boolean isEqualAttributes(LinkedHashMap<String, String> attributes) {
		return getAttributesValues().equals(attributes);
	}

	/**
	 * True only when every entry matches exactly; an empty map yields true.
	 */
	public boolean containsAllAttributes(LinkedHashMap<String, String> attributes) {
		boolean result = true;
		for(Map.Entry<String, String> attribute : attributes.entrySet()) 
		{
			String name = attribute.getKey();
			String value = attribute.getValue();
			if(!hasAttribute(name, value))  {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Structural containment check: each attribute of child must be found on some element in this
	 * subtree that has child's tag. Then each of child's element children must in turn be
	 * contained, recursively, anywhere in this subtree. Attributes are matched one at a time, so
	 * different candidates may satisfy different attributes, and tree positions are not compared.
	 */
	public boolean containsElement(XmlElement child) {
		LinkedHashMap<String, String> elementsAttributs = child.getAttributesValues();
		String tagName = child.getTagName();
		
		// iterate over the attributes
		for (String xmlElementKey : elementsAttributs.keySet()) {
			String attributeValue = child.getAttribute(xmlElementKey);
			// check if we can find the key value in the current tree
			boolean found = false;
			for (XmlElement candidate : getAllDescendantElementsByName(tagName)) {
				if (candidate.hasAttribute(xmlElementKey) && candidate.getAttribute(xmlElementKey).equals(attributeValue)) {
					found = true;
					break;
				}
			}
			if(!found)
			{
				return false;
			}
		}
		
		// inspect the sub tree
		for(XmlElement xmlElement : child.getAllDirectchildsElement()) {
			if(!containsElement(xmlElement)) {
				return false;
			}
		}
	
		return true;
	}
	/**
	 * True when some element in this subtree has the same tag and exactly the same attribute map
	 * as child; child's own children are not compared.
	 */
	public boolean isContainsExactlyTheSameElement(XmlElement child) {
		List<XmlElement> decendentsWhichHaveAttributes = getDecendentsWhichHaveEqualAttributes(child.getTagName(), child.getAttributesValues());
		if(decendentsWhichHaveAttributes.isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * Requires a direct child with that tag before searching; once one exists, the search covers
	 * all descendants, and values match ignoring case.
	 */
	public boolean doesElementContainElementWithAttributeValue(String elementName, String attrName, String attrValue) {
		boolean result = false;
		if(hasChild(elementName)) {
			for(XmlElement childWithElementName : findAllElementsByNameDFS(elementName)) {
				if(childWithElementName.hasAttribute(attrName) )   {
					if(childWithElementName.getAttribute(attrName).equalsIgnoreCase(attrValue)){
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Pre-order walk that includes this element itself, so a query for this element's own tag
	 * returns it first; each match is a new wrapper with its parent set.
	 */
	private List<XmlElement> findAllElementsByNameDFS(String tagName) {
		List<XmlElement> retList = new ArrayList<XmlElement>();
		if(getTagName().equals(tagName)) {
			retList.add(this);
		}
		for(XmlElement child : getAllDirectchildsElement()) {
			retList.addAll(child.findAllElementsByNameDFS(tagName));
		}
		return retList;
	}
	
	public boolean hasParent() {
		return parent != null;
	}

	public XmlLoader getXmlLoader()
	{
		
		return xmlLoader;
	}
}
