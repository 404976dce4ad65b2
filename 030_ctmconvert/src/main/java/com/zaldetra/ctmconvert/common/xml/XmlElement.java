/*
 * Wraps a W3C DOM element with lookup, attribute, text and serialization helpers, plus a shared
 * null object whose methods return empty values. Most child and descendant searches go through
 * filterAndReturnXmlElement, which scans every descendant once per predicate and caches the
 * wrapped matches on that wrapper. addChildAt and removeChild empty that cache and refresh the
 * descendant list, so later lookups see the change. Each wrapper also builds its ancestor chain
 * when it is created, and findParent walks that chain upward.
 */
package com.zaldetra.ctmconvert.common.xml;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.xml.predicates.ChildPredicate;
import com.zaldetra.ctmconvert.common.xml.predicates.ComparablePredicate;
import com.zaldetra.ctmconvert.common.xml.predicates.NamedTagChildPredicate;
import com.zaldetra.ctmconvert.common.xml.predicates.NamedTagPredicate;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Every wrapper owns its own filter cache, so two wrappers of the same node keep separate caches,
 * and an edit made through one does not clear the other's.
 */
@SuppressWarnings("PMD.ConsecutiveLiteralAppends")
public class XmlElement {
	/**
	 * Shared null object returned by ofNullable. Its overrides give empty strings, empty
	 * collections or itself, so lookups can be chained on it without null checks.
	 */
	public static final XmlElement nullXmlElement = new NullXmlElement();
	
	private static final String ALL_CHILDREN_ELEMENTS = "*";
	private final Element element;
	/**
	 * Holds all descendant elements in document order, not only direct children. getFirstChild
	 * scans it, and clearCache fetches it again after edits.
	 */
	private NodeList children;
	/**
	 * Set once by the constructor. It stays null when the wrapped element is the document root or
	 * has no element parent, and it is not updated if the node is moved later.
	 */
	private XmlElement parent;
	/**
	 * Keyed through HashMap equality, so a freshly built predicate reuses an entry only when
	 * ComparablePredicate compares it equal to an earlier one.
	 */
	private Map <ComparablePredicate, List<XmlElement>> filtersCache;
	/**
	 * Used only by NullXmlElement; element and parent stay null.
	 */
	private XmlElement() {
		filtersCache = new HashMap<>();
		element = null;
		children = null;
	}

	/**
	 * Accepts null and then leaves children and parent null. For a non-null element the parent
	 * wrapper is built eagerly and builds its own parent in turn, so an element with four element
	 * ancestors creates four more wrappers. The chain stops at the root because the Document node
	 * is not an element node.
	 */
	public XmlElement(Element element) {
		filtersCache = new HashMap<>();
		this.element = element;
		if(this.element!=null) {
			children=element.getElementsByTagName(ALL_CHILDREN_ELEMENTS);
			Node parentNode = element.getParentNode();
			if(parentNode!=null && parentNode.getNodeType()==Node.ELEMENT_NODE)
				parent = new XmlElement((Element)parentNode);
		} else children = null;
	}
	/**
	 * A document without a root element yields a wrapper around null rather than nullXmlElement.
	 */
	public static XmlElement fromDocument(Document document) {
		return new XmlElement(document.getDocumentElement());
	}
	/**
	 * Unlike the public constructor, this maps a null element to the shared null object.
	 */
	public static XmlElement ofNullable(Element element) {
		if(element==null) return XmlElement.nullXmlElement;
		return new XmlElement(element);
	}
	/**
	 * Scans every descendant, not only direct children, and lets the predicate decide what
	 * matches, so the child and descendant lookups differ only in the predicate they pass. On a
	 * cache hit the same list object is returned, so a caller that modifies it changes what later
	 * calls get.
	 */
	public List <XmlElement> filterAndReturnXmlElement(ComparablePredicate filter) {
		if(filtersCache.containsKey(filter)) 
			return filtersCache.get(filter);
		List<XmlElement> matchingList = new ArrayList<>();
		NodeList items = element.getElementsByTagName(ALL_CHILDREN_ELEMENTS);
		int length = items.getLength();
		for (int index = 0; index<length; index++) {
			Node currentNode = items.item(index);
			// The cast holds because the wildcard tag name returns only element nodes.
			Element nodeAsElement = (Element) currentNode;
			if(filter.test(nodeAsElement))  {
				XmlElement nodeAsXmlElement =  new XmlElement(nodeAsElement);
				matchingList.add(nodeAsXmlElement);
			}
		}
		// Empty results are cached too, so a miss costs one scan per predicate until clearCache
		// runs.
		filtersCache.put(filter, matchingList);
		return matchingList;
	}
	/**
	 * Concatenates results in argument order rather than document order, and naming a tag twice
	 * lists its children twice. The single-argument call below resolves to the String overload,
	 * not back to this one.
	 */
	public List <XmlElement> getDirectchildsElementbyName (String ... elementsTagName) {
		List <XmlElement> result = new ArrayList <> ();
		for (String  tagName: elementsTagName ) {
			final List<XmlElement> tempList = getDirectchildsElementbyName(tagName);
			result.addAll(tempList);
		}
		return result;
	}

