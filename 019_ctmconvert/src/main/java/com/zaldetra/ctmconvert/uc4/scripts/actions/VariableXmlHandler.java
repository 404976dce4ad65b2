/*
 * Turns a configured XML fragment into job variables: it parses the fragment, adds one variable
 * per element carrying a NAME attribute, and falls back to a WRN8055 message when nothing could be
 * added.
 */
package com.zaldetra.ctmconvert.uc4.scripts.actions;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.uc4.IUC4Job;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Adds the target scheduler variables of a configured XML fragment (elements with NAME and VALUE
 * attributes, e.g. {@code <VARIABLE NAME="%%A" VALUE="1"/>}) to the job.
 */
public class VariableXmlHandler implements ActionHandler {

	private final String xmlWithVariables;

	public VariableXmlHandler(String xmlWithVariables) {
		this.xmlWithVariables = xmlWithVariables;
	}

	/**
	 * If parsing fails, or the fragment holds no variable, WRN8055 is added with the raw fragment
	 * and false is returned.
	 */
	@Override
	public boolean convert(IUC4Job uc4Job, String scriptValue, String scriptFormat) {
		try {
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			// With this feature set, a fragment containing a DOCTYPE fails to parse and ends in
			// the warning path.
			builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			// The fragment is wrapped in a body root so that several sibling variable elements
			// still form one well-formed document.
			Element body = builderFactory.newDocumentBuilder()
					.parse(new ByteArrayInputStream(("<body>" + xmlWithVariables + "</body>").getBytes(StandardCharsets.UTF_8)))
					.getDocumentElement();
			boolean added = false;
			// The "*" wildcard returns every descendant in document order, nested ones included,
			// not only the direct children of body.
			NodeList elements = body.getElementsByTagName("*");
			for (int i = 0; i < elements.getLength(); i++) {
				Element variable = (Element) elements.item(i);
				if (variable.hasAttribute("NAME")) {
					uc4Job.addVariable(variable.getAttribute("NAME"), variable.getAttribute("VALUE"));
					added = true;
				}
			}
			if (added) {
				return true;
			}
		} catch (SAXException | IOException | ParserConfigurationException e) {
			// Parse failures are only logged; control then falls through to the same warning that
			// an empty fragment gets.
			ConversionLogger.getLogger().info(e.getMessage());
		}
		uc4Job.addMessage("WRN8055", uc4Job.getOriginalJobName(), uc4Job.generateUniqueID(), xmlWithVariables, "UC4_scripts_conversion_to_ctm.xlsx"); //$NON-NLS-1$ //$NON-NLS-2$
		return false;
	}
}
