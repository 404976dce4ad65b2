/*
 * Builds the Dollar Universe assessment report. getDefaultTreeModel pulls the names and
 * descriptions of tasks, sessions, UPROCs, management units, resources, rules and calendars from a
 * DUAssessmentReportReplier. It arranges them into a Swing tree with a count in each category
 * label and records those counts by title in a shared map. getDescriptionNodes then merges the
 * counts into description texts read by an AssessmentXMLDescriptionReader, fills the #...#
 * placeholders and assembles a main summary. getJobInfo maps a semicolon-separated message ID back
 * to one entity's description. The tree must be built first, because both later steps read maps
 * that the tree build fills.
 */
package com.zaldetra.ctmconvert.dollar_universe.assessmentreport;

import com.zaldetra.ctmconvert.base.AbstractAssessmentReport;
import com.zaldetra.ctmconvert.common.AssessmentXMLDescriptionReader;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.dollar_universe.utils.DollarUniverseUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Report for Dollar Universe input. The category titles below serve three roles: tree labels, keys
 * of the count map, and the substrings getJobInfo looks for, so changing one text changes all
 * three.
 */
public class DollarUniverseAssessmentReport extends AbstractAssessmentReport
{
	private final String tasksTitle = "Tasks";
	private final String muTitle = "Management Units";
	private final String muDefinedTitle = "Management Units - Defined";
	private final String muNotInUseTitle = "Management Units - Not In Use";
	private final String sessionTitle = "Sessions";
	private final String uprocsTitle = "UPROCs";
	private final String uprocsDefinedTitle = "UPROCs - Defined";
	/**
	 * The missing space before the dash is part of the key that getDescriptionNodes compares
	 * against, so it must stay identical here and there.
	 */
	private final String uprocsInUseTitle = "UPROCs- With Task";
	private final String uprocsNotInUseTitle = "UPROCs - Without Task";
	private final String FTPJobsTitle = "FTP";
	private final String calendarsTitle = "Calendars";
	private final String rulesTitle = "Rules";
	private final String resourcesTitle = "Resources";
	/**
	 * Unused by its field name; getDefaultTreeModel writes the literal "Agents" key directly.
	 */
	private final String agents = "Agents";
	private final String muInUseTitle = "Management Units - In Use";
	/**
	 * Maps a node title to its entity count as a decimal string, for example "Rules" to "4".
	 * Filled while the tree is built and read when #NUM_ENTITIES# is replaced and when deciding
	 * which nodes appear in the main summary.
	 */
	private HashMap<String, String> m_NodeName_EntityCount = null;
	/**
	 * Maps a distribution template line, which still holds #NUM#, to the number of UPROCs whose
	 * description matched that type.
	 */
	private Map<String, Integer> Type2CounterUprs;
	private AssessmentXMLDescriptionReader m_DescriptionXMLReader = null;
	/**
	 * Node descriptions from the description XML; assigned only in getDefaultTreeModel, so
	 * getJobInfo needs the tree built first.
	 */
	private Map<String, String> m_nodeName_nodeDescription;
	private Map<String, String> resourceName2resourceDescription;
	private Map<String, String> ruleName2ruleDescription;
	private Map<String, String> muName2muDescription;
	private Map<String, String> sessionName2sessionDescription;
	private Map<String, String> taskName2taskDescription;
	private Map<String, String> taskUprName2taskUprDescription;
	private Map<String, String> taskSessionName2taskSessionDescription;
	private Map<String, String> calendarName2calendarDescription;
	/**
	 * Substituted for an entity name that the replier has no description for.
	 */
	private final String NATitle = "N/A";
	/**
	 * Loads and holds the parsed CSV data; every name-to-description map below is taken from it.
	 */
	private DUAssessmentReportReplier replier = new DUAssessmentReportReplier();
	private Map<String, String> uprName2uprDescription;

	public DollarUniverseAssessmentReport(String pathName, String descriptionXMLFileName, String optionalFile)
	{
		super(pathName, descriptionXMLFileName, optionalFile);
	}
	
	/**
	 * Sets up the replier before the maps, then gives every description map an empty instance so
	 * the later isEmpty and putAll calls have something to act on. The XML reader is bound to the
	 * vendor name from Params.
	 */
	protected void initSourceData(String pathName, String descriptionXMLFileName, String optionalFile)
	{
		replier.initSourceData(pathName, descriptionXMLFileName, optionalFile);
		m_NodeName_EntityCount = new HashMap<String, String>();
		Type2CounterUprs = new HashMap<String, Integer>();
		m_DescriptionXMLReader = new AssessmentXMLDescriptionReader(descriptionXMLFileName, Params.instance().getVendorName());
		resourceName2resourceDescription = new HashMap<String, String>();
		ruleName2ruleDescription = new HashMap<String,String>();
		muName2muDescription = new HashMap<String, String>();
		sessionName2sessionDescription = new HashMap<String, String>();
		taskName2taskDescription = new HashMap<String, String>();
		taskUprName2taskUprDescription = new HashMap<String, String>();
		taskSessionName2taskSessionDescription = new HashMap<String, String>();
		calendarName2calendarDescription = new HashMap<String, String>();
		uprName2uprDescription = new HashMap<String, String>();
	}
	
