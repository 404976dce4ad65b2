package com.zaldetra.toolbox.compare.xml_compare;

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
 * Loads a single xml file
 *
 */
public class XmlLoader
{
	Document doc;
	LinkedHashMap<String, String> TagAttrIdentetyMap;

	String errormessage="";


	public XmlLoader(LinkedHashMap<String, String> tagAttrIdentetyMap)
	{
		TagAttrIdentetyMap = tagAttrIdentetyMap;
	}

	/**
	 * Parses the file and replaces any document loaded before. If parsing throws, doc is not
	 * assigned, so the previous document, or null, stays in place.
	 */
	public void loadFile(File xmlFile) throws SAXException, IOException, ParserConfigurationException
	{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// External DTDs and external entities are not loaded, so parsing reads only this file
			// and does not fetch other files or URLs it refers to.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder parser = factory.newDocumentBuilder();
			doc = parser.parse(xmlFile);
	}


	/**
	 * Same parser settings and replacement rule as the File overload.
	 */
	public void loadFile(InputStream inputStream) throws SAXException, IOException, ParserConfigurationException
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder parser = factory.newDocumentBuilder();
		doc = parser.parse(inputStream);
	}



	public static XmlElement loadXmlString(String xml)
			{
				// The single root lets a fragment with several top-level elements parse as one
				// document. For example, "<a/><b/>" becomes "<root><a/><b/></root>". The returned
				// element is this root.
				String wrappedXml = "<root>" + xml + "</root>";
				Document document = null;

				try {
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					DocumentBuilder dBuilder = factory.newDocumentBuilder();
					document = dBuilder.newDocument();
					document = dBuilder.parse(new InputSource(new StringReader(wrappedXml)));
				} catch (ParserConfigurationException | IOException | SAXException e) {
					// Checked parser errors become unchecked, so malformed input fails the caller
					// instead of returning null.
					throw new RuntimeException(e);
				}

				XmlLoader xmlLoader = new XmlLoader(new LinkedHashMap<String,String>());

				return new XmlElement(xmlLoader,document.getDocumentElement());
			}


	/**
	 * Returns null until a loadFile call has succeeded.
	 */
	public XmlElement getElement()
	{
		if (doc != null)
		{
			return new XmlElement(this, doc.getDocumentElement());
		}

		return null;
	}

	public String getErrorMessage()
	{
		return errormessage;
	}
}
