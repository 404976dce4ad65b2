/*
 * Scans two maps of task attributes to find which uprocs, sessions and mu values are in use.
 * collect() processes the upr-task map first, then the session-task map. Both passes add to the
 * same inUseMu set and the same muUsage counts, so a mu found in both maps is counted by both. The
 * getters return the live collections. Calling collect twice leaves the sets unchanged but
 * increments every count again.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Class gather details of tasks like sessions, uprocs.... used in convertion
 * process
 *
 */
public class TaskDetailsCollector {

	private Set<String> inUseUprocs;
	private Set<String> inUseMu;
	private Map<String, Integer> muUsage;
	private Set<String> inUseSessions;
	private Map<String, DollarUniverseTaskAttributes> taskSessionName2taskSessionAttributes;
	private Map<String, DollarUniverseTaskAttributes> taskUprName2taskUprAttributes;

	/**
	 * The first argument is stored as the upr-task map and the second as the session-task map.
	 */
	public TaskDetailsCollector(Map<String, DollarUniverseTaskAttributes> taskSessionName2taskUprAttributes,
			Map<String, DollarUniverseTaskAttributes> taskSessionName2taskSessionAttributes) {
		this.taskSessionName2taskSessionAttributes = taskSessionName2taskSessionAttributes;
		this.taskUprName2taskUprAttributes = taskSessionName2taskUprAttributes;
		inUseUprocs = new HashSet<>();
		inUseSessions = new HashSet<>();
		inUseMu = new HashSet<>();
		muUsage = new HashMap<>();
	}

	/**
	 * Collect the uprocs and sessions of tasks that are in use
	 */
	public void collect() {
		this.collectUprocsFromTask();
		this.collectSessionsFromTask();
	}

	private void collectSessionsFromTask() {
		for (DollarUniverseTaskAttributes sessionAttributes : taskSessionName2taskSessionAttributes.values()) {
			String sess = sessionAttributes.getAttributes().getAttr(Task.Parameters.SES);
			String upr = sessionAttributes.getAttributes().getAttr(Task.Parameters.UPR);
			String nodeName = sessionAttributes.getAttributes().getAttr(Task.Parameters.NODENAME);
			// Tasks without a ses value or without a upr are skipped.
			if ((sess == null) || (upr == null) || sess.isEmpty() ) {
				continue;
			}
			// For example ses S1, upr U1 and node N1 give "S1#U1#N1".
			String sessionID = sess + "#" + upr + "#" + nodeName;
			inUseSessions.add(sessionID);
			String mu = sessionAttributes.getAttributes().getAttr(Task.Parameters.MU);
			// The mu ID has the form "M1_N1"; two tasks with mu M1 on node N1 give a count of 2.
			String muId = mu + "_" + nodeName;
			if ((mu == null) || mu.isEmpty()) {
				continue;
			}
			inUseMu.add(muId);
			int count = muUsage.getOrDefault(muId, 0);
			muUsage.put(muId, count+1);
		}
	}

	private void collectUprocsFromTask() {
		for (DollarUniverseTaskAttributes taskattributes : taskUprName2taskUprAttributes.values()) {
			String nodeName = taskattributes.getAttributes().getAttr(Task.Parameters.NODENAME);
			String uproc = taskattributes.getAttributes().getAttr(Task.Parameters.UPR);
			// Only non-empty IDs returned by UprTable are recorded.
			String uprId = UprTable.getUprID(uproc, nodeName);
			if (uprId != null && !uprId.isEmpty()) {
				inUseUprocs.add(uprId);
			}
			String mu = taskattributes.getAttributes().getAttr(Task.Parameters.MU);
			String muId = mu + "_" + nodeName;
			if ((mu == null) || mu.isEmpty()) {
				continue;
			}
			inUseMu.add(muId);
			int count = muUsage.containsKey(muId)?muUsage.get(muId):0;
			muUsage.put(muId, count+1);
		}
	}

	/**
	 * @return the UPRs that are used in tasks run
	 */
	public Set<String> getUsedUprocsFromTask() {
		return inUseUprocs;
	}

	/**
	 * @return the map repesentatation of used mu and number of uprs inside them
	 */
	public Map<String, Integer> getMuUSageFromTask() {
		return muUsage;
	}

	/**
	 * @return the inUseMu
	 */
	public Set<String> getinUseMuFromTask() {
		return inUseMu;
	}
	
	/**
	 * @return the inUseSessions
	 */
	public Set<String> getInUseSessionsFromTask() {
		return inUseSessions;
	}

}
