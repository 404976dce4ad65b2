/*
 * Builds a text assessment of Oozie job definitions found under a source directory and shows it as
 * a tree whose nodes resolve to detail text. initSourceData loads node descriptions and then
 * parses every .xml file in the bundle, coordinator and workflow subdirectories into Bundle,
 * Coordinator or Workflow objects held in name-keyed maps. getDefaultTreeModel turns those maps
 * into counted category nodes and fills count placeholders in the descriptions. getJobInfo,
 * getSelectionList and getJobInfoFromSelectionList split semicolon-separated node IDs to find a
 * stored object and return its toString text, built with the shared header and key/value helpers.
 */
package com.zaldetra.ctmconvert.oozie;

import com.zaldetra.ctmconvert.base.AbstractAssessmentReport;
import com.zaldetra.ctmconvert.common.AssessmentXMLDescriptionReader;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Params;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Properties;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The three name-keyed object maps are filled only during initSourceData; every later lookup reads
 * them without touching the files again.
 */
public class OozieAssessmentReport extends AbstractAssessmentReport {
	
	/**
	 * Prefixes of the category node labels; lookups use startsWith on them because the labels
	 * carry a count suffix such as "Bundles(2)".
	 */
	private static final String BUNDELS_NODE_NAME = "Bundles";
	private static final String COORDINATORS_NODE_NAME = "Coordinators";
	private static final String WORKFLOWS_NODE_NAME = "Workflows";
	/**
	 * Selection-list entry that makes getJobInfoFromSelectionList return the whole workflow text
	 * instead of one action.
	 */
	private static final String GENERAL = "GENERAL";
	private static final String UNDER_LINE = "-------------------------------";
	/**
	 * Placeholder in the loaded descriptions that getDefaultTreeModel replaces with the matching
	 * category count.
	 */
	private static final String NUMBER_OF_ELEMENTS_XML = "#NUMBER_OF_ELEMENTS#";
	/**
	 * Label of the child node added under each workflow node, also returned as the only split-look
	 * node name.
	 */
	private static final String ACTIONS = "Actions";

	private AssessmentXMLDescriptionReader m_DescriptionXMLReader;

	/**
	 * Category labels with counts, e.g. "Workflows(4)", appended as getDefaultTreeModel builds
	 * each non-empty category.
	 */
	private ArrayList<String> descriptionTypeLookNodes;
	/**
	 * Node name to description text from the description XML; getDefaultTreeModel rewrites the
	 * three category entries and adds a summary under the datasource name.
	 */
	private LinkedHashMap<String, String> descriptionMap_NodeName_NodeDesc;
	/**
	 * Keyed by bundle name, so a later file with the same name replaces the earlier one; insertion
	 * order fixes the order of tree children.
	 */
	private LinkedHashMap<String, Bundle> descriptionMap_bundleName_bundle;
	private HashMap<String, Coordinator> descriptionMap_Name_Coordinator;
	private HashMap<String, Workflow> descriptionMap_Name_Workflow;

	/**
	 * One parsed workflow file: the constructor parses the XML and reads the name, and
	 * getDataFromFile must run afterwards to fill the general nodes and the action list.
	 */
	public class Workflow {

		private Element workflowElement;
		private String name;
		/**
		 * Start target, end and kill names and the kill message, kept in the order they are read.
		 */
		LinkedHashMap<String, String> MAP_genaralNodes_value;
		private ArrayList<Action> actionList;
		private Properties properties;

		public Workflow(File file) {

			actionList = new ArrayList<Action>();
			MAP_genaralNodes_value = new LinkedHashMap<String, String>();

			try {
				// Looks for a properties file beside the XML, e.g. /jobs/workflow/wf1.xml gives
				// /jobs/workflow/wf1.properties; without it properties stays null and toString
				// skips that section.
				File propertiesFile = new File(file.getAbsolutePath().replaceAll("xml$", "properties"));
				if(propertiesFile.exists()){
					properties = new Properties();
					properties
							.load(new FileInputStream(propertiesFile));
				}
				
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				// do not resolve external entities or DTDs
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				factory.setExpandEntityReferences(false);
				DocumentBuilder parser = factory.newDocumentBuilder();

				Document doc = parser.parse(file);
				this.workflowElement = doc.getDocumentElement();

				// getAttribute returns an empty string when the root has no name attribute, so
				// such a workflow is stored under the key "".
				name = workflowElement.getAttribute("name");

			} catch (Exception e) {
				// If reading or parsing fails, workflowElement and name stay null; the following
				// getDataFromFile call then fails inside its own try and is logged as well.
				ExceptionHandler.writeToExceptionFile(e);
			}
		}

