/*
 * A subclass supplies the maps and sets that drive the walk, plus the message IDs. convertCmValues
 * is the single entry point: it fills the inherited autoeditToValue map and registers messages.
 * Defaults, mandatory checks and the converted message run even when there is no XML or it fails
 * to parse. ignoredElementsStringList lives on the instance, so a second call adds to what the
 * first collected.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.utils.Pair;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Base for the adapter convertors whose job detail carries its settings as XML in JOBDTL_EXTINFO.
 * convertCmValues walks every element in document order: an element whose name matches a key
 * (a regular expression) of getElementsHandlerMap is handled, by its handler when that is not
 * null; an element named in getParamsToAutoeditsMap fills that autoedit with its text. The walk
 * does not enter a handled element. Other leaf elements that are not suppressed are listed in
 * ignoredElementsStringList as name=value; suppressed ones are entered but not listed. Then the defaults are set, missing mandatory autoedits
 * are reported, and the job-converted message is registered.
 */
public abstract class TidalXmlCmConvertor extends AbstractTidalCmConvertor {

	/**
	 * Handles one element of the adapter XML.
	 */
	@FunctionalInterface
	protected interface NodeHandler {
		void handleNode(Node node);
	}

	/**
	 * Its toString, for example "[Timeout=30, Mode=sync]", is passed as the last argument of the
	 * job-converted message.
	 */
	protected List<String> ignoredElementsStringList = new ArrayList<>();

	protected abstract Map<String, String> getParamsToAutoeditsMap();

	protected abstract Map<String, NodeHandler> getElementsHandlerMap();

	protected abstract Set<String> getSuppresedElementsSet();

	/**
	 * "" when the convertor registers no job-converted message.
	 */
	protected abstract String getJobConvertedSuccessMessageID();

	/**
	 * Pairs of autoedit name and the Tidal element that fills it.
	 */
	protected abstract Set<Pair<String, String>> getMandatoryAutoeditsToReportStringsList();

	/**
	 * Runs after the XML was read, so it may look at the autoedits taken from it.
	 */
	protected abstract void setDefaultAutoeditValues();

	/**
	 * Subclasses may override this and the missing-mandatory ID; the connection profile value is
	 * used only in the job-converted message.
	 */
	protected String getDefaultConnectionProfileValue() {
		return "DEFAULT_CONNECTION";
	}

	protected String getMissingMandatoryWarningMessageID() {
		return TidalGlobals.INFORMATICA_MISSING_MANDATORY;
	}

	@Override
	public void convertCmValues(final IAttrHolder jobdtlRecord) {
		String extInfo = jobdtlRecord == null ? null : jobdtlRecord.getAttr(TidalGlobals.JOBDTL_EXTINFO);
		if (extInfo != null && !extInfo.trim().isEmpty()) {
			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// the adapter XML needs no DTD; refusing it keeps external entities out
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				dbf.setExpandEntityReferences(false);
				Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(extInfo)));
				walk(doc.getDocumentElement(), getElementsHandlerMap(), getParamsToAutoeditsMap(),
						getSuppresedElementsSet());
			} catch (SAXException | IOException | ParserConfigurationException e) {
				ExceptionHandler.writeToExceptionFile(e);
				// The parse error is logged and reported with its text; String.valueOf gives
				// "null" when the exception has no message.
				registerMessage(TidalGlobals.ADAPTER_XML_PARSE_ERROR, String.valueOf(e.getMessage()));
			}
		}

		setDefaultAutoeditValues();

		for (Pair<String, String> mandatory : getMandatoryAutoeditsToReportStringsList()) {
			String value = autoeditToValue.get(mandatory.getKey());
			// A blank value counts as missing; the message names the Tidal element (the pair's
			// value), not the autoedit.
			if (value == null || value.trim().isEmpty()) {
				registerMessage(getMissingMandatoryWarningMessageID(), mandatory.getValue());
			}
		}

		String convertedMessageID = getJobConvertedSuccessMessageID();
		if (convertedMessageID != null && !convertedMessageID.isEmpty()) {
			registerMessage(convertedMessageID, getDefaultConnectionProfileValue(), ignoredElementsStringList.toString());
		}
	}

	private void walk(Node node, Map<String, NodeHandler> handlers, Map<String, String> paramsToAutoedits,
			Set<String> suppressed) {
		String name = node.getNodeName();
		// Keys are regular expressions matched against the whole element name by String.matches,
		// so "Param.*" takes ParamA but "Param" does not. When several keys match, the first in
		// the map's iteration order wins.
		Optional<Map.Entry<String, NodeHandler>> handler = handlers.entrySet().stream()
				.filter(entry -> name.matches(entry.getKey()))
				.findFirst();
		boolean handled = handler.isPresent();
		// A key mapped to null still marks the element handled, so the element and its whole
		// subtree are skipped without being listed.
		if (handled && handler.get().getValue() != null) {
			handler.get().getValue().handleNode(node);
		}
		if (paramsToAutoedits.containsKey(name)) {
			// getTextContent joins the text of all descendants, trimmed here, so <Method> POST
			// </Method> gives POST.
			autoeditToValue.put(paramsToAutoedits.get(name), node.getTextContent().trim());
			handled = true;
		}
		if (handled) {
			// a handled element's children are its handler's business
			return;
		}

		boolean hasElementChildren = false;
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				hasElementChildren = true;
				walk(child, handlers, paramsToAutoedits, suppressed);
			}
		}

		// Only leaves are listed: for <Root><A>1</A><B><C>2</C></B></Root> with nothing handled,
		// the list gets A=1 and C=2. A suppressed parent is still entered, so its unsuppressed
		// leaves are listed.
		if (!hasElementChildren && !suppressed.contains(name)) {
			ignoredElementsStringList.add(name + "=" + node.getTextContent().trim());
		}
	}
}
