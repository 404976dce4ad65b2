/*
 * Finds, for one entity in an EntityTree, the entities it transitively depends on and those that
 * transitively depend on it. It runs one DependenciesGetter walk with a PredecessorsHandler and a
 * second with a SuccessorsHandler, both over the tree's shared ConditionHandler. The results stay
 * in fields until the next call.
 */
package com.zaldetra.ctmconvert.draftanalyzer.criticalpath;

import com.zaldetra.ctmconvert.draftanalyzer.ConditionHandler;
import com.zaldetra.ctmconvert.draftanalyzer.EntityNode;
import com.zaldetra.ctmconvert.draftanalyzer.EntityTree;

import java.util.ArrayList;
import java.util.List;

public class CriticalPathFinder
{
	private EntityTree entityTree;
	private List<EntityNode> predecessorsList = new ArrayList<>();
	private List<EntityNode> successorsList = new ArrayList<>();

	public CriticalPathFinder(EntityTree entityTree)
	{
		this.entityTree = entityTree;
	}
	
	public void findCriticalPath(EntityNode criticalEntity)
	{
		System.out.println("[INFO] Searching dependencies for entity: " + criticalEntity.getPathAsString());
		ConditionHandler conditionHandler = entityTree.getConditionHandler();
		DependenciesGetter dependenciesGetter = new DependenciesGetter();
		
		DependenciesHandler predeccesorHandler = new PredecessorsHandler(conditionHandler);
		// The getter starts a new set on each call and hands back a copy, so reusing it for the
		// successor walk leaves this list untouched.
		dependenciesGetter.createDependenciesList(criticalEntity, predeccesorHandler);
		predecessorsList = dependenciesGetter.getDependenciesList();
		
		DependenciesHandler successorsHandler = new SuccessorsHandler(conditionHandler);
		
		dependenciesGetter.createDependenciesList(criticalEntity, successorsHandler);
		successorsList = dependenciesGetter.getDependenciesList();
	}
	
	public List<EntityNode> getPredecessorsList()
	{
		return predecessorsList;
	}
	
	public List<EntityNode> getSuccessorsList()
	{
		return successorsList;
	}
}
