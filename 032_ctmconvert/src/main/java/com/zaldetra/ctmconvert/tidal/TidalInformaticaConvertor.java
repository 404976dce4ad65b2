package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.utils.Pair;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Node;

/**
 * Tidal Informatica Conversion logic
 * 
 *
 */
public class TidalInformaticaConvertor extends TidalXmlCmConvertor {

	/**
	 * The default execution mode for workflow jobs.
	 */
	private static final String DEFAULT_EXE_MODE = "WHOLE";

	/**
	 * The default restart mode for workflow jobs.
	 */
	private static final String DEFAULT_RESTART_MODE = "RECOVER";

	/**
	 * The default depth for workflow jobs.
	 */
	private static final String DEFAULT_DEPTH = "10";

	/**
	 * List of parameters which should be mapped into autoedits.
	 */
	private static final Map<String, String> paramsToAutoeditsMap = new HashMap<String, String>();

	static {
		// Keys are Tidal tag names and values are the autoedits they fill. The static block below
		// also suppresses every key, so a new entry here is no longer reported as ignored. Keep
		// the keys in line with the null entries in getElementsHandlerMap.
		paramsToAutoeditsMap.put("folder", "%%INF-REP_FOLDER");
		paramsToAutoeditsMap.put("workflow", "%%INF-WORKFLOW");
		paramsToAutoeditsMap.put("workflow_id", "%%INF-RUN_ID");
		paramsToAutoeditsMap.put("paramfilename", "%%INF-WORKFLOW_PARAMETERS_FILE");
		paramsToAutoeditsMap.put("runinstname", "%%INF-INSTANCE_NAME");
		paramsToAutoeditsMap.put("starttaskname", "%%INF-START_FROM_TASK");
		paramsToAutoeditsMap.put("taskname", "%%INF-RUN_SINGLE_TASK");
	}

	/**
	 * The list of tags which are not reported as ignored elements.
	 */
	private static final Set<String> suppressedElements = new HashSet<String>();
	static {
		// tags which same tag has different values in different flavors (not
		// relevant).
		suppressedElements.add("var.compound");

		// Suppressed with no handler, so this tag is neither converted nor reported.
		suppressedElements.add("jobdef");

		// We handle the parameters list separately. tag just gonna be ignored.
		suppressedElements.add("params");

		// Tags which in BMC side are being handled as autoedits.
		suppressedElements.addAll(paramsToAutoeditsMap.keySet());
	}

	/**
	 * default constructor.
	 */
	public TidalInformaticaConvertor() {
		applForm = "Informatica";
		applType = "ETL_INFA";
		applVer = "8.0.00";
		cmVer = "N/A";
	}

	@Override
	protected Map<String, String> getParamsToAutoeditsMap() {
		// Returns a copy so that callers cannot change the shared static map.
		return new HashMap<String, String>(paramsToAutoeditsMap);
	}

	@Override
	protected Map<String, NodeHandler> getElementsHandlerMap() {
		Map<String, NodeHandler> handledElementsMap = new HashMap<String, NodeHandler>();

		// the parameters list is reported separately.
		handledElementsMap.put("parameters", this::reportParametersListNode);

		// There are 7 direct parameters to the workflow job, which are
		// handled as Autoedits:
		// * folder -> %%INF-REP_FOLDER
		// * workflow -> %%INF-WORKFLOW
		// * workflow_id -> %%INF-RUN_ID
		// * paramfilename -> %%INF-WORKFLOW_PARAMETERS_FILE
		// * runinstname -> %%INF-INSTANCE_NAME
		// * starttaskname -> %%INF-START_FROM_TASK
		// * taskname -> %%INF-RUN_SINGLE_TASK
		handledElementsMap.put("folder", null);
		handledElementsMap.put("workflow", null);
		handledElementsMap.put("workflow_id", null);
		handledElementsMap.put("paramfilename", null);
		handledElementsMap.put("runinstname", null);
		handledElementsMap.put("starttaskname", null);
		handledElementsMap.put("taskname", null);

		return handledElementsMap;
	}

