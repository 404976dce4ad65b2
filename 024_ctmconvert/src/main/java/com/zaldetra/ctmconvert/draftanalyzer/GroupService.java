package com.zaldetra.ctmconvert.draftanalyzer;

import java.util.HashSet;
import java.util.Set;

/**
 * Group service class contains services to perform group operations
 */
public class GroupService {

	/**
	 * get the group that the entity belongs to or null if he has no one...
	 * 
	 * @param entityNode
	 * @return group of entity
	 */
	public Set<EntityNode> getEntityGroup(EntityNode entityNode)
	{
		// A null node, such as the parent of a root, gives null.
		if(entityNode != null)
			return entityNode.getGroup();
			
		return null;
	}
	
	/**
	 * Get all distinct group sets for entity itself, its parent, children and conditioned entities.
	 * 
	 * @param entity
	 * @param condEntitySet
	 * @return
	 */
	public Set <Set<EntityNode>> getGroupsSetOfRelatives(EntityNode entity, Set<EntityNode> condEntitySet)
	{
		//get groups of children entities
		Set <Set<EntityNode>> childrenGroupList = getGroupsOfChildrenEntities(entity);

		//get groups of conditioned entities
		Set <Set<EntityNode>> conditionedGroups = getAllEntitiesGroups(condEntitySet);
		
		// Groups are collected in a HashSet of sets, which compares by content. Two distinct
		// groups with equal members therefore count once, and so do two empty groups.
		Set <Set<EntityNode>> combinedGroupsSet = combineGroupSets(conditionedGroups, childrenGroupList); 
		
		//add parent's group
		EntityNode parentNode = entity.getParentNode();
		// A root has no parent, so only its own group and the groups of its children and
		// conditioned entities are collected.
		if(parentNode != null)
		{
			addEntityGroupToContainer(combinedGroupsSet, parentNode);
		}	
		
		//add entity's own group
		addEntityGroupToContainer(combinedGroupsSet, entity);		
		
		return combinedGroupsSet;
	}
	
	/**
	 * Get all distinct group sets of node's children
	 * 
	 * @param entityNode
	 * @return set of group sets
	 */
	public Set <Set<EntityNode>> getGroupsOfChildrenEntities(EntityNode entityNode)
	{
		//prepare children set
		Set <EntityNode> childrenSet = new HashSet<EntityNode>(entityNode.getChildrenNodes());
		
		return getAllEntitiesGroups(childrenSet);
	}
	
	/**
	 * Get the distinct group sets of entity list
	 * 
	 * @param entitySet
	 * @return
	 */
	public Set <Set<EntityNode>> getAllEntitiesGroups(Set <EntityNode> entitySet)
	{
		Set <Set<EntityNode>> groupsContainer = new HashSet<Set<EntityNode>>();
		
		for (EntityNode entity : entitySet) {
			addEntityGroupToContainer(groupsContainer, entity);
		}
		
		return groupsContainer;
	}
	
	/**
	 * add given entity's group to container if the group is not null
	 * 
	 * @param groupsContainer
	 * @param entity
	 */
	public void addEntityGroupToContainer(Set <Set<EntityNode>> groupsContainer, EntityNode entity)
	{
		Set<EntityNode> tempGroup = entity.getGroup();
		
		if(tempGroup != null  && groupsContainer != null)
			groupsContainer.add(tempGroup);
	}
	
	
	/**
	 * return AmountOfGroups based on given set size 
	 * 
	 * @param groupsContainer
	 * @return
	 */
	public DividorGlobals.AmountOfGroups howManyGroups(Set <Set<EntityNode>> groupsContainer)
	{
		int size = 0;
		
		if(groupsContainer != null)
		{
			size = groupsContainer.size();
		}
		
		// 0 gives None, 1 gives One, 2 or more gives MoreThenOne. A null container counts as 0.
		if(size == 0)
			return DividorGlobals.AmountOfGroups.None;
		
		if(size == 1)
			return DividorGlobals.AmountOfGroups.One;
		
		if(size > 1)
			return DividorGlobals.AmountOfGroups.MoreThenOne;
			
		return DividorGlobals.AmountOfGroups.None; 
	}
	
	/**
	 * Combine 2 sets of group sets to one
	 * 
	 * @param groupSetA
	 * @param groupSetB
	 * @return
	 */
	public Set <Set<EntityNode>> combineGroupSets(Set <Set<EntityNode>> groupSetA, Set <Set<EntityNode>> groupSetB)
	{
		Set <Set<EntityNode>> groupsContainer = new HashSet<Set<EntityNode>>();
		
		groupsContainer.addAll(groupSetA);
		groupsContainer.addAll(groupSetB);	
		
		return groupsContainer;
	}
	
}