	public List <XmlElement> getDirectchildsElementbyName(String tagName) {
		return filterAndReturnXmlElement(getPredicateToMatchNamedChildTags(tagName));
	}

	private ComparablePredicate getPredicateToMatchNamedChildTags(String tagName) {
		return new NamedTagChildPredicate(tagName, element);
	}
	
	public List <XmlElement> getAllDirectchildsElement(){
		return filterAndReturnXmlElement(getPredicateToMatchAllChildTags());
	}

	private ComparablePredicate getPredicateToMatchAllChildTags() {
		return new ChildPredicate(element);
	}

	public String getAttribute(String xmlAttr) {
		return this.element.getAttribute(xmlAttr);
	}

	public void setAttribute(String xmlAttr, String value) {
		this.element.setAttribute(xmlAttr, value);
	}

	/**
	 * getAttribute returns an empty string when the attribute is missing, so children without the
	 * attribute and children with an empty value are both skipped.
	 */
	public ArrayList<String> getDirectChildsElementAttrByName(String elementTagName ,String elementAttributeName) {
		ArrayList<String> result = new ArrayList<>();
		List <XmlElement> elementList = this.getDirectchildsElementbyName(elementTagName); 
		for(XmlElement xmlElement: elementList){
			final String attributeValue = xmlElement.getAttribute(elementAttributeName);
			if(!attributeValue.isEmpty())result.add(attributeValue);
		}
		return result;
	}
	
	public Element getElement() {
		return this.element;
	}
	
	/**
	 * Returns null when nothing matches, while NullXmlElement returns itself here.
	 */
	public XmlElement getFirstChildElementByName(String singleElementTagName) {
		List <XmlElement> childElementList = this.getDirectchildsElementbyName(singleElementTagName);
		if(!childElementList.isEmpty())
			return childElementList.get(0);
		return null;
	}
	
	public List<XmlElement> getAllDecnedElementByName(String tagName) {
		return this.filterAndReturnXmlElement(getPredicateToMatchNamedTagPredicate(tagName));
	}
	
	/**
	 * Searches the cached descendant list, so it can return a grandchild that comes first in
	 * document order. The comparison uses the full tag name, prefix included.
	 */
	public XmlElement getFirstChild(String tagName) {
		for (int index = 0; index < children.getLength(); index++) {
			Element node = (Element) children.item(index);
			if (tagName.equals(node.getTagName())) {
				return new XmlElement(node);
			}
		}
		return null;
	}
	
	/**
	 * The first child element named either tag name (e.g. with and without a namespace prefix), or null.
	 */
	public XmlElement getFirstChild(String tagName, String otherTagName) {
		XmlElement child = getFirstChild(tagName);
		return child != null ? child : getFirstChild(otherTagName);
	}

	/**
	 * Returns null when nothing matches; NullXmlElement returns an empty string instead.
	 */
	public String getFirstChildValue(String tagName) {
		final XmlElement node = getFirstChild(tagName);
		return node == null? null: node.getValue();
	}
	
