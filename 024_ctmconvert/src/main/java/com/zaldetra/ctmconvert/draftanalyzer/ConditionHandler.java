/*
 * Indexes entities by the names of their in, out and on-do conditions, building three maps from
 * condition name to entity list as entities pass through readAllEntityConditions. hasConditions
 * then says whether an entity has any conditions at all. When the DivideConfigManager flag is set,
 * it also requires one of the entity's condition names to link to an indexed entity. That check
 * reads only the maps, so every entity should be read before hasConditions is asked; otherwise
 * links to later entities are missed.
 */
package com.zaldetra.ctmconvert.draftanalyzer;

import com.zaldetra.toolbox.compare.condition_compare.DraftEntityImp;
import com.zaldetra.toolbox.compare.condition_compare.entitites.DoCond;
import com.zaldetra.toolbox.compare.condition_compare.entitites.InCondition;
import com.zaldetra.toolbox.compare.condition_compare.entitites.On;
import com.zaldetra.toolbox.compare.condition_compare.entitites.OutCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConditionHandler {
	
	/**
	 * Lists keep insertion order, and an entity is added once per occurrence, so naming a
	 * condition twice lists it twice.
	 */
	private HashMap<String, List<EntityNode>> inConditionsMap = new HashMap<>();
	private HashMap<String, List<EntityNode>> outConditionsMap = new HashMap<>();
	private HashMap<String, List<EntityNode>> doConditionsMap = new HashMap<>();
	
	public void readAllEntityConditions(EntityNode entityNode) {
		readInConditions(entityNode);
		readOutConditions(entityNode);
		readOnDoConditions(entityNode);
	}
	
	private List<InCondition> getInConditions(EntityNode entityNode) {
		return entityNode.getDraftEntityImp().getInConditions();
	}
	
	private List<OutCondition> getOutConditions(EntityNode entityNode) {
		return entityNode.getDraftEntityImp().getOutConditions();
	}

	private  Map<On, List<DoCond>> getOndo(EntityNode entityNode) {
		return entityNode.getDraftEntityImp().getOndo();
	}
	
	private void readInConditions(EntityNode entityNode) {
		for (InCondition inCondition : getInConditions(entityNode)) {
			addConditionToList(inCondition.getName(), inConditionsMap, entityNode);
		}
	}
	
	private void readOutConditions(EntityNode entityNode) {
		for (OutCondition outCondition : getOutConditions(entityNode)) {
			addConditionToList(outCondition.getName(), outConditionsMap, entityNode);
		}
	}
	
	private void readOnDoConditions(EntityNode entityNode) {
		// Only the DoCond lists are indexed; the On keys of the map are ignored.
		for (List<DoCond> onDo : getOndo(entityNode).values()) {
			for (DoCond doCond : onDo) {
				addConditionToList(doCond.getName(), doConditionsMap, entityNode);
			}
		}
	}
	
	private void addConditionToList(String condName, HashMap<String, List<EntityNode>> condMap, EntityNode entityNode) {
		List<EntityNode> ConditionList = condMap.computeIfAbsent(condName, k -> new ArrayList<>());
		ConditionList.add(entityNode);
	}
	
	/**
	 * Returns true at the first name that is a key in the map. An empty name set gives false. A
	 * key is only ever created together with one added entity, so a present key means at least one
	 * entity.
	 */
	private boolean hasMatchingCondition(Set<String> conditionsNameSet,
			HashMap<String, List<EntityNode>> condMap) {
		for (String conditionName : conditionsNameSet) {
			if (condMap.get(conditionName) != null) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * An in name is checked against out and do producers, and out or do names against in
	 * consumers; out is never compared with do. Example: entity A has out "c1" and entity B has in
	 * "c1", so B's in set finds key c1 in outConditionsMap and returns true. The entity's own read
	 * conditions count as well.
	 */
	private boolean hasMatchConditions(DraftEntityImp draftEntityImp) {
		Set<String> inConditionNameSet = draftEntityImp.getInConditionGroupName();
		Set<String> outConditionNameSet = draftEntityImp.getOutConditionGroupName();
		Set<String> onDoConditionNameSet = draftEntityImp.getOnDoConditionGroupName();
		
		// check In match Out
		if (hasMatchingCondition(inConditionNameSet, outConditionsMap)) {
			return true; }
		
		// check In match on Do
		if (hasMatchingCondition(inConditionNameSet, doConditionsMap)) {
			return true;		}
		
		// check Out match In
		if (hasMatchingCondition(outConditionNameSet, inConditionsMap)) {
			return true;		}
		
		// check on Do match In
		if (hasMatchingCondition(onDoConditionNameSet, inConditionsMap)) {
			return true;		}
		
		return false;
	}
	
	
	/**
	 * No conditions of any kind gives false. With the flag off, any condition gives true. With the
	 * flag on, a cross-match found by hasMatchConditions is also needed.
	 */
	public boolean hasConditions(DraftEntityImp draftEntityImp) {//TODO merge With entity level filter
		boolean ignoreNoMatchConditions = DivideConfigManager.getInstance().isIgnoreNoMatchConditions();
		boolean hasInConditions = !draftEntityImp.getInConditions().isEmpty();
		boolean hasOutConditions = !draftEntityImp.getOutConditions().isEmpty();
		boolean hasDoConds = !draftEntityImp.getOndo().isEmpty();
		boolean hasConditions = hasInConditions || hasOutConditions || hasDoConds;
		
		return hasConditions ? (ignoreNoMatchConditions ? 
				hasMatchConditions(draftEntityImp) : true) : false;
	}
	
	//#######
	//Getters
	//#######
	
	public HashMap<String, List<EntityNode>> getInConditionMap() {
		return inConditionsMap;
	}
	
	public HashMap<String, List<EntityNode>> getOutConditionMap() {
		return outConditionsMap;
	}
	
	public HashMap<String, List<EntityNode>> getOnDoConditionMap() {
		return doConditionsMap;
	}
}
