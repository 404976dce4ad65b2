package com.zaldetra.ctmconvert.workspace;

import com.zaldetra.ctmconvert.workspace.entities.Folder;

import java.util.Optional;

/**
 * An implementation of <code>IWorkspaceEntity</code> defining the
 * attributes and behavior all workspace entities must have.
 *
 */
public abstract class AbstractWorkspaceEntity implements IWorkspaceEntity
{
	private Folder parent;
	private WorkspaceId id;
	
	/**
	 * Instantiates new instance.
	 */
	public AbstractWorkspaceEntity()
	{
		// Each entity built this way gets its own new id.
		id = new WorkspaceId();
	}
	
	/**
	 * Instantiates new instance.
	 * @param id Gets assigned id.
	 */
	public AbstractWorkspaceEntity(WorkspaceId id)
	{
		this.id = id;
	}
	
	@Override
	public WorkspaceId getId() 
	{
		return id;
	}

	/**
	 * Sets the parent and registers this entity as a child of it.
	 * @param folder the new parent
	 */
	@Override
	public void setParent(Folder folder) 
	{
		// A null folder is ignored, so the parent can't be cleared through this. Setting an equal
		// folder again does nothing, so the entity is not added twice as a child.
		if(folder != null && !folder.equals(parent))
		{
			this.parent = folder;
			this.parent.addChild(this);
		} 
	}

	/**
	 * @return the parent
	 */
	@Override
	public Optional<Folder> getParent() 
	{
		return parent == null ? Optional.empty() : Optional.of(parent);
	} 	
}
