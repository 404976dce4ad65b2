package com.zaldetra.ctmconvert.draftanalyzer;

import com.zaldetra.toolbox.compare.condition_compare.DraftEntityImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Group handler class
 */
public class GroupHandler {

	/**
	 * Every group that is created or merged is added to this list, and groups that are merged away
	 * are removed from it.
	 */
	private List <Set<EntityNode>> groupsList;
	private ConditionHandler conditionHandler;
	private GroupService groupService;
	
	public GroupHandler(ConditionHandler conditionHandler) {
		groupsList = new ArrayList<Set<EntityNode>>();
		this.conditionHandler = conditionHandler;
		groupService = new GroupService();
	}
	
	public GroupService getGroupService()
	{
		return groupService;
	}
	
	/**
	 * Get all group sets of entities who are in conditions relation with given entity
	 * 
	 * @param entityNode
	 * @return set of distinct group sets 
	 */
	public Set<Set<EntityNode>> getAllGroupsOfEntitiesHasConditionsWith(EntityNode entityNode)
	{
		return groupService.getAllEntitiesGroups(getAllCondsEntities(entityNode));
	}
	
	/**
	 * Get the groups list
	 * 
	 * @return list of group sets
	 */
	public List <Set<EntityNode>> getGroupsList()
	{
		return groupsList;
	}
	
	/**
	 * Get all group sets of this given entity, including itself, parent, children and conditioned entities
	 * 
	 * @param entity given entity node
	 * @return set of group sets
	 */
	public Set<Set<EntityNode>> getGroupsSetOfRelatives(EntityNode entity)
	{
		Set<EntityNode> condGroupList = getAllCondsEntities(entity);		
		return groupService.getGroupsSetOfRelatives(entity, condGroupList);
	}
	
	/**
	 * Merge all relative groups to one large group.
	 * 
	 * @param groupsToMerge
	 */
	public void mergeGroups(Set<Set<EntityNode>> groupsToMerge) {
		
		Set<EntityNode> newGroup = new HashSet<EntityNode>();
		
		//Set to all entities in all groups containing in groupsToMerge the same group 
		//represents in newGroup. Remove them from group list
		for (Set<EntityNode> group : groupsToMerge) {
			for (EntityNode entityNode : group) {
				// setGroup points each node at newGroup and adds it there, so after the loop
				// newGroup holds the union of all merged groups.
				entityNode.setGroup(newGroup);
			}
			
			// ArrayList.remove compares with Set equality, so the first list entry whose content
			// equals group is removed.
			groupsList.remove(group);
		}
		
		//Add newGroup to group list
		groupsList.add(newGroup);
	}
	
	
	/**
	 * Add group of entities to given group
	 * 
	 * @param group
	 * @param entitySet
	 */
	public void addToGroup(Set<EntityNode> group,
						   Set<EntityNode> entitySet) {
		if(group == null || entitySet == null)
		{
			return;
		}
		
		//for each entity set group
		for (EntityNode entityNode : entitySet) {
			entityNode.setGroup(group);
		}
	}
	
	/**
	 * Add entity to given group
	 * 
	 * @param group
	 * @param entity
	 */
	public void addEntityToGroup(Set<EntityNode> group,
						   		EntityNode entity) {
		if(group == null || entity == null)
		{
			return;
		}
		
		entity.setGroup(group);
		// setGroup has already added the entity, so this add leaves the set unchanged.
		group.add(entity);
	}
	
	/**
	 * Add all the entities linked by the given condition names to given set 
	 * 
	 * @param condEntities target set to put there these entities 
	 * @param entityConditions names of the conditions of the given entity
	 * @param draftConditionsMap map of condition name to entities
	 */
	private void addAllCondtitionedEntitiesToSet(Set<EntityNode> condEntities,
										Set<String> entityConditions,
										HashMap<String, List<EntityNode>> draftConditionsMap){
		//for each condition name get linked entities 
		for (String conditionName : entityConditions) {
			List<EntityNode> entityList = draftConditionsMap.get(conditionName);
			
			// Condition names with no entry in the map are skipped.
			if(entityList != null)
				condEntities.addAll(entityList);
		}
	}
	
