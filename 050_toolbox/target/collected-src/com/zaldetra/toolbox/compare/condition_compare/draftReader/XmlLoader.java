package com.zaldetra.toolbox.compare.condition_compare.draftReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The map goes from tag name to the attribute that identifies an element with that tag, as read by
 * XmlElement.getIdentifier.
 */
public class XmlLoader {
	LinkedHashMap<String, String> TagAttrIdentetyMap;
	Document doc;
	String errormessage = "";
	
	public XmlLoader(LinkedHashMap<String, String> tagAttrIdentetyMap)  {
		TagAttrIdentetyMap = tagAttrIdentetyMap;
	}
	
	/**
	 * External DTDs and entities are not loaded. setFeature throws ParserConfigurationException if
	 * the parser does not support a feature.
	 */
	public void loadFile(File xmlFile) throws SAXException, IOException, ParserConfigurationException   {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
		DocumentBuilder parser = factory.newDocumentBuilder();
		doc = parser.parse(xmlFile);
	}
	
	public void loadFile(InputStream inputStream) throws SAXException, IOException, ParserConfigurationException   {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
		DocumentBuilder parser = factory.newDocumentBuilder();
		doc = parser.parse(inputStream);
	}


	/**
	 * The text is wrapped in a root element so that several top-level elements parse as one
	 * document. The returned element is that wrapper, and its empty identifier map makes
	 * getIdentifier return null. Parse errors are rethrown unchecked.
	 */
	public static XmlElement loadXmlString(String xml) {
		 String wrappedXml =  "<root>" + xml + "</root>";
		 
		Document document = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.newDocument();
			document = builder.parse(new InputSource(new StringReader(wrappedXml)));
		} catch (ParserConfigurationException | IOException | SAXException e) {
			throw new RuntimeException(e);
		} 
		
		XmlLoader xmlLoader = new XmlLoader(new LinkedHashMap<String, String>());
		return new XmlElement(xmlLoader, document.getDocumentElement());
	}
	
	/**
	 * Returns null until a loadFile call succeeds; each call builds a new wrapper with no parent.
	 */
	public XmlElement getElement() {
		if(doc != null) {
			return new XmlElement(this, doc.getDocumentElement());
		}
		return null;
	}

	public String getErrorMessage() {
		return errormessage;
	}
}
