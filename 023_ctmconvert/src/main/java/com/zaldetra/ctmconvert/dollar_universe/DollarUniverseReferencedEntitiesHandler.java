/*
 * Builds template tasks for uprocs that several sessions share. generateTasksForTemplateUprs reads
 * the distinct, non-empty "node_name" values of all uprocs in the shared defs. For each node it
 * picks the uprocs used by more than one of that node's sessions and creates one task attribute
 * holder per uproc, filling the task map, the task list and the node list. If no uproc has a node,
 * one pass runs with the empty node name and dataWithoutNodes is set. The getters return filled
 * data only after generateTasksForTemplateUprs has run.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DollarUniverseReferencedEntitiesHandler {
	 protected DollarUniverseDefs defs;
	 private final Map<String,DollarUniverseTaskAttributes> TasksForTemplateUprocsMap;
	 private final List<IAttrHolder> listOfTasksForTemplateUprocs;
	 private final List<String> listOfNodes;
	 private Boolean dataWithoutNodes;
	 
	public DollarUniverseReferencedEntitiesHandler(DollarUniverseDefs defs) { 
		 this.defs = defs;
		 TasksForTemplateUprocsMap = new HashMap<String,DollarUniverseTaskAttributes>();
		 listOfTasksForTemplateUprocs = new ArrayList<IAttrHolder>();
		 listOfNodes = new ArrayList<String>();
		 this.dataWithoutNodes=false;
	}
	 
	public void generateTasksForTemplateUprs() {
		List<String> nodesList = getAllNodes();
		if (nodesList.isEmpty()) {
			dataWithoutNodes=true;
			listOfTasksForTemplateUprocs.addAll(getTemplateUprocsTaskAttributesForNode(""));
		}
		else {
			for (String node : nodesList) 
				listOfTasksForTemplateUprocs.addAll(getTemplateUprocsTaskAttributesForNode(node));
		}
	}
	
	private List<IAttrHolder> getTemplateUprocsTaskAttributesForNode(String nodeName) {
		List<IAttrHolder> listOfTaskAttributes = new ArrayList<IAttrHolder> ();
		List<String> repeatedUprocs;
		
		if(nodeName.isEmpty())
		{
			repeatedUprocs = getTemplates("");
		} else {
			// getTemplatesByNodeMap recomputes the templates of every node and has no entry for a
			// node without template uprocs, so the result here can be null; the check below
			// handles that.
			repeatedUprocs = getTemplatesByNodeMap().get(nodeName);	
		}
		
		
		if (repeatedUprocs!=null) {
			for (String uprocName: repeatedUprocs) {
				// Example: uproc "U1" on node "N1" gives session "TemplateJobs_N1" and task ID
				// "U1_N1"; with no nodes they become "TemplateJobs_" and "U1_".
				String sessionName="TemplateJobs_"+nodeName; // because there is no session name
				String taskID=uprocName+"_"+nodeName; //because the same tasks can be in different nodes and we use ID as key in some structures

				AttrHolder taskAttributes = DollarUniverseDefs.getTaskAttr(taskID,sessionName,uprocName,nodeName);
				TasksForTemplateUprocsMap.put(taskID,new DollarUniverseTaskAttributes(taskAttributes));
				listOfTaskAttributes.add(taskAttributes);

				// Each node is recorded once, and only if it has at least one template uproc, so
				// in the no-node case the list holds the empty string.
				if (!listOfNodes.contains(nodeName))
					listOfNodes.add(nodeName);
			}
		}
		return listOfTaskAttributes;
	}

	/**
	 * Store all uproc names which use on more than one session
	 * @return uproc names used on more than one session of the node
	 */
	private List<String> getTemplates(String node) {
		Map<String,DollarUniverseUprAttributes> node_Uprs = defs.getUprsByNode(node);
		Map<String, DollarUniverseSessionAttributes> node_Sessions = defs.getSessionsByNode(node);
		List<String> UprsUsedOnSessions = getListOfUprsUsedOnSessions(node_Sessions);

		// Each session contributes a name at most once, so a frequency above one means at least
		// two sessions of this node use it. For example, S1 using U1 as both father and son plus
		// S2 using U1 gives [U1, U1], a count of 2. Only names found among the node's uprocs can
		// qualify, and distinct drops repeats when several uprocs share a name.
		List<String>repeatedUprs = node_Uprs.values()
				.stream()
				.map(attributes -> attributes.getAttributes().getAttr("upr"))
				.filter(uprName -> Collections.frequency(UprsUsedOnSessions, uprName) > 1)
				.distinct()
				.collect(Collectors.toList());

		return repeatedUprs;
	}
	
	/**
	 * Store all uproc names which use on more than one session per Node
	 * @return uproc templates dictionary by Node
	 */
	private Map<String,List<String>> getTemplatesByNodeMap() {
		Map<String,List<String>> uprTemplatesByNodeMap = new HashMap<String,List<String>>();
		
		List<String>nodesList = getAllNodes();
		for(String node: nodesList) {
			List<String> repeatedUprs = getTemplates(node);
			if (!repeatedUprs.isEmpty())
				uprTemplatesByNodeMap.put(node,repeatedUprs);			
		}
		
		return uprTemplatesByNodeMap;
	}
	
	/**
	 * Nodes come out in the uproc map's iteration order, and empty names are dropped, so uprocs
	 * that all have empty node names lead to the no-node path.
	 */
	private List<String> getAllNodes() {
		return defs.getUprs().values().stream()
				.map(value -> value.getAttributes().getAttr("node_name"))
				.distinct()
				.filter(it -> (!it.isEmpty()))
				.collect(Collectors.toList());
	}
	
	private List<String> getListOfUprsUsedOnSessions(Map<String, DollarUniverseSessionAttributes> node_Sessions) {
		return node_Sessions.values()
				.stream()
				.flatMap(value -> value.getUsedUprs().stream().distinct())
				.collect(Collectors.toList());
	}

	public Map<String, DollarUniverseTaskAttributes> getTasksForTemplateUprocsMap() {
		return TasksForTemplateUprocsMap;
	}
	
	public List<String> getListOfNodes(){
		return listOfNodes;
	}

	public boolean isDataWithoutNodes() {
		return dataWithoutNodes;
	}
}
