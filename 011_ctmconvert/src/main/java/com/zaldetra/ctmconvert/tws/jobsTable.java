package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;

public class jobsTable extends CsvFile {

	/**
	 * When there is a schedule holding a job, and we find this job's attributes
	 * in jobs.csv, we should call setJobAttributes in TwsJobAttributes in
	 * TwsScheduleAttributes(schedule).jobs.get(job)
	 */
	private HashMap<String, TwsScheduleAttributes> schedules;

	/**
	 * attributes of jobs that belong to no schedule, and of aliased jobs
	 */
	private HashMap<String, IAttrHolder> orphanedJobs;

	/**
	 * job ID to schedule IDs map
	 */
	private HashMap<String, ArrayList<String>> jobToSchedMap;

	/**
	 * The job-to-schedule map is built once from the schedules as they are now. Jobs or aliases
	 * added later are not found.
	 */
	public jobsTable(HashMap<String, TwsScheduleAttributes> schedules) {
		this.orphanedJobs = new HashMap<>();
		this.jobToSchedMap = new HashMap<String, ArrayList<String>>();

		this.schedules = schedules;
		mapJobToSchedule();
	}

	public HashMap<String, IAttrHolder> getOrphanJobs() {
		return this.orphanedJobs;
	}

	@Override
	protected void handleRecord(IAttrHolder jobAttributes, int record_number) {

		String jobId = jobAttributes.getAttr("ID");
		// Rows without an ID are dropped.
		if (jobId.isEmpty()) {
			return;
		}
		ArrayList<String> schedIds = jobToSchedMap.get(jobId);

		// A job listed in no schedule is kept only as an orphan.
		if (schedIds == null) {
			orphanedJobs.put(jobId, jobAttributes);
		} else {
			// A job listed in several schedules gets the same attribute holder in each one.
			for (String schedId : schedIds) {
				TwsScheduleAttributes sched = schedules.get(schedId);

				if (sched != null) {
					TwsJobAttributes job = sched.getJobs().get(jobId);

					if (job != null) {
						job.setJobAttributes(jobAttributes);
					}

					// Aliases are looked up by the real job ID. The row is also stored as an
					// orphan, and each alias job in this schedule gets the same attributes.
					if (sched.getAliases(jobId) != null) {

						// job aliases must also be put in the orphan list

						orphanedJobs.put(jobId, jobAttributes);

						// need also to set the attributes in the aliases
						for (String alias : sched.getAliases(jobId)) {
							sched.getJobs().get(alias).setJobAttributes(jobAttributes);
						}
					}
				}
			}
		}
	}

	/**
	 * Real job names, alias keys and alias names all map to every schedule they appear in. A name
	 * can list the same schedule more than once.
	 */
	private void mapJobToSchedule() {
		for (String sched : this.schedules.keySet()) {
			for (String job : this.schedules.get(sched).getJobs().keySet()) {
				if (!this.jobToSchedMap.containsKey(job)) {
					jobToSchedMap.put(job, new ArrayList<String>());
				}
				this.jobToSchedMap.get(job).add(sched);
			}

			// Must also map aliases to their schedules
			if (schedules.get(sched).getAliasMap() != null) {
				for (String aliased : schedules.get(sched).getAliasMap().keySet()) {
					if (!this.jobToSchedMap.containsKey(aliased)) {
						jobToSchedMap.put(aliased, new ArrayList<String>());
					}
					this.jobToSchedMap.get(aliased).add(sched);
					for (String job : schedules.get(sched).getAliases(aliased)) {
						if (!this.jobToSchedMap.containsKey(job)) {
							jobToSchedMap.put(job, new ArrayList<String>());
						}
						this.jobToSchedMap.get(job).add(sched);
					}
				}
			}
		}
	}

	/**
	 * as CTM nodeId is stored before jobName attribute in the jobsTable, these
	 * function finds the jobs with the given name that lacks the CTM nodeId
	 *
	 * @param jobNameWithoutNode
	 * @return
	 */
	public Optional<String> getJobNodeByNameWithoutNode(String jobNameWithoutNode) {
		// Keys are in node#name form. The node of the first key whose name part matches is
		// returned, in HashMap order if several nodes share a name. Keys without '#' are skipped.
		for (String name : jobToSchedMap.keySet()) {
			String[] nodeAndName = name.split("#");
			if (nodeAndName.length > 1) {
				if (jobNameWithoutNode.equals(nodeAndName[1])) {
					return Optional.of(nodeAndName[0]);
				}
			}
		}
		return Optional.empty();
	}

	/**
	 * Checks the schedules first and takes the first one that holds attributes for this ID. Then
	 * it falls back to the orphan map. Returns null if neither has the ID.
	 */
	public IAttrHolder getJobAttributes(String jobId) {
		IAttrHolder toRet = null;
		if (jobToSchedMap.containsKey(jobId)) {
			for (String sched : this.jobToSchedMap.get(jobId)) {
				TwsJobAttributes tmpJob = this.schedules.get(sched).getJobs().get(jobId);

				if (tmpJob != null) {
					toRet = tmpJob.getJobAttributes();
				}

				if (toRet != null) {
					break;
				}
			}
		}
		if (toRet == null) {
			toRet = orphanedJobs.get(jobId);
		}
		return toRet;
	}

}
