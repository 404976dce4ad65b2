package com.zaldetra.ctmconvert.draftanalyzer;

import java.util.List;
import java.util.Set;

/**
 * A Entity tree divide algorithm.
 * The tree is divided to groups (Sets). Each group contains a set of nodes.
 * @see {@link EntityTree}
 */
public class TreeDividor {
	private EntityTree entityTree;
	private GroupHandler groupHandler = null;

	public TreeDividor(EntityTree entityTree) {
		this.entityTree = entityTree;
	}

	/**
	 * Divide the entityTree to groups of parent + children.
	 * All the children in the group depends on the parent.
	 * 
	 * @return a list of groups, each group includes a parent and its depended children
	 */
	public List<Set<EntityNode>> divideTree() {
		// Each call builds a fresh group handler and gives it to every root before dividing, so
		// groups from an earlier call are not mixed in.
		createNewGroupHandler();
		for (EntityNode entityNode : this.entityTree.getRoots()) {
			entityNode.divide();
		}
		// Filled as a side effect of the divide calls above.
		return groupHandler.getGroupsList();
	}

	private void createNewGroupHandler() {
		ConditionHandler conditionHandler = entityTree.getConditionHandler();
		this.groupHandler = new GroupHandler(conditionHandler);
		for (EntityNode root : this.entityTree.getRoots()) {
            root.setGroupHandler(this.groupHandler);
        }
		
	}
}