	/**
	 * Message IDs are split on ";". Part 1 chooses the category by substring, deeper parts name
	 * the entity, and the depth chooses which map is consulted. For example, "ds;Resources(3);R1"
	 * returns the description of R1 from the resource map. An empty ID yields "".
	 */
	protected String getJobInfo(String messageID)
	{
		String[] messagePartArray = messageID.split(";");
		String message = null;
		// The last part is the clicked node. Its trailing "(n)" count is cut off below, so
		// "Rules(4)" becomes "Rules". If the replier has no description for that name, the name
		// becomes N/A.
		String entityName = messagePartArray[messagePartArray.length-1];
		if(messageID!=null && !messageID.isEmpty()){
			if(messagePartArray[messagePartArray.length-1].endsWith(")")){
				entityName = entityName.substring(0, entityName.lastIndexOf("("));
			}
			if(replier.getEntityDescription().get(entityName)==null){
				entityName = NATitle;
			}
			// The order of these tests matters because each one is a contains check on a label
			// that may also carry a count.
			if(messagePartArray[1].contains(resourcesTitle)){
				message = resourceName2resourceDescription.get(messagePartArray[2]);
			}
			else if(messagePartArray[1].contains(rulesTitle)){
				message = ruleName2ruleDescription.get(messagePartArray[2]);
			}
			else if(messagePartArray[1].contains(muTitle)){
				if(messagePartArray.length>3){
					message = muName2muDescription.get(messagePartArray[3]);
				}
				else if (messagePartArray.length==3){
					message = m_nodeName_nodeDescription.get(entityName);
				}
			}
			else if(messagePartArray[1].contains(sessionTitle)){
				message = sessionName2sessionDescription.get(messagePartArray[2]);
			}
			else if(messagePartArray[1].contains(tasksTitle)){
				message = taskName2taskDescription.get(messagePartArray[2]);
			}
			else if(messagePartArray[1].contains(calendarsTitle)){
				message = calendarName2calendarDescription.get(messagePartArray[2]);
			}
			else if(messagePartArray[1].contains(uprocsTitle)){
				if(messagePartArray.length>5){
					if(messagePartArray[4].contains(UPROC_ENTITIES.LAUNCHVAR.name())){
						message = (replier.getUprExtDescription().get(messagePartArray[3])).getLaunchvarName2Description().get(messagePartArray[5]);
					}
					else if(messagePartArray[4].contains(UPROC_ENTITIES.DEPCON.name())){
						message = (replier.getUprExtDescription().get(messagePartArray[3])).getDepconName2Description().get(messagePartArray[5]);	
					}
					else if(messagePartArray[4].contains(UPROC_ENTITIES.RESCON.name())){
						message = (replier.getUprExtDescription().get(messagePartArray[3])).getResconName2Description().get(messagePartArray[5]);
					}
					else if(messagePartArray[4].contains(UPROC_ENTITIES.INCON.name())){
						message = (replier.getUprExtDescription().get(messagePartArray[3])).getInconName2Description().get(messagePartArray[5]);
					}
				}
				else if(messagePartArray.length==5){
					if(messagePartArray[4].contains(UPROC_ENTITIES.LAUNCHVAR.name()) || messagePartArray[4].contains(UPROC_ENTITIES.DEPCON.name()) ||
							messagePartArray[4].contains(UPROC_ENTITIES.RESCON.name()) || messagePartArray[4].contains(UPROC_ENTITIES.INCON.name())){
						message = replier.getEntityDescription().get(entityName);
					}
					else{
						message = (replier.getUprExtDescription().get(messagePartArray[3])).getUprocAttributesName2Description().get(messagePartArray[4]);
					}
				}
				else if(messagePartArray.length<4){
					message = m_nodeName_nodeDescription.get(entityName);
				}
				else{
					message = replier.getUprName2uprDescriptionCsvData().get(messagePartArray[3]);
				}
					
			}
			else if(messagePartArray[1].contains(FTPJobsTitle)){
				if(messagePartArray.length>4){
					if(messagePartArray[3].contains(UPROC_ENTITIES.LAUNCHVAR.name())){
						message = (replier.getUprExtDescription().get(messagePartArray[2])).getLaunchvarName2Description().get(messagePartArray[4]);
					}
					else if(messagePartArray[3].contains(UPROC_ENTITIES.DEPCON.name())){
						message = (replier.getUprExtDescription().get(messagePartArray[2])).getDepconName2Description().get(messagePartArray[4]);	
					}
					else if(messagePartArray[3].contains(UPROC_ENTITIES.RESCON.name())){
						message = (replier.getUprExtDescription().get(messagePartArray[2])).getResconName2Description().get(messagePartArray[4]);
					}
					else if(messagePartArray[3].contains(UPROC_ENTITIES.INCON.name())){
						message = (replier.getUprExtDescription().get(messagePartArray[2])).getInconName2Description().get(messagePartArray[4]);
					}
				}
				else if(messagePartArray.length==4){
					if(messagePartArray[3].contains(UPROC_ENTITIES.LAUNCHVAR.name()) || messagePartArray[3].contains(UPROC_ENTITIES.DEPCON.name()) ||
							messagePartArray[3].contains(UPROC_ENTITIES.RESCON.name()) || messagePartArray[3].contains(UPROC_ENTITIES.INCON.name())){
						message = replier.getEntityDescription().get(entityName);
					}
					else{
						message = (replier.getUprExtDescription().get(messagePartArray[2])).getUprocAttributesName2Description().get(messagePartArray[3]);
					}
				}
				else if(messagePartArray.length<3){
					message = m_nodeName_nodeDescription.get(entityName);
				}
				else{
					message = replier.getUprName2uprDescriptionCsvData().get(messagePartArray[2]);
				}

			}
			else {
				message = m_nodeName_nodeDescription.get(entityName);
			}
			return message;
		}
		return "";
	}
	
