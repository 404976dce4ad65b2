package com.zaldetra.ctmconvert.flowupdater.convertor;

import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.DataEntityId;
import com.zaldetra.ctmconvert.flowupdater.data.JobData;
import com.zaldetra.ctmconvert.flowupdater.inject.CopyCommonAttributesFromJobToJob;
import com.zaldetra.ctmconvert.flowupdater.inject.CopyCommonElementsFromJobToJob;
import com.zaldetra.ctmconvert.flowupdater.inject.FlowUpdaterCopyCond;
import com.zaldetra.ctmconvert.flowupdater.inject.FlowUpdaterCopySchedulingCriteria;
import com.zaldetra.ctmconvert.flowupdater.inject.FlowUpdaterCopyTaskTypeCriteria;
import com.zaldetra.ctmconvert.flowupdater.inject.FlowUpdaterOnCopierToJob;
import com.zaldetra.ctmconvert.flowupdater.inject.FlowUpdaterSingleJobInjector;
import com.zaldetra.ctmconvert.flowupdater.inject.FlowUpdaterVariableCopier;
import com.zaldetra.ctmconvert.flowupdater.inject.JobInjector;
import com.zaldetra.ctmconvert.flowupdater.inject.RuleManagerHolder;
import com.zaldetra.ctmconvert.flowupdater.inject.XmlAction;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;
import com.zaldetra.ctmconvert.workspace.Workspace;
import com.zaldetra.ctmconvert.workspace.WorkspaceId;
import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HandleMatchedJobsToJob 
 * handling a situation for injection a single JOB to matched jobs.
 *
 */
public class HandleMatchedJobsToJob {
	public JobData injectedJobDataEntry;
	private Workspace workspace;
	private HashMap<DataEntityId, WorkspaceId> dataEntityToWorkspaceEntityMap;

	public HandleMatchedJobsToJob(Workspace workspace, JobData injectedJobDataEntry,
			HashMap<DataEntityId, WorkspaceId> dataEntityToWorkspaceEntityMap) {
		this.workspace = workspace;
		this.injectedJobDataEntry = injectedJobDataEntry;
		this.dataEntityToWorkspaceEntityMap = dataEntityToWorkspaceEntityMap;
	}

	/**
	 * Order matters: jobs are injected first, and the actions then run over the resulting
	 * original-to-injected map.
	 */
	public void handle(List<DataEntity> matchedJobs, JobInjector jobInjector, FlowUpdaterSingleJobInjector copyDataToInjected) {
		Map<BaseXmlEntity, BaseXmlEntity> OriginalToJobMap = this.injectJob(
				matchedJobs, jobInjector);
		List<XmlAction> actions = this.getSingleInjectionActions();
		copyDataToInjected.act(OriginalToJobMap, actions);
	}

	/**
	 * inject the skeleton job to all matched job from the original file.
	 * @param matchedJobs - list of data entities representing a matched job in the input file.
	 * @param jobInjector - generates the injected jobs.
	 * @return map between the original jobs and the injected jobs.
	 */
	private Map<BaseXmlEntity, BaseXmlEntity> injectJob(List<DataEntity> matchedJobs, JobInjector jobInjector) {

		// Each matched job must already have a workspace id in the map.
		for (DataEntity matchJob : matchedJobs) {
			WorkspaceId jobWsId = dataEntityToWorkspaceEntityMap.get(matchJob
					.getId());
			IWorkspaceEntity jobWsEntity = workspace.getEntityByID(jobWsId);
			BaseXmlEntity job = jobInjector.generateJob(injectedJobDataEntry,
					jobWsEntity, workspace);
			// Overwrites the entry, so from here on this data entity resolves to the injected job,
			// not the original one.
			dataEntityToWorkspaceEntityMap.put(matchJob.getId(), job.getId());
		}
		// The map comes from the injector's own state after all generateJob calls, so one
		// JobInjector serves one handle call.
		return jobInjector
				.getOriginalJobToInjectedJobMap();
	}

	/**
	 * get list of convertion function that should be applied when transfering data
	 * from the skeleton to the input file jobs.
	 * 
	 * @return actions list of actions ( functions) that will be injected to the
	 *         jobs in the input file
	 */
	private List<XmlAction> getSingleInjectionActions() {
		List<XmlAction> actions = new ArrayList<XmlAction>();
		actions.add(new FlowUpdaterCopySchedulingCriteria());
		actions.add(new CopyCommonAttributesFromJobToJob());

		actions.add(new FlowUpdaterVariableCopier());
		actions.add(new FlowUpdaterOnCopierToJob());
		actions.add(new CopyCommonElementsFromJobToJob());
		actions.add(new FlowUpdaterCopyCond());


		// The rule value is unboxed by the if, so getBooleanRule must return non-null here.
		RulesDataSet currentRules = RuleManagerHolder.get().getCurrentRules();
		Boolean isAppendToDescription = currentRules.getBooleanRule(
				"Flow Updater Rules",
				new String[] { "AppendDataToDescription" });
		// FlowUpdaterCopyTaskTypeCriteria is added last, and only when AppendDataToDescription is
		// true.
		if (isAppendToDescription) {
			actions.add(new FlowUpdaterCopyTaskTypeCriteria());
		}

		return actions;
	}

}
