/*
 * Finds direct successors. It gathers the conditions an entity adds, from every on-do action list
 * plus its out-conditions, then looks up by name in the in-condition map which entities wait on
 * each one.
 */
package com.zaldetra.ctmconvert.draftanalyzer.criticalpath;

import com.zaldetra.ctmconvert.draftanalyzer.ConditionHandler;
import com.zaldetra.ctmconvert.draftanalyzer.EntityNode;
import com.zaldetra.toolbox.compare.condition_compare.entitites.Condition;
import com.zaldetra.toolbox.compare.condition_compare.entitites.DoCond;
import com.zaldetra.toolbox.compare.condition_compare.entitites.On;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SuccessorsHandler extends DependenciesHandler {

	public SuccessorsHandler(ConditionHandler conditionHandler) {
		super(conditionHandler);
	}
	
	@Override
	List<Condition> getConditions(EntityNode entity) {
		List<Condition> outConditions = new ArrayList<>();
		Map<On, List<DoCond>> ondoStatements = entity.getDraftEntityImp().getOndo();
		ondoStatements.values().forEach(condList -> outConditions.addAll(condList));
		outConditions.addAll(entity.getDraftEntityImp().getOutConditionsAsCondition());
		return outConditions;
	}

	@Override
	List<EntityNode> getDirectDependencies(Condition condition) {
		// Returns whatever the in-condition map holds for the name. When no entity waits on it,
		// the result is null, and DependenciesGetter skips that condition.
		return conditionHandler.getInConditionMap().get(condition.getName());
	}

}
