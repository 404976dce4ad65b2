package com.zaldetra.ctmconvert.draftanalyzer;

import com.zaldetra.toolbox.compare.condition_compare.DraftPath;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ValidXmlGroupCreator {
	private EntityService entityService;
	private GroupSorter groupSorter;
	
	public ValidXmlGroupCreator() {
		this.entityService = new EntityService();
		this.groupSorter = new GroupSorter();
	}

	/**
	 * Create a list for each group that will represent a valid XML.
	 * Each group gets the entities of its missing paths added, then is sorted.
	 * @param entityTree a tree that contains all the nodes
	 * @param groupsList a list of sets which represent a group of nodes
	 * @return a sorted list of lists of nodes
	 */
	public List<List<EntityNode>> createValidGroups(EntityTree entityTree, List<Set<EntityNode>> groupsList) {
		// The sets become lists here so that parents can be appended to them.
		List<List<EntityNode>> sortedList = groupSorter.sortSets(groupsList);
				
		addParentsToGroups(sortedList,entityTree);
		//sort each inner list
		groupSorter.sortArrays(sortedList);
		return sortedList;
	}
	
	
	
	/**
	 * Add relevant parent to each group
	 * @param groupsList {@linkplain List<List<EntityNode>>} group of already sorted nodes
	 * @param tree {@linkplain EntityTree} a tree that contains all the entities of the draft
	 */
	private void addParentsToGroups(List<List<EntityNode>> groupsList,EntityTree tree)
	{
		Set<DraftPath> missingPaths;
		Set<EntityNode> missingEntitiesGroup;
		
		for(List<EntityNode> group :groupsList)
		{
			missingPaths = entityService.getMissingPaths(group);
			missingEntitiesGroup = getEntitiesGroup(missingPaths, tree);
			// Appended without a duplicate check against nodes already in the group.
			group.addAll(missingEntitiesGroup);
		}
		
	}
	

	/**
	 * Look up the tree nodes of the given paths
	 * @param missingPaths set of paths which are represented by their draft paths
	 * @param tree an {@linkplain EntityTree} object with all the entity nodes
	 * @return set of nodes to add to group
	 */
	private Set<EntityNode> getEntitiesGroup(Set<DraftPath> missingPaths,EntityTree tree)
	{
		// A TreeSet without a comparator needs EntityNode to be Comparable. Nodes that compare
		// equal are kept only once.
		Set<EntityNode> entityNodeSet = new TreeSet<EntityNode>();
		String path;
		EntityNode node;
		for (DraftPath fullPath : missingPaths) {
			path = fullPath.getPath();
			node = tree.getNodeByPath(path);
			if (node == null) {
                continue; // skip paths not found in the tree.
            }
			entityNodeSet.add(node);
			
		}

		return entityNodeSet;
		
	}

}