	/**
	 * Get all entities are are in condition relation with given entity
	 * 
	 * @param entityNode 
	 * @return Set of entities
	 */
	public Set<EntityNode> getAllCondsEntities(EntityNode entityNode)
	{
		Set<EntityNode> condsEntities = new HashSet<EntityNode>();
		
		//get all maps of conditions 
		HashMap<String, List<EntityNode>> draftInConditionsMap = conditionHandler.getInConditionMap();
		HashMap<String, List<EntityNode>> draftDoConditionsMap = conditionHandler.getOnDoConditionMap();
		HashMap<String, List<EntityNode>> draftOutConditionsMap = conditionHandler.getOutConditionMap();
		
		// In-condition names are looked up in the out and do maps, and out and do names in the in
		// map. This links the entity to the entities on the other side of each condition.
		addAllCondtitionedEntitiesToSet(condsEntities, entityNode.getInConditionGroupName(), draftOutConditionsMap);
		addAllCondtitionedEntitiesToSet(condsEntities, entityNode.getInConditionGroupName(), draftDoConditionsMap);
		addAllCondtitionedEntitiesToSet(condsEntities, entityNode.getOutConditionGroupName(), draftInConditionsMap);
		addAllCondtitionedEntitiesToSet(condsEntities, entityNode.getOnDoConditionGroupName(), draftInConditionsMap);
		
		//Add ourselves
		condsEntities.add(entityNode);
		
		return condsEntities;
	}

	/**
	 * Creates new group where this entity list will be there
	 * 
	 * @param entityList - list of entities to put in group
	 */
	public void createNewGroup(Set <EntityNode> entityList) {
		Set<EntityNode> newGroup = new HashSet<EntityNode>();
		
		for (EntityNode entityNode : entityList) {
			// A node that is already in another group is pointed at the new set, but its old set
			// still lists it as a member.
			entityNode.setGroup(newGroup);
		}
		
		//add new group to group list
		groupsList.add(newGroup);
	}
	
	
	/**
	 * Creates new group where node belongs
	 * 
	 * @param entityNode - node should be putted inside new group
	 */
	public void createNewGroup(EntityNode entityNode) {
		Set<EntityNode> newGroup = new HashSet<EntityNode>();
		
		entityNode.setGroup(newGroup);
		
		//add new group to group list
		groupsList.add(newGroup);
	}
	
	/**
	 * Return true if entity has conditions or false if not
	 * 
	 * @param draftEntityImp
	 * @return true or false
	 */
	public boolean hasConditions(DraftEntityImp draftEntityImp)
	{
		return conditionHandler.hasConditions(draftEntityImp);
	}
	
	/**
	 * Get all relative entities, including entity, condition entities and children
	 * 
	 * @param entityNode
	 * @param conditionedEntities
	 * @return
	 */
	private Set<EntityNode> getAllRelativeEntities(EntityNode entityNode, Set <EntityNode> conditionedEntities)
	{
		Set<EntityNode> allRelativeEntities = new HashSet<EntityNode>();
		
		//All conditioned Nodes
		allRelativeEntities.addAll(conditionedEntities);
		//Children group
		allRelativeEntities.addAll(entityNode.getChildrenNodes());
		//Data of entity itself
		allRelativeEntities.add(entityNode);
		
		return allRelativeEntities;
	}

	/**
	 * Handle the group of given entity
	 * 
	 * @param entityNode node must has conditions
	 */
	public void handleEntityGroup(EntityNode entityNode) {
		// groupsContainer holds the existing groups of the entity, its parent, its children and
		// its conditioned entities. relatives holds the entity, its children and its conditioned
		// entities, but not the parent.
		Set <EntityNode> conditionedEntities = getAllCondsEntities(entityNode);
		Set <Set<EntityNode>> groupsContainer = groupService.getGroupsSetOfRelatives(entityNode, conditionedEntities);
		Set <EntityNode> relatives = getAllRelativeEntities(entityNode, conditionedEntities);
		DividorGlobals.AmountOfGroups amountOfGroups = groupService.howManyGroups(groupsContainer);
		
		switch (amountOfGroups) {
		case None:
			//create new group and add there entity and all relevant data...
			createNewGroup(relatives);
			break;
		case One:
			//add to the only group all members and conditiones to this entity			
			for (Set<EntityNode> theOnlyGroup : groupsContainer) {
				// All relatives join the only existing group, which may be the parent's group.
				addToGroup(theOnlyGroup, relatives);
			}
			break;
		case MoreThenOne:
			//merge all group with current entity conditions
			groupsContainer.add(relatives);
			
			mergeGroups(groupsContainer);
			break;
		default:
			break;
		}
	}
}
