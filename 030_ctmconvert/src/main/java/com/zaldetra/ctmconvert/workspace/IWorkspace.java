package com.zaldetra.ctmconvert.workspace;

import com.zaldetra.ctmconvert.workspace.entities.Folder;

import java.util.List;
import java.util.Optional;

/**
 * A description of the methods required to provide a general workspace access.
 * 
 */
public interface IWorkspace
{	
	/**
	 * Add a new folder to the workspace together with its immediate children.
	 * @param folder The Folder to be added.
	 */
	public void addFolder(Folder folder);

	/**
	 * Add a new job to the workspace.
	 * Register the job's parent folder as well.
	 * @param job The jobs to add.
	 */
	public void addJob(IWorkspaceEntity job);
	
	/**
	 * Removes job from workspace.
	 * @param job Job to remove.
	 */
	public void removeJob(IWorkspaceEntity job);
	/**
	 * Return the entity for a given ID. When a parsers returns an ID for a newly
	 * parsed entity ask the workspace to return the IWorkspaceEntity corresponding
	 * to that ID.
	 * @param id The ID to find
	 * @return The entity that has this ID, or null if no such entity exists.
	 */
	public IWorkspaceEntity getEntityByID(WorkspaceId id);
	
	/**
	 * Insert existing entity to existing folder.
	 * Set the folder as the entity's parent.
	 * @param childEntity
	 * @param folder
	 */
	public void insertChildToFolder(IWorkspaceEntity childEntity, Folder folder);

	/**
	 * Returns a list of all the top level folders in the workspace. A top level folder is one that has no parent. This will include folders that have no children.
	 * @return A list of the top level folders.
	 */
	public List<Folder> getTopLevelFolders();

	/**
	 * Returns the parent of the entity.
	 * @param id The id of the entity whose parent is to be found
	 * @return The parent of the entity, or empty if the entity is unknown or has no parent.
	 */
	public Optional<Folder> getParentOf(WorkspaceId id);

	/**
	 * Returns the immediate children of the folder specified by the given ID.
	 * @param id The ID of the folder.
	 * @return The list of this folder's immediate children.
	 */
	public List<IWorkspaceEntity> getChildrenOf(WorkspaceId id);
	
	/**
	 * Sets the workspace data.
	 * @param data      - An IWorkspaceData instance to be added
	 */
	public void addWorkspaceData(IWorkspaceData data);
	
	/**
	 * Gets the workspace data.
	 * @return an IWorkspaceData instance
	 */
	public IWorkspaceData getWorkspaceData();

}
