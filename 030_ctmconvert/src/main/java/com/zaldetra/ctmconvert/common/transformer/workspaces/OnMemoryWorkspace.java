/*
 * Keeps every folder, job, parent link, message and dependency of a conversion in heap maps and
 * lists. createFolder and createJob draw ids from one counter and register the entity in the id
 * map plus the per-type list. insertChildToParent then links a child to a folder in both
 * directions. Entities call back into this object for their parent, path, children, messages and
 * dependencies, so those answers come from the shared maps here. Entities must be created before
 * they are linked, since every lookup by id throws when the id is unknown.
 */
package com.zaldetra.ctmconvert.common.transformer.workspaces;

import dependencies.DependencyAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnMemoryWorkspace implements Workspace {

	/**
	 * Every created entity by id; the only place ids are resolved, and duplicates are rejected on
	 * insert.
	 */
	private final Map<Integer, WorkspaceEntity> idToEntityMap;
	private final List<WorkspaceEntity> folders;
	private final List<WorkspaceEntity> jobs;
	/**
	 * Last id handed out; ids start at 1 and are shared by folders and jobs.
	 */
	private int controlMEntityCounter = 0;
	/**
	 * Maps with entity keys compare by identity, since WorkspaceEntity does not override equals or
	 * hashCode.
	 */
	private final Map<Folder, List<WorkspaceEntity>> parentToChildren;
	/**
	 * Reverse of parentToChildren; both are written together in insertChildToParent and must stay
	 * in step.
	 */
	private final Map<WorkspaceEntity, Folder> childToParent;
	private final Map<WorkspaceEntity, List<String>> messagesMap;
	private final List<DependencyAdapter> dependenciesList;

	public OnMemoryWorkspace() {
		idToEntityMap = new HashMap<>();
		folders = new ArrayList<>();
		jobs = new ArrayList<>();
		parentToChildren = new HashMap<>();
		childToParent= new HashMap<>();
		messagesMap = new HashMap<>();
		dependenciesList = new ArrayList<>();
	}
	

	private void storeFolder(Folder folder) {
		folders.add(folder);
		storeEntity(folder);
	}
	
	private void storeJob(Job job) {
		jobs.add(job);
		storeEntity(job);
	}
	
	private void storeEntity(WorkspaceEntity entity) {
		
		Integer id = entity.getId();
		if (idToEntityMap.containsKey(id))
			throw new EntityAllreadyExistException(id);
		idToEntityMap.put(id, entity);
		
	}

	@Override
	public void insertChildToParent(int childId, int parentId) 
	{
		Folder localParent;
		// Parent must be a folder; an unknown parent id surfaces as EntityNotExistException, a
		// non-folder as CreateHirarchyException.
		try {
			localParent= getFolder(parentId);
		} catch (NotFolderException e) {
			throw new CreateHirarchyException(childId,parentId) ;
		}
		WorkspaceEntity localChild =getEntity(childId);
		// A child is linked once; there is no re-parenting or unlinking.
		if (localChild.hasParent()) {
			throw new ChildAlreadyHasParentException(childId);
		}
		//from child to parent
		childToParent.put(localChild, localParent);
		//from parent to children
		if (!parentToChildren.containsKey(localParent))
			parentToChildren.put(localParent,new ArrayList<>());
		// Children keep insertion order.
		parentToChildren.get(localParent).add(localChild);
	}

	

	/**
	 * @param id - entity ID
	 * @return the entity
	 * @throws NotFolderException if the entity is not a folder
	 */
	private Folder getFolder(int id) throws NotFolderException {
		WorkspaceEntity ent= getEntity(id);
		if(!(ent instanceof Folder)) {
			throw new NotFolderException(id);
		}
		return (Folder) ent;
	}
	
	private WorkspaceEntity getEntity(int id) {
		if (!idToEntityMap.containsKey(id)) {
			throw new EntityNotExistException(id);
		}
		return idToEntityMap.get(id);
	}

	@Override
	public List<Integer> getTopLevelEnteties() {
		List<Integer> ret = new ArrayList<>();
		// Only parentless folders count as top level; jobs are never returned here, even without a
		// parent.
		for (WorkspaceEntity folder: folders) {
			if (!folder.hasParent())
				ret.add(folder.getId());
		}
		return ret;				
	}

	@Override
	public boolean isFolder(int entId) {
		// Unlike getEntityById, an unknown id gives false rather than an exception.
		if (!idToEntityMap.containsKey(entId))
			return false;
		WorkspaceEntity entity = idToEntityMap.get(entId);
		return entity instanceof Folder;
	}

	@Override
	public WorkspaceEntity getEntityById(Integer id) {
		return getEntity(id);
	}

	@Override
	public void addAttribute(Integer id, String key, String value) 
	{
		WorkspaceEntity t=getEntity(id);
		t.addAttribute(key, value);
	}
	
	public static class NotFolderException extends Exception {
		private static final long serialVersionUID = -8361489201014779316L;

		public NotFolderException(int id) {
			super("id: "+id+", not a folder");
		}
		
	}
	
	public static class EntityNotExistException extends RuntimeException {
		private static final long serialVersionUID = -4860883857443668300L;

		public EntityNotExistException(int childId ) {
			super("id: "+childId+", not exist");
		}
		
	}
	
	public static class ChildAlreadyHasParentException extends RuntimeException {
		private static final long serialVersionUID = 98258139114290384L;

		public ChildAlreadyHasParentException(int childId) {
			super("id "+childId+"already has parent");
		}
		
	}


	@Override
	public Folder getParentOf(WorkspaceEntity controlMEntity) {
		// Null when the entity was never linked, which is how hasParent detects top-level
		// entities.
		return childToParent.get(controlMEntity);
	}


	@Override
	public List<WorkspaceEntity> getChildrenOf(Folder folder) {
		List<WorkspaceEntity> ret = new ArrayList<>();
		if (parentToChildren.containsKey(folder))
			ret.addAll(parentToChildren.get(folder));
		return ret;
	}


	@Override
	public WorkspacePath getParentsPathOf(WorkspaceEntity controlMEntity) {
		WorkspacePath ret = new WorkspacePath();
		ArrayList<String> parentsList = new ArrayList<>();
		// Walks up from the direct parent: job J in B in A collects [B, A], reversed to [A, B] so
		// the path reads root first.
		Folder parent =childToParent.get(controlMEntity);
		while(parent!=null) {
			parentsList.add(parent.getName());
			parent=childToParent.get(parent);
		}
		Collections.reverse(parentsList);
		for (String name:parentsList)
			ret.add(name);
		return ret;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Folders:\n");
		// Output lists folders then jobs, each entity's toString followed by a comma.
		for (WorkspaceEntity folder : folders) {
			sb.append(folder).append(",");
		}
	
		sb.append("Jobs:\n");
		for (WorkspaceEntity job : jobs) {
			sb.append(job).append(",");
		}

		return sb.toString();
	}
	

	@Override
	public Folder createFolder(String folderName) {
		int folderId = createUniqeId();
		Folder folder = new Folder(this,folderName,folderId) ;
		storeFolder(folder);
		return folder;
	}

	public int createUniqeId() {
		// Pre-increment: the first call returns 1, the next 2, whether used for a folder or a job.
		return ++controlMEntityCounter;
	}

	@Override
	public Job createJob(String jobName) {
		
		int jobId = createUniqeId();
		Job newJob = new Job(jobName, jobId,this);
		storeJob(newJob);
		return newJob;
		
	}

	public static class CreateHirarchyException extends RuntimeException {

		private static final long serialVersionUID = -6709302316770301959L;

		public CreateHirarchyException(int childId, int parentId) {
			super("cannot insert id "+childId+" to "+parentId+",id "+ parentId+" is not a folder.cannot insert ");
		}

		
	}


	public static class EntityAllreadyExistException extends RuntimeException {

		private static final long serialVersionUID = 6167046854039394131L;

		public EntityAllreadyExistException(int parentId) {
			super("id "+parentId+" not exist ");
		}
		
	}


	@Override
	public void addMessage(WorkspaceEntity ctmEntity, String message) {
		// Messages are kept per entity in arrival order; getJobMesages returns a copy.
		if (!messagesMap.containsKey(ctmEntity))
			messagesMap.put(ctmEntity, new ArrayList<String>());
		messagesMap.get(ctmEntity).add(message);
		
	}

	@Override
	public ArrayList<String> getJobMesages(WorkspaceEntity controlMEntity)
	{
		ArrayList<String> ret = new ArrayList<>();
		if (messagesMap.containsKey(controlMEntity)) 
			ret.addAll(messagesMap.get(controlMEntity));
		return ret;
	}


	@Override
	public void addDependency(DependencyAdapter dependencyAdapter) {
		this.dependenciesList.add(dependencyAdapter);
		
	}


	@Override
	public List<DependencyAdapter> getAllDependenciesOf(WorkspaceEntity workspaceEntity) {
		List<DependencyAdapter> ret = new ArrayList<>();
		for (DependencyAdapter dependency: dependenciesList) {
			// Matches by id on either end, so a dependency is listed once even when both ends are
			// this entity.
			if (workspaceEntity.getId().equals(dependency.getEntityA().getId())||
					workspaceEntity.getId().equals(dependency.getEntityB().getId()))
					ret.add(dependency);
		}
		return ret;
	}

}
