/*
 * Splits the workspace's jobs into independent flows and prints them. It keeps the orderable
 * entities from the workspace job list, builds their dependency graph from matching condition
 * names, and groups entities that are linked through that graph. It then writes each group,
 * followed by its job names, to standard output.
 */
package com.zaldetra.ctmconvert.flowupdater.break_flow;

import com.zaldetra.ctmconvert.dataObject.DataEntityId;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;
import com.zaldetra.ctmconvert.workspace.OrderableEntity;
import com.zaldetra.ctmconvert.workspace.Workspace;
import com.zaldetra.ctmconvert.workspace.WorkspaceId;
import com.zaldetra.ctmconvert.workspace.entities.BaseFolder;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FlowBreaker {
	private DataObject dataObject;
	private Workspace workspace;
	private Map<DataEntityId, WorkspaceId> map;

	public FlowBreaker(DataObject dataObject, Workspace workspace, Map<DataEntityId, WorkspaceId> map) {
		this.dataObject = dataObject;
		this.workspace = workspace;
		this.map = map;
	}

	public void breakFlow() {
		List<IWorkspaceEntity> WorkspaceEntitites = workspace.getJobsList();
		List<OrderableEntity> jobs = getOrderable(WorkspaceEntitites);
		DependencyFinder finder = new DependencyFinder(jobs);
		Dependencies dependencies = finder.getDependencies();
		GroupsFinder groupsFinder = new GroupsFinder(jobs, dependencies);
		List<GroupsFinder.Group> groups = groupsFinder.getGroups();
		for (GroupsFinder.Group group : groups) {
			BaseFolder newFolder = new BaseFolder();
			// Both the order of the groups and the order of jobs inside a group come from hash
			// sets, so the printed order is unspecified.
			List<OrderableEntity> groupjobs = group.getNodes();
			System.out.println(group);
			for (OrderableEntity job : groupjobs) {	
				System.out.println(job.getName());
			}
		}
	}
	
	private List<OrderableEntity> getOrderable(List<IWorkspaceEntity> workspaceEntitites) {
		// Entities that are not OrderableEntity instances are dropped here, so they never appear
		// in any group.
		List<OrderableEntity> orderableEntites = workspaceEntitites.stream()
							.filter(entity -> entity instanceof OrderableEntity)
							.map(entity -> (OrderableEntity)entity)
							.collect(Collectors.toList());
		return orderableEntites;
	}
}
