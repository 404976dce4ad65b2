/*
 * Splits one predecessor expression of a TwsJob into cpu, schedule and job names plus an ODAT
 * marker, all in the constructor. checkmatchingPrevious first reads whether the job's schedule
 * declares MATCHING PREVIOUS. setNames then parses the expression with a regex and fills the pred
 * fields, using the condition format rule and the schedule table of the source definitions to find
 * the predecessor's cpu. The getters return those stored results, and options other than PREVIOUS,
 * SAMEDAY and IF SUCC are kept in followsNotSupported.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;

import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameBuilder {

	private TwsJob twsJob;
	private TwsDefs sourceDefinition;
	private String pred;
	private String predJobName;
	private String predCpuName;	
	private String predSchedName;
	/**
	 * Stays ODAT unless the schedule matches previous or the expression carries options.
	 */
	private String predODAT = "ODAT";	
	private boolean matchingPrevious;
	private String followsNotSupported="";
	
	public NameBuilder(TwsJob twsJob, TwsDefs sourceDefinition, String pred) {
		this.twsJob = twsJob;
		this.sourceDefinition = sourceDefinition;
		this.pred = pred;
		predJobName = "";
		predCpuName = "";
		predSchedName = ""; 
		matchingPrevious = checkmatchingPrevious();
		setNames();
	}

	 
	private boolean checkExistanceOfODAT(Matcher matcher) {
		// Group 7 is the option text after the job name, including its leading space.
		return matcher.group(7)!=null && !matcher.group(7).trim().isEmpty();
	}

	/**
	 * Called only after group 7 is known to be non-blank, since it dereferences it.
	 */
	private boolean checkDefaultToBeIgnored(Matcher matcher) {
		return matcher.group(7).trim().equalsIgnoreCase("PREVIOUS") ||
			   matcher.group(7).trim().equalsIgnoreCase("SAMEDAY")  || 
			   matcher.group(7).trim().equalsIgnoreCase("IF SUCC");
	}

	
	/**
	 * Only non-JOB entities are checked; a plain job always gets false.
	 */
	private boolean checkmatchingPrevious() {
		boolean ret = false;
		if (twsJob.type() != SchedEntity.TYPE.JOB) {
			AttrHolderList fullAttr = twsJob.getSourceSched().getParams();
			if (fullAttr == null) { return false; }
			ret = hasMatchingPrevious(fullAttr);
		}
		return ret;
	}
	
	private boolean hasMatchingPrevious(AttrHolderList fullAttrs) {
	boolean matchingPrevious = false;
		for (IAttrHolder attrs : fullAttrs) {
			if ((attrs.getAttr("PARAMETER")).equalsIgnoreCase("MATCHING") && 
				(attrs.getAttr("VALUE")).equalsIgnoreCase("PREVIOUS"))
					{ matchingPrevious = true; }
		}
		return matchingPrevious;
	}


	private void setNames() {
		// predecessor format: [prefix::][cpu#][schedule.]job|@[ options]
		pred = pred.replace("\"", "");
		// Groups: 1 is a prefix ending in ::, 3 the cpu, 5 the schedule, 6 the job or @, 7 the
		// options; e.g. "CPU1#SCHED1.JOB1 PREVIOUS" gives CPU1, SCHED1, JOB1 and " PREVIOUS".
		Pattern pattern = Pattern.compile("(.+::)?(([A-Za-z0-9_-]+)#)?(([A-Za-z0-9_-]+)\\.)?([A-Za-z0-9_-]+|@)( .*)?"); 
		Matcher matcher = pattern.matcher(pred);
		if (matcher.matches()) {			
			if (checkExistanceOfODAT(matcher) && !checkDefaultToBeIgnored(matcher)) {		
				followsNotSupported = matcher.group(7);	
			}
			String matcherJobName = matcher.group(6);
			String scheduleName = matcher.group(5);
			boolean isNumberSignUsed=true;
			// Without an explicit schedule, a job takes it from its parent's name after #, e.g.
			// "CPU1#SCHED1" gives SCHED1; a parent name without # is used whole, and the lookup
			// then drops the cpu prefix.
			if ((scheduleName == null) && (twsJob.getParentName() != null) && (twsJob.type() == SchedEntity.TYPE.JOB)) {
				String[] schedNameParts = twsJob.getParentName().split("#");
				scheduleName = (schedNameParts.length > 1) ? schedNameParts[1]:(schedNameParts.length == 1) ? schedNameParts[0] : "" ;
				if (schedNameParts.length <= 1) isNumberSignUsed = false;  
			}
			String scheduleName_ = scheduleName;
			String specifiedPrevDate = (matcher.group(7) != null) ? matcher.group(7).trim() : "";
			if ((matchingPrevious) || (checkExistanceOfODAT(matcher))) {
				predODAT = resolveODATE(specifiedPrevDate);
			}
			if (predIsCpuTableJobFormat (matcher)) {		
				// @ stands for the whole schedule, so the job name is left null.
				if (matcherJobName.equals("@")) {
					predCpuName = matcher.group(3);
					predSchedName = scheduleName;
					predJobName= null;					
				} else {		
					String cpu = matcher.group(3);
					String format = sourceDefinition.getConditionFormatRule();
					if (format.equals("JOB-TO-JOB")) {
						String scheduleToSearch="";
						// e.g. cpu CPU1 and schedule SCHED1 search for "CPU1#SCHED1"; when the
						// parent name had no #, only SCHED1 is searched.
						if (!isNumberSignUsed) {
							scheduleToSearch = scheduleName_;
						}
						else
							scheduleToSearch=cpu + "#" + scheduleName_;
						String predNode = cpuOfJobInSchedule(scheduleToSearch, matcherJobName);
						predCpuName=predNode;
					}
					else {
						predCpuName=cpu;
					}				
					predSchedName = scheduleName_;
					predJobName = matcherJobName;				
				}
			} else {
				predSchedName = getPredSchedName(matcherJobName, scheduleName);					
				predJobName = getPredJobName(matcherJobName, scheduleName);				
				predCpuName = getPredNode(matcher, predJobName);								
			}
		}
	}
	
	public String getcpuName() {
		return predCpuName;
	}
	public String getSchedName() {
		return predSchedName;
	}
	
	public String getPredJobName() {
		return predJobName;
	}

	/**
	 * Adds warning WRN6027 and returns an empty cpu when the schedule is not in the table.
	 */
	private String cpuOfJobInSchedule(String scheduleToSearch, String matcherJobName) {
		ScheduleTable scheduleTable= sourceDefinition.getScheduleTable();
		TwsScheduleAttributes schedule = scheduleTable.getSceduleByID(scheduleToSearch);
		if (schedule == null) {
			twsJob.addMessage("WRN6027",twsJob.getJobName(),twsJob.getOriginalJobName(), "FOLLOWS"+" "+pred);
			return "";
		}
		String predNode = getNodeOfPredJob(matcherJobName, schedule);
		return predNode;
	}

	/**
	 * A smart table uses the cpu from the expression, or its own node when none is given. Other
	 * entities under JOB-TO-JOB look the job up in their own source schedule and fall back to the
	 * parent's node when it is not found or is ambiguous.
	 */
	private String getPredNode(Matcher matcher, String predJobName) {
		String predNode;
		if (twsJob.type() == SchedEntity.TYPE.SMART_TABLE) {
			String cpu=matcher.group(2);
			if (cpu==null || cpu.isEmpty()) {
				predNode = twsJob.GetOrigNodeid();
			} else {
				predNode = matcher.group(3);
			}
		}
		else {
			String format = sourceDefinition.getConditionFormatRule();
			if (format.equals("JOB-TO-JOB")) {
				TwsScheduleAttributes scheduleAttr = twsJob.getSourceSched();
				predNode = getNodeOfPredJob(predJobName, scheduleAttr);
				if (predNode==null) {
					predNode= twsJob.getParent().GetOrigNodeid();
				}
			} else {
				predNode = twsJob.getParent().GetOrigNodeid();
			}
		} 		
		return predNode;		
	}


	/**
	 * Returns null unless exactly one job in the schedule matches the name.
	 */
	private String getNodeOfPredJob(String predJobName, TwsScheduleAttributes scheduleAttr) {
		Predicate<TwsJobAttributes> jobPredicate = new JobNamePredicate(predJobName);
		List<TwsJobAttributes> jobList = scheduleAttr.getJobs(jobPredicate);
		if (jobList.size()>1) {
			System.out.println("multiple Jobs"+predJobName);
			return null;
		}
		if (jobList.size()==0) return null;
		TwsJobAttributes job = jobList.get(0);
		String node =  job.getCpuOfJob(); 
		return node;
	}


	/**
	 * @ yields null; for non-smart-table entities an empty job name falls back to the schedule
	 * name.
	 */
	private String getPredJobName(String matcherJobName, String scheduleName) {
		String  predJobName;
		if (twsJob.type() == SchedEntity.TYPE.SMART_TABLE) {
			if (matcherJobName==null || matcherJobName.isEmpty()|| matcherJobName.equals("@")) {
				predJobName = null;
			} else {
				predJobName = matcherJobName;
			}
		} else {
			if (matcherJobName==null || matcherJobName.isEmpty()) {
				predJobName = scheduleName;				
			} else {
				if (matcherJobName.equals("@")) {
					predJobName = null;
				} else {
					predJobName = matcherJobName;
				}
			}
		}
		
		return predJobName;
	}


	/**
	 * For non-smart-table entities with no job name, the schedule defaults to the parent's
	 * original name.
	 */
	private String getPredSchedName(String matcherJobName, String scheduleName) {
		String predSchedName;
		if (twsJob.type() == SchedEntity.TYPE.SMART_TABLE) {
			predSchedName = scheduleName;
		} else {
			if (matcherJobName == null || matcherJobName.isEmpty()) {
				predSchedName = twsJob.getParent().getOriginalJobName(false);
			} else {
				predSchedName = scheduleName;
			}
		}
		return predSchedName;
	}

	private boolean predIsCpuTableJobFormat(Matcher matcher) {
		String jobName = matcher.group(6);
		String cpu = matcher.group(2);
		return (cpu != null && !cpu.isEmpty() && jobName != null && !jobName.isEmpty());				
	}

	public String getPredODAT() {
		return predODAT;
	}
	
	/**
	 * e.g. MATCHING PREVIOUS with option SAMEDAY gives ODAT and with no option gives PREV, while
	 * option PREVIOUS always gives PREV; the trimmed option is compared exactly and
	 * case-sensitively.
	 */
	private String resolveODATE(String odateValue) {
		boolean previous = odateValue.equals("PREVIOUS");
		boolean sameday = odateValue.equals("SAMEDAY");
		if ((matchingPrevious && !sameday)||previous) {
			odateValue = "PREV";
		} else {
			odateValue = "ODAT";
		}
		return odateValue;
	}


	public String getFollowsNotSupported() {
		return followsNotSupported;
	}

}
