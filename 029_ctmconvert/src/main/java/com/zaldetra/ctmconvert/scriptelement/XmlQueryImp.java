/*
 * Runs one XPath expression over every input document from Context and gathers the matching
 * element nodes, wrapped as CtmXmlElement, in document order and then node order.
 */
package com.zaldetra.ctmconvert.scriptelement;

import com.zaldetra.ctmconvert.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlQueryImp implements CtmXmlQuery{

	@Override
	public List<CtmXmlElement> findXmlElementsByXPath(String xpathQuery) throws ParserConfigurationException, SAXException,
			IOException, XPathExpressionException {
		List<Document> documentList = Context.getInputDataAsDocument();
		List<CtmXmlElement> result = new ArrayList<>();
		
        XPath xpath = XPathFactory.newInstance().newXPath();
        // Compiled once and reused for every document; a bad expression throws before any document
        // is searched, and an empty document list gives an empty result.
        XPathExpression expression = xpath.compile(xpathQuery);
        
        for (Document document : documentList)  {
			
	        NodeList nodes = (NodeList)expression.evaluate(document, XPathConstants.NODESET);
	        
	        for (int i = 0;  i < nodes.getLength() ; i++)  {
	        	Node node =  nodes.item(i);
	        	// Attribute and text matches are skipped, so a query such as "//JOB/@NAME" returns
	        	// an empty list.
	        	if (node.getNodeType() == Node.ELEMENT_NODE)  {
	        		result.add(new CtmXmlElement((Element) node));
	        	}
	        }

        }
        
        return result;
	}

}
