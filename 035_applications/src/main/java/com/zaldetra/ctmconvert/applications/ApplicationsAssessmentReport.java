/*
 * Feeds the assessment report from the applications export. The folder tree comes from the shared
 * ApplicationsHierarchyTree, and per-job text is built from each job's XML Variables fields.
 * Summary text comes from a description XML reader, with every #...# placeholder replaced before
 * use. initSourceData creates the reader that getDescriptionNodes later reads, and
 * getDefaultTreeModel caches the tree root on its first call. The message, split-node and
 * selection-list lookups return null.
 */
package com.zaldetra.ctmconvert.applications;

import com.zaldetra.ctmconvert.base.AbstractAssessmentReport;
import com.zaldetra.ctmconvert.common.AssessmentXMLDescriptionReader;
import com.zaldetra.ctmconvert.common.Params;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ApplicationsAssessmentReport extends AbstractAssessmentReport {
	private AssessmentXMLDescriptionReader	m_DescriptionXMLReader;
	private DefaultMutableTreeNode			root;
	/**
	 * Greedy match of '#', one or more non-whitespace characters, then the last '#' before
	 * whitespace, so "#A#B#" is found as one token rather than two.
	 */
	private Pattern							parametersPattern					= Pattern.compile("(#\\S+#)");
	/**
	 * Line placed under each section heading in the job info text.
	 */
	private static final String				SECTION_SEPARETOR					= "---------------------------------------------------------------------------- \n";

	public ApplicationsAssessmentReport(String pathName, String descriptionXMLFileName, String optionalFile) {
		super(pathName, descriptionXMLFileName, optionalFile);
	}

	@Override
	protected void initSourceData(String pathName, String descriptionXMLFileNamem, String optionalFile) {
		m_DescriptionXMLReader = new AssessmentXMLDescriptionReader(descriptionXMLFileNamem, Params.instance().getVendorName());
	}

	@Override
	protected DefaultMutableTreeNode getDefaultTreeModel() {
		// The first root obtained is kept for the life of this report, so a later rebuild of the
		// singleton for another datasource is not seen here.
		if (root == null) {
			root = ApplicationsHierarchyTree.instance().getHierarchyTree();
		}
		return root;
	}

	@Override
	protected String getJobInfo(String messageID) {
		return null;
	}

	@Override
	protected String getJobInfo(DefaultMutableTreeNode node) {
		String message = null;
		// Exact class comparison, so a subclass of ApplicationsEntitiy gets null. Folder nodes
		// built without XML data reach the Element overload with null and yield an empty string.
		if (node != null && node.getClass().equals(ApplicationsEntitiy.class)) {
			message = this.getJobInfo(((ApplicationsEntitiy) node).getEntityData());
		}
		return message;
	}

	private String getJobInfo(Element data) {
		String jobInfo = "";
		if (data != null) {
			// Only the first Variables element of the job is read; Field elements nested anywhere
			// under it are listed in document order.
			NodeList fields = ((Element) data.getElementsByTagName("Variables").item(0)).getElementsByTagName("Field");
			jobInfo += "General\n";
			jobInfo += SECTION_SEPARETOR;
			for (int i = 0; i < fields.getLength(); i++) {
				Element field = (Element) fields.item(i);
				// The name is left-aligned in 32 characters, then a tab, so NAME="HOST",
				// VALUE="srv1" gives "HOST" padded to 32, then tab, ": srv1" and a newline.
				jobInfo += String.format("%-32s\t: %s%s", field.getAttribute("NAME"), field.getAttribute("VALUE"), "\n");
			}
		}
		return jobInfo;
	}

	@Override
	protected ArrayList<String> getDescriptionTypeLookNodes() {
		ArrayList<String> toRet = new ArrayList<String>();
		// First-level children of the root are the folders; each one's user object is its entity
		// name, which makes the String cast hold.
		ApplicationsEntitiy child = (ApplicationsEntitiy) getDefaultTreeModel().getFirstChild();
		while (child != null) {
			toRet.add((String) child.getUserObject());
			child = (ApplicationsEntitiy) child.getNextSibling();
		}
		return toRet;
	}

	@Override
	protected ArrayList<String> getDescriptionTypeSplitLookNodes() {
		return null;
	}

	@Override
	protected ArrayList<String> getSelectionList(String parentNodeID) {
		return null;
	}

	@Override
	protected HashMap<String, String> getDescriptionNodes() {
		LinkedHashMap<String, String> descriptionMap_NodeName_NodeDesc = m_DescriptionXMLReader.getNodeNameNodeDescriptionMap();
		StringBuilder mainSummary = new StringBuilder();
		mainSummary.append("Summary:").append("\n").append("\n");
		String extraSummary = null;
		// In auto mode every description in the map is evaluated and written back. All
		// descriptions except MainSummary, AppWorxTables and ExtraSummary are joined into the
		// summary in the map's insertion order, with ExtraSummary appended last.
		if (m_DescriptionXMLReader.isAutoBuildMainSummary() == true) {
			for (String nodeName : descriptionMap_NodeName_NodeDesc.keySet()) {
				String nodeDescription = evaluateDescriptionParameters(nodeName, descriptionMap_NodeName_NodeDesc.get(nodeName));
				// This replaces the value of a key that already exists, so the key set being
				// iterated is not structurally changed.
				descriptionMap_NodeName_NodeDesc.put(nodeName, nodeDescription);
				// Case-insensitive comparison, so "mainsummary" is skipped as well.
				if (nodeName.compareToIgnoreCase("MainSummary") != 0 && nodeName.compareToIgnoreCase("AppWorxTables") != 0) {
					if (nodeName.compareToIgnoreCase("ExtraSummary") == 0) {
						// Held back so that it lands after all the other sections, whatever its
						// position in the map.
						extraSummary = evaluateDescriptionParameters("ExtraSummary", descriptionMap_NodeName_NodeDesc.get(nodeName));
					} else {
						mainSummary.append(nodeDescription).append("\n").append("\n");
					}
				}
			}
			if (null != extraSummary) {
				mainSummary.append(extraSummary);
				mainSummary.append("\n").append("\n");
			}
		} else {
			// Otherwise only the MainSummary text is used, followed by ExtraSummary under its own
			// heading when the reader supplies one.
			mainSummary.append(evaluateDescriptionParameters("MainSummary", descriptionMap_NodeName_NodeDesc.get("MainSummary")));
			String sExtraSummary = descriptionMap_NodeName_NodeDesc.get("ExtraSummary");
			if (null != sExtraSummary) {
				mainSummary.append("\n").append("\n");
				mainSummary.append("ExtraSummary").append("\n");
				mainSummary.append(evaluateDescriptionParameters("ExtraSummary", sExtraSummary));
				mainSummary.append("\n");
			}
		}
		// The built summary is stored under the datasource name, replacing any description that
		// already has that key.
		descriptionMap_NodeName_NodeDesc.put(Params.instance().getDatasourceName(), mainSummary.toString());
		return descriptionMap_NodeName_NodeDesc;
	}

	private String evaluateDescriptionParameters(String sNodeName, String sDescription) {
		if (sDescription != null && sDescription.contains("#")) {
			Matcher matcher = parametersPattern.matcher(sDescription);
			// Each token found is replaced by "0": "Found #COUNT# jobs" becomes "Found 0 jobs".
			// replace() swaps every copy of the token, while the matcher keeps scanning the string
			// it was created on.
			while (matcher.find()) {
				String sKey = matcher.group(0);
				if (sKey.equals("#NUMBER_OF_ENTRIES_IN_TABLE#")) {
					sKey += sNodeName;
				}
				String sNum = null;
				if (null == sNum) {
					sNum = "0";
				}
				sDescription = sDescription.replace(matcher.group(0), sNum);
			}
		}
		return sDescription;
	}

	@Override
	protected String getJobInfoFromSelectionList(String messageID) {
		return null;
	}
}
