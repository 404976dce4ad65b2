/*
 * Each factory method builds a fresh flow-updater creator from the same three inherited values:
 * the data object, the workspace, and the map from data entity ids to workspace ids. All three
 * creators therefore share those objects.
 */
package com.zaldetra.ctmconvert.flowupdater.break_flow;

import com.zaldetra.ctmconvert.convertor.AbstractConvertor;
import com.zaldetra.ctmconvert.convertor.actions.FoldersCreator;
import com.zaldetra.ctmconvert.convertor.actions.HierarchyCreator;
import com.zaldetra.ctmconvert.convertor.actions.JobsCreator;
import com.zaldetra.ctmconvert.dataObject.DataEntityId;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.flowupdater.convertor.FlowUpdaterFolderCreator;
import com.zaldetra.ctmconvert.flowupdater.convertor.FlowUpdaterHierarchyCreator;
import com.zaldetra.ctmconvert.flowupdater.convertor.FlowUpdaterJobCreator;
import com.zaldetra.ctmconvert.workspace.Workspace;
import com.zaldetra.ctmconvert.workspace.WorkspaceId;

import java.util.Map;

/**
 * Convertor that supplies the flow updater's folder, hierarchy and job creators.
 *
 */
public class HirarachyConvertor extends AbstractConvertor{

	/**
	 * All setup is left to the superclass constructor.
	 */
	public HirarachyConvertor(DataObject dataObject, Workspace workspace) {
		super(dataObject, workspace);
	}

	public FoldersCreator getFoldersCreator() {
		return new FlowUpdaterFolderCreator(dataObject, workspace, dataEntityToWorkspaceEntityMap);
	}

	public HierarchyCreator createHierarchy() {
		return new FlowUpdaterHierarchyCreator(dataObject, workspace, dataEntityToWorkspaceEntityMap);
	}

	public JobsCreator getJobsCreator() {
		return new FlowUpdaterJobCreator(dataObject, workspace, dataEntityToWorkspaceEntityMap);
	}

	/**
	 * Returns the inherited map itself rather than a copy, so the caller reads and changes the
	 * same map object that is handed to each creator.
	 */
	public Map<DataEntityId, WorkspaceId> getMap() {
		return super.dataEntityToWorkspaceEntityMap;
	}

}
