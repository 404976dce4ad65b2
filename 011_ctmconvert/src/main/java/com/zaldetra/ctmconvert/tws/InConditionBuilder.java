package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.SchedEntity;

/**
 * Builds the INCOND name for twsJob from the predecessor names held by nameBuilder.
 */
public class InConditionBuilder {
	private TwsJob twsJob;  // The job that receive as INCOND
	private TwsDefs sourceDefinition;
	private NameBuilder nameBuilder; // object that has all the names needed for the job and it's predecessor/sender
	private TwsUniqueConditionNameGenerator uniqueConditionGenerator;
	
	public InConditionBuilder(TwsJob twsJob,TwsDefs sourceDefinition, NameBuilder nameBuilder) {
		this.twsJob = twsJob;
		this.sourceDefinition = sourceDefinition;
		this.nameBuilder = nameBuilder;
		uniqueConditionGenerator = sourceDefinition.getuniqueConditionNameGenerator();
	}
	/**
	 * Method return the right name for the INCOND.
	 * first it calls the method to get the right name by the ConditionFormatRule.
	 * then it check if a follow statement that is not supported was used to build the INCOND
	 * if so then  WRN is produced to the user that the INCOND may not have the right name
	 * 
	 * @return String that has the right name for the INCOND 
	 */
	public String buildInConditionName() {
		String predNode = nameBuilder.getcpuName();
		String predSchedName = nameBuilder.getSchedName();
		String predJobName = nameBuilder.getPredJobName();
		
		String inCondName = composeByConditionFormat(predNode, predSchedName, predJobName);
		
		// Adding a message to user in case that the dependency uses an unsupported follow
		String followsNotSupported = nameBuilder.getFollowsNotSupported();
		// An empty string means every follow was supported. The value must not be null. The
		// warning carries the name that was actually produced.
		if (!followsNotSupported.isEmpty()) {
			twsJob.addMessage("WRN6009", twsJob.getOriginalJobName(), twsJob.getJobName(), followsNotSupported, inCondName);
		}
		return inCondName;
	}

	private String composeByConditionFormat(String predNode, String predFolder, String predJobName){
		String format = sourceDefinition.getConditionFormatRule();
		// Only the exact, case-sensitive value "JOB-TO-JOB" uses generated unique names. The
		// format rule must not be null.
		if (format.equals("JOB-TO-JOB")) {
			// A null predecessor job name means the predecessor is a whole schedule.
			SchedEntity.TYPE predType = (predJobName != null) ? SchedEntity.TYPE.JOB : SchedEntity.TYPE.SMART_TABLE;
			return fromJobToJobConditionFormat(predType, predNode, predFolder, predJobName);
		} else { // any other format
			return endedOkConditionFormat(predNode, predFolder, predJobName);
		}
	}
	
	
	/**
	 * Method return name of INCOND build by the NSM format.
	 * 
	 * @param node name of the CPU of the predecessor
	 * @param folder name of the SCHED containing the predecessor
	 * @param jobName name of the job
	 * @return String of the Condition in the NSM format
	 */
	private String endedOkConditionFormat(String node, String folder, String jobName) {
		// Example: "CPU1", "S1", "J1" gives "CPU1#S1.J1_OK". With no job it gives "CPU1#S1_OK". An
		// empty node gets no '#'.
		jobName = ((jobName == null) ? "" : "."+jobName);
		node = ((node != null && node.length() > 0) ? node+ "#": node);
		return String.format("%s%s%s_OK",node, folder, jobName); // node#folder.job_OK
	}
	
	private String fromJobToJobConditionFormat(SchedEntity.TYPE predType, String predNode, String predFolder, String predJobName) {
		DependencySide getterSide = getGetterSideDependency(); 
		String scheduleWithFollows = getFollowStatementSchedule();
		DependencySide senderSide;
		if (predType == SchedEntity.TYPE.JOB) {
			senderSide = new DependencySide(predNode, predFolder, predJobName);
		}else {
			senderSide = new DependencySide(predNode, predFolder);
		}
		// The generator receives the whole dependency, including the schedule holding the follow
		// and the "INCOND" type.
		Dependecy dependency = new Dependecy(senderSide,getterSide, scheduleWithFollows,"INCOND");
		return uniqueConditionGenerator.getUniqueConditionName(dependency);
	}
	
	/**
	 * For a job, the follow statement lives in its parent schedule. For a schedule, it lives in
	 * the schedule itself.
	 */
	private String getFollowStatementSchedule() {
		String followLocation;
		if (twsJob.type() == SchedEntity.TYPE.JOB)
			followLocation =  twsJob.getParent().getOriginalJobName();
		else 
			followLocation = twsJob.getOriginalJobName();
		return followLocation;
	}
	
	public String getInConditionODAT() {
		return nameBuilder.getPredODAT();
	}
	
	
	/**
	 * A job receiver is identified by node, parent and job. A schedule receiver is identified by
	 * node and schedule only.
	 */
	private DependencySide getGetterSideDependency() {
		DependencySide inSide;
		if (twsJob.type() == SchedEntity.TYPE.JOB)
			inSide = new DependencySide(twsJob.GetOrigNodeid(), twsJob.getOriginalParentName(false), twsJob.getOriginalJobName(false));
		else
			inSide = new DependencySide(twsJob.GetOrigNodeid(), twsJob.getOriginalJobName(false)); 
		return inSide;
	}


}
