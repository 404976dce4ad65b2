/*
 * Builds a Swing tree of a dSeries export for an assessment report, with branches for
 * applications, agents, calendars, events, variables and resources, read from XML files under the
 * data-source path. Each tree node gets a plain-text description stored under an id made from its
 * path with the "(N)" counts removed, and getJobInfo looks descriptions up with the same id rule.
 * Building the application branch fills the agent-to-jobs map and the per-job descriptions that
 * the agent branch then shows, so applications must be built before agents. The build also records
 * counts in a properties table, which getDescriptionNodes substitutes into "#KEY#" placeholders of
 * the summary texts.
 */
package com.zaldetra.ctmconvert.dSeries.assessment;

import com.zaldetra.ctmconvert.base.AbstractAssessmentReport;
import com.zaldetra.ctmconvert.common.AssessmentXMLDescriptionReader;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;
import com.zaldetra.ctmconvert.dSeries.DataReader;
import com.zaldetra.ctmconvert.dSeries.DseriesData;
import com.zaldetra.ctmconvert.dSeries.DseriesGlobals;
import com.zaldetra.ctmconvert.dSeries.GlobalVariables;
import com.zaldetra.ctmconvert.dSeries.assessment.resources.ResourceData;
import com.zaldetra.ctmconvert.dSeries.assessment.resources.ResourceDataExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class DSeriesAssessmentReport extends AbstractAssessmentReport {

	/**
	 * Reads resource and variable files into dseriesData, which the resource and variable branches
	 * then query; both fields share that one data object.
	 */
	private final DataReader dataReader;
	private final DseriesData dseriesData;
	/**
	 * Description text per tree node, keyed by the id from nodeToId; a second node with the same
	 * path overwrites the first entry.
	 */
	private HashMap<String, String> nodeId2Description;
	private AssessmentXMLDescriptionReader descriptionXMLReader;
	/**
	 * Agent name to the job names that run on it, filled by getJobDescription while applications
	 * are built; TreeMap keeps agents sorted by name for the agent branch.
	 */
	private TreeMap<String, List<String>> agentsMap;
	/**
	 * Job name to its description, holding only jobs that have an agent of their own or an
	 * application default agent; jobs with equal names share one entry and the last one written
	 * wins.
	 */
	private HashMap<String, String> jobInfMap;
	/**
	 * Counts gathered during the tree build, keyed by "#KEY#" placeholder names, substituted into
	 * description templates by evaluateDescriptionParameters.
	 */
	private Properties nodesParameters;
	/**
	 * Counts agents with 25 jobs or fewer; reset in initSourceData, not in buildAgentsTree.
	 */
	private int agentWithsLessThan25JobsCount;

	public DSeriesAssessmentReport(String pathName, String descriptionXMLFileName, String optionalFile) {
		super(pathName, descriptionXMLFileName, optionalFile);
		Path dataDirectory = Paths.get(Params.instance().getDatasourcePath());
		this.dseriesData = new DseriesData();
		// DataReader writes into the same dseriesData object that ResourceDataExtractor and
		// GlobalVariables later read.
		this.dataReader = new DataReader(dataDirectory, dseriesData);
	}

	/**
	 * Joins the label of each node from the root down, each followed by ";", then removes any
	 * "(N)" count before a ";". Example: root "DS", "Applications (3)", "app1" gives
	 * "DS;Applications (3);app1;" and then "DS;Applications;app1;". Counts can change without
	 * changing the id, and getJobInfo applies the same regex to incoming ids so both sides agree.
	 * The node must already be attached to the tree, or the path and id are partial.
	 */
	private String nodeToId(DefaultMutableTreeNode node) {
		TreeNode[] pathArr = node.getPath();
		StringBuilder id = new StringBuilder();

		for (TreeNode treeNode : pathArr) {
			id.append(treeNode.toString()).append(";");
		}
		return id.toString().replaceAll("\\s*\\(\\s*[0-9]+\\);", ";");
	}

	@Override
	protected void initSourceData(String pathName, String descriptionXMLFileName, String optionalFile) {
		this.descriptionXMLReader = new AssessmentXMLDescriptionReader(descriptionXMLFileName, Params.instance().getVendorName());
		this.nodeId2Description = new HashMap<>();
		this.agentsMap = new TreeMap<>();
		this.jobInfMap = new HashMap<>();
		this.nodesParameters = new Properties();
		agentWithsLessThan25JobsCount = 0;
	}

	@Override
	protected DefaultMutableTreeNode getDefaultTreeModel() {
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(Params.instance().getDatasourceName());
		buildApplicationsTree(rootNode);
		buildAgentsTree(rootNode);
		buildCalendarsTree(rootNode);
		buildEventsTree(rootNode);
		buildGlobalVariablesTree(rootNode);
		buildResourcesTree(rootNode);
		return rootNode;
	}

	private void buildResourcesTree(DefaultMutableTreeNode rootNode) {
		// Resource files are read into dseriesData here, just before use, rather than in the
		// constructor.
		dataReader.readResourceFiles();

		final Collection<ResourceData> resources = new ResourceDataExtractor(dseriesData.getResourceXml()).getResources();

		// With no extracted resources, neither the branch nor the count property is added, so the
		// placeholder later evaluates to 0.
		if (!resources.isEmpty()) {

			// The label and the property use the number of raw resource XML entries, not the
			// number of extracted ResourceData objects.
			final DefaultMutableTreeNode resourceNode = new DefaultMutableTreeNode("Resources (" + dseriesData.getResourceXml().size() + ")");
			rootNode.add(resourceNode);

			for (final ResourceData resource : resources) {
				resourceXmlToTreeNode(resource, resourceNode);
			}
			nodesParameters.setProperty("#NUMBER_OF_ENTRIES_IN_RESOURCES#", String.valueOf(dseriesData.getResourceXml().size()));
		}
	}

	/**
	 * Adds one leaf per resource; its description is three formatted lines for name, description
	 * and max availability.
	 */
	private void resourceXmlToTreeNode(final ResourceData resource, final DefaultMutableTreeNode rootNode) {
		final DefaultMutableTreeNode resourceNode = new DefaultMutableTreeNode(resource.getName());
		rootNode.add(resourceNode);
		final String name = assessmentFormatForDescription("ResourceName", resource.getName());
		final String description = assessmentFormatForDescription("ResourceDescription", resource.getDescription());
		final String maxAvailability = assessmentFormatForDescription("max_availability", resource.getMaxAvailability());
		nodeId2Description.put(nodeToId(resourceNode), name + description + maxAvailability);
	}

	private void buildGlobalVariablesTree(DefaultMutableTreeNode rootNode) {
		// Variable files are loaded here before GlobalVariables reads them from dseriesData.
		dataReader.readVarFiles();

		final GlobalVariables globalVariables = new GlobalVariables(dseriesData);
		final Set<String> contextList = globalVariables.getContextList();

		// A null or empty context set adds no Variables branch and no count property.
		if (contextList != null && !contextList.isEmpty()) {
			final DefaultMutableTreeNode variablesNode = new DefaultMutableTreeNode("Variables (" + contextList.size() + ")");
			rootNode.add(variablesNode);

			for (final String context : contextList) {

				final Set<String> variablesList = globalVariables.getVarList(context);

				// One node per context, labelled with its variable count; the variables themselves
				// are not separate nodes, only lines in this node's description.
				final DefaultMutableTreeNode variableNode = new DefaultMutableTreeNode(context + " (" + variablesList.size() + ")");
				variablesNode.add(variableNode);

				final StringBuilder sb = new StringBuilder();
				for (final String varName : variablesList) {
					sb.append(assessmentFormatForDescription(varName, globalVariables.getVarValue(context, varName)));
				}
				nodeId2Description.put(nodeToId(variableNode), sb.toString());
			}
			nodesParameters.setProperty("#NUMBER_OF_ENTRIES_IN_VARIABLES#", String.valueOf(contextList.size()));
		}
	}

	private void buildEventsTree(DefaultMutableTreeNode rootNode) {
		// listFiles with this filter keeps only regular files ending in ".xml", ignoring case, and
		// returns null when the directory can't be listed, which skips the branch.
		File[] dataSourceFiles = DseriesData.getInputDir(DseriesGlobals.XML_TYPE.EVT, Paths.get(Params.instance().getDatasourcePath())).toFile()
				.listFiles((File file) -> file.isFile() && file.getName().toLowerCase().endsWith(".xml"));
		if (dataSourceFiles != null) {
			// The label counts all XML files, including files whose root tag is not an event and
			// which eventXmlToTreeNode skips.
			final DefaultMutableTreeNode eventsNode = new DefaultMutableTreeNode("Events (" + dataSourceFiles.length + ")");
			rootNode.add(eventsNode);

			for (File dataSourceFile : dataSourceFiles) {
				eventXmlToTreeNode(dataSourceFile, eventsNode);
			}
			nodesParameters.setProperty("#NUMBER_OF_ENTRIES_IN_EVENTS#", String.valueOf(dataSourceFiles.length));
		}
	}

	/**
	 * Skips files whose root tag is not "eventenum", with or without an "even:" prefix. An
	 * "eventsch" child is used when present; otherwise "agentbasedeventtrigger" children are used;
	 * with neither, the event node is added with no description.
	 */
	private void eventXmlToTreeNode(File file, DefaultMutableTreeNode eventsNode) {
		XmlElement evtRoot = getXmlLoderElement(file);
		if (tagNameNotMatching(evtRoot, "(even\\s*:\\s*)?eventenum")) {
			return;
		}

		String eventName = getEventName(evtRoot);

		DefaultMutableTreeNode eventNode = new DefaultMutableTreeNode(eventName);
		eventsNode.add(eventNode);

		String eventDescription;

		List<XmlElement> eventElementsList = evtRoot.getDirectchildsElementbyName(new String[]{"even:eventsch", "eventsch"});
		if (!eventElementsList.isEmpty()) {
			eventDescription = collectEventDescription("eventsch", eventElementsList);
			nodeId2Description.put(nodeToId(eventNode), eventDescription);
		} else {
			List<XmlElement> agentbasedeventtriggertElementsList = evtRoot.getDirectchildsElementbyName(new String[]{"even:agentbasedeventtrigger",
					"agentbasedeventtrigger"});
			if (!agentbasedeventtriggertElementsList.isEmpty()) {
				eventDescription = collectEventDescription("agentbasedeventtrigger", agentbasedeventtriggertElementsList);
				nodeId2Description.put(nodeToId(eventNode), eventDescription);
			}
		}
	}

	/**
	 * Takes the "itu" attribute from the first element only and repeats it for every element. Each
	 * element contributes description, schedule, action, priority and comment lines in that order,
	 * plus trigger lines for agent-based triggers.
	 */
	private String collectEventDescription(String type, List<XmlElement> eventElementsList) {

		StringBuilder sb = new StringBuilder();
		String itu = eventElementsList.get(0).getAttribute("itu");
		for (XmlElement xmlElement : eventElementsList) {
			sb.append(getDescriptionElementInfo(xmlElement, type, itu));
			sb.append(getScheduleElementInfo(xmlElement));
			sb.append(getActionElementInfo(xmlElement));
			sb.append(getPriorityElementInfo(xmlElement));
			sb.append(getCommentElementInfo(xmlElement));

			if (type.equalsIgnoreCase("agentbasedeventtrigger")) {
				sb.append(getEventTriggerDescription(xmlElement));
			}
		}
		return sb.toString();
	}

	private String getCommentElementInfo(XmlElement xmlElement) {
		// Each matching comment element adds one "Comment" line; an element with no value gives an
		// empty value rather than "null".
		List<XmlElement> commentElementList = xmlElement.getAllDecnedElementByMultipleName(new String[]{"even:comment", "comment"});
		StringBuilder sb = new StringBuilder();
		for (XmlElement element : commentElementList) {
			sb.append(assessmentFormatForDescription("Comment", getValueOrEmpty(element)));
		}
		return sb.toString();
	}

	private String getPriorityElementInfo(XmlElement xmlElement) {
		List<XmlElement> priorityElementList = xmlElement.getAllDecnedElementByMultipleName(new String[]{"even:priority", "priority"});
		StringBuilder sb = new StringBuilder();
		for (XmlElement element : priorityElementList) {
			sb.append(assessmentFormatForDescription("Priority", getValueOrEmpty(element)));
		}
		return sb.toString();
	}

	private String getActionElementInfo(XmlElement xmlElement) {
		// The action line shows the first "runApplication" child value of each action element.
		List<XmlElement> actionElementList = xmlElement.getAllDecnedElementByMultipleName(new String[]{"even:action", "action"});
		StringBuilder sb = new StringBuilder();
		for (XmlElement element : actionElementList) {
			sb.append(assessmentFormatForDescription("Action", element.getValueOfFirstChildElementByName(new String[]{"even:runApplication", "runApplication"})));
		}
		return sb.toString();
	}

	/**
	 * Writes the type, name and itu, then a separator line, then the execution user, hold count
	 * and suspend count, with a blank line after each description element.
	 */
	private String getDescriptionElementInfo(XmlElement xmlElement, String type, String itu) {
		List<XmlElement> descElementList = xmlElement.getAllDecnedElementByMultipleName(new String[]{"even:description", "description"});
		StringBuilder sb = new StringBuilder();
		for (XmlElement element : descElementList) {
			String name = element.getValueOfFirstChildElementByName(new String[]{"even:name", "name"});
			String executionuser = element.getValueOfFirstChildElementByName(new String[]{"even:executionuser", "executionuser"});
			String holdcount = element.getValueOfFirstChildElementByName(new String[]{"even:holdcount", "holdcount"});
			String suspendcount = element.getValueOfFirstChildElementByName(new String[]{"even:suspendcount", "suspendcount"});

			sb.append(assessmentFormatForDescription("Event Type", type));
			sb.append(assessmentFormatForDescription("Event Name", name));
			sb.append(assessmentFormatForDescription("Itu", itu));
			sb.append("=============================================\n");
			sb.append(assessmentFormatForDescription("Execution User", executionuser));
			sb.append(assessmentFormatForDescription("Hold Count", holdcount));
			sb.append(assessmentFormatForDescription("Suspend Count", suspendcount));
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * For every schedule element, each direct "scheduleelement" child gives an "Original" line
	 * from its attribute and a line with its own value, followed by a blank line.
	 */
	private String getScheduleElementInfo(XmlElement xmlElement) {

		StringBuilder sb = new StringBuilder();

		List<XmlElement> scheduleElementList = xmlElement.getAllDecnedElementByMultipleName(new String[]{"even:schedule", "schedule"});
		for (XmlElement element : scheduleElementList) {
			List<XmlElement> sElementList = element.getDirectchildsElementbyName(new String[]{"even:scheduleelement", "scheduleelement"});
			for (XmlElement scheduleElement : sElementList) {
				sb.append(assessmentFormatForDescription("Original", scheduleElement.getAttribute("original")));
				sb.append(assessmentFormatForDescription("Schdule", getValueOrEmpty(scheduleElement)));
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	/**
	 * All file names come first, then all owners, groups, user ids, sizes and agents, so values
	 * from several trigger entries are grouped by kind rather than by entry.
	 */
	private String getEventTriggerDescription(XmlElement xmlElement) {
		StringBuilder sb = new StringBuilder();
		List<XmlElement> filenameElementList = xmlElement.getAllDecnedElementByMultipleName(new String[]{"even:filename", "filename"});
		List<XmlElement> fileownerElementList = xmlElement.getAllDecnedElementByMultipleName(new String[]{"even:fileowner", "fileowner"});
		List<XmlElement> filegroupElementList = xmlElement.getAllDecnedElementByMultipleName(new String[]{"even:filegroup", "filegroup"});
		List<XmlElement> useridElementList = xmlElement.getAllDecnedElementByMultipleName(new String[]{"even:userid", "userid"});
		List<XmlElement> filesizeElementList = xmlElement.getAllDecnedElementByMultipleName(new String[]{"even:filesize", "filesize"});
		List<XmlElement> agentElementList = xmlElement.getAllDecnedElementByMultipleName(new String[]{"even:agent", "agent"});

		for (XmlElement element : filenameElementList) {
			sb.append(assessmentFormatForDescription("File Name", getValueOrEmpty(element)));
		}
		for (XmlElement element : fileownerElementList) {
			sb.append(assessmentFormatForDescription("File Owner", getValueOrEmpty(element)));
		}
		for (XmlElement element : filegroupElementList) {
			sb.append(assessmentFormatForDescription("File Group", getValueOrEmpty(element)));
		}
		for (XmlElement element : useridElementList) {
			sb.append(assessmentFormatForDescription("User Id", getValueOrEmpty(element)));
		}
		for (XmlElement element : filesizeElementList) {
			sb.append(assessmentFormatForDescription("File Size", getValueOrEmpty(element)));
		}
		for (XmlElement element : agentElementList) {
			sb.append(assessmentFormatForDescription("Agent", getValueOrEmpty(element)));
		}
		return sb.toString();
	}

	/**
	 * Turns a null element value into "" so formatted lines never show "null" for these fields.
	 */
	private String getValueOrEmpty(XmlElement element) {
		String value = element.getValue();
		return (value != null) ? value : "";
	}

	private void buildCalendarsTree(DefaultMutableTreeNode rootNode) {
		// Same file filter and null handling as the events branch; calendars set no count
		// property.
		File[] dataSourceFiles = DseriesData.getInputDir(DseriesGlobals.XML_TYPE.CAL, Paths.get(Params.instance().getDatasourcePath())).toFile()
				.listFiles((File file) -> file.isFile() && file.getName().toLowerCase().endsWith(".xml"));

		if (dataSourceFiles != null) {
			final DefaultMutableTreeNode calendarsNode = new DefaultMutableTreeNode("Calendars (" + dataSourceFiles.length + ")");
			rootNode.add(calendarsNode);

			for (File dataSourceFile : dataSourceFiles) {
				calXmlToTreeNode(dataSourceFile, calendarsNode);
			}
		}
	}

	/**
	 * Skips files whose root tag is not "calendar", with or without a "cal:" prefix. A node is
	 * made for each section in CALENDAR_SECTIONS that has a matching direct child, and the
	 * calendar is only attached once its first section is found, so calendars with no sections
	 * never appear. Adding the same calendar node again to the same parent moves it to the last
	 * position rather than duplicating it.
	 */
	private void calXmlToTreeNode(File file, DefaultMutableTreeNode calendarsNode) {
		XmlElement calendarNode = getXmlLoderElement(file);

		if (tagNameNotMatching(calendarNode, "(cal\\s*:\\s*)?calendar")) {
			return;
		}

		String calendarName = getCalendarName(calendarNode);

		DefaultMutableTreeNode currentCalendar = new DefaultMutableTreeNode(calendarName);

		for (int i = 0; i < DseriesGlobals.CALENDAR_SECTIONS.length; i++) {
			List<XmlElement> calendarSection = calendarNode.getDirectchildsElementbyName(new String[]{"cal:" + DseriesGlobals.CALENDAR_SECTIONS[i],
					DseriesGlobals.CALENDAR_SECTIONS[i]});
			if (!calendarSection.isEmpty()) {
				DefaultMutableTreeNode calendarSectionNode = new DefaultMutableTreeNode(DseriesGlobals.CALENDAR_SECTIONS[i]);
				currentCalendar.add(calendarSectionNode);
				calendarsNode.add(currentCalendar);
				String data = collectCalendarDescription(DseriesGlobals.CALENDAR_SECTIONS[i], calendarSection);
				// The description is stored after both adds so nodeToId sees the full path from
				// the root.
				nodeId2Description.put(nodeToId(calendarSectionNode), data);
			}
		}
	}

	/**
	 * Loops over every description element, so the name from the last one wins; no name found
	 * gives "".
	 */
	private String getEventName(XmlElement root) {
		String name = null;
		List<XmlElement> desc = root.getAllDecnedElementByMultipleName(new String[]{"even:description", "description"});
		for (XmlElement xmlElement : desc) {
			name = xmlElement.getValueOfFirstChildElementByName(new String[]{"even:name", "name"});
		}
		if (name != null) {
			return name;
		}
		return "";
	}

	/**
	 * Tries the unprefixed "description" child first, then "cal:description"; with neither, the
	 * calendar label is "".
	 */
	private String getCalendarName(XmlElement element) {
		XmlElement desc = element.getFirstChildElementByName("description");
		if (desc == null) {
			desc = element.getFirstChildElementByName("cal:description");
		}

		if (desc != null) {
			return desc.getValueOfFirstChildElementByName(new String[]{"cal:name", "name"});
		}
		return "";
	}

	/**
	 * Only the "description", "holiday" and "specday" sections produce text; any other section
	 * name yields an empty description.
	 */
	private String collectCalendarDescription(String calendarType, List<XmlElement> calendarSection) {

		StringBuilder sb = new StringBuilder();
		for (XmlElement typeElement : calendarSection) {
			switch (calendarType) {
				case "description":
					sb.append(getCalendarDescriptionInfo(typeElement));
					break;
				case "holiday":
					sb.append(getCalendarHolidayInfo(typeElement));
					break;
				case "specday":
					sb.append(getCalendarSpecdayInfo(typeElement));
					break;
				default:
					break;
			}
		}
		return sb.toString();
	}

	/**
	 * Each "sdate" child gives its name and all start and end times, the times shown as list text
	 * such as "[08:00, 09:00]", then a separator line.
	 */
	private String getCalendarSpecdayInfo(XmlElement typeElement) {
		StringBuilder sb = new StringBuilder();
		List<XmlElement> calNameList = typeElement.getDirectchildsElementbyName(new String[]{"cal:sdate", "sdate"});
		for (XmlElement name : calNameList) {
			String calName = name.getValueOfFirstChildElementByName(new String[]{"cal:name", "name"});
			ArrayList<String> starttime = name.getAllDecnedValuesByMultipleName(new String[]{"cal:starttime", "starttime"});
			ArrayList<String> endtime = name.getAllDecnedValuesByMultipleName(new String[]{"cal:endtime", "endtime"});

			sb.append(assessmentFormatForDescription("Calendar Name", calName));
			sb.append(assessmentFormatForDescription("Start Time", starttime.toString()));
			sb.append(assessmentFormatForDescription("End Time", endtime.toString()));
			sb.append("==========================================================\n");
		}
		return sb.toString();
	}

	/**
	 * Same layout as special days but reads "date" children.
	 */
	private String getCalendarHolidayInfo(XmlElement typeElement) {
		StringBuilder sb = new StringBuilder();
		List<XmlElement> calNameList = typeElement.getDirectchildsElementbyName(new String[]{"cal:date", "date"});
		for (XmlElement name : calNameList) {
			String calName = name.getValueOfFirstChildElementByName(new String[]{"cal:name", "name"});
			ArrayList<String> startTime = name.getAllDecnedValuesByMultipleName(new String[]{"cal:starttime", "starttime"});
			ArrayList<String> endtime = name.getAllDecnedValuesByMultipleName(new String[]{"cal:endtime", "endtime"});

			sb.append(assessmentFormatForDescription("Calendar Name", calName));
			sb.append(assessmentFormatForDescription("Start Time", startTime.toString()));
			sb.append(assessmentFormatForDescription("End Time", endtime.toString()));
			sb.append("==========================================================\n");
		}
		return sb.toString();
	}

	/**
	 * Weekstart is the first matching child's value; workdays are all matching values shown as one
	 * list.
	 */
	private String getCalendarDescriptionInfo(XmlElement typeElement) {
		StringBuilder sb = new StringBuilder();
		String calName = typeElement.getValueOfFirstChildElementByName(new String[]{"cal:name", "name"});
		String weekStart = typeElement.getValueOfFirstChildElementByName(new String[]{"cal:weekstart", "weekstart"});
		ArrayList<String> workday = typeElement.getAllDecnedValuesByMultipleName(new String[]{"cal:workday", "workday"});

		sb.append(assessmentFormatForDescription("Calendar Name", calName));
		sb.append(assessmentFormatForDescription("Start Day Of The Week", weekStart));
		sb.append(assessmentFormatForDescription("Working Days", workday.toString()));

		return sb.toString();
	}

	/**
	 * Reads agentsMap, which is filled only during buildApplicationsTree; agents come out in
	 * sorted name order from the TreeMap.
	 */
	private void buildAgentsTree(DefaultMutableTreeNode rootNode) {
		Map<String, List<String>> agentToJobsMap = getAgentsMap();

		int numberofAgents = agentToJobsMap.keySet().size();
		nodesParameters.setProperty("#NUMBER_OF_NODES#", String.valueOf(numberofAgents));

		DefaultMutableTreeNode agentsNode = new DefaultMutableTreeNode("Agents (" + numberofAgents + ")");
		rootNode.add(agentsNode);

		StringBuilder agentListLessThan25Jobs = new StringBuilder();
		for (String agent : agentToJobsMap.keySet()) {

			List<String> jobs = agentToJobsMap.get(agent);
			// Sorts the stored job list in place, so agentsMap itself ends up sorted too.
			Collections.sort(jobs);

			DefaultMutableTreeNode agentNode = new DefaultMutableTreeNode(agent + " (" + jobs.size() + ")");
			agentsNode.add(agentNode);

			// The test is inclusive: an agent with exactly 25 jobs is counted and listed, one with
			// 26 is not.
			if (jobs.size() <= 25) {
				agentListLessThan25Jobs.append(agent).append("\n");
				agentWithsLessThan25JobsCount++;
			}
			for (String jobName : jobs) {

				final DefaultMutableTreeNode jobNameNode = new DefaultMutableTreeNode(jobName);
				agentNode.add(jobNameNode);
				// Agents are made only from jobs that also got a jobInfMap entry, so the lookup
				// finds text for them; with equal job names, every node shows the last stored
				// text.
				nodeId2Description.put(nodeToId(jobNameNode), jobInfMap.get(jobName));
			}
		}
		// The list property holds one agent name per line for use in the report templates.
		nodesParameters.setProperty("#NUMBER_OF_NODES_LESS_THAN_25_JOBS#", String.valueOf(agentWithsLessThan25JobsCount));
		nodesParameters.setProperty("#LIST_NODE_LESS_25_JOBS#", agentListLessThan25Jobs.toString());
	}

	private void buildApplicationsTree(DefaultMutableTreeNode rootNode) {
		// Sums the job counts returned for each application file into the "#TOTAL_COUNT_OF_JOBS#"
		// property.
		int totalCountOfJobs = 0;

		File[] dataSourceFiles = DseriesData.getInputDir(DseriesGlobals.XML_TYPE.APP, Paths.get(Params.instance().getDatasourcePath())).toFile()
				.listFiles((File file) -> file.isFile() && file.getName().toLowerCase().endsWith(".xml"));

		if (dataSourceFiles != null) {
			final DefaultMutableTreeNode applicationNode = new DefaultMutableTreeNode("Applications (" + dataSourceFiles.length + ")");
			rootNode.add(applicationNode);

			for (File dataSourceFile : dataSourceFiles) {
				totalCountOfJobs += appXmlToTreeNode(dataSourceFile, applicationNode);
			}

			nodesParameters.setProperty("#NUMBER_OF_FILES#", String.valueOf(dataSourceFiles.length));
			nodesParameters.setProperty("#TOTAL_COUNT_OF_JOBS#", String.valueOf(totalCountOfJobs));
		}
	}

	/**
	 * Adds one application node per file whose root tag is "appl", with or without an "app:"
	 * prefix, and returns its job count; other files return 0 and add nothing. Job types are
	 * scanned in DSERIES_JOB_TYPES order. Supported types go straight under the application;
	 * unsupported ones are grouped under one "Unsupported Types" node created on first need. Each
	 * job's description is built here, which also fills agentsMap and jobInfMap.
	 */
	int appXmlToTreeNode(File file, DefaultMutableTreeNode appNode) {
		DefaultMutableTreeNode notSupportedJobTypes = null;
		int totalJobCount = 0;

		XmlElement root = getXmlLoderElement(file);
		if (tagNameNotMatching(root, "(app\\s*:\\s*)?appl")) {
			return 0;
		}
		DefaultMutableTreeNode applicationNode = new DefaultMutableTreeNode(root.getAttribute("name"));
		appNode.add(applicationNode);

		// Scripts are handled before job types, so the scripts node comes first among the
		// application's children.
		String defaultAgent = getDefaultApplicationAgent(root);
		int scriptsCount = handleAppScripts(applicationNode, root);

		for (int i = 0; i < DseriesGlobals.DSERIES_JOB_TYPES.length; i++) {

			List<XmlElement> jobTypeList = root.getDirectchildsElementbyName(new String[]{"app:" + DseriesGlobals.DSERIES_JOB_TYPES[i],
					DseriesGlobals.DSERIES_JOB_TYPES[i]});

			if (!jobTypeList.isEmpty()) {
				totalJobCount += jobTypeList.size();

				DefaultMutableTreeNode typeNode = new DefaultMutableTreeNode(DseriesGlobals.DSERIES_JOB_TYPES[i] + " (" + jobTypeList.size() + ")");

				if (!DseriesGlobals.isJobTypeSupported(DseriesGlobals.DSERIES_JOB_TYPES[i])) {

					if (notSupportedJobTypes == null) {
						notSupportedJobTypes = new DefaultMutableTreeNode("Unsupported Types");
						applicationNode.add(notSupportedJobTypes);
						// The note is written once, when the group node is created, so it names
						// only the first unsupported type found; later ones are added without
						// changing it.
						nodeId2Description.put(nodeToId(notSupportedJobTypes), "Job type " + DseriesGlobals.DSERIES_JOB_TYPES[i] + " is not supported!");
					}
					notSupportedJobTypes.add(typeNode);
				} else {
					applicationNode.add(typeNode);
					String description = getTypeDescription(DseriesGlobals.DSERIES_JOB_TYPES[i]);
					nodeId2Description.put(nodeToId(typeNode), description);
				}

				for (XmlElement jobElement : jobTypeList) {
					String jobName = jobElement.getAttribute("name");
					String jobQualifier = jobElement.getAttribute("qualifier");

					// The qualifier is appended only when non-empty. Example: name "JOBA" and
					// qualifier "2" give "JOBA.2".
					if (!jobQualifier.isEmpty()) {
						jobName += "." + jobQualifier;
					}
					DefaultMutableTreeNode jobNode = new DefaultMutableTreeNode(jobName);
					typeNode.add(jobNode);
					nodeId2Description.put(nodeToId(jobNode), getJobDescription(jobElement.getElement(), defaultAgent));
				}
			}
		}

		// The count called "types of jobs" is the application node's child count, which also
		// includes the scripts node and the "Unsupported Types" node. Example: two supported types
		// plus one scripts library give 3.
		String desc = buildApplicationDescription(root,
				String.format("Application read from %s.\nA total of %d types of jobs are defined in this application.\nA total of %d jobs.\nA total of %d scripts are defined in this application.\n\n",
						file.getName(), applicationNode.getChildCount(), totalJobCount, scriptsCount)
		);

		nodeId2Description.put(nodeToId(applicationNode), desc);

		return totalJobCount;
	}

	/**
	 * Searches each "defaults" child depth-first for an "agent" node; when several defaults hold
	 * one, the last found wins. A DOMException while reading its text is logged and the previous
	 * value kept.
	 */
	private String getDefaultApplicationAgent(XmlElement root) {
		String agent = "";
		List<XmlElement> defaultTypeList = root.getDirectchildsElementbyName(new String[]{"app:defaults", "defaults"});

		if (!defaultTypeList.isEmpty()) {
			for (XmlElement jobElement : defaultTypeList) {
				Node attr = DseriesGlobals.findChildNodeDFS(jobElement.getElement(), "agent", null, null);
				if (attr != null) {
					try {
						agent = attr.getTextContent();
					} catch (DOMException e) {
						ConversionLogger.getLogger().info(e.getMessage());
					}
				}
			}
		}
		return (agent == null) ? "" : agent;
	}

	/**
	 * Adds one "scripts (N)" node per script library with one child per script definition. The
	 * return value is the size of the last library's list only, or 0 with no library. Example:
	 * libraries with 3 and 2 scripts return 2.
	 */
	private int handleAppScripts(DefaultMutableTreeNode applicationNode, XmlElement rootElement) {
		List<XmlElement> scriptDefList = new ArrayList<>();
		List<XmlElement> scriptLibList = rootElement.getDirectchildsElementbyName(new String[]{"script_lib", "app:script_lib"});
		for (XmlElement scriptLibElement : scriptLibList) {
			DefaultMutableTreeNode scriptsLibTreeNode = new DefaultMutableTreeNode();
			scriptDefList = scriptLibElement.getDirectchildsElementbyName(new String[]{"script_definition", "app:script_definition"});
			scriptsLibTreeNode.setUserObject("scripts (" + scriptDefList.size() + ")");
			applicationNode.add(scriptsLibTreeNode);
			nodeId2Description.put(nodeToId(scriptsLibTreeNode), ("Application scripts will be stored as CTM Jobs of type Job in the Embedded script field.\nGenerated jobs will be marked as Dummy jobs (CTM Run as Dummy)."));
			for (XmlElement scriptDefElement : scriptDefList) {
				DefaultMutableTreeNode scriptDefTreeNode = new DefaultMutableTreeNode(scriptDefElement.getAttribute("name"));
				scriptsLibTreeNode.add(scriptDefTreeNode);
				// %n gives the platform line separator here, while other descriptions use "\n".
				String scriptDescription = String.format("Script name\t\t: %s%nScript language:\t: %s", scriptDefElement.getAttribute("name"),
						scriptDefElement.getAttribute("language"));
				nodeId2Description.put(nodeToId(scriptDefTreeNode), scriptDescription);
			}
		}
		return scriptDefList.size();
	}

	/**
	 * Puts the summary text from appXmlToTreeNode first, then adds a "Default Values:" block only
	 * when the defaults give a non-empty agent or schedule. As in getDefaultApplicationAgent, the
	 * last defaults element that has a value wins.
	 */
	private String buildApplicationDescription(XmlElement root, String format) {
		StringBuilder desc = new StringBuilder();
		String agent = "";
		String schedule = "";

		List<XmlElement> defaultTypeList = root.getDirectchildsElementbyName(new String[]{"app:defaults", "defaults"});
		if (!defaultTypeList.isEmpty()) {
			for (XmlElement jobElement : defaultTypeList) {
				Node attr = DseriesGlobals.findChildNodeDFS(jobElement.getElement(), "schedule", null, null);
				if (attr != null) {
					schedule = attr.getTextContent();
				}
				attr = DseriesGlobals.findChildNodeDFS(jobElement.getElement(), "agent", null, null);
				if (attr != null) {
					agent = attr.getTextContent();
				}
			}
		}
		desc.append(format);
		if (!agent.isEmpty() || !schedule.isEmpty()) {
			desc.append("Default Values:\n");

			if (!agent.isEmpty()) {
				desc.append(assessmentFormatForDescription("agent", agent));
			}
			if (!schedule.isEmpty()) {
				desc.append(assessmentFormatForDescription("schedule", schedule));
			}
		}
		return desc.toString();
	}

	/**
	 * A parse or read failure is logged and rethrown as a RuntimeException, which stops the whole
	 * tree build instead of skipping the file.
	 */
	private XmlElement getXmlLoderElement(File file) {
		XmlLoader xmlLoader = new XmlLoader();

		try {
			xmlLoader.loadFile(new FileInputStream(file));
		} catch (SAXException | IOException e) {
			ConversionLogger.getLogger().info(e.getMessage());
			throw new RuntimeException("Error in openning file " + file + "Error in file " + e.getMessage(), e);
		}
		return xmlLoader.getXmlElement();
	}

	/**
	 * unix_job and nt_job map to an OS job, filemon_job to a Filewatcher job, as400_job to an
	 * OS400 job, and every other type to a dummy job; the comparison ignores case.
	 */
	private String getTypeDescription(String jobType) {
		String description = "Job type " + jobType + " will be converted to ";

		if (jobType.equalsIgnoreCase("unix_job") || jobType.equalsIgnoreCase("nt_job")) {
			description += "an OS job";
		} else if (jobType.equalsIgnoreCase("filemon_job")) {
			description += "a Filewatcher job";
		} else if (jobType.equalsIgnoreCase("as400_job")) {
			description += "an OS400 job";
		} else {
			description += "a dummy job";
		}
		return description;
	}

	/**
	 * String.matches must match the whole tag name and is case-sensitive, so "APPL" is rejected.
	 */
	private boolean tagNameNotMatching(XmlElement root, String pattern) {
		return !root.getTagName().matches(pattern);
	}

	/**
	 * Builds a job's text as "Job Name", then OS or file-watcher attributes, then one section per
	 * known child element in document order. Each "agent" child also registers the job with that
	 * agent. The application default agent is used only when the job has no agent child. Jobs with
	 * neither agent get no jobInfMap entry and never appear under Agents, though their returned
	 * description is still stored on the application tree.
	 */
	private String getJobDescription(Node xmlNode, String defaultAgent) {
		boolean haveAgent = false;
		StringBuilder description = new StringBuilder();
		String jobName = getJobName(xmlNode);

		description.append(assessmentFormatForDescription("Job Name", jobName));

		if (DseriesGlobals.elemntNameMatch(xmlNode, "unix_job") || DseriesGlobals.elemntNameMatch(xmlNode, "nt_job")) {
			appendOsAttrs(description, xmlNode);
		} else if (DseriesGlobals.elemntNameMatch(xmlNode, "filemon_job")) {
			appendFwAttrs(description, xmlNode);
		}

		for (Node child = xmlNode.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if (DseriesGlobals.elemntNameMatch(child, "comment")) {
					description.append(assessmentFormatForDescription("comment", child.getTextContent()));
				} else if (DseriesGlobals.elemntNameMatch(child, "userid")) {
					description.append(assessmentFormatForDescription("userid", child.getTextContent()));
				} else if (DseriesGlobals.elemntNameMatch(child, "agent")) {
					haveAgent = true;
					description.append(assessmentFormatForDescription("agent", child.getTextContent()));
					addJobToAgentList(child.getTextContent(), jobName);
				} else if (DseriesGlobals.elemntNameMatch(child, "dependencies")) {
					String dependencies = depsToStr(child);
					if (!dependencies.isEmpty()) {
						// Section headers go in with an empty value, so the line reads like
						// "dependencies" padded, then ": ", with the entries on the lines below.
						description.append(assessmentFormatForDescription("dependencies", ""));
						description.append(dependencies);
					}
				} else if (DseriesGlobals.elemntNameMatch(child, "schedules")) {
					String schedules = schedsToStr(child);
					if (!schedules.isEmpty()) {
						description.append(assessmentFormatForDescription("Schedules", ""));
						description.append(schedules);
					}
				} else if (DseriesGlobals.elemntNameMatch(child, "resourcedependencies")) {
					String resource = resourcesToStr(child);
					if (!resource.isEmpty()) {
						description.append(assessmentFormatForDescription("resourcedependencies", ""));
						description.append(resource);
					}
				} else if (DseriesGlobals.elemntNameMatch(child, "envarlist")) {
					String envar = varListtoString(child);
					if (!envar.isEmpty()) {
						description.append(assessmentFormatForDescription("envarlist", ""));
						description.append(envar);
					}
				}
			}
		}
		// The dummy-job note is added before the agent handling, so the default-agent line, when
		// used, comes after it.
		if (DseriesGlobals.isItUnSupportedJob(xmlNode.getNodeName())) {
			description.append("\n"
					+ "\n"
					+ "A dummy job will be created in its stead to preserve job flow\n");
		}

		if (haveAgent) {
			jobInfMap.put(jobName, description.toString());
		} else if (!defaultAgent.isEmpty()) {
			description.append(assessmentFormatForDescription("agent", defaultAgent));
			addJobToAgentList(defaultAgent, jobName);
			jobInfMap.put(jobName, description.toString());
		}
		return description.toString();
	}

	/**
	 * Unlike the tree label in appXmlToTreeNode, this appends the qualifier whenever the attribute
	 * exists, even when it is empty.
	 */
	private String getJobName(Node xmlNode) {
		Node qualifier = xmlNode.getAttributes().getNamedItem("qualifier");
		String jobName = xmlNode.getAttributes().getNamedItem("name").getNodeValue();
		if (qualifier != null) {
			jobName += "." + qualifier.getNodeValue();
		}
		return jobName;
	}

	/**
	 * Creates an agent's list on first use; repeated calls for the same pair add the job name
	 * again, so counts are per occurrence.
	 */
	private void addJobToAgentList(String agentName, String jobName) {
		if (agentName == null) {
			return;
		}

		if (!agentsMap.containsKey(agentName)) {
			agentsMap.put(agentName, new ArrayList<>());
		}

		agentsMap.get(agentName).add(jobName);
	}

	/**
	 * Returns the live map, not a copy; buildAgentsTree sorts its lists in place.
	 */
	public Map<String, List<String>> getAgentsMap() {
		return agentsMap;
	}

	/**
	 * Pads the key on the right to 25 characters, then a tab, ": ", the value and a newline.
	 * Example: ("Priority", "5") gives "Priority", 17 spaces, tab, ": 5", newline. Longer keys are
	 * not cut, and a null value prints as "null".
	 */
	private String assessmentFormatForDescription(final String key, final String value) {
		return String.format("%-25s\t: %s%s", key, value, "\n");
	}

	/**
	 * Adds one " - name : value" line per "envar" element child, expecting each to hold both
	 * "envarname" and "envarvalue".
	 */
	private String varListtoString(Node varList) {
		StringBuilder toRet = new StringBuilder();

		for (Node varNode = varList.getFirstChild(); varNode != null; varNode = varNode.getNextSibling()) {
			if (varNode.getNodeType() == Node.ELEMENT_NODE && DseriesGlobals.elemntNameMatch(varNode, "envar")) {
				toRet.append(assessmentFormatForDescription(" - " + DseriesGlobals.findChildNodeDFS(varNode, "envarname", null, null).getTextContent(),
						DseriesGlobals.findChildNodeDFS(varNode, "envarvalue", null, null).getTextContent()));
			}
		}
		return toRet.toString();
	}

	/**
	 * Writes the acquiring priority and absorb values first, then one line per "resource" child of
	 * "resources", shown as name(quantity), such as "R1(2)". Without a "resources" node only the
	 * first two lines are written.
	 */
	private String resourcesToStr(Node resList) {
		StringBuilder toRet = new StringBuilder();

		toRet.append(assessmentFormatForDescription("resource_acquiring_priority",
				DseriesGlobals.findChildNodeDFS(resList, "resource_acquiring_priority", null, null).getTextContent()));

		toRet.append(assessmentFormatForDescription("resource_absorb",
				DseriesGlobals.findChildNodeDFS(resList, "resource_absorb", null, null).getTextContent()));

		Node ressourceNode = DseriesGlobals.findChildNodeDFS(resList, "resources", null, null);
		if (ressourceNode != null) {
			ressourceNode = ressourceNode.getFirstChild();
		}

		for (; ressourceNode != null; ressourceNode = ressourceNode.getNextSibling()) {
			if (ressourceNode.getNodeType() == Node.ELEMENT_NODE && DseriesGlobals.elemntNameMatch(ressourceNode, "resource")) {
				toRet.append(assessmentFormatForDescription(" - resource(quantity)",
						DseriesGlobals.findChildNodeDFS(ressourceNode, "resource_reference_name", null, null).getTextContent() + "("
								+ DseriesGlobals.findChildNodeDFS(ressourceNode, "resource_acquiring_quantity", null, null).getTextContent() + ")"));
			}
		}
		return toRet.toString();
	}

	/**
	 * Lists "run" schedules first and "norun" schedules after, each line marked "  - run" or "  -
	 * norun"; a missing run or norun node just adds no lines for it.
	 */
	private String schedsToStr(Node schedsNode) {
		Node runSched = DseriesGlobals.findChildNodeDFS(schedsNode, "run", null, null);
		if (runSched != null) {
			runSched = runSched.getFirstChild();
		}
		StringBuilder toRet = new StringBuilder();

		for (; runSched != null; runSched = runSched.getNextSibling()) {
			if (runSched.getNodeType() == Node.ELEMENT_NODE && DseriesGlobals.elemntNameMatch(runSched, "schedule")) {
				toRet.append(assessmentFormatForDescription("  - run", DseriesGlobals.findChildNodeDFS(runSched, "schedule", null, null).getTextContent()));
			}
		}

		Node noRunSched = DseriesGlobals.findChildNodeDFS(schedsNode, "norun", null, null);
		if (noRunSched != null) {
			noRunSched = noRunSched.getFirstChild();
		}

		for (; noRunSched != null; noRunSched = noRunSched.getNextSibling()) {
			if (noRunSched.getNodeType() == Node.ELEMENT_NODE && DseriesGlobals.elemntNameMatch(noRunSched, "schedule")) {
				toRet.append(assessmentFormatForDescription("  - norun", DseriesGlobals.findChildNodeDFS(noRunSched, "schedule", null, null).getTextContent()));
			}
		}
		return toRet.toString();
	}

	/**
	 * One line per "relcondition" child, shown as successor(condition), such as "JOBB(COMPLETED)";
	 * a missing "relconditionlist" gives "", which makes getJobDescription leave out the
	 * dependencies header.
	 */
	private String depsToStr(Node depsNode) {
		Node relCondNode = DseriesGlobals.findChildNodeDFS(depsNode, "relconditionlist", null, null);
		if (relCondNode != null) {
			relCondNode = relCondNode.getFirstChild();
		}
		StringBuilder toRet = new StringBuilder();

		for (; relCondNode != null; relCondNode = relCondNode.getNextSibling()) {
			if (relCondNode.getNodeType() == Node.ELEMENT_NODE && DseriesGlobals.elemntNameMatch(relCondNode, "relcondition")) {
				toRet.append(assessmentFormatForDescription(" - successorname(condition)",
						DseriesGlobals.findChildNodeDFS(relCondNode, "successorname", null, null).getTextContent() + "("
								+ DseriesGlobals.findChildNodeDFS(relCondNode, "condition", null, null).getTextContent() + ")"));
			}
		}
		return toRet.toString();
	}

	/**
	 * Size and "unchanged" lines appear only when a "filecreate" node exists. The size is shown
	 * only when its trimmed text parses to a number above zero, and Integer.parseInt throws
	 * NumberFormatException on non-numeric text. The user line is skipped when empty.
	 */
	private void appendFwAttrs(StringBuilder desc, Node xmlNode) {
		desc.append(assessmentFormatForDescription("monitored file",
				DseriesGlobals.findChildNodeDFS(xmlNode, "filename", null, null).getTextContent()));

		Node createNode = DseriesGlobals.findChildNodeDFS(xmlNode, "filecreate", null, null);
		if (createNode != null) {
			Node sizeNode = DseriesGlobals.findChildNodeDFS(xmlNode, "filesize", null, null);
			if (sizeNode != null && Integer.parseInt(sizeNode.getTextContent().trim()) > 0) {
				desc.append(assessmentFormatForDescription("    size", sizeNode.getTextContent()));
			}

			Node changeNode = DseriesGlobals.findChildNodeDFS(xmlNode, "filenochange", null, null);
			if (changeNode != null) {
				desc.append(assessmentFormatForDescription("    unchanged", changeNode.getTextContent()));
			}
		}
		Node userNode = DseriesGlobals.findChildNodeDFS(xmlNode, "user", null, null);
		if (userNode != null && userNode.getTextContent() != null && !userNode.getTextContent().isEmpty()) {
			desc.append(assessmentFormatForDescription("user", userNode.getTextContent()));
		}
	}

	/**
	 * Command and arguments lines each appear only when their node is found in the job element.
	 */
	private void appendOsAttrs(StringBuilder desc, Node xmlNode) {
		Node commandNode = DseriesGlobals.findChildNodeDFS(xmlNode, "cmdname", null, null);

		if (commandNode != null) {
			desc.append(assessmentFormatForDescription("command", commandNode.getTextContent()));
		}

		Node argsNode = DseriesGlobals.findChildNodeDFS(xmlNode, "args", null, null);
		if (argsNode != null) {
			desc.append(assessmentFormatForDescription("arguments", argsNode.getTextContent()));
		}
	}

	@Override
	protected String getJobInfo(String messageID) {
		// Strips "(N)" counts with the same regex as nodeToId, so an id from a labelled path such
		// as "DS;Agents (4);a1 (2);j1;" finds the entry stored as "DS;Agents;a1;j1;".
		return nodeId2Description.get(messageID.replaceAll("\\s*\\(\\s*[0-9]+\\);", ";"));
	}

	@Override
	protected ArrayList<String> getDescriptionTypeLookNodes() {
		// The six top-level branch labels without their counts, in the order getDefaultTreeModel
		// adds them.
		ArrayList<String> toRet = new ArrayList<>();
		toRet.add("Applications");
		toRet.add("Agents");
		toRet.add("Calendars");
		toRet.add("Events");
		toRet.add("Variables");
		toRet.add("Resources");
		return toRet;
	}

	@Override
	protected ArrayList<String> getDescriptionTypeSplitLookNodes() {
		// This report has no split lookup nodes, selection lists or selection-list job info, so
		// these hooks return null.
		return null;
	}

	@Override
	protected ArrayList<String> getSelectionList(String parentNodeID) {
		return null;
	}

	@Override
	protected HashMap<String, String> getDescriptionNodes() {
		// Takes the node-name-to-template map from the description XML. With auto build on, each
		// template has its placeholders filled, is written back into the same map and is added to
		// the summary. The summary is stored under the data-source name, the root node's label, so
		// the root shows it; with auto build off it is just "Summary:" and two blank lines.
		LinkedHashMap<String, String> descriptionMap_NodeName_NodeDesc = this.descriptionXMLReader.getNodeNameNodeDescriptionMap();
		StringBuilder mainSummary = new StringBuilder();

		mainSummary.append("Summary:").append("\n").append("\n");

		if (descriptionXMLReader.isAutoBuildMainSummary()) {
			for (String nodeName : descriptionMap_NodeName_NodeDesc.keySet()) {
				String nodeDescription = evaluateDescriptionParameters(descriptionMap_NodeName_NodeDesc.get(nodeName));
				descriptionMap_NodeName_NodeDesc.put(nodeName, nodeDescription);
				mainSummary.append(nodeDescription).append("\n").append("\n");
			}
		}
		descriptionMap_NodeName_NodeDesc.put(Params.instance().getDatasourceName(), mainSummary.toString());
		return descriptionMap_NodeName_NodeDesc;
	}

	/**
	 * Replaces each "#KEY#" with the matching nodesParameters value, or "0" when the key is
	 * missing, so templates evaluated before the tree build show zeros. String.replace swaps every
	 * copy of a key at once. Because \S+ is greedy, placeholders not separated by whitespace are
	 * read as one key. Example: "#NUMBER_OF_NODES# agents" with four agents gives "4 agents".
	 */
	private String evaluateDescriptionParameters(String sDescription) {
		Pattern parametersPattern = Pattern.compile("(#\\S+#)");
		if (sDescription != null) {
			if (sDescription.contains("#")) {
				Matcher matcher = parametersPattern.matcher(sDescription);
				while (matcher.find()) {
					String sKey = matcher.group(0);
					String sNum = nodesParameters.getProperty(sKey);
					if (null == sNum) {
						sNum = "0";
					}
					sDescription = sDescription.replace(matcher.group(0), sNum);
				}
			}
		}
		return sDescription;
	}

	@Override
	protected String getJobInfoFromSelectionList(String messageID) {
		return null;
	}
}
