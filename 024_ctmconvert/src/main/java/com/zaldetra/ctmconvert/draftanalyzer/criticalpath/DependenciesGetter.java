/*
 * Collects the transitive dependencies of an entity by depth-first search. A DependenciesHandler
 * chooses the direction: it supplies the conditions of a node and the nodes linked by each
 * condition. Every node reached goes into one set, together with all descendants of any non-job
 * node, and that set also stops nodes from being visited twice.
 */
package com.zaldetra.ctmconvert.draftanalyzer.criticalpath;

import com.zaldetra.ctmconvert.draftanalyzer.EntityNode;
import com.zaldetra.toolbox.compare.condition_compare.entitites.Condition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DependenciesGetter
{
	
	private Set<EntityNode> dependenciesList = new HashSet<>();
	private DependenciesHandler dependenciesHandler;
	
	public void createDependenciesList(EntityNode criticalEntity, DependenciesHandler dependenciesHandler) {
		dependenciesList = new HashSet<>();
		this.dependenciesHandler = dependenciesHandler;

		// Depth-first search algorithm
		iterateOverDependencies(criticalEntity);
	}
	
	private void iterateOverDependencies(EntityNode entity) {
		List<Condition> entityConditions = dependenciesHandler.getConditions(entity);
		if(entityConditions == null)
			return;
		for(Condition condition : entityConditions) {
			List<EntityNode> directDependencieslist = dependenciesHandler.getDirectDependencies(condition);
			if(directDependencieslist == null)
				continue;
			directDependencieslist.stream().forEach(node -> {
				// Skips a node linked to the entity itself, and any node already in the set; the
				// second check ends the walk when conditions form a cycle.
				if (!isCleanupCondition(entity, node) && !dependenciesList.contains(node))
			    {
			    	dependenciesList.add(node);
			    	// A non-job node, such as a folder, brings in all its descendants, and their
			    	// own conditions are then followed too. Example: reaching folder F with jobs A
			    	// and B adds F, A and B to the set, walks A, then B, then F.
			    	if(!node.getType().equals("Job")) {
			    		handleSubEntities(node);
			    	}
			      iterateOverDependencies(node);
			    }
			});
		}
	}
	
	private void handleSubEntities(EntityNode parentNode) {
		addAllSubEntitiesRecursively(parentNode);
		List<EntityNode> childrenNodes = parentNode.getChildrenNodes();
		if(childrenNodes == null)
			return;
		childrenNodes.forEach(childNode -> iterateOverDependencies(childNode));
	}

	private void addAllSubEntitiesRecursively(EntityNode parentNode) {
		List<EntityNode> childrenNodes = parentNode.getChildrenNodes();
		if(childrenNodes == null)
			return;
		for(EntityNode childNode : childrenNodes) {
			dependenciesList.add(childNode);
			addAllSubEntitiesRecursively(childNode);
		}
	}

	private boolean isCleanupCondition(EntityNode entity, EntityNode node)
	{
		return node.equals(entity);
	}

	public List<EntityNode> getDependenciesList()
	{
		return new ArrayList<>(dependenciesList);
	}
}