		public void getDataFromFile() {
			try {
				// getTagAtrr reads only the first matching descendant, so with several kill nodes
				// only the first one's name is recorded.
				if (getTagAtrr(workflowElement, "start", "to") != "")
					MAP_genaralNodes_value.put("start",
							getTagAtrr(workflowElement, "start", "to"));
				if (getTagAtrr(workflowElement, "end", "name") != "")
					MAP_genaralNodes_value.put("end",
							getTagAtrr(workflowElement, "end", "name"));
				if (getTagAtrr(workflowElement, "kill", "name") != "")
					MAP_genaralNodes_value.put("kill",
							getTagAtrr(workflowElement, "kill", "name"));
				if (getTagText(workflowElement, "message") != "")
					MAP_genaralNodes_value.put("kill message",
							getTagText(workflowElement, "message"));

				// get Extra Data
				NodeList actionList = workflowElement
						.getElementsByTagName("action");
				for (int i = 0; i < actionList.getLength(); i++) {
					Element actionElement = (Element) actionList.item(i);
					Action action = new Action(actionElement);
					this.actionList.add(action);
				}
			} catch (Exception e) {
				ExceptionHandler.writeToExceptionFile(e);
			}

		}

		public String getName() {
			return name;
		}

		public ArrayList<Action> getActionList() {
			return actionList;
		}

		/**
		 * Lists only action names; each action's details come from Action.toString through the
		 * selection list.
		 */
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append(header("Workflow"));
			
			if (name != null)
				builder.append(keyToValueFormat("name", name));

			if (MAP_genaralNodes_value != null
					&& MAP_genaralNodes_value.size() > 0)
				builder.append(mapToString(MAP_genaralNodes_value));

			if (actionList != null && actionList.size() > 0) {
				builder.append(header("ActionList"));
				for (Action action : actionList) {
					builder.append(action.getName()).append("\n");
				}
			}
			
			if (properties != null && properties.size() > 0) {
				builder.append(header("Properties"));
				builder.append(propertiesToString(properties));
			}

			return builder.toString();
		}

		/**
		 * One action element, fully read in the constructor; ok and error targets are empty
		 * strings when those tags are absent.
		 */
		public class Action {

			private String actionName;
			private String ok_to;
			private String error_to;
			private LinkedHashMap<String, String> actionDetailMAP_name_value;
			private LinkedHashMap<String, String> propertiesMAP_name_value;

			public Action(Element actionElement) {

				actionDetailMAP_name_value = new LinkedHashMap<String, String>();
				propertiesMAP_name_value = new LinkedHashMap<String, String>();

				actionName = actionElement.getAttribute("name");
				ok_to = getTagAtrr(actionElement, "ok", "to");
				error_to = getTagAtrr(actionElement, "error", "to");
				getActionDetails(actionElement.getChildNodes());
				// Collects property elements at any depth, including those under the configuration
				// tag that getActionDetails skips.
				getProperties(actionElement.getElementsByTagName("property"));

			}

			/**
			 * Reads name and value text of each property; a repeated name overwrites the earlier
			 * value and a missing name or value becomes an empty string.
			 */
			private void getProperties(NodeList propertiesNodeList) {

				if (propertiesNodeList == null)
					return;

				for (int i = 0; i < propertiesNodeList.getLength(); i++) {
					Element propertiesElement = (Element) propertiesNodeList
							.item(i);
					String name = getTagText(propertiesElement, "name");
					String value = getTagText(propertiesElement, "value");
					propertiesMAP_name_value.put(name, value);
				}
			}

			/**
			 * Walks the children recursively, skipping ok, error and the configuration tag with
			 * everything under them, and records one value per tag name in
			 * actionDetailMAP_name_value.
			 */
			private void getActionDetails(NodeList nodeList) {
				for (int i = 0; i < nodeList.getLength(); i++) {
					Node childNode = nodeList.item(i);
					childNode.getNodeName();
					if (!childNode.getNodeName().equals("ok")
							&& !childNode.getNodeName().equals("error")
							&& !childNode.getNodeName().equals(
									OozieGlobals.XML_TAG_CONFIGURATION)) {

						String name = childNode.getNodeName();
						String value = "";
						NodeList children = childNode.getChildNodes();

						// A tag with exactly one child, usually its text, stores the trimmed text,
						// e.g. <job-tracker> holding " jt:8032 " gives job-tracker : jt:8032.
						if (children.getLength() == 1) {
							value = childNode.getTextContent().trim();
						} else if (isActionTypeTag(name)) {
							value = name;
							name = "type";
						} else if (childNode.getAttributes() != null
								&& childNode.getAttributes().getLength() > 0) {
							// Otherwise a tag with attributes stores the value of its first
							// attribute in the DOM attribute map.
							value = childNode.getAttributes().item(0)
									.getNodeValue();
						}

						// if the name already exists..
						if (actionDetailMAP_name_value.containsKey(name)) {
							value = actionDetailMAP_name_value.get(name) + ","
									+ value;
						}

						// Text nodes are named #text, so whitespace and text between elements
						// never become entries, and empty values are dropped.
						if (!name.equals("#text") && !value.isEmpty())
							actionDetailMAP_name_value.put(name, value);

						// if this tag has more tag
						if (children != null) {
							// Recursion reaches nested tags; text nodes have no children, so the
							// walk ends there.
							getActionDetails(children);
						}
					}
				}
			}

