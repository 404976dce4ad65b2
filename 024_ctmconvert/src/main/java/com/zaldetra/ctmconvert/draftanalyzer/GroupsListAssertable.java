package com.zaldetra.ctmconvert.draftanalyzer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * This class represent a group list who can be compared to another instance of same class
 */
public class GroupsListAssertable extends ArrayList <Set<EntityNode>>{

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;

	public GroupsListAssertable(){
		super();
	}
	
	public GroupsListAssertable(List <Set<EntityNode>> groupsList){
		// Only the set references are copied, so both lists share the same sets.
		addAll(groupsList);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object object){
		GroupsListAssertable anotherGroupList;
		
		if(object == this)
			return true;
		
		//check parameter type
		if(!(object instanceof GroupsListAssertable))
			return false;
		anotherGroupList = (GroupsListAssertable) object;
		
		return compareGroupsList(anotherGroupList);
	}
	
	/**
	 * compare the sizes of 2 group lists 
	 * 
	 * @param entityGroup
	 * @return true - same amount of groups or false if not
	 */
	private boolean sameNumberOfGroups(GroupsListAssertable entityGroup){
		return size() == entityGroup.size();
	}
	
	/**
	 * compare the contents of 2 groups
	 * 
	 * @param group1
	 * @param group2
	 * @return true - if both groups have the same contents
	 */
	private boolean compareTwoSets(Set <EntityNode> group1, Set <EntityNode> group2){
		// The check runs one way: each node of group1 needs some node of group2 that passes
		// compareParameters. Even with equal sizes, two nodes of group1 may match the same node of
		// group2.
		boolean sameNode;
		
		//check size
		if(group1.size() != group2.size())
			return false;
		
		//check each node has a matching node
		for (EntityNode entityNode1 : group1) {
			sameNode = false;
			
			//check if contains given node (using compareParameters)
			for (EntityNode entityNode2 : group2) {
				if(entityNode1.compareParameters(entityNode2))
				{
					sameNode = true;
					break;
				}
			}
			
			//if not found corresponding pair
			if(sameNode == false)
				return false;
		}
		
		return true;
	}
	
	/**
	 * checking if the group list contains another group
	 * 
	 * @param groupList
	 * @param group
	 * @return
	 */
	private boolean groupListContainsGroup(GroupsListAssertable groupList, Set <EntityNode> group){
		
		//check if found another group that is equal
		for (int i = 0; i < groupList.size(); i++) {
			Set <EntityNode> anothergroup =  groupList.get(i);
			
			if(compareTwoSets(group, anothergroup))
				return true;
		}
		
		return false;
	}
	
	/**
	 * compare 2 entity groups
	 * 1. check size
	 * 2. check each group has an equal group in the other list
	 * 
	 * @param anotherGroupList
	 * @return
	 */
	private boolean compareGroupsList(GroupsListAssertable anotherGroupList){
		//check size
		if(sameNumberOfGroups(anotherGroupList) == false)
			return false;
		
		//check each group
		for (Set <EntityNode> myGroup : getSetList()) {
			
			// Group order is ignored. Each group here needs a matching group in the other list,
			// and one group there can match several groups here.
			if(groupListContainsGroup(anotherGroupList, myGroup) == false)
				return false;
		}
		
		return true;
		
	}
	
	/**
	 * return the set list object
	 */
	private ArrayList <Set<EntityNode>> getSetList()
	{
		return this;
	}
}
