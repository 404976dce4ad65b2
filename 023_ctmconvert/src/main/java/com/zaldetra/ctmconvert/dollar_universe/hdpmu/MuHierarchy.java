/*
 * Wraps a Forest of MU names so that relationships can ask for an MU's predecessors as its parents
 * and its successors as its children. Both lookups go straight to the forest.
 */
package com.zaldetra.ctmconvert.dollar_universe.hdpmu;

import com.zaldetra.ctmconvert.common.Forest;

import java.util.Set;

/**
 * Defined Mu dependencies hierarchy tree
 */
public class MuHierarchy {
	/**
	 * Held by reference, so later links added to the same forest are seen here.
	 */
	private Forest<String> muDependencies;

	public MuHierarchy(Forest<String> muDependencies) {
		this.muDependencies = muDependencies;

	}

	public Set<String> getParents(String currentMU) {
		Set<String> parents = muDependencies.getNodePredecessors(currentMU);	
		return parents;
	}

	public Set<String> getChildren(String currentMU) {
		Set<String> children = muDependencies.getNodeSuccessors(currentMU);
		return children;
	}

	@Override
	public String toString() {
		return "MuHierarchy [MUForest=\n" + muDependencies + "]";
	}


}