	/**
	 * Returns the reader's node-name-to-description map; getDescriptionNodes writes evaluated
	 * texts back into the map it receives.
	 */
	public Map<String, String> getNodeName2Description()
	{
		return m_DescriptionXMLReader.getNodeNameNodeDescriptionMap();
	}

	/**
	 * Builds the whole tree and, on the way, fills the description maps and count entries that
	 * getJobInfo and getDescriptionNodes rely on. Top-level categories are attached in a fixed
	 * order (Tasks, Sessions, UPROCs, FTP, Management Units, Resources, Rules, Calendars), and a
	 * category is attached only if it has at least one child.
	 */
	protected DefaultMutableTreeNode getDefaultTreeModel()
	{
		DefaultMutableTreeNode mainTreeNodes = new DefaultMutableTreeNode(Params.instance().getDatasourceName());
		// Starts with a plain title and is replaced by a counted one below when tasks exist.
		DefaultMutableTreeNode mainTasksNodes = new DefaultMutableTreeNode(tasksTitle);
		DefaultMutableTreeNode mainMUNodes = null;
		DefaultMutableTreeNode mainSessionNodes = null;
		DefaultMutableTreeNode mainSplitUprocsNodes = null;
		DefaultMutableTreeNode mainFTPJobsNodes = new DefaultMutableTreeNode(FTPJobsTitle);
		DefaultMutableTreeNode mainCalendarsNodes = null;
		DefaultMutableTreeNode mainRulesNodes = null;
		DefaultMutableTreeNode mainResourcesNodes = null;
		DefaultMutableTreeNode definedNodes = null;
		// Created here rather than inside the management-unit block so that putTitlesForNodes can
		// always read its child count, which is 0 when there are no management units.
		DefaultMutableTreeNode inUseNodes = new DefaultMutableTreeNode();
		DefaultMutableTreeNode notInNodes = null;
		resourceName2resourceDescription = replier.getResourceName2resourceDescriptionCsvData();
		ruleName2ruleDescription = replier.getRuleName2ruleDescriptionCsvData();
		muName2muDescription = replier.getMuName2muDescriptionCsvData();
		// The load calls are placed before the getters that read tasks, UPROC extension data and
		// usage data; keep this order.
		replier.loadTasksFromCSV();
		TasksDescriptionGetter taskDescriptionGetter = new TasksDescriptionGetter();
        taskUprName2taskUprDescription = taskDescriptionGetter.getDescription(replier.getTaskUprName2taskUprAttributes(), ASSESSMENT_SOURCE_INPUT_TYPE.TASK_UPR);
        taskSessionName2taskSessionDescription = taskDescriptionGetter.getDescription(replier.getTaskSessionName2taskSessionAttributes(), ASSESSMENT_SOURCE_INPUT_TYPE.TASK_SESSION);
        // UPROC tasks and session tasks share one map, so a name found in both keeps the session
        // description.
        taskName2taskDescription.putAll(taskUprName2taskUprDescription);
        taskName2taskDescription.putAll(taskSessionName2taskSessionDescription);
        sessionName2sessionDescription = replier.getSessionData();
        calendarName2calendarDescription = replier.getCalendarData();
        replier.loadUprExtraDataFromCsv();
        uprName2uprDescription = replier.getUprName2uprDescriptionCsvData();
		Map<String, String> resource = resourceName2resourceDescription;
		if(!resource.isEmpty())
		{
			mainResourcesNodes = new DefaultMutableTreeNode(resourcesTitle + "(" + resource.size() + ")");
			String[] keys = resource.keySet().toArray(new String[0]);
			// Names in every category except UPROCs are ordered by InternalNumberComparator.
			Arrays.sort(keys, new InternalNumberComparator());
			
			for (String resourceName : keys) 
			{
				mainResourcesNodes.add(new DefaultMutableTreeNode(resourceName));
			}
		}
		if(!ruleName2ruleDescription.isEmpty())
		{
			mainRulesNodes = new DefaultMutableTreeNode(rulesTitle + "(" + ruleName2ruleDescription.size() + ")");
			String[] keys = ruleName2ruleDescription.keySet().toArray(new String[0]);
			Arrays.sort(keys, new InternalNumberComparator());
			
			for (String ruleName : keys) 
			{
				mainRulesNodes.add(new DefaultMutableTreeNode(ruleName));
			}
		}
		if(!taskName2taskDescription.isEmpty())
		{
			mainTasksNodes = new DefaultMutableTreeNode(tasksTitle + "(" + taskName2taskDescription.size() + ")");
			String[] keys = taskName2taskDescription.keySet().toArray(new String[0]);
			Arrays.sort(keys, new InternalNumberComparator());
			
			for (String taskName : keys)
			{
				mainTasksNodes.add(new DefaultMutableTreeNode(taskName));
			}
		}
		if(!sessionName2sessionDescription.isEmpty())
		{
			mainSessionNodes = new DefaultMutableTreeNode(sessionTitle + "(" + sessionName2sessionDescription.size() + ")");
			String[] keys = sessionName2sessionDescription.keySet().toArray(new String[0]);
			Arrays.sort(keys, new InternalNumberComparator());
			
			for (String sessionName : keys)
			{
				mainSessionNodes.add(new DefaultMutableTreeNode(sessionName));
			}
		}
		if(!calendarName2calendarDescription.isEmpty())
		{
			mainCalendarsNodes = new DefaultMutableTreeNode(calendarsTitle + "(" + calendarName2calendarDescription.size() + ")");
			String[] keys = calendarName2calendarDescription.keySet().toArray(new String[0]);
			Arrays.sort(keys, new InternalNumberComparator());
			
			for (String calendarName : keys) 
			{
				mainCalendarsNodes.add(new DefaultMutableTreeNode(calendarName));
			}
		}
		// Usage data is loaded here, before getInUseMu below and the in-use UPROC lookups in
		// addUprocsToTree and putTitlesForNodes.
		replier.loadDataToUsageMap();
		if (!muName2muDescription.isEmpty()) 
        {
			Set<String> inUseMu =  replier.getInUseMu();        	
			mainMUNodes = new DefaultMutableTreeNode(muTitle + "(" + muName2muDescription.size() + ")");
        	definedNodes = new DefaultMutableTreeNode(muDefinedTitle + "(" + muName2muDescription.size() + ")");
        	notInNodes = new DefaultMutableTreeNode(muNotInUseTitle);
            String[] keys = muName2muDescription.keySet().toArray(new String[0]);	
            Arrays.sort(keys, new InternalNumberComparator());
            // Each unit appears once under Defined and once under either In Use or Not In Use, so
            // Defined always holds the sum of the other two.
            for (String muName : keys)
            {
            	definedNodes.add(new DefaultMutableTreeNode(muName));
            	if(inUseMu.contains(muName)){
            		inUseNodes.add(new DefaultMutableTreeNode(muName));
            	}
            	else{
            		notInNodes.add(new DefaultMutableTreeNode(muName));
            	}
            }
			// The in-use and not-in-use labels get their counts only after the loop, once their
			// child counts are final.
			inUseNodes.setUserObject(muInUseTitle + "(" + inUseNodes.getChildCount()+ ")");
			notInNodes.setUserObject(muNotInUseTitle + "(" + notInNodes.getChildCount()+ ")");
			m_NodeName_EntityCount.put(muNotInUseTitle, Integer.toString(notInNodes.getChildCount()));
			// The Agents count is the number of in-use management units.
			m_NodeName_EntityCount.put("Agents", Integer.toString(inUseNodes.getChildCount()));
			if(definedNodes!=null && definedNodes.getChildCount()>0){
				mainMUNodes.add(definedNodes);
			}
			if(inUseNodes!=null && inUseNodes.getChildCount()>0){
				mainMUNodes.add(inUseNodes);
			}
			if(notInNodes!=null && notInNodes.getChildCount()>0){
				mainMUNodes.add(notInNodes);
			}
        }
		// Must run before putTitlesForNodes, which reads the FTP child count that addUprocsToTree
		// produces.
		mainSplitUprocsNodes = addUprocsToTree(mainSplitUprocsNodes, mainFTPJobsNodes);
		putTitlesForNodes(mainFTPJobsNodes, inUseNodes);
		m_nodeName_nodeDescription = getNodeName2Description();
		if(mainTasksNodes!=null && mainTasksNodes.getChildCount()>0){
			mainTreeNodes.add(mainTasksNodes);
		}
		if(mainSessionNodes!=null && mainSessionNodes.getChildCount()>0){
			mainTreeNodes.add(mainSessionNodes);
		}
		if(mainSplitUprocsNodes!=null && mainSplitUprocsNodes.getChildCount()>0){
			mainTreeNodes.add(mainSplitUprocsNodes);
		}
		if(mainFTPJobsNodes!=null && mainFTPJobsNodes.getChildCount()>0){
			mainTreeNodes.add(mainFTPJobsNodes);
		}
		if(mainMUNodes!=null && mainMUNodes.getChildCount()>0){
			mainTreeNodes.add(mainMUNodes);
		}
		if(mainResourcesNodes!=null && mainResourcesNodes.getChildCount()>0){
			mainTreeNodes.add(mainResourcesNodes);
		}
		if(mainRulesNodes!=null && mainRulesNodes.getChildCount()>0){
			mainTreeNodes.add(mainRulesNodes);
		}
		if(mainCalendarsNodes!=null && mainCalendarsNodes.getChildCount()>0){
			mainTreeNodes.add(mainCalendarsNodes);
		}
		return mainTreeNodes;
	}

