package com.zaldetra.ctmconvert.draftanalyzer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class GroupSorter {

	private EntityNodeComperator entityNodeComperator;
	
	public GroupSorter() {
		entityNodeComperator = new EntityNodeComperator();
	}
	/**
	 * Sort all the groups alphabetically
	 * 
	 * @param groupsList
	 */
	public void sortArrays(List <List<EntityNode>> groupsList)
	{		
		for (List<EntityNode> group : groupsList) {
			// Each list is sorted in place.
			Collections.sort(group, entityNodeComperator);
		}
	}
	
	/**
	 * Sort the entity nodes alphabetically and transform this grouplist to be array type
	 * 
	 * @param groupsList
	 * @return
	 */
	public List <List<EntityNode>> sortSets(List <Set<EntityNode>> groupsList)
	{
		List <List<EntityNode>> sortedGroupsList = new ArrayList<List<EntityNode>>();
		
		for (Set<EntityNode> group : groupsList) {
			// The sorted list is a copy. The source set is not changed.
			List<EntityNode> sortedGroup = new ArrayList<EntityNode>(group);
			Collections.sort(sortedGroup, entityNodeComperator);
			sortedGroupsList.add(sortedGroup);
		}
		
		return sortedGroupsList;
	}
	
	public class EntityNodeComperator implements Comparator <EntityNode>{

		/* (non-Javadoc)
		 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
		 */
		@Override
		public int compare(EntityNode x, EntityNode y) {
			// Nodes are ordered by full path with String.compareTo, which compares code units. For
			// example "Z" sorts before "a".
			return x.getPathAsString().compareTo(y.getPathAsString());
		}
		
	}
}
