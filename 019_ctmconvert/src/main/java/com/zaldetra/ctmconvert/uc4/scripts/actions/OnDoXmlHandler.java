/*
 * Applies an On/Do XML fragment, given at construction, to a job. convert wraps the fragment in a
 * body element and parses it. For each ON element it builds the ON attributes and a list of DO
 * statements, one per direct child, and hands both to the job's addOnDoStmt. Parse errors, or a
 * fragment with no ON element, are logged and reported on the job as WRN8055 instead of being
 * thrown.
 */
package com.zaldetra.ctmconvert.uc4.scripts.actions;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.IUC4Job;
import com.zaldetra.ctmconvert.uc4.scripts.MessageLengthRemover;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class OnDoXmlHandler implements ActionHandler {

	private String xmlWithOnDo;

	public OnDoXmlHandler(String xmlWithOnDo) {
		this.xmlWithOnDo = xmlWithOnDo;
	}

	@Override
	public boolean convert(IUC4Job uc4Job, String preScript, String scriptFormat) {
		try {
			// Wrapping in <body> gives the parser a single root, so a fragment with several
			// sibling ON elements still parses; the fragment is parsed again on every call.
			XmlElement onDoXmlElement = generateDocumentFromXmlString("<body>"+xmlWithOnDo+"</body>");
			boolean onProcessed = false;
			for (XmlElement onElement : onDoXmlElement.getAllDecnedElementByName("ON")) {
				Properties tmpOnStatement = getOnProperties(onElement);
				List<Properties> tmpDoStatementList = getDoList(onElement);
				uc4Job.addOnDoStmt(tmpOnStatement, tmpDoStatementList);
				onProcessed = true;
			}
			// No ON element means nothing was added to the job; throwing here routes that case
			// into the same warning path as parse errors.
			if (!onProcessed) {
				throw new OnDoXmlException();
			}
		} catch (SAXException | IOException | ParserConfigurationException | OnDoXmlException e) {
			// The exception message is logged at info level, and WRN8055 carries the raw fragment
			// text so the user can see what failed.
			ConversionLogger.getLogger().info(e.getMessage());
			uc4Job.addMessage("WRN8055", uc4Job.getOriginalJobName(), uc4Job.generateUniqueID(), xmlWithOnDo, "UC4_scripts_conversion_to_ctm.xlsx"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Returns true in every case, including after a warning.
		return true;
	}

	/**
	 * Each direct child of an ON element becomes one DO statement in the list.
	 */
	private List<Properties> getDoList(XmlElement onElement) {
		List<Properties> tmpDoStatementList = new ArrayList<>();
		for (XmlElement doElement : onElement.getAllDirectchildsElement()) {
			Properties tmpDoStatement = getDoProperties(doElement);
			tmpDoStatementList.add(tmpDoStatement);
		}
		return tmpDoStatementList;
	}

	/**
	 * The child's tag name is stored under ACTION first, then each attribute is copied under its
	 * own name, so an attribute named ACTION would overwrite it.
	 */
	private Properties getDoProperties(XmlElement doElement) {
		Properties tmpDoStatement = new Properties();
		String doAction = doElement.getTagName();
		Map<String, String> doAttributesMap = doElement.getAttributes();
		Set<String> doAttributesKeys = doAttributesMap.keySet();

		tmpDoStatement.setProperty("ACTION", doAction);
		for (String key : doAttributesKeys) {
			String value = doAttributesMap.get(key);
			// For DOMAIL only, the MESSAGE value loses a leading four-digit prefix, e.g. "0010Job
			// failed" becomes "Job failed".
			if (doAction.equals("DOMAIL") && key.equals("MESSAGE")) {
				value = new MessageLengthRemover().remove(value);
			}
			tmpDoStatement.setProperty(key, value);
		}
		return tmpDoStatement;
	}

	/**
	 * Copies every ON attribute unchanged into a Properties object.
	 */
	private Properties getOnProperties(XmlElement onElement) {
		Map<String, String> onAttributesMap = onElement.getAttributes();
		Set<String> attributesKeys = onAttributesMap.keySet();
		Properties tmpOnStatement = new Properties();
		for (String key : attributesKeys) {
			String value = onAttributesMap.get(key);
			tmpOnStatement.setProperty(key, value);
		}
		return tmpOnStatement;
	}
	
	private static XmlElement generateDocumentFromXmlString(String xmlString) throws SAXException, IOException, ParserConfigurationException {
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		// no DTDs or external entities in the On/Do fragments
		builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		builderFactory.setXIncludeAware(false);
		builderFactory.setExpandEntityReferences(false);
		DocumentBuilder documentBuilder = builderFactory.newDocumentBuilder();

		byte[] xmlStringBytes = xmlString.getBytes();
		Document doc = documentBuilder.parse(new ByteArrayInputStream(xmlStringBytes));
		// The root is the <body> wrapper added by convert, so ON elements are looked up beneath
		// it.
		Element element = doc.getDocumentElement();
		return new XmlElement(element);
	}
	
	/**
	 * Unchecked exception used inside convert only to flag a fragment with no ON element; its
	 * fixed message is what gets logged.
	 */
	private class OnDoXmlException extends RuntimeException{
		private static final long serialVersionUID = 8068085649559543274L;

		OnDoXmlException(){
			super("Content of the supplied XML is not a valid Control-M On Do XML");
		}
	}
}