	/**
	 * Records the count for each remaining title. Defined and plain category titles use the full
	 * map sizes, while FTP and in-use management units use the child counts of the built nodes.
	 */
	private void putTitlesForNodes(DefaultMutableTreeNode mainFTPJobsNodes,	DefaultMutableTreeNode inUseNodes) {
		m_NodeName_EntityCount.put(tasksTitle, Integer.toString(taskName2taskDescription.size()));
		m_NodeName_EntityCount.put(sessionTitle, Integer.toString(sessionName2sessionDescription.size()));
		m_NodeName_EntityCount.put(uprocsTitle, Integer.toString(uprName2uprDescription.size()));
		m_NodeName_EntityCount.put(uprocsDefinedTitle, Integer.toString(uprName2uprDescription.size()));
		Set<String> inUseUprocs = replier.getInUseUprocs();
		m_NodeName_EntityCount.put(uprocsInUseTitle, Integer.toString(inUseUprocs.size()));
		m_NodeName_EntityCount.put(FTPJobsTitle, Integer.toString(mainFTPJobsNodes.getChildCount()));
		m_NodeName_EntityCount.put(muTitle, Integer.toString(muName2muDescription.size()));
		m_NodeName_EntityCount.put(muDefinedTitle, Integer.toString(muName2muDescription.size()));
		m_NodeName_EntityCount.put(muInUseTitle, Integer.toString(inUseNodes.getChildCount()));
		m_NodeName_EntityCount.put(calendarsTitle, Integer.toString(calendarName2calendarDescription.size()));
		m_NodeName_EntityCount.put(rulesTitle, Integer.toString(ruleName2ruleDescription.size()));
		m_NodeName_EntityCount.put(resourcesTitle, Integer.toString(resourceName2resourceDescription.size()));
	}