	private ComparablePredicate getPredicateToMatchNamedTagPredicate(String tagName) {
		return new NamedTagPredicate(tagName, element);
	}



	public boolean hasChild(String childTagName) {
		XmlElement child = getFirstChildElementByName(childTagName);
		return child != null;
	}

	/**
	 * Keeps only children with a non-empty key attribute, and a missing value attribute stores an
	 * empty string. When two children share a key, the later value wins but the key keeps its
	 * first position: keys a, b, a with values 1, 2, 3 give {a=3, b=2}.
	 */
	public LinkedHashMap<String, String> getDirectChildsElementKeyVAlueAttrByName(String ElementTagName, String keyAttrName, String valueAttrName) {
		LinkedHashMap<String, String> result = new LinkedHashMap<>();
		List<XmlElement> elementList = getDirectchildsElementbyName(ElementTagName);
		for(XmlElement xmlElement: elementList) {
			if(!xmlElement.getAttribute(keyAttrName).isEmpty()) {
				final String key = xmlElement.getAttribute(keyAttrName);
				final String value = xmlElement.getAttribute(valueAttrName);
				result.put(key, value);
			}
		}
		return result;
	}

	public String getTagName() {
		return element.getTagName();
	}
	public String getValue()  {
		return element.getTextContent();
	}

	@Override
	public String toString() {
		String xmlString = "";
		try {
			xmlString = transformElementToString(TransformerFactory.newInstance().newTransformer());
		} catch (TransformerFactoryConfigurationError | TransformerException te) {
			ExceptionHandler.writeToExceptionFile("XML Transformer serious glitch - "+te);
		}
		return xmlString;
	}
	private String transformElementToString(Transformer transformer) throws TransformerException {
		StreamResult result = new StreamResult(new StringWriter());
		DOMSource source = new DOMSource(element);
		transformer.transform(source, result);
		String xmlString = result.getWriter().toString();
		return xmlString;
	}

	/**
	 * Uses an exact, case-sensitive comparison. Because a missing attribute reads as empty, an
	 * empty attrValue matches the first child that lacks the attribute.
	 */
	public XmlElement getFirstChildElementByAttrValue(String tagName, String attrName, String attrValue) {
		List<XmlElement> elementList = getDirectchildsElementbyName(tagName);
		for(XmlElement xmlElement: elementList) {
			if(xmlElement.getAttribute(attrName).equals(attrValue)){
				return xmlElement;
			}
		}
		return null;
	}

	public boolean hasAttribute(String attrValue) {
		
		return this.element.hasAttribute(attrValue);
	}

	/**
	 * Unlike comparing getAttribute directly, this requires the attribute to be present, so an
	 * absent attribute gives false even when the expected value is empty.
	 */
	public boolean hasAttributeWithValue(String keyAttrName, String valueAttrName) {
		boolean result = false;
		if(hasAttribute(keyAttrName)) result = valueAttrName.equals(element.getAttribute(keyAttrName));
		return result; 
	}
	


	/**
	 * Tries the tag names in order and returns the first non-empty text found. An element that
	 * exists but has empty text is skipped like a missing one. For example, with names a and b
	 * where a is absent and b holds x, the result is x. If no name yields text, the result is
	 * empty.
	 */
	public String getValueOfFirstChildElementByName(String... tagName) {
		String result = "";
		for(String string : tagName) {
			// This local variable shadows the element field, and the call resolves to the
			// single-String overload.
			String element = getValueOfFirstChildElementByName(string);
			if(!result.equals(element)) {
				result = element;
				break;
			}
		}
		return result;
	}
	public String  getValueOfFirstChildElementByName(String tagName) {
		XmlElement element = getFirstChildElementByName(tagName);
		if(element==null)return "";
		return element.getValue();
	}

	public List<XmlElement> getAllDecnedElementByMultipleName(String ... tagNamesArray) { 
		List<XmlElement> decenededElementList = new ArrayList<>();
        for (String currentTagName : tagNamesArray) {
        	decenededElementList.addAll(getAllDecnedElementByName(currentTagName));
		}
        
        return decenededElementList;
	}
	
