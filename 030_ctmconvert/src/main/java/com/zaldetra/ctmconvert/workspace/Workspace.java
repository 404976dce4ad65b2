package com.zaldetra.ctmconvert.workspace;

import com.zaldetra.ctmconvert.common.message.MessageHandler;
import com.zaldetra.ctmconvert.common.message.NullMessageHandler;
import com.zaldetra.ctmconvert.workspace.entities.Folder;
import com.zaldetra.ctmconvert.workspace.entities.IRBC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * A concrete implementation of <code>IWorkspace</code> defining the
 * attributes and behavior the workspace will have.
 * 
 */
public class Workspace implements IWorkspace 
{
	protected List<Folder> folders;
	
	protected List<IWorkspaceEntity> jobs;
	/**
	 * Each id is registered once. The first entity registered under an id stays, and later ones
	 * with the same id are ignored.
	 */
	private final Map<WorkspaceId, IWorkspaceEntity> idMap;
	private final List<IRBC> rbcs;
	private final MessageHandler messageHandler;
	private IWorkspaceData workspaceData;
	
	public Workspace ()
	{
		folders = new ArrayList<>();
		jobs = new ArrayList<>();
		idMap = new HashMap<>();
		rbcs = new ArrayList<>();
		// Fixed at construction with no setter; addMessage always forwards here.
		messageHandler = new NullMessageHandler();
		// Starts with an empty header name and empty attributes, so getWorkspaceData is not null
		// unless null is later passed in.
		workspaceData = new WorkspaceData("", new HashMap<>());
	}
	
	/**
	 * @return the messageHandler
	 */
	public MessageHandler getMessageHandler() {
		return messageHandler;
	}

	@Override
	public void addFolder(final Folder folder) 
	{
		// Registers the folder and only its immediate children, not deeper descendants. The folder
		// is appended to the list even if it was added before.
		addIdToMap(folder);
		folders.add(folder);
		
		// Register the immediate children of the folder.
		final List<IWorkspaceEntity> children = folder.getChildren();
		if(children != null)
		{
			for (IWorkspaceEntity child : children) 
			{
				if(child != null && !containsEntity(child.getId()))
					addIdToMap(child);
			}
		}
	}

	private void addIdToMap(IWorkspaceEntity entity) {
		if (!idMap.containsKey(entity.getId())) {
			idMap.put(entity.getId(), entity);
		}
	}
	
	private void removeIdFromMap(IWorkspaceEntity entity) {
		if (idMap.containsKey(entity.getId())) {
			// The two-argument remove drops the mapping only if it points to this same entity.
			idMap.remove(entity.getId(), entity);
		}
	}

	@Override
	public void addJob(IWorkspaceEntity job) 
	{
		// The job's parent is registered by id too, but it is not added to the folder list, so
		// getTopLevelFolders won't include it.
		addIdToMap(job);
		jobs.add(job);
		
		if(job.getParent().isPresent())
			addIdToMap(job.getParent().get());
	}
	
	@Override
	public void removeJob(IWorkspaceEntity job) 
	{
		removeIdFromMap(job);
		jobs.remove(job);
		
		if(job.getParent().isPresent())
			job.getParent().get().removeChild(job);
	}

	/**
	 * Returns the entity registered under the given id.
	 * 
	 * @param id The id of the entity.
	 * 
	 * @return The entity that has this ID, or null if no such entity exists.
	 */
	@Override
	public IWorkspaceEntity getEntityByID(WorkspaceId id) 
	{
		return idMap.get(id);
	}
	
	/**
	 * This method gets whether an item is within this workspace.
	 * @param id - the id to test
	 * @return true if the identified item is within the workspace.
	 */
	public boolean containsEntity(WorkspaceId id)
	{
		return idMap.containsKey(id);
	}
	
	@Override
	public void insertChildToFolder(IWorkspaceEntity childEntity, Folder folder) 
	{	
		// Does nothing unless both the child and the folder are already registered.
		if(containsEntity(childEntity.getId()) && containsEntity(folder.getId()))
		{
			childEntity.setParent(folder);
		}			
	}

	@Override
	public List<Folder> getTopLevelFolders() 
	{
		return folders.stream().filter(isTopLevel()).collect(Collectors.toList());
	}

	private Predicate<? super Folder> isTopLevel() 
	{
		// A folder is top level when it has no parent, even if it has no children.
		return f -> f.getParent().isEmpty();
	}

	@Override
	public Optional<Folder> getParentOf(WorkspaceId id) 
	{
		Optional<Folder> result = Optional.empty();
		if (idMap.containsKey(id)) 
		{
			// Unknown ids give an empty result instead of null.
			result = idMap.get(id).getParent();
		}
		
		return result;
	}

	@Override
	public List<IWorkspaceEntity> getChildrenOf(WorkspaceId id) 
	{
		IWorkspaceEntity workspaceEntity = idMap.get(id);
		// Unknown ids and non-folder entities give a new empty list; for a folder, its own
		// children list is returned.
		if (workspaceEntity instanceof Folder) 
		{
			return ((Folder) workspaceEntity).getChildren();
		}
		
		return new ArrayList<>();
	}
	
	/**
	 * Add an rbc at the global level.
	 * @param globalRbc The rbc to add at the global level.
	 */
	public void addGlobalRbc(IRBC globalRbc)
	{
		rbcs.add(globalRbc);
	}
	
	public void addMessage(String messageId, String... params)
	{
		messageHandler.handleMessage(messageId, params);
	}
	
	@Override
	public void addWorkspaceData(IWorkspaceData workspaceData)
	{	
		this.workspaceData = workspaceData;
	}
	
	@Override
	public IWorkspaceData getWorkspaceData()
	{		
		return workspaceData;
	}
	
	@Override
	public String toString()
	{
		final StringBuilder builder = new StringBuilder();
		
		builder.append("Workspace [folders={");	
		for (Folder folder: folders) 
			builder.append(folder).append("\n");
		builder.append("}\n");
		
		for (IWorkspaceEntity job : jobs) 
			builder.append(job).append("\n");

		builder.append(workspaceData).append("\n");

		return builder.toString();
	}
	
	public List<IWorkspaceEntity> getJobsList()
	{
		return new ArrayList<>(jobs);
	}
	
	public List<IWorkspaceEntity> getFoldersList()
	{
		return new ArrayList<>(folders);
	}
	

}