	/**
	 * Returns null when no UPROCs are defined. Otherwise it builds a UPROCs node with Defined,
	 * With Task and Without Task branches and adds FTP UPROCs to mainFTPJobsNodes. Each UPROC
	 * subtree is built three times because a DefaultMutableTreeNode can have only one parent: one
	 * copy for Defined, one for With/Without Task, and one for FTP.
	 */
	private DefaultMutableTreeNode addUprocsToTree(DefaultMutableTreeNode mainSplitUprocsNodes,DefaultMutableTreeNode mainFTPJobsNodes) {

		if (!uprName2uprDescription.isEmpty()) 
		{
			mainSplitUprocsNodes = new DefaultMutableTreeNode(uprocsTitle + "(" + uprName2uprDescription.size() + ")");
			DefaultMutableTreeNode definedUprocTree = new DefaultMutableTreeNode(uprocsDefinedTitle + "(" + uprName2uprDescription.size() + ")");
			Set<String> inUseUprocs = replier.getInUseUprocs();
			DefaultMutableTreeNode inUseUprocTree = new DefaultMutableTreeNode(uprocsInUseTitle + "(" + inUseUprocs.size() + ")");
			DefaultMutableTreeNode notInUseUprocTree = new DefaultMutableTreeNode(uprocsNotInUseTitle);
			boolean FTPFlag = false;
			// Type counters are incremented, not reset, on each call.
			updateUptTypeCounter();
			// sort the UPROCs names
			String[] keys = uprName2uprDescription.keySet().toArray(new String[0]);
			Arrays.sort(keys, replier.new UprocsComparator());

			for (String uprName : keys) {
				DefaultMutableTreeNode currUprTree = new DefaultMutableTreeNode(uprName);
				DefaultMutableTreeNode currDefinedUprTree = new DefaultMutableTreeNode(uprName);
				DefaultMutableTreeNode tmpFTPUprTree = new DefaultMutableTreeNode(uprName);
				UprocExtension currUproc;
				// A UPROC with no extension data gets a fresh UprocExtension so that the entity
				// loop below still runs for it.
				if((currUproc = replier.getUprExtDescription().get(uprName)) == null){
					currUproc = new UprocExtension();
				}
				
				for (UPROC_ENTITIES entity : UPROC_ENTITIES.values()) {
						Map<String, String> tmpHash = currUproc.getUprocEntitiesHash(entity);
						
						if (!tmpHash.isEmpty()) {
							DefaultMutableTreeNode tmpTree = new DefaultMutableTreeNode(
									currUproc.getUprocEntitiesName(entity) + "(" + tmpHash.size() + ")");
							DefaultMutableTreeNode tmpDefinedTree = new DefaultMutableTreeNode(
									currUproc.getUprocEntitiesName(entity) + "(" + tmpHash.size() + ")");
							DefaultMutableTreeNode tmpFTPTree = new DefaultMutableTreeNode(
									currUproc.getUprocEntitiesName(entity) + "(" + tmpHash.size() + ")");
							
							// Reassigning keys here does not disturb the outer loop, because the
							// enhanced for loop captured the original array when it started.
							keys = tmpHash.keySet().toArray(new String[0]);
							Arrays.sort(keys, new InternalNumberComparator());
							
							for (String name : keys) {
								// Attributes hang directly under the UPROC node; every other
								// entity type gets its own child node labelled with its name and
								// count, for example "DEPCON(2)".
								if (entity.equals(UPROC_ENTITIES.ATTRIBUTES)) {
									// A UPROC with an attribute named ftp_get or ftp_put (any
									// case) is also listed under FTP.
									if (name.equalsIgnoreCase("ftp_get") || name.equalsIgnoreCase("ftp_put")) {
										FTPFlag = true;
									}
									currUprTree.add(new DefaultMutableTreeNode(name));
									currDefinedUprTree.add(new DefaultMutableTreeNode(name));
									tmpFTPUprTree.add(new DefaultMutableTreeNode(name));
								}
 								else {
									tmpTree.add(new DefaultMutableTreeNode(name));
									tmpDefinedTree.add(new DefaultMutableTreeNode(name));
									tmpFTPTree.add(new DefaultMutableTreeNode(name));
								}

							}
							if (!entity.equals(UPROC_ENTITIES.ATTRIBUTES)) {
								currUprTree.add(tmpTree);
								currDefinedUprTree.add(tmpDefinedTree);
								tmpFTPUprTree.add(tmpFTPTree);
							}

						}
					
				}
				definedUprocTree.add(currDefinedUprTree);
				if (FTPFlag) {
					mainFTPJobsNodes.add(tmpFTPUprTree);
					// Cleared after each FTP UPROC so the flag does not carry over to the next
					// UPROC.
					FTPFlag = false;
				}
				if (inUseUprocs.contains(uprName)) {
					inUseUprocTree.add(currUprTree);
				} else {
					notInUseUprocTree.add(currUprTree);
				}
			}
			if(definedUprocTree!=null && definedUprocTree.getChildCount()>0){
				mainSplitUprocsNodes.add(definedUprocTree);
			}
			if(inUseUprocTree!=null && inUseUprocTree.getChildCount()>0){
				mainSplitUprocsNodes.add(inUseUprocTree);
			}
			if(notInUseUprocTree!=null && notInUseUprocTree.getChildCount()>0){
				mainSplitUprocsNodes.add(notInUseUprocTree);
			}
			mainFTPJobsNodes.setUserObject(FTPJobsTitle + "(" + mainFTPJobsNodes.getChildCount() + ")");
			// Replaces the counts set at construction with the number of children actually
			// attached.
			inUseUprocTree.setUserObject(uprocsInUseTitle + "(" + inUseUprocTree.getChildCount() + ")");
			notInUseUprocTree.setUserObject(uprocsNotInUseTitle + "(" + notInUseUprocTree.getChildCount() + ")");
			m_NodeName_EntityCount.put(uprocsNotInUseTitle,
					Integer.toString(notInUseUprocTree.getChildCount()));
		}
		return mainSplitUprocsNodes;
	}
	
