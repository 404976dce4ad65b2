/*
 * Parses the description file once, in the constructor. It takes the first top-level element whose
 * name attribute matches the vendor, records its autoBuildMainSummary flag, and stores each child
 * element's trimmed text under its node name. Any read or parse failure goes to the exception file
 * and leaves the reader empty instead of throwing. The getters then only read the stored map.
 */
package com.zaldetra.ctmconvert.common;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import java.io.File;
import java.util.LinkedHashMap;

/**
 * Reads the texts of a vendor's assessment report from the description file
 * (data/AssessmentReportDescription.xml):
 *
 * <pre>
 * &lt;AssessmentReportDescription&gt;
 *   &lt;Vendor name="TNG" autoBuildMainSummary="Y"&gt;
 *     &lt;MainSummary&gt;...&lt;/MainSummary&gt;
 *     &lt;Jobs&gt;...&lt;/Jobs&gt;
 *   &lt;/Vendor&gt;
 * &lt;/AssessmentReportDescription&gt;
 * </pre>
 *
 * Each child element of the vendor's element is one node: its name and its text, in file order.
 * The name is the element's name attribute when it has one (names with spaces or colons, e.g.
 * &lt;Node name="Jobs type distribution:"&gt;), else the element's name.
 * The vendor name is matched ignoring case. A missing file or vendor gives no nodes.
 */
public class AssessmentXMLDescriptionReader {

	private final LinkedHashMap<String, String> nodeNameToDescription = new LinkedHashMap<>();
	private boolean autoBuildMainSummary;

	public AssessmentXMLDescriptionReader(String descriptionXMLFileName, String vendorName) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Secure processing makes the parser enforce its limits on entity expansion and
			// similar resources.
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			Document document = factory.newDocumentBuilder().parse(new File(descriptionXMLFileName));
			// Only direct children of the root are checked, and the loop stops at the first match,
			// so a later entry for the same vendor is ignored.
			for (Node node = document.getDocumentElement().getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node instanceof Element vendor && vendor.getAttribute("name").equalsIgnoreCase(vendorName)) {
					// A missing attribute or any value other than Y, in any case, gives false.
					autoBuildMainSummary = "Y".equalsIgnoreCase(vendor.getAttribute("autoBuildMainSummary"));
					readNodes(vendor);
					break;
				}
			}
		} catch (Exception e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}

	private void readNodes(Element vendor) {
		for (Node node = vendor.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element element) {
				String name = element.hasAttribute("name") ? element.getAttribute("name") : element.getNodeName();
				// A repeated name keeps its first position in the map but takes the later
				// element's text.
				nodeNameToDescription.put(name, element.getTextContent().trim());
			}
		}
	}

	/**
	 * A new map on each call, so callers may fill in its placeholders.
	 */
	public LinkedHashMap<String, String> getNodeNameNodeDescriptionMap() {
		return new LinkedHashMap<>(nodeNameToDescription);
	}

	/**
	 * The node's text, or "" when the vendor has no such node.
	 */
	public String getDescriptionOfNode(String nodeName) {
		return nodeNameToDescription.getOrDefault(nodeName, "");
	}

	/**
	 * Whether the main summary is built from all the nodes rather than taken from MainSummary.
	 */
	public boolean isAutoBuildMainSummary() {
		return autoBuildMainSummary;
	}
}
