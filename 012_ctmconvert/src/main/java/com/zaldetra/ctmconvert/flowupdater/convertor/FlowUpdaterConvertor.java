/*
 * Converts the input data object into a workspace, then rewrites the jobs that pass the job
 * criteria using the injection skeleton. After the base conversion and the header data step, the
 * matched jobs go either to a single-job injector or to a subfolder handler, depending on how many
 * JOB entities the skeleton holds. The creators and handlers all share
 * dataEntityToWorkspaceEntityMap to find the workspace entity made for each data entity.
 */
package com.zaldetra.ctmconvert.flowupdater.convertor;

import com.zaldetra.ctmconvert.convertor.AbstractConvertor;
import com.zaldetra.ctmconvert.convertor.actions.FoldersCreator;
import com.zaldetra.ctmconvert.convertor.actions.HierarchyCreator;
import com.zaldetra.ctmconvert.convertor.actions.JobsCreator;
import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.flowupdater.data.JobData;
import com.zaldetra.ctmconvert.flowupdater.inject.FlowUpdaterJobMeetCriteria;
import com.zaldetra.ctmconvert.flowupdater.inject.FlowUpdaterSingleJobInjector;
import com.zaldetra.ctmconvert.flowupdater.inject.JobInjector;
import com.zaldetra.ctmconvert.flowupdater.predicate.JobPredicate;
import com.zaldetra.ctmconvert.workspace.Workspace;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class FlowUpdaterConvertor extends AbstractConvertor {

	private FlowUpdaterJobMeetCriteria flowUpdaterJobMeetCriteria;
	private DataObject injectionDataObject;

	public FlowUpdaterConvertor(DataObject dataObject, Workspace workspace,
			FlowUpdaterJobMeetCriteria jobCriteria,
			DataObject injectionDataObject) {
		super(dataObject, workspace);

		flowUpdaterJobMeetCriteria = jobCriteria;
		this.injectionDataObject = injectionDataObject;
	}

	@Override
	public void convert() {
		super.convert();

		// handle general workspace data
		this.dataHandling();

		// getting the jobs that match the criteria
		List<DataEntity> matchedJobs = this.getMatchedJobs();

		// handling the jobs
		this.handleMatchedJobs(matchedJobs);
	}

	/**
	 * A job must pass both the JobPredicate and the injected criteria; when none match, an empty
	 * list still goes to the handlers.
	 */
	private List<DataEntity> getMatchedJobs() {
		JobPredicate jobPredicate = new JobPredicate();
		List<DataEntity> matchedJobs = dataObject.stream()
				.filter(jobPredicate)
				.filter(de -> flowUpdaterJobMeetCriteria.isJobMeetCriteria(de))
				.collect(Collectors.toList());
		return matchedJobs;
	}

	private void dataHandling() {
		new FlowUpdaterWorkspaceDataCreator(dataObject, workspace).act();

	}

	private void handleMatchedJobs(List<DataEntity> matchedJobs) {
		ConverionInjectionMode converionInjectionMode = new ConverionInjectionMode(
				injectionDataObject);

		// Single mode means the skeleton has exactly one JOB entity. For example, one job and two
		// folders is single mode, while two jobs, or no job at all, takes the subfolder path.
		if (converionInjectionMode.isSingleMode()) {
			FlowUpdaterJobPredicate jobPredicate = new FlowUpdaterJobPredicate();
			Optional<DataEntity> optInjectedJobDataEntry = injectionDataObject
					.stream().filter(jobPredicate).findFirst();
			// This check always succeeds after a true isSingleMode, because both use
			// FlowUpdaterJobPredicate.
			if (optInjectedJobDataEntry.isPresent()) {
				JobData injectedJobDataEntry = (JobData) optInjectedJobDataEntry
						.get().getData();
				HandleMatchedJobsToJob handleMatchedJobsToJob;
				handleMatchedJobsToJob = new HandleMatchedJobsToJob(workspace,
						injectedJobDataEntry, dataEntityToWorkspaceEntityMap);

				handleMatchedJobsToJob.handle(matchedJobs, new JobInjector(),
						new FlowUpdaterSingleJobInjector());
			}
		} 
		else {
			// Here the whole skeleton, folders included, is passed rather than a single job.
			HandleMatchedJobsToSubfolder handleMatchedJobsToSubfolder = new HandleMatchedJobsToSubfolder(
					workspace, injectionDataObject,
					dataEntityToWorkspaceEntityMap);
			handleMatchedJobsToSubfolder.handle(matchedJobs);
		}

	}

	/**
	 * Each creator gets the same map, so the ids the folder and job creators record are the ones
	 * the hierarchy creator and the handlers later look up.
	 */
	public FoldersCreator getFoldersCreator() {
		return new FlowUpdaterFolderCreator(dataObject, workspace,
				dataEntityToWorkspaceEntityMap);
	}

	public HierarchyCreator createHierarchy() {
		return new FlowUpdaterHierarchyCreator(dataObject, workspace,
				dataEntityToWorkspaceEntityMap);
	}

	public JobsCreator getJobsCreator() {
		return new FlowUpdaterJobCreator(dataObject, workspace,
				dataEntityToWorkspaceEntityMap);
	}

}
