/*
 * Builds a map from a sender condition name, node#schedule.job, to the receiving sides that follow
 * it. createdeps parses one receiver ID and a comma-separated predecessor list and appends one
 * receiving side per matching predecessor, and containsKey and get let callers find who waits on a
 * sender. Repeated calls add to the same map and keep duplicates.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DependencyCreator {

	private Map<String, ArrayList<DependencySide>> outConditionSenders = new HashMap<String, ArrayList<DependencySide>>();
	RulesDataSet rules;
	public DependencyCreator(RulesDataSet rules) {
		this.rules = rules;
	}

	/**
	 * A receiver ID or predecessor that does not match its pattern is skipped silently.
	 */
	public void createdeps(String predecessors, String receivingID) {
		String[] predArr = predecessors.split("\\s*,\\s*");

		Pattern recievePattern = Pattern
				.compile("([A-Za-z0-9_-]+)#([A-Za-z0-9_-]+)( ([A-Za-z0-9_-]+)#([A-Za-z0-9_-]+)( AS ([A-Za-z0-9_-]+))?)?");
		Matcher recieveMatcher = recievePattern.matcher(receivingID);

		if (!recieveMatcher.matches()) {
			return;
		}

		// Group 1 is the node, 2 the schedule, 5 the job and 7 the AS alias; "CPU1#SCH1 CPU1#JOBA
		// AS JB" yields CPU1, SCH1, JOBA, and then JB replaces JOBA.
		String rcvSchedNode = recieveMatcher.group(1);
		String rcvSchedId = recieveMatcher.group(2);
		String rcvJobId = recieveMatcher.group(5);
		String rcvAlias = recieveMatcher.group(7);

		boolean isJobReceive = ((rcvJobId != null) && !rcvJobId.isEmpty());

		if (isJobReceive && ((rcvAlias != null) && !rcvAlias.isEmpty())) {
			rcvJobId = rcvAlias;
		}

		for (int i = 0; i < predArr.length; i++) {
			predArr[i] = predArr[i].replace("\"", "");

			Pattern followPat = Pattern
					.compile("(.+::)?(([A-Za-z0-9_-]+)#)?([A-Za-z0-9_-]+)([.]([A-Za-z0-9_-]+|@))?( .*)?");
			// Group 3 is an optional node, 4 the first name and 6 the name after the dot or "@";
			// text after a space is ignored.
			Matcher followMatch = followPat.matcher(predArr[i]);

			if (followMatch.matches()) {
				String sendingJob;
				String sendingSched;
				String sendingNode = followMatch.group(3);
				if ((sendingNode == null) || sendingNode.isEmpty()) {
					sendingNode = rcvSchedNode;
				}
				// For a job receiver, "JOBX" is a job in the receiving schedule, "SCH2.JOBX" is a
				// job in SCH2 and "SCH2.@" is the whole schedule; for a schedule receiver, a bare
				// name is a schedule.
				if (isJobReceive) {
					String entName = followMatch.group(6);
					if ((entName == null) || (entName.isEmpty())) {
						sendingJob = followMatch.group(4); // predecessor job
						sendingSched = rcvSchedId; // predecessor in the receiving schedule
					} else {
						sendingJob = (entName.equals("@")) ? null : entName;
						sendingSched = followMatch.group(4);
					}
				} else {
					String entName = followMatch.group(6);
					if ((entName == null) || (entName.isEmpty())) {
						sendingJob = null;
						sendingSched = followMatch.group(4);
					} else {
						sendingJob = (entName.equals("@")) ? null : entName;
						sendingSched = followMatch.group(4);
					}
				}


				// With node CPU1, schedule SCH2 and no job, this gives "CPU1#SCH2." with a
				// trailing dot.
				String conditionSenderName = String.format("%s#%s.%s",
						sendingNode, sendingSched, 
						(sendingJob == null) ? "" : sendingJob);

				SchedEntity.TYPE rcvType = ((rcvJobId == null) ? SchedEntity.TYPE.SMART_TABLE
						: SchedEntity.TYPE.JOB);
				String optionalRecevieNode = extractReceiveNode(receivingID);
				String recevieNode = (optionalRecevieNode == null ? rcvSchedNode : optionalRecevieNode); 
				DependencySide recevieSide;
				if (rcvType == com.zaldetra.ctmconvert.common.SchedEntity.TYPE.JOB) {
					recevieSide = new DependencySide(recevieNode,
							String.format("%s#%s", rcvSchedNode,
									rcvSchedId), rcvJobId);
				} else {
					recevieSide = new DependencySide(recevieNode, rcvSchedId);
				}
				// adding the new dep in to the collection
				if (outConditionSenders.containsKey(conditionSenderName))
					outConditionSenders.get(conditionSenderName).add(recevieSide);
				else {
					ArrayList<DependencySide> conditionGettersList = new ArrayList<DependencySide>();
					conditionGettersList.add(recevieSide);
					outConditionSenders.put(conditionSenderName,
							conditionGettersList);
				}
			}
		}

	}

	public boolean containsKey(String outJob) {
		return outConditionSenders.containsKey(outJob);
	}

	public ArrayList<DependencySide> get(String outJob) {
		ArrayList<DependencySide> conditionsGetters = outConditionSenders.get(outJob);
		return conditionsGetters;	
	}
	
	/**
	 * Returns the part before "#" in the second whitespace token only when splitting on "#" gives
	 * exactly two pieces, otherwise null.
	 */
	private String extractReceiveNode(String receivingID) {
		String toRet = null;
		String[] splitBySpace = receivingID.split("\\s+");
		if (splitBySpace.length >= 2) {
			String[] splitByHashTag = splitBySpace[1].split("#");
			if (splitByHashTag.length == 2 ) {
				toRet = splitByHashTag[0];
			} 
		}
		return toRet;
	}
}
