package com.zaldetra.ctmconvert.flowupdater.convertor;

import com.zaldetra.ctmconvert.convertor.actions.JobsCreator;
import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.DataEntityId;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.flowupdater.data.JobData;
import com.zaldetra.ctmconvert.flowupdater.data.XmlData;
import com.zaldetra.ctmconvert.workspace.IWorkspace;
import com.zaldetra.ctmconvert.workspace.WorkspaceId;
import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * FlowUpdaterJobCreator manage the creation of jobs in the workspace
 * as well as linking the dataEntity object to the ctm entity for each
 * job.
 */
public class FlowUpdaterJobCreator implements JobsCreator {

	/**
	 * dataObject object represent single the dataEntity object of the input
	 * skeleton file.
	 */
	private DataObject dataObject;

	/**
	 * ws the output workspace object.
	 */
	private IWorkspace ws;

	/**
	 * links between ctm entity and the dataobject represented by the
	 * dataEntity.
	 */
	private HashMap<DataEntityId, WorkspaceId> dataEntityToWorkspaceEntityMap;

	/**
	 * Builds one workspace job per data entity it receives and collects them, so the workspace is
	 * changed only after the stream ends.
	 */
	public class jobCreator implements Consumer<DataEntity> {

		/**
		 * a local storer for jobs for further use.
		 */
		List<BaseXmlEntity> jobs = new ArrayList<BaseXmlEntity>();

		/**
		 * to iterate over the dataEntity object
		 *
		 * @param de iterate through the dataentity object for jobs 
		 */
		@Override
		public void accept(DataEntity de) {
			generateJob(de);
		}

		/**
		 * for each a single DataEntity a ctm job will be created.
		 *
		 * @param de single job from the dataEntity
		 */
		private void generateJob(DataEntity de) {
			// generate work space ctm id:
			WorkspaceId wsID = new WorkspaceId();
			// map between the DataEntityID and the generated workspaceid.
			dataEntityToWorkspaceEntityMap.put(de.getId(), wsID);
			String name = getJobName(de);
			// Entities passed here must carry JobData, or the cast throws ClassCastException.
			XmlData jobData = (JobData) de.getData();
			FlowUpdaterAttrOfXmlElement attrOfXmlElement = new FlowUpdaterAttrOfXmlElement(
					jobData.getJobXmlElement());
			BaseXmlEntity wsJob = new BaseXmlEntity(wsID, name,
					attrOfXmlElement.getXmlTagName());

			// inject DataEntity to Workspace:
			FlowUpdaterloadDeToWs flowUpdaterloadDeToWs = new FlowUpdaterloadDeToWs();
			flowUpdaterloadDeToWs.loadDeToWs(attrOfXmlElement,wsJob);

			// add an entity to the job array list
			jobs.add(wsJob);
		}

		/**
		 * getJobName - obtaining a name of job.
		 * 
		 * @param dataEntity
		 *            A single dataEntity element which represent each job in
		 *            the skeleton file.
		 * @return the job name
		 */
		private String getJobName(DataEntity dataEntity) {
			// A missing JOB_NAME gives an empty name rather than an error.
			return dataEntity.getAttributes().findFirst("JOB_NAME").orElse("");
		}

		/**
		 * getJobs - return the local storage jobs.
		 * 
		 * @return a list of jobs.
		 */
		public List<BaseXmlEntity> getJobs() {

			// Returns a new list, so callers cannot add to or remove from the stored jobs.
			List<BaseXmlEntity> ret = new ArrayList<BaseXmlEntity>(jobs);

			return ret;
		}
	}

	public FlowUpdaterJobCreator(DataObject dataObject, IWorkspace ws,
			HashMap<DataEntityId, WorkspaceId> dataEntityToWorkspaceEntityMap) {

		this.dataObject = dataObject;
		this.ws = ws;
		this.dataEntityToWorkspaceEntityMap = dataEntityToWorkspaceEntityMap;
	}

	/**
	 * Jobs are added to the workspace after the stream finishes, in stream order.
	 */
	public void act() {

		jobCreator jobCreator = new jobCreator();
		Predicate<DataEntity> jobPredicate = new FlowUpdaterJobPredicate();

		dataObject.stream().filter(jobPredicate).forEach(jobCreator);
		List<BaseXmlEntity> jobs = jobCreator.getJobs();
		for(BaseXmlEntity job:jobs) {
			ws.addJob(job);
		}

	}

}
