/*
 * Runs a FlowUpdaterJobCreator that puts the jobs of the injection data object into the workspace,
 * then returns the workspace entities it created. The creator fills a map from data entity ids to
 * new workspace ids during act. The keys of that map then drive the lookup of each inserted
 * entity.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.dataObject.DataEntityId;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.flowupdater.convertor.FlowUpdaterJobCreator;
import com.zaldetra.ctmconvert.workspace.IWorkspace;
import com.zaldetra.ctmconvert.workspace.WorkspaceId;
import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SkeletonJobsCreator {

	private DataObject injectionDataObject;
	private IWorkspace workspace;

	public SkeletonJobsCreator(DataObject injectionDataObject, IWorkspace workspace) {
		this.injectionDataObject = injectionDataObject;
		this.workspace = workspace;
	}

	public List<BaseXmlEntity> createJobs() {

		HashMap<DataEntityId, WorkspaceId> injectionDataEntityToWorkspaceEntityMap = new HashMap<>();

		FlowUpdaterJobCreator jobInjector = new FlowUpdaterJobCreator(injectionDataObject, workspace,
				injectionDataEntityToWorkspaceEntityMap);

		// act must run before the map is read, because the map starts empty and would otherwise
		// give an empty list.
		jobInjector.act();

		Set<DataEntityId> jobIdSet = injectionDataEntityToWorkspaceEntityMap.keySet();

		List<BaseXmlEntity> ret = new ArrayList<>();
		
		// The result follows HashMap order, so it is unordered, and each looked-up entity is cast
		// to BaseXmlEntity.
		for (DataEntityId dataEntityId : jobIdSet) {
			WorkspaceId insertedJobWsId = injectionDataEntityToWorkspaceEntityMap.get(dataEntityId);
			BaseXmlEntity insertedJobEntity = (BaseXmlEntity) workspace.getEntityByID(insertedJobWsId);
			ret.add(insertedJobEntity);
		}
		
		return ret;
	}



	

}
