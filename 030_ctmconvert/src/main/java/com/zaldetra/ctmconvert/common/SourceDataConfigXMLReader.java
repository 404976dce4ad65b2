/*
 * Reads the fixed file c:\guiComp.xml and turns each Option element into a map from the tags Text,
 * QueryField and QueryValues to the text of the first such element inside it. LoadXMLContent must
 * run before getComboInfo, which otherwise returns null. External entities and external DTD
 * loading are turned off. Any failure is written to the exception file, leaving only the options
 * read so far.
 */
package com.zaldetra.ctmconvert.common;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SourceDataConfigXMLReader {
	public static String TAG_TEXT_NAME = "Text";
	public static String TAG_QUERYFIELD_NAME = "QueryField";
	public static String TAG_QUERYVALUES_NAME = "QueryValues";

	private ArrayList<HashMap<String, String>> m_arrayOfData = null;
	private String[] m_tagsName = { TAG_TEXT_NAME, TAG_QUERYFIELD_NAME,
			TAG_QUERYVALUES_NAME };

	public ArrayList<HashMap<String, String>> getComboInfo() {
		return m_arrayOfData;
	}

	public void LoadXMLContent() {
		try {
			File file = new File("c:\\guiComp.xml");
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// do not resolve external entities
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(file);
			doc.getDocumentElement().normalize();
			System.out.println("Root element "
					+ doc.getDocumentElement().getNodeName());
			NodeList nodeLst = doc.getElementsByTagName("Option");
			System.out.println("Information of all options");
			// A new list is built on each call, replacing earlier results.
			m_arrayOfData = new ArrayList<HashMap<String, String>>();

			for (int s = 0; s < nodeLst.getLength(); s++) {

				Node fstNode = nodeLst.item(s);

				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {

					Element optionElmnt = (Element) fstNode;
					HashMap<String, String> currentMap = new HashMap<String, String>();

					for (int i = 0; i < m_tagsName.length; i++) {
						NodeList elmnList = optionElmnt
								.getElementsByTagName(m_tagsName[i]);
						// getElementsByTagName searches all descendants, so item(0) is the first
						// match at any depth; if the tag is absent, elmnt is null and the next
						// call throws, ending the load.
						Element elmnt = (Element) elmnList.item(0);
						NodeList childElmntList = elmnt.getChildNodes();

						// Stores the value of the first child node, which is the element's text;
						// an empty element has no child and also ends the load.
						currentMap.put(m_tagsName[i], childElmntList
								.item(0).getNodeValue());
					}
					// Index s always equals the list size here, because getElementsByTagName
					// returns only elements, so each pass adds one map in order.
					m_arrayOfData.add(s, currentMap);
				}

			}

		} catch (Exception e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}

}
