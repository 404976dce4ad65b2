package com.zaldetra.ctmconvert.workspace;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.workspace.entities.Folder;

import java.util.Optional;

/**
 * A common description of the smallest workspace entities. All workplace entities
 * belong in at most a single folder.
 * 
 *
 */
public interface IWorkspaceEntity 
{
	/**
	 * @return Returns the ID of this entity.
	 */
	public WorkspaceId getId();

	/**
	 * Marks which folder this entity belongs to.
	 * @param parent The parent the entity is contained in.
	 */
	public void setParent(Folder parent);
	
	/**
	 * Get the parent of the current entity.
	 * @return The parent the entity is contained in.
	 */
	public Optional<Folder> getParent();
	
	/**
	 * AbstractOrderableEntity returns an empty string here until setName is called.
	 */
	public String getName();
	
	/**
	 * Kind of scheduling entity, as a SchedEntity.TYPE value.
	 */
	public SchedEntity.TYPE getType();
}