	/**
	 * Scans every UPROC description from the CSV data and counts only those that contain "upt".
	 */
	private void updateUptTypeCounter() {
		Collection<String> values = replier.getUprName2uprDescriptionCsvData().values();
		for (String uprDescription : values) {
			if(uprDescription.contains("upt")){
				DUtypesToCTMtypes(uprDescription);
			}
		}
		
	}

	/**
	 * The first matching type name wins, in the order shown; any other description falls into the
	 * no-type bucket. Each key is a summary line whose #NUM# is filled in later by
	 * getDistribution.
	 */
	private void DUtypesToCTMtypes(String uptType) {
			if(uptType.contains("CL_INT"))
			{
				incCounter2UptTypeMap("CL_INT:          #NUM#  UPROCs. These UPROCs  will be converted to Control-M OS Jobs");
			}
			else if(uptType.contains("AFT"))
			{
				incCounter2UptTypeMap("AFT:                    #NUM#  UPROCs. These UPROCs  will be converted to Control-M File Transfer");
			}
			else if(uptType.contains("SAP_XBP2"))
			{
				incCounter2UptTypeMap("SAP_XBP2:     #NUM#  UPROCs. These UPROCs  will be converted to Control-M SAP R3 Jobs");
			}
			else if(uptType.contains("CL_EXT"))
			{
				incCounter2UptTypeMap("CL_EXT:          #NUM#  UPROCs. These UPROCs  will be converted to Control-M OS Jobs");
			}
			else if(uptType.contains("SAP_PCHAIN"))
			{
				incCounter2UptTypeMap("SAP_PCHAIN: #NUM#  UPROCs. These UPROCs  will be converted to Control-M SAP Business Warehouse Jobs");
			}
			else if(uptType.contains("SAP_IPACK"))
			{
				incCounter2UptTypeMap("SAP_IPACK:  #NUM#  UPROCs. These UPROCs  will be converted to Control-M SAP BW Infopackage Jobs");
			}
			else{
				incCounter2UptTypeMap("NO UPT Type: #NUM#  UPROCs. These UPROCs  will be converted to Control-M Dummy Jobs");
			}
	}

	/**
	 * A key seen for the first time is stored with 1, and each later call adds one; three CL_INT
	 * UPROCs give 3.
	 */
	private void incCounter2UptTypeMap(String key) {
		Integer counter = 1;
		if(Type2CounterUprs.containsKey(key))
		{
			counter = Type2CounterUprs.get(key);
			counter++;
		}
		Type2CounterUprs.put(key, counter);
	}

	/**
	 * The datasource name followed by the category titles, in this order.
	 */
	protected ArrayList<String> getDescriptionTypeLookNodes()
	{
		ArrayList<String> result = new ArrayList<String>();

		result.add(Params.instance().getDatasourceName());
		result.add(resourcesTitle);
		result.add(rulesTitle);
		result.add(muTitle);
		result.add(uprocsTitle);
		result.add(FTPJobsTitle);
		result.add(sessionTitle);
		result.add(tasksTitle);
		result.add(calendarsTitle);
		return result;
	}
	
	protected ArrayList<String> getDescriptionTypeSplitLookNodes() {
		return null;
	}
	
	protected ArrayList<String> getSelectionList(String parentNodeID) {
		return null;
	}
	