	/**
	 * Values are grouped by tag name in argument order, not in document order.
	 */
	public ArrayList<String>  getAllDecnedValuesByMultipleName(String ... tagNamesArray) {
		ArrayList<String> list = new ArrayList<>();
		ArrayList<XmlElement> decenededElementList = new ArrayList<>();
        for (String currentTagName : tagNamesArray) {
        	decenededElementList.addAll(getAllDecnedElementByName(currentTagName));
		}
        for (XmlElement  xmlElement: decenededElementList) {
        	list.add(xmlElement.getValue());
		}
        return list;
	}
	
	/**
	 * Keeps the order in which the NamedNodeMap reports the attributes.
	 */
	public Map<String, String> getAttributes() {
        Map<String, String> ret = new LinkedHashMap<>();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++)
        {
            Attr attr = (Attr) attributes.item(i);
            final String attrName = attr.getNodeName();
            final String attrValue = attr.getNodeValue();
            ret.put(attrName, attrValue);
        }
        return ret;
	}
	/**
	 * Visits in post-order: every child subtree is handled before the consumer receives this
	 * element, so the starting element comes last. Recursion takes one stack frame per nesting
	 * level, and each visited child is a fresh wrapper.
	 */
	public void moveDfs(Consumer<XmlElement> consumer) {
		List<XmlElement> children = this.getAllDirectchildsElement();
		for (XmlElement child : children) {
			child.moveDfs(consumer);
		}
		consumer.accept(this);
	}
	/**
	 * Null-safe form of getValue that gives an empty string for a wrapper around null.
	 */
	public String getText() {
		return this.element == null? "":this.element.getTextContent(); 
	}
	public int hashCode() { 
		return element != null?element.hashCode() : 0; 
	}
	/**
	 * Two wrappers are equal when they hold the same node, or nodes that isEqualNode reports as
	 * equal, so separate but identical subtrees compare equal. Wrappers around null equal each
	 * other but never the shared null object.
	 */
	public boolean equals(Object obj) {
		if(this==obj) return true;
		boolean result=false;
		if(obj instanceof XmlElement){ 
			if(obj==nullXmlElement) return false;
			XmlElement other = (XmlElement)obj; 
			Element otherElement = other.getElement(); 
			boolean exactlyOneOfElementsIsNull = (otherElement == null && this.element != null) ||
					(otherElement != null && this.element == null);
			if( exactlyOneOfElementsIsNull ) return false;
			else if(otherElement == null && this.element == null) return true;
			boolean isSameNode = this.element.isEqualNode(otherElement);
			if(this.element==otherElement || isSameNode) result=true;
		} 
		return result;
	} 
	public XmlElement getParent() {
		return this.parent;
	}
	/**
	 * Looks only at direct child nodes. DOM CharacterData covers text, CDATA sections and
	 * comments, so the first child of any of these kinds with non-blank content is returned,
	 * trimmed.
	 */
	public String getCData() {
		NodeList list = element.getChildNodes();
		for (int index = 0; index < list.getLength(); index++) {
			if(list.item(index) instanceof CharacterData){
				CharacterData child = (CharacterData) list.item(index);
				final String data = child.getData();
				if(data != null && data.trim().length() > 0){
					return data.trim();
				}
			}
		}
		return "";
	}

	/**
	 * The argument's node must be a direct child of this element, or the DOM call throws.
	 */
	public void removeChild(XmlElement jobSkeleton) {
		this.element.removeChild(jobSkeleton.getElement());
		clearCache();
	}
	
	/**
	 * Tests ancestors from the nearest upward and never tests this element itself. The
	 * nullXmlElement check ends the walk there, because its getParent returns itself.
	 */
	public Optional<XmlElement> findParent(Predicate<XmlElement> predicate) {
		XmlElement parent = getParent();
		if(parent==null || parent == nullXmlElement)
			return Optional.empty();
		else if (predicate.test(parent)) return Optional.ofNullable(parent);
		else return parent.findParent(predicate);
	}
	
	/**
	 * Inserts a deep copy imported into this element's document, so the passed wrapper still
	 * refers to its own node, and returns this element rather than the new child. With three
	 * direct children, position 1 inserts before the second child, while position 3 or more
	 * inserts nothing. Appending happens only for position 0 on an element without element
	 * children.
	 */
	public XmlElement addChildAt(XmlElement newChildNode, int position) {
		if(newChildNode!=nullXmlElement) {
			Document firstDoc = this.element.getOwnerDocument();
			Node firstDocImportedNode = firstDoc.importNode(newChildNode.getElement(), true);
			List<XmlElement> children = this.getAllDirectchildsElement();
			if(children.size() > position) {
				this.element.insertBefore(firstDocImportedNode, children.get(position).getElement());
			} else if(position == 0) {
				this.element.appendChild(firstDocImportedNode);
			}
			clearCache();
		}
		return this;
	}
	
	public XmlElement prependChild(XmlElement newChildNode) {
		return addChildAt(newChildNode, 0);
	}
	
	/**
	 * Parent wrappers are not rebuilt here; they keep whatever they captured at construction.
	 */
	private void clearCache() {
		this.filtersCache.clear();
		if(this.element != null) this.children=element.getElementsByTagName(ALL_CHILDREN_ELEMENTS);
	}

	/**
	 * Inherited methods still work on this object: the two-name getFirstChild gives null,
	 * findParent gives empty, and prependChild returns this.
	 */
	private static class NullXmlElement extends XmlElement{
		public XmlElement addChildAt(XmlElement newChildNode, int position) {return this;}
		public List <XmlElement> filterAndReturnXmlElement(ComparablePredicate filter) {return Collections.emptyList();}
		public List <XmlElement> getDirectchildsElementbyName (String ... elementsTagName) {return Collections.emptyList();}
		public List <XmlElement> getDirectchildsElementbyName(String tagName) {return Collections.emptyList();}
		public List <XmlElement> getAllDirectchildsElement(){return Collections.emptyList();}
		public String getAttribute(String xmlAttr) {return "";}
		public void setAttribute(String xmlAttr, String value) {}
		public ArrayList<String> getDirectChildsElementAttrByName(String elementTagName ,String elementAttributeName) {return new ArrayList<>(Collections.emptyList());}
		public Element getElement() {return null;}
		public XmlElement getFirstChildElementByName(String singleElementTagName) {return this;}
		public XmlElement getFirstChild(String tagName) {return null;}
		public String getFirstChildValue(String tagName) {return "";}
		public List<XmlElement> getAllDecnedElementByName(String tagName) {return Collections.emptyList();}
		public boolean hasChild(String childTagName) {return false;}
		public LinkedHashMap<String, String> getDirectChildsElementKeyVAlueAttrByName(String ElementTagName, String keyAttrName, String valueAttrName) {return new LinkedHashMap<>(Collections.emptyMap());}
		public String getTagName() {return "";}
		public String getValue()  {return "";}
		public String toString() {return "";}
		public XmlElement getFirstChildElementByAttrValue(String tagName, String attrName, String attrValue) {return this;}
		public boolean hasAttribute(String attrValue) {return false;}
		public boolean hasAttributeWithValue(String keyAttrName, String valueAttrName) {return false;}
		public String getValueOfFirstChildElementByName(String... tagName) {return "";}
		public String  getValueOfFirstChildElementByName(String tagName) {return "";}
		public List<XmlElement> getAllDecnedElementByMultipleName(String ... tagNamesArray) {return Collections.emptyList();}
		public ArrayList<String>  getAllDecnedValuesByMultipleName(String ... tagNamesArray) {return new ArrayList<>(Collections.emptyList());}
		public Map<String, String> getAttributes() {return Collections.emptyMap();}
		public void moveDfs(Consumer<XmlElement> consumer) {}
		public String getText() {return ""; }
		public int hashCode() {return 0;}
		public boolean equals(Object obj) {return this==obj;}
		public XmlElement getParent() {return this;}
		public String getCData() {return "";}
		public void removeChild(XmlElement jobSkeleton) {}
	}
}
