/*
 * A value type naming one end of a TWS dependency by CPU, schedule and an optional job, usable as
 * a hash key. The constructor chosen fixes the type: three arguments make a JOB side, and two make
 * a SMART_TABLE side with a null job. getJobNameAccordingUserRules turns a side into a target name
 * through NameBuilderByFiedsEditor. toString gives CPU#schedule, followed by .job for a job side.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.util.Objects;

/**
 * One side (sender or getter) of a TWS dependency: the CPU, the schedule and, for a job, the job.
 * A side built without a job is a schedule (SMART_TABLE) side.
 */
public class DependencySide {
	/**
	 * cpuName and jobName have no setters, so only folderName can change after construction. Since
	 * folderName is hashed, a side must not be renamed while it is in a hash set or map.
	 */
	private String cpuName;
	private String folderName;
	private String jobName;
	private SchedEntity.TYPE type;

	public DependencySide(String cpuName, String folderName, String jobName) {
		this.cpuName = cpuName;
		this.folderName = folderName;
		this.jobName = jobName;
		this.type = SchedEntity.TYPE.JOB;
	}

	public DependencySide(String cpuName, String folderName) {
		this.cpuName = cpuName;
		this.folderName = folderName;
		this.type = SchedEntity.TYPE.SMART_TABLE;
	}

	public String getCpuName() {
		return cpuName;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public SchedEntity.TYPE getType() {
		return type;
	}

	/**
	 * The target scheduler name of this side as the field editor rules build it: JOBNAME from the job for
	 * a job side, FOLDER_NAME from the schedule for a schedule side.
	 */
	public String getJobNameAccordingUserRules(RulesDataSet rules) {
		// A new builder is made on every call from the rules passed in.
		NameBuilderByFiedsEditor nameBuilder = new NameBuilderByFiedsEditor(rules);
		if (type == SchedEntity.TYPE.JOB)
			return nameBuilder.buildNameAccordingFieldsEditor("JOBNAME", cpuName, jobName);
		return nameBuilder.buildNameAccordingFieldsEditor("FOLDER_NAME", cpuName, folderName);
	}

	@Override
	public int hashCode() {
		// The type is hashed too, so a JOB side and a SMART_TABLE side differ even when their
		// names are equal.
		return Objects.hash(cpuName, folderName, jobName, type);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		DependencySide other = (DependencySide) obj;
		return Objects.equals(cpuName, other.cpuName) && Objects.equals(folderName, other.folderName)
				&& Objects.equals(jobName, other.jobName) && type == other.type;
	}

	@Override
	public String toString() {
		// Example: CPU1, NIGHTLY, LOAD gives CPU1#NIGHTLY.LOAD, and the schedule side CPU1,
		// NIGHTLY gives CPU1#NIGHTLY.
		return String.format("%s#%s%s", cpuName, folderName, (jobName == null) ? "" : "." + jobName);
	}
}