	protected String getJobInfoFromSelectionList(String messageID) {
		return null;
	}

	
	/**
	 * Walks the XML descriptions in their stored order and replaces each value with its evaluated
	 * text. When the reader auto-builds the summary, it also appends every node whose count is
	 * non-zero to the main summary. Finally the summary is stored under the datasource name.
	 * Putting to existing keys while iterating keySet changes no structure, so the loop is not
	 * disturbed.
	 */
	protected HashMap<String,String> getDescriptionNodes()
	{
		LinkedHashMap<String, String> descriptionMap_NodeName_NodeDesc = m_DescriptionXMLReader.getNodeNameNodeDescriptionMap();
		StringBuilder mainSummary = new StringBuilder();
		mainSummary.append("Dollar Universe input data analysis:\r\n");
		mainSummary.append("----------------------------------------------");
		
		String extraSummary = null;
		
		for (String nodeName : descriptionMap_NodeName_NodeDesc.keySet()) 
		{

			if (m_DescriptionXMLReader.isAutoBuildMainSummary() && (nodeName.compareToIgnoreCase("MainSummary") != 0))
			{
				
				if(nodeName.compareToIgnoreCase("ExtraSummary") == 0)
				{
					// ExtraSummary is kept aside and appended after all other nodes.
					extraSummary = descriptionMap_NodeName_NodeDesc.get(nodeName);
				}
				else
				{
					String numS = m_NodeName_EntityCount.get(nodeName);
					// Nodes with no recorded count, or a count of 0, stay out of the auto-built
					// summary.
					if(numS!=null && Integer.parseInt(numS)!=0)
					{
						// The with-task and without-task UPROC nodes add only their text. The
						// UPROCs and Sessions nodes add a newline without their name. Sessions
						// then also gets the notes and the type distribution, followed by its
						// heading.
						if(!nodeName.equals(uprocsInUseTitle) && !nodeName.equals(uprocsNotInUseTitle)){
							if(!nodeName.equals(uprocsTitle) && !nodeName.equals(sessionTitle)){
								mainSummary.append(nodeName);
							}
							mainSummary.append(m_newline);		
						}
						if(nodeName.equals(sessionTitle)){
							addingNotesAndDistribution(mainSummary);
							mainSummary.append(nodeName);
							mainSummary.append(m_newline);
						}
						mainSummary.append(evaluateDescriptionParameters(nodeName, descriptionMap_NodeName_NodeDesc.get(nodeName)));
					}
				}
			}
			// The Without Task node's description is replaced by the generated list of those
			// UPROCs.
			if(nodeName.equals(uprocsNotInUseTitle)){
				descriptionMap_NodeName_NodeDesc.put(nodeName, evaluateDescriptionParameters(nodeName,
						listNotInUsed()));
			}
			else{
				descriptionMap_NodeName_NodeDesc.put(nodeName, evaluateDescriptionParameters(nodeName, descriptionMap_NodeName_NodeDesc.get(nodeName)));
			}
			
		}

		if(null != extraSummary)
		{
			mainSummary.append("ExtraSummary");
			mainSummary.append(m_newline);
			mainSummary.append(evaluateDescriptionParameters("ExtraSummary",extraSummary));
			mainSummary.append(m_newline);
			mainSummary.append(m_newline);
		}

		// Without auto-build, the summary is the XML's own MainSummary text, plus ExtraSummary
		// only when MainSummary exists.
		if(!m_DescriptionXMLReader.isAutoBuildMainSummary())
		{
			String sMainSummary = descriptionMap_NodeName_NodeDesc.get("MainSummary");
			if(null != sMainSummary)
			{
				mainSummary.append(sMainSummary);

				String sExtraSummary = descriptionMap_NodeName_NodeDesc.get("ExtraSummary");
				if(null != sExtraSummary)
				{
					mainSummary.append(m_newline);
					mainSummary.append(m_newline);
					mainSummary.append("ExtraSummary");
					mainSummary.append(m_newline);
					mainSummary.append(evaluateDescriptionParameters("ExtraSummary",sExtraSummary));
					mainSummary.append(m_newline);
				}
			}

		}
		descriptionMap_NodeName_NodeDesc.put(Params.instance().getDatasourceName(), mainSummary.toString());
		return descriptionMap_NodeName_NodeDesc;
	}

	/**
	 * Appends the first note, a "UPROCs type distribution:" header, the per-type lines and the
	 * second note, each block separated by blank lines.
	 */
	private void addingNotesAndDistribution(StringBuilder mainSummary) {
			mainSummary.append(m_newline);
			mainSummary.append(getNote(1));
			mainSummary.append(m_newline);
			mainSummary.append(m_newline);
			mainSummary.append(m_newline);
			mainSummary.append("UPROCs type distribution:");
			mainSummary.append(m_newline);
			mainSummary.append("----------------------------------------");
			mainSummary.append(m_newline);
			mainSummary.append(getDistribution());
			mainSummary.append(getNote(2));
			mainSummary.append(m_newline);
			mainSummary.append(m_newline);
			mainSummary.append(m_newline);
		
	}

