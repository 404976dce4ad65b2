/*
 * Contract for storing conversion entities: creation with ids, folder hierarchy links, attributes,
 * per-entity messages and dependencies. WorkspaceEntity delegates its parent, path, message and
 * dependency lookups to it.
 */
package com.zaldetra.ctmconvert.common.transformer.workspaces;

import dependencies.DependencyAdapter;

import java.util.List;

public interface Workspace {

	/**
	 * Links by id; both entities must already exist.
	 */
	public void insertChildToParent(int childId, int parentId);
	public List<Integer> getTopLevelEnteties() ;
	public boolean isFolder(int entId);
	public WorkspaceEntity getEntityById(Integer id);
	public void addAttribute(Integer id, String key, String value);
	public Folder getParentOf(WorkspaceEntity controlMEntity);
	public WorkspacePath getParentsPathOf(WorkspaceEntity controlMEntity);
	public List<WorkspaceEntity> getChildrenOf(Folder folder);
	public Job createJob(String jobName);
	public Folder createFolder(String string);
	/**
	 * Convenience form that delegates to createFolder(String), so any implementation gets it
	 * without extra code.
	 */
	default public Folder createFolder() {
		return createFolder("");
	}
	public void addMessage(WorkspaceEntity ctmEntity, String message);
	public List<String> getJobMesages(WorkspaceEntity controlMEntity);
	public void addDependency(DependencyAdapter  dependencyAdapter);
	public List<DependencyAdapter> getAllDependenciesOf(WorkspaceEntity entity);
}
