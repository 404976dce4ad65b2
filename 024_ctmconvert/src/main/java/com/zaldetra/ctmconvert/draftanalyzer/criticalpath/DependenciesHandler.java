/*
 * Abstract strategy for DependenciesGetter: getConditions chooses which conditions of an entity to
 * follow, and getDirectDependencies maps one condition to the entities on its other side, using
 * the shared ConditionHandler's maps.
 */
package com.zaldetra.ctmconvert.draftanalyzer.criticalpath;

import com.zaldetra.ctmconvert.draftanalyzer.ConditionHandler;
import com.zaldetra.ctmconvert.draftanalyzer.EntityNode;
import com.zaldetra.toolbox.compare.condition_compare.entitites.Condition;

import java.util.List;

public abstract class DependenciesHandler {
	protected ConditionHandler conditionHandler;
	
	DependenciesHandler(ConditionHandler conditionHandler) {
		this.conditionHandler = conditionHandler;
	}

	abstract List<Condition> getConditions(EntityNode entity);
	
	abstract List<EntityNode> getDirectDependencies(Condition condition);
}