			/**
			 * Case-insensitive match against the configured action type names.
			 */
			private boolean isActionTypeTag(String name) {
				for (String type : OozieGlobals.OOZIE_ACTION_TYPES) {
					if (name.equalsIgnoreCase(type))
						return true;
				}
				return false;

			}

			/**
			 * Private, yet reachable from the outer report because nested classes share private
			 * access; the selection list uses it as the action's key.
			 */
			private String getName() {
				return actionName;
			}

			@Override
			public String toString() {
				StringBuilder builder = new StringBuilder();
				
				builder.append(header("Action"));

				if (actionName != null)
					builder.append(keyToValueFormat("actionName", actionName));

				if (ok_to != null)
					builder.append(keyToValueFormat("ok_to", ok_to));

				if (error_to != null)
					builder.append(keyToValueFormat("error_to", error_to));

				if (actionDetailMAP_name_value != null
						&& actionDetailMAP_name_value.size() > 0) {
					builder.append(header("Action details"));
					builder.append(mapToString(actionDetailMAP_name_value));
				}

				if (propertiesMAP_name_value != null
						&& propertiesMAP_name_value.size() > 0) {
					builder.append(header("Properties"));
					builder.append(mapToString(propertiesMAP_name_value));
				}
				// Trailing blank line separates this action's block from whatever follows in the
				// output.
				builder.append("\n");
				return builder.toString();
			}
		}
	}

	/**
	 * One parsed coordinator file: the constructor parses the XML and reads the name, and
	 * getDataFromFile must run afterwards to fill details, data-ins and datasets.
	 */
	public class Coordinator {

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		private String name;
		private ArrayList<DataIn> dataInList;
		private ArrayList<DataSet> dataSetList;
		private LinkedHashMap<String, String> detailsMap;
		private Element coordinatorElement;
		private Properties properties;

		public Coordinator(File file) {
			detailsMap = new LinkedHashMap<String, String>();
			dataInList = new ArrayList<DataIn>();
			dataSetList = new ArrayList<DataSet>();

			try {
				File propertiesFile = new File(file.getAbsolutePath().replaceAll("xml$", "properties"));
				if(propertiesFile.exists()){
					properties = new Properties();
					properties
							.load(new FileInputStream(propertiesFile));
				}
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				// do not resolve external entities or DTDs
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				factory.setExpandEntityReferences(false);
				DocumentBuilder parser = factory.newDocumentBuilder();

				Document doc = parser.parse(file);
				this.coordinatorElement = doc.getDocumentElement();
				name = coordinatorElement.getAttribute("name");

			} catch (Exception e) {
				ExceptionHandler.writeToExceptionFile(e);
			}
		}

		/**
		 * Reads root attributes through getNamedItem; if one is missing, the resulting exception
		 * is logged and the remaining details, data-ins and datasets are skipped.
		 */
		void getDataFromFile() {
			try {
				// getting data from the coordinator node:
				detailsMap.put("frequency", coordinatorElement.getAttributes()
						.getNamedItem("frequency").getNodeValue());
				detailsMap.put("frequency", coordinatorElement.getAttributes()
						.getNamedItem("frequency").getNodeValue());
				detailsMap.put("start", coordinatorElement.getAttributes()
						.getNamedItem("start").getNodeValue());
				detailsMap.put("end", coordinatorElement.getAttributes()
						.getNamedItem("end").getNodeValue());
				detailsMap.put("timezone", coordinatorElement.getAttributes()
						.getNamedItem("timezone").getNodeValue());
				// Element texts come from the first matching descendant and are empty strings when
				// the tag is absent.
				detailsMap.put("app-path",
						getTagText(coordinatorElement, "app-path"));
				detailsMap.put("timeout",
						getTagText(coordinatorElement, "timeout"));
				detailsMap.put("concurrency",
						getTagText(coordinatorElement, "concurrency"));
				detailsMap.put("execution",
						getTagText(coordinatorElement, "execution"));

				// getting data dataIn
				NodeList instancelist = coordinatorElement
						.getElementsByTagName("instance");
				// Each instance element yields one DataIn named from its parent, e.g. <data-in
				// name="in" dataset="logs"><instance>X</instance> gives name in, dataSet logs,
				// instance X.
				for (int i = 0; i < instancelist.getLength(); i++) {
					Element childElement = (Element) instancelist.item(i);
					Element parent = (Element) childElement.getParentNode();

					String dataInName = parent.getAttribute("name");
					String dataSetName = parent.getAttribute("dataset");
					String instancecontent = childElement.getTextContent()
							.trim();
					dataInList.add(new DataIn(instancecontent, dataInName,
							dataSetName));
				}

				// Getting data =dataSet
				NodeList list = coordinatorElement
						.getElementsByTagName("uri-template");
				// Each uri-template yields one dataset from its parent's attributes; missing
				// attributes become empty strings through getAttribute.
				for (int i = 0; i < list.getLength(); i++) {
					Element childElement = (Element) list.item(i);
					Element parent = (Element) childElement.getParentNode();

					DataSet dataset = new DataSet();
					dataset.put("name", parent.getAttribute("name"));
					dataset.put("frequency", parent.getAttribute("frequency"));
					dataset.put("initial-instance",
							parent.getAttribute("initial-instance"));
					dataset.put("timezone", parent.getAttribute("timezone"));
					dataset.put("uri-template", childElement.getTextContent()
							.trim());

					dataSetList.add(dataset);

				}

			} catch (Exception e) {
				ExceptionHandler.writeToExceptionFile(e);
			}
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append(header("Coordinator"));
					
			if (name != null)
				builder.append(keyToValueFormat("name", name));

			// detailsMap is created in the constructor, so this section is printed even when no
			// details were read.
			if (detailsMap != null)
				builder.append(mapToString(detailsMap)).append("\n");

			if (dataSetList != null && dataSetList.size() > 0) {
				builder.append(header("Dataset list"));

				for (DataSet data : dataSetList) {
					builder.append(mapToString(data)).append("\n");
				}
			}
			
			if (dataInList != null && dataInList.size() > 0) {
				builder.append(header("Data-in list"));

				for (DataIn data : dataInList) {
					builder.append(data).append("\n");
				}
			}

			if (properties != null && properties.size() > 0) {
				builder.append(header("Properties"));
				builder.append(propertiesToString(properties));
			}

			return builder.toString();

		}

		/**
		 * Ordered map so mapToString prints dataset fields in the order they were put.
		 */
		public class DataSet extends LinkedHashMap<String, String> {
			private static final long serialVersionUID = 1L;
		}

		/**
		 * One data-in instance; toString prints each field that is not null.
		 */
		private class DataIn {

			String name;
			String dataSet;
			String instance;

			public DataIn(String instancecontent, String dataInName,
					String dataSetName) {
				this.name = dataInName;
				this.dataSet = dataSetName;
				this.instance = instancecontent;
			}

			@Override
			public String toString() {
				StringBuilder builder = new StringBuilder();
				builder.append("DataIn \n");
				
				if (name != null)
					builder.append(keyToValueFormat("name", name));

				if (dataSet != null)
					builder.append(keyToValueFormat("dataSet", dataSet));

				if (instance != null)
					builder.append(keyToValueFormat("instance", instance));
				return builder.toString();
			}

		}

	}

	/**
	 * One parsed bundle file: the constructor parses the XML and reads the name, and
	 * getDataFromFile must run afterwards to collect kick-off times and coordinator app paths.
	 */
	public class Bundle {
		private Element bundleElement;
		private LinkedHashMap<String, String> coordinator_name_appPath;
		private ArrayList<String> kick_off_times;
		private String name;
		private Properties properties;
	
		Bundle(File file) {
			this.coordinator_name_appPath = new LinkedHashMap<String, String>();
			this.kick_off_times = new ArrayList<String>();

			try {
				File propertiesFile = new File(file.getAbsolutePath().replaceAll("xml$", "properties"));
				if(propertiesFile.exists()){
					properties = new Properties();
					properties
							.load(new FileInputStream(propertiesFile));
				}
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				// do not resolve external entities or DTDs
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				factory.setExpandEntityReferences(false);
				DocumentBuilder parser = factory.newDocumentBuilder();

				Document doc = parser.parse(file);
				this.bundleElement = doc.getDocumentElement();
				// Reads the name through getNamedItem, so a root without a name attribute throws
				// here, is logged, and leaves name null.
				this.name = bundleElement.getAttributes().getNamedItem("name")
						.getNodeValue();
			} catch (Exception e) {
				ExceptionHandler.writeToExceptionFile(e);
			}

		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Both readers share one try, so a failure while reading kick-off times also skips the
		 * coordinator app paths.
		 */
		private void getDataFromFile() {
			try {
				this.getKickOffTimes();
				this.getCoordinatorApp();
			} catch (Exception e) {
				ExceptionHandler.writeToExceptionFile(e);
			}
		}

		/**
		 * Keys the map by the trimmed app-path text with the parent's name attribute as value,
		 * e.g. <coordinator name="c1"><app-path>/apps/c1</app-path> gives /apps/c1 : c1; empty
		 * paths are skipped and a repeated path keeps the last name.
		 */
		private void getCoordinatorApp() {

			NodeList list = bundleElement.getElementsByTagName("app-path");
			for (int i = 0; i < list.getLength(); i++) {
				Element childElement = (Element) list.item(i);
				Element parent = (Element) childElement.getParentNode();

				String coorName = parent.getAttribute("name");
				String coorcontent = childElement.getTextContent().trim();
				if (coorcontent != null && !coorcontent.isEmpty()) {
					this.coordinator_name_appPath.put(coorcontent, coorName);
				}
			}

		}

		/**
		 * Adds every non-empty trimmed kick-off-time text in document order; duplicates are kept.
		 */
		private void getKickOffTimes() {

			NodeList list = bundleElement
					.getElementsByTagName("kick-off-time");
			for (int i = 0; i < list.getLength(); i++) {
				Element childElement = (Element) list.item(i);
				String startTime = childElement.getTextContent().trim()
						.trim();
				if (startTime != null && !startTime.isEmpty()) {
					this.kick_off_times.add(startTime);
				}
			}
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append(header("Bundle"));
			if (name != null)
				builder.append(keyToValueFormat("name", name));

			if (kick_off_times != null && kick_off_times.size() > 0) {
				builder.append(header("kick_off_times"));

				for (String kick : kick_off_times) {
					builder.append(kick).append("\n");
				}
			}
			if (coordinator_name_appPath != null
					&& coordinator_name_appPath.size() > 0) {
				builder.append(header("coordinator app-Path"));
				builder.append(mapToString(coordinator_name_appPath)).append(
						"\n");
			}
			if (properties != null && properties.size() > 0) {
				builder.append(header("Properties"));
				builder.append(propertiesToString(properties));
			}
			return builder.toString();

		}
	}

	public OozieAssessmentReport(String pathName,
			String descriptionXMLFileName, String optionalFile) {

		super(pathName, descriptionXMLFileName, optionalFile);
	}

	/**
	 * Order follows stringPropertyNames, a set with no fixed order, unlike mapToString which keeps
	 * insertion order; null gives an empty string.
	 */
	public String propertiesToString(Properties properties) {

		StringBuilder builder = new StringBuilder();
		if (properties == null)
			return "";
		for (String key : properties.stringPropertyNames()) {
			builder.append(keyToValueFormat(key, properties.getProperty(key)));
		}
		return builder.toString();

	}

	/**
	 * Produces a blank line, the title and the underline row, e.g. header("Bundle") gives
	 * "\nBundle\n---...\n".
	 */
	public String header(String header) {
		return String.format("\n%s\n%s\n", header, UNDER_LINE);
	}

	/**
	 * Iterates keys in insertion order of the LinkedHashMap; null gives an empty string.
	 */
	public String mapToString(LinkedHashMap<String, String> map) {

		StringBuilder builder = new StringBuilder();
		if (map == null)
			return "";
		for (String key : map.keySet()) {
			builder.append(keyToValueFormat(key, map.get(key)));
		}
		return builder.toString();

	}

	/**
	 * Pads the key to 40 characters before a tab and colon, e.g. ("name", "wf1") gives "name" plus
	 * 36 spaces, then "\t: wf1\n".
	 */
	public String keyToValueFormat(String key, String value) {

		return String.format("%-40s\t: %s%s", key, value, "\n");
	}

	/**
	 * Sets up the description reader and empty maps before any file is read, because
	 * getDataFromFiles puts straight into these maps.
	 */
	@Override
	protected void initSourceData(String pathName,
			String descriptionXMLFileName, String optionalFile) {
		m_DescriptionXMLReader = new AssessmentXMLDescriptionReader(
				descriptionXMLFileName, Params.instance().getVendorName());
		this.descriptionTypeLookNodes = new ArrayList<String>();

		this.descriptionMap_bundleName_bundle = new LinkedHashMap<String, OozieAssessmentReport.Bundle>();
		this.descriptionMap_Name_Coordinator = new LinkedHashMap<String, OozieAssessmentReport.Coordinator>();
		this.descriptionMap_Name_Workflow = new LinkedHashMap<String, Workflow>();

		// Loads the node descriptions that getDefaultTreeModel later edits and getJobInfo returns
		// for single-part IDs.
		this.descriptionMap_NodeName_NodeDesc = m_DescriptionXMLReader
				.getNodeNameNodeDescriptionMap();

		this.getDataFromFiles(pathName);

	}

	/**
	 * Appends backslash-separated subdirectory names, so pathName must end with a separator, e.g.
	 * "C:\\src\\" gives "C:\\src\\bundle\\"; the three categories are read independently.
	 */
	private void getDataFromFiles(String pathName) {

		String BundlesDir = pathName + "bundle\\";
		String coordinatorsDir = pathName + "coordinator\\";
		String workflowsDir = pathName + "workflow\\";

		this.getBundels(BundlesDir);
		this.getCoordinators(coordinatorsDir);
		this.getWorkflows(workflowsDir);
	}

	/**
	 * A missing directory leaves the workflow map empty; files not ending in .xml are ignored, and
	 * each workflow is filled before it is stored under its name.
	 */
	private void getWorkflows(String workflowsDir) {

		if (!GlobalFunctions.isDirExist(workflowsDir))
			return;

		// listFiles gives no guaranteed order, so when two files share a workflow name which one
		// survives can vary.
		File[] files = new File(workflowsDir).listFiles();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.getName().endsWith(".xml")) {

				Workflow wf = new Workflow(file);
				wf.getDataFromFile();
				this.descriptionMap_Name_Workflow.put(wf.getName(), wf);

			}
		}
	}

	/**
	 * Same pattern as getWorkflows: skip a missing directory, parse each .xml file, fill it, store
	 * by name.
	 */
	private void getCoordinators(String coordinatorsDir) {
		if (!GlobalFunctions.isDirExist(coordinatorsDir))
			return;

		File[] files = new File(coordinatorsDir).listFiles();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.getName().endsWith(".xml")) {
				Coordinator coord = new Coordinator(file);
				coord.getDataFromFile();

				this.descriptionMap_Name_Coordinator.put(coord.getName(), coord);

			}
		}
	}

	/**
	 * Same pattern as getWorkflows for bundle files.
	 */
	private void getBundels(String bundlesDir) {
		if (!GlobalFunctions.isDirExist(bundlesDir))
			return ;

		File[] files = new File(bundlesDir).listFiles();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];

			if (file.getName().endsWith(".xml")) {
				Bundle bundle = new Bundle(file);
				bundle.getDataFromFile();

				this.descriptionMap_bundleName_bundle.put(bundle.getName(),
						bundle);

			}
		}
	}

	/**
	 * Builds the tree under a root named after the datasource and rewrites the category
	 * descriptions, so it relies on initSourceData having filled the maps.
	 */
	@Override
	protected DefaultMutableTreeNode getDefaultTreeModel() {

		DefaultMutableTreeNode mainTreeNodes = new DefaultMutableTreeNode(
				Params.instance().getDatasourceName());

		// Labels carry the count, e.g. 2 bundles give "Bundles(2)"; getJobInfo relies on this
		// prefix.
		String bundelsdNodeName = BUNDELS_NODE_NAME+"("+descriptionMap_bundleName_bundle.size()+")";
		String coordinatorsNodeName = COORDINATORS_NODE_NAME+"("+descriptionMap_Name_Coordinator.size()+")";
		String workflowsNodeName = WORKFLOWS_NODE_NAME+"("+descriptionMap_Name_Workflow.size()+")";

		
		// A category with no items gets no tree node and no entry in descriptionTypeLookNodes.
		if (this.descriptionMap_bundleName_bundle.size() > 0) {
			DefaultMutableTreeNode bundelsNode = new DefaultMutableTreeNode(
					bundelsdNodeName);
			bundelsNode = addBundelsToNode(bundelsNode);
			this.descriptionTypeLookNodes.add(bundelsdNodeName);
			mainTreeNodes.add(bundelsNode);
		}

		if (this.descriptionMap_Name_Coordinator.size() > 0) {
			DefaultMutableTreeNode CoordinatorsNode = new DefaultMutableTreeNode(
					coordinatorsNodeName);
			CoordinatorsNode = addCoordinatorsToNode(CoordinatorsNode);
			this.descriptionTypeLookNodes.add(coordinatorsNodeName);
			mainTreeNodes.add(CoordinatorsNode);
		}

		if (this.descriptionMap_Name_Workflow.size() > 0) {
			DefaultMutableTreeNode workflowNode = new DefaultMutableTreeNode(
					workflowsNodeName);
			workflowNode = addworkflowsToNode(workflowNode);
			this.descriptionTypeLookNodes.add(workflowsNodeName);
			mainTreeNodes.add(workflowNode);
		}
		
		
		// The description text is edited in place, e.g. "Found #NUMBER_OF_ELEMENTS# bundles" with
		// 2 bundles becomes "Found 2 bundles", and is written back to the map.
		String bundelsNodeDescription=this.descriptionMap_NodeName_NodeDesc.get("Bundles");
		bundelsNodeDescription=bundelsNodeDescription.replaceAll(NUMBER_OF_ELEMENTS_XML, Integer.toString(this.descriptionMap_bundleName_bundle.size()));
		String CoordinatorsNodeDescription=this.descriptionMap_NodeName_NodeDesc.get("Coordinators");
		CoordinatorsNodeDescription=CoordinatorsNodeDescription.replaceAll(NUMBER_OF_ELEMENTS_XML, Integer.toString(this.descriptionMap_Name_Coordinator.size()));
		String workflowNodeDescription=this.descriptionMap_NodeName_NodeDesc.get("Workflows");
		workflowNodeDescription=workflowNodeDescription.replaceAll(NUMBER_OF_ELEMENTS_XML, Integer.toString(this.descriptionMap_Name_Workflow.size()));
		
		this.descriptionMap_NodeName_NodeDesc.put("Bundles", bundelsNodeDescription);
		this.descriptionMap_NodeName_NodeDesc.put("Coordinators", CoordinatorsNodeDescription);
		this.descriptionMap_NodeName_NodeDesc.put("Workflows", workflowNodeDescription);
		
		// The root node's description is a summary joining the three category descriptions after
		// their counts are filled.
		this.descriptionMap_NodeName_NodeDesc.put(Params.instance()
				.getDatasourceName(), 
				"Summary:"+"\n\n"+
				bundelsNodeDescription+"\n"+
				CoordinatorsNodeDescription+"\n"+
				workflowNodeDescription);

		return mainTreeNodes;
	}

	/**
	 * Each workflow node gets one child labeled Actions, which the selection list expands into
	 * action names.
	 */
	private DefaultMutableTreeNode addworkflowsToNode(
			DefaultMutableTreeNode workflowsNode) {

		for (String workflowName : descriptionMap_Name_Workflow.keySet()) {
			DefaultMutableTreeNode workflowNode = new DefaultMutableTreeNode(
					workflowName);
			// add actions node to the workflowNode
			DefaultMutableTreeNode ActionsNode = new DefaultMutableTreeNode(
					ACTIONS);
			workflowNode.add(ActionsNode);

			workflowsNode.add(workflowNode);
		}

		return workflowsNode;
	}

	/**
	 * One leaf per coordinator name, in map insertion order.
	 */
	private DefaultMutableTreeNode addCoordinatorsToNode(
			DefaultMutableTreeNode coordinatorsNode) {

		for (String coordinatorName : descriptionMap_Name_Coordinator.keySet()) {
			DefaultMutableTreeNode coordinatorNode = new DefaultMutableTreeNode(
					coordinatorName);
			coordinatorsNode.add(coordinatorNode);
		}

		return coordinatorsNode;
	}

	/**
	 * One leaf per bundle name, in map insertion order.
	 */
	private DefaultMutableTreeNode addBundelsToNode(
			DefaultMutableTreeNode bundelsNode) {

		for (String bundleName : descriptionMap_bundleName_bundle.keySet()) {
			DefaultMutableTreeNode BundleNode = new DefaultMutableTreeNode(
					bundleName);
			bundelsNode.add(BundleNode);
		}

		return bundelsNode;
	}

	/**
	 * Resolves a node ID such as "src;Workflows(4);wf1" by its category part and item name; an
	 * empty ID yields null.
	 */
	@Override
	protected String getJobInfo(String messageID) {

		// if user selects the datasource
		if (messageID.isEmpty())
			return null;

		String nodePath[] = messageID.split(";");
		int NODE_TYPE_INDEX = 1;
		int NODE_NAME_INDEX = 2;
		// if user selects one of the basic nodes
		if (nodePath.length == 1)
			return descriptionMap_NodeName_NodeDesc.get(nodePath[0]);

		// startsWith matches the counted label, e.g. "Bundles(2)" begins with "Bundles".
		if (nodePath[NODE_TYPE_INDEX].startsWith(BUNDELS_NODE_NAME))
			return getBundleNodeInfo(nodePath[NODE_NAME_INDEX]);

		if (nodePath[NODE_TYPE_INDEX].startsWith(COORDINATORS_NODE_NAME))
			return getCoordinatorNodeInfo(nodePath[NODE_NAME_INDEX]);

		if (nodePath[NODE_TYPE_INDEX].startsWith(WORKFLOWS_NODE_NAME))
			return getWorkFlowNodeInfo(nodePath[NODE_NAME_INDEX]);

		// A category that matches none of the three prefixes yields an empty string.
		return "";
	}

	/**
	 * An unknown workflow name yields an empty string rather than null.
	 */
	private String getWorkFlowNodeInfo(String workflow) {
		if (this.descriptionMap_Name_Workflow.containsKey(workflow))
			return this.descriptionMap_Name_Workflow.get(workflow).toString();
		return "";
	}

	private String getCoordinatorNodeInfo(String coordinator) {
		if (this.descriptionMap_Name_Coordinator.containsKey(coordinator))
			return this.descriptionMap_Name_Coordinator.get(coordinator)
					.toString();
		return "";
	}

	private String getBundleNodeInfo(String bundleName) {

		if (this.descriptionMap_bundleName_bundle.containsKey(bundleName))
			return this.descriptionMap_bundleName_bundle.get(bundleName)
					.toString();
		return "";

	}

	@Override
	protected ArrayList<String> getDescriptionTypeLookNodes() {
		return this.descriptionTypeLookNodes;
	}

	@Override
	protected ArrayList<String> getDescriptionTypeSplitLookNodes() {
		ArrayList<String> toRet = new ArrayList<String>();
		toRet.add(ACTIONS);
		return toRet;

	}

	/**
	 * Only workflow paths produce a list: the path is saved through setSelectionListPath and the
	 * workflow's action names are returned; other paths or an empty ID yield null.
	 */
	@Override
	protected ArrayList<String> getSelectionList(String parentNodeID) {

		ArrayList<String> ret = new ArrayList<String>();
		if (parentNodeID.isEmpty())
			return null;

		String nodePath[] = parentNodeID.split(";");
		int NODE_TYPE_INDEX = 1;
		int NODE_NAME_INDEX = 2;

		if (nodePath[NODE_TYPE_INDEX].startsWith(WORKFLOWS_NODE_NAME)) {
			// Saving the path here is what lets getJobInfoFromSelectionList later resolve the
			// chosen entry to the right workflow.
			this.setSelectionListPath(parentNodeID);
			ArrayList<Workflow.Action> actionList = getWorkFlowNodeActionList(nodePath[NODE_NAME_INDEX]);
			for (Workflow.Action action : actionList) {
				ret.add(action.getName());
			}

			return ret;
		}
		return null;
	}

	/**
	 * An unknown workflow gives an empty list, so callers iterate over nothing; a known one
	 * returns the workflow's own list, not a copy.
	 */
	private ArrayList<Workflow.Action> getWorkFlowNodeActionList(String workflow) {

		ArrayList<Workflow.Action> ret = new ArrayList<Workflow.Action>();

		if (!this.descriptionMap_Name_Workflow.containsKey(workflow))
			return ret;

		return this.descriptionMap_Name_Workflow.get(workflow).getActionList();

	}

	@Override
	protected HashMap<String, String> getDescriptionNodes() {
		return this.descriptionMap_NodeName_NodeDesc;
	}

	/**
	 * Uses the path saved by getSelectionList, so it returns null until a workflow selection list
	 * was built; a null or empty entry also gives null.
	 */
	@Override
	protected String getJobInfoFromSelectionList(String messageID) {

		String path = this.getSelectionListPath();
		if (path == null || path.isEmpty())
			return null;
		if (messageID == null || messageID.isEmpty())
			return null;

		String nodePath[] = path.split(";");
		int NODE_TYPE_INDEX = 1;
		int NODE_NAME_INDEX = 2;
		// if this is the ${workflow name} node selection
		if (messageID.equals(GENERAL)
				&& this.descriptionMap_Name_Workflow
						.containsKey(nodePath[NODE_NAME_INDEX]))
			return this.descriptionMap_Name_Workflow
					.get(nodePath[NODE_NAME_INDEX]).toString();

		if (nodePath[NODE_TYPE_INDEX].startsWith(WORKFLOWS_NODE_NAME)) {
			ArrayList<Workflow.Action> actionList = getWorkFlowNodeActionList(nodePath[NODE_NAME_INDEX]);
			// Linear search by action name; the first action with a matching name wins and no
			// match yields an empty string.
			for (Workflow.Action action : actionList) {
				if (action.getName().equals(messageID)) {
					return action.toString();
				}
			}

		}
		return "";
	}

	/**
	 * Searches descendants only, not the element itself, and reads the attribute of the first
	 * match, e.g. <start to="step1"/> with ("start", "to") gives step1; no tag or no attribute
	 * gives "".
	 */
	public String getTagAtrr(Element element, String Tag, String attribute) {

		if (element.getElementsByTagName(Tag).getLength() > 0
				&& element.getElementsByTagName(Tag).item(0).getAttributes()
						.getNamedItem(attribute) != null)
			return element.getElementsByTagName(Tag).item(0).getAttributes()
					.getNamedItem(attribute).getNodeValue();

		return "";
	}

	/**
	 * Returns the trimmed text of the first descendant with the tag, or an empty string when none
	 * exists.
	 */
	public String getTagText(Element element, String Tag) {

		if (element.getElementsByTagName(Tag).getLength() > 0
				&& element.getElementsByTagName(Tag).item(0).getTextContent()
						.trim() != null)
			return element.getElementsByTagName(Tag).item(0).getTextContent()
					.trim();
		return "";
	}

}
