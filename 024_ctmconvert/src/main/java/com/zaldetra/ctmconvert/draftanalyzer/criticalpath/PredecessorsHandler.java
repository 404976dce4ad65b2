/*
 * Finds direct predecessors by condition name. It follows an entity's in-conditions and matches
 * each one against the entities that add a condition of that name, either through an on-do action
 * or as an out-condition.
 */
package com.zaldetra.ctmconvert.draftanalyzer.criticalpath;

import com.zaldetra.ctmconvert.draftanalyzer.ConditionHandler;
import com.zaldetra.ctmconvert.draftanalyzer.EntityNode;
import com.zaldetra.toolbox.compare.condition_compare.entitites.Condition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PredecessorsHandler extends DependenciesHandler{

	public PredecessorsHandler(ConditionHandler conditionHandler) {
		super(conditionHandler);
	}

	@Override
	public List<Condition> getConditions(EntityNode entity) {
		return entity.getDraftEntityImp().getInConditionsAsCondition();
	}

	@Override
	List<EntityNode> getDirectDependencies(Condition inCondition) {
	    List<EntityNode> entityList = new ArrayList<EntityNode>();

	    // Collect all entities that  may invoke this in-ondo condition
		HashMap<String, List<EntityNode>> onDoConditionMap = conditionHandler.getOnDoConditionMap();
		// Matching uses only the name. For example, an in-condition named X-OK yields every entity
		// listed under X-OK in either map. A name missing from both maps gives an empty list, not
		// null.
		List<EntityNode> entitiesOndoInvokerList = onDoConditionMap.get(inCondition.getName());
		if (entitiesOndoInvokerList != null)
		{
			entityList.addAll(entitiesOndoInvokerList);
		}

		// Collect all entities that  may invoke this out-condition
		HashMap<String, List<EntityNode>> outConditionMap = conditionHandler.getOutConditionMap();
		List<EntityNode> entitiesOutConditonInvokerList = outConditionMap.get(inCondition.getName());
		if (entitiesOutConditonInvokerList != null)
		{
			entityList.addAll(entitiesOutConditonInvokerList);
		}
		return entityList;
	}

}