	/**
	 * Only 1 and 2 have texts; any other number gives an empty string.
	 */
	private  String getNote(int numNote) {
		if(numNote==1){
			return "Note:\r\nBy default UPROCs without scheduling (reference from a Task) are not being converted, \r\nThe reason that they are not being converted by default is that many times they are scheduled from another DU Node or they are just unnecessary UPROCs.\r\nIf you do want to convert those UPROCs, you can update the Conversion Settings under \u201cAdditional Dollar Universe rules\u201d tab.";
		}
		else if(numNote==2){
			return "Note: \r\nThe number of Control-M jobs that will be created after conversion can be larger than the number of  Dollar universe UPROCs found in the input data,\r\nas in Control-M we create a job for each Dollar universe UPROC instance. ";
		}
		return "";
	}

	/**
	 * Text without "#" is returned untouched. #NUM_ENTITIES# becomes the node's recorded count, or
	 * "0" if none is recorded. For example, "#NUM_ENTITIES# rules" with count "4" becomes "4
	 * rules".
	 */
	private String evaluateDescriptionParameters(String sNodeName, String sDescription)
	{
			if(!sDescription.contains("#"))
			{
				return sDescription;
			}
		
			String sNum = null;
			sNum = m_NodeName_EntityCount.get(sNodeName);
			if(null == sNum)
			{
				sNum = "0";
			}
			sDescription = sDescription.replaceAll("#NUM_ENTITIES#", sNum);
			//Prepare low used machines list
			if(sDescription.contains("#NUM_LOW_USED_MACHINES_LIST#"))
			{
				StringBuilder machinesList = new StringBuilder();
				// The low-usage count is reset and recomputed only when the list placeholder is
				// present; otherwise #NUM_LOW_USED_MACHINES# gets whatever value is left from an
				// earlier evaluation.
				lowMachinesUseCount = 0;
				for (String  machine: replier.getMuUsage().keySet()){
					// A machine counts as low-used when its usage value is at most 25.
					if(replier.getMuUsage().get(machine)<=25){
						lowMachinesUseCount++;
						machinesList.append(machine);
						machinesList.append(m_newline);
					}
				}
				machinesList.append(m_newline);
				machinesList.append(m_newline);
				sDescription = sDescription.replace("#NUM_LOW_USED_MACHINES_LIST#", machinesList.toString());
			}
			sDescription = sDescription.replaceAll("#NUM_LOW_USED_MACHINES#", Integer.toString(lowMachinesUseCount));
			return sDescription;
	}

	/**
	 * A header with the size of the replier's not-in-use list, then one UPROC name per line.
	 */
	private String listNotInUsed() {
		StringBuilder uprocList = new StringBuilder();	
		uprocList.append("Number of UPROCs Not In Use is: " + replier.getNotInUseUprocList().size());
		uprocList.append(m_newline);
		uprocList.append("++++++++++++++++++++++++++++");
		uprocList.append(m_newline);
		for (String uproc : replier.getNotInUseUprocList()){
			uprocList.append(uproc);
			uprocList.append(m_newline);
		}
		return uprocList.toString();
	}
	
	/**
	 * Returns a LinkedHashMap ordered by descending value. Collections.sort is stable, so equal
	 * values keep their input order; {a=1, b=3} becomes {b=3, a=1}.
	 */
	public <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) 
	{
	    List<Map.Entry<K, V>> list = new LinkedList<Map.Entry<K, V>>( map.entrySet());
	    Collections.sort( list, new Comparator<Map.Entry<K, V>>()
	    {
	        @Override
	        public int compare( Map.Entry<K, V> e1, Map.Entry<K, V> e2 ) 
	        {
	            return (e2.getValue()).compareTo( e1.getValue());
	        }
	    } );
	    Map<K, V> result = new LinkedHashMap<K, V>();
	    for (Map.Entry<K, V> entry : list)
	    {
	        result.put(entry.getKey(), entry.getValue());
	    }
	    return result;
	}
	
	 /**
	  * Delegates to DollarUniverseUtils.compareContainNumber; used for every sort here except
	  * UPROC names.
	  */
	 public class InternalNumberComparator implements Comparator<Object>{
		    @Override
		    public int compare(Object o1, Object o2)
		    {
		    	return DollarUniverseUtils.compareContainNumber(o1, o2);
		    }
		  }
	/**
	 * Reorders the counters so the largest type comes first. The cast holds because sortByValue
	 * returns a LinkedHashMap, which is a HashMap. Each #NUM# is then replaced with padding plus
	 * the count.
	 */
	private String getDistribution() {
		StringBuilder distribution = new StringBuilder();
		
		Type2CounterUprs  = (HashMap<String, Integer>) sortByValue(Type2CounterUprs);
		
		for(Map.Entry<String, Integer> entry : Type2CounterUprs.entrySet()){
			String description = entry.getKey() ;
			Integer counter = entry.getValue();
			String spaces = countSpaces(counter);
			String sDescription = description.replaceAll("#NUM#", spaces + Integer.toString(counter));
			distribution.append(sDescription);
			distribution.append(m_newline);
			distribution.append(m_newline);
		}
		return distribution.toString();
	}

	/**
	 * Pads by magnitude: 7 gets eight spaces, 42 six, 512 four, and 1000 or more none.
	 */
	private String countSpaces(Integer counter) {
		if(counter<10){
			return "        ";
		}
		else if(counter<100){
			return "      ";
		}
		else if(counter<1000){
			return "    ";
		}
		else{
			return "";
		}
	}
	
}
