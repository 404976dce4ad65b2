package com.zaldetra.ctmconvert.draftanalyzer;

import com.zaldetra.toolbox.compare.condition_compare.DraftPath;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Entity service class
 */
public class EntityService {

	/**
	 * Find the missing folder paths in given entity group
	 * 
	 * @param group of entity nodes
	 * @return set of missing draft paths
	 */
	public Set <DraftPath> getMissingPaths(List<EntityNode> group)
	{
		Set<DraftPath> missingPaths = new HashSet<DraftPath>();
		Set<DraftPath> existingPaths =  getExistingDraftPathsGroup(group);

		// find the missing entities in particular draft path 
		for(DraftPath draftPath : existingPaths) {
			// Paths without a parent are skipped. Only paths that have a parent add predecessors
			// to the result.
			if(!draftPath.hasParent())
			{
				continue; 
			}
			
			// Results go into a set, so a predecessor that is missing under several paths is
			// reported once.
			Set<DraftPath> missingEntities = getMissingEntitiesInDraftPath(draftPath, existingPaths);
			
			missingPaths.addAll(missingEntities);
		}
		
		return missingPaths;
	}

	/**
	 * Get all draftPaths in given node group
	 * 
	 * @param nodeList
	 * @return set of draftPaths
	 */
	public Set<DraftPath> getExistingDraftPathsGroup(List<EntityNode> nodeList)
	{
		Set<DraftPath> existingDraftPaths = new HashSet<DraftPath>();
		
		// A null list gives an empty set, so getMissingPaths then returns an empty set as well.
		if(nodeList == null)
		{
			return existingDraftPaths;
		}
		
		//add each node's draftPath to the set 
		for (EntityNode entityNode : nodeList) {
			existingDraftPaths.add(entityNode.getDraftPath());
		}
		
		return existingDraftPaths;
	}
	
	/**
	 * Get the missing entities that appears in given draftPath
	 * 
	 * @param draftPath
	 * @param existingPaths
	 * @return set of missing draftPaths
	 */
	private Set<DraftPath> getMissingEntitiesInDraftPath(DraftPath draftPath, Set <DraftPath> existingPaths)
	{
		Set<DraftPath> missingPaths = new HashSet<DraftPath>();
		
		//use every predecessor to find its parent in given draft path
		//and add it to missingPaths if necessary  
		List<DraftPath> listOfPredecessors = draftPath.getListOfPredecessors();
		
		for (DraftPath predecessor : listOfPredecessors) {
			
			//if not found...
			if(!existingPaths.contains(predecessor))
			{
				missingPaths.add(predecessor);
			}
		}
		
		return missingPaths;
	}
	
}