	@Override
	protected Set<String> getSuppresedElementsSet() {
		return new HashSet<String>(suppressedElements);
	}

	@Override
	protected void setDefaultAutoeditValues() {
		// Account, depth and restart mode are always overwritten here, whatever the job held.
		autoeditToValue.put("%%INF-ACCOUNT", "DEFAULT_CONNECTION");
		autoeditToValue.put("%%INF-DEPTH", DEFAULT_DEPTH);
		autoeditToValue.put("%%INF-WORKFLOW_RESTART_MODE", DEFAULT_RESTART_MODE);
		// Reads the task autoedits, so it relies on them being filled from the job first. An empty
		// value counts as unset. SINGLE wins over FROM_TASK: taskname=A with starttaskname=B gives
		// SINGLE, and neither gives WHOLE.
		if (autoeditToValue.containsKey("%%INF-RUN_SINGLE_TASK") && !autoeditToValue.get("%%INF-RUN_SINGLE_TASK").isEmpty()) {
			autoeditToValue.put("%%INF-WORKFLOW_EXE_MODE", "SINGLE");
		} else if (autoeditToValue.containsKey("%%INF-START_FROM_TASK") && !autoeditToValue.get("%%INF-START_FROM_TASK").isEmpty()) {
			autoeditToValue.put("%%INF-WORKFLOW_EXE_MODE", "FROM_TASK");
		} else {
			autoeditToValue.put("%%INF-WORKFLOW_EXE_MODE", DEFAULT_EXE_MODE);
		}
	}

	@Override
	protected String getJobConvertedSuccessMessageID() {
		return "WRN2316";
	}

	@Override
	protected Set<Pair<String, String>> getMandatoryAutoeditsToReportStringsList() {
		Set<Pair<String, String>> result = new HashSet<Pair<String, String>>();
		result.add(new Pair<String, String>("%%INF-WORKFLOW", "Workflow"));
		result.add(new Pair<String, String>("%%INF-REP_FOLDER", "Repository Folder"));
		return result;
	}

	/**
	 * Report the parameters list node in Tidal, which is a list of "parameter"
	 * nodes each holding name value pairs, into the Report. Each pair is
	 * prefixed with the "heading" attribute of its parameter node, so the
	 * params will look this way:
	 * HEADING/name=value
	 * 
	 * @param node
	 */
	private void reportParametersListNode(Node node) {
		// The loop body runs before the null test, so a node with no child is skipped here.
		Node child = node.getFirstChild();
		if (child == null) {
			return;
		}

		do {

			// Tag names are compared case-insensitively. Text nodes such as whitespace between
			// elements are skipped.
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equalsIgnoreCase("parameter")) {
				// With no heading attribute, entries come out as "/name=value".
				String heading = "";
				if (child.hasAttributes() && (child.getAttributes().getNamedItem("heading") != null)) {
					heading = child.getAttributes().getNamedItem("heading").getNodeValue();
				}

				// A parameter element with no child nodes reports nothing.
				reportSingleParameter(child.getFirstChild(), heading);
			}
			child = child.getNextSibling();
		} while (child != null);

	}
	
	/**
	 * Report the inner parameters list (see {@link #reportParametersListNode(Node)} ) 
	 * while the heading for those parameters is the heading as passed for this function though.
	 * @param node
	 * 			the node which it and all of it's siblings are parameters to be reported.
	 * @param heading
	 * 			the heading for the parameters to be reported.
	 * @see #reportParametersListNode(Node)
	 */
	private void reportSingleParameter(Node node, String heading) {
		if (node == null) {
			return;
		}
		do {
			if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equalsIgnoreCase("value")) {
				// A value with no name attribute is dropped. Each part is trimmed: heading " H ",
				// name " n ", text " v " gives "H/n=v". These entries are reported, not converted.
				if(node.getAttributes().getNamedItem("name")!=null){
					// making sure blanks are trimmed	
					ignoredElementsStringList.add(String.format("%s/%s=%s", heading.trim(), node.getAttributes().getNamedItem("name").getNodeValue().trim(), node.getTextContent().trim()));
				}
			}

			node = node.getNextSibling();
		} while (node != null);
	}
}
