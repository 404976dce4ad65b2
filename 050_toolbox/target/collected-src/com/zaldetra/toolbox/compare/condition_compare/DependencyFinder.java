package com.zaldetra.toolbox.compare.condition_compare;

import com.zaldetra.toolbox.compare.condition_compare.entitites.DoCond;
import com.zaldetra.toolbox.compare.condition_compare.entitites.InCondition;
import com.zaldetra.toolbox.compare.condition_compare.entitites.On;
import com.zaldetra.toolbox.compare.condition_compare.entitites.OutCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps each sending entity's path to the entities that wait on its conditions, matching
 * in-condition names against out-condition and ON/DO condition names.
 */
public class DependencyFinder {
	List<DraftEntityImp> entityList;
	Map<DraftPath, List<DraftEntityImp>> dependenciesMap;

	public DependencyFinder(List<DraftEntityImp> entityList) {
		this.entityList = entityList;
		dependenciesMap = new HashMap<>();
		generateDependencies();
	}

	/**
	 * True only for an entity that sends at least one condition some entity waits on.
	 */
	public boolean containes(DraftEntityImp entity) {
		return dependenciesMap.containsKey(entity.getPath());
	}

	/**
	 * For each name that is both waited on and sent, every sender gets every waiter. Example: 2
	 * senders and 3 waiters of one name add 3 entries to each sender's list. An entity that both
	 * sends and waits on a name becomes its own dependency.
	 */
	private void generateDependencies() {
		Map<String, List<DraftEntityImp>> inconditionToEntites = createInConditionMap();
		Map<String, List<DraftEntityImp>> outconditionToEntites = createOutConditionMap();
		for (String incondintion : inconditionToEntites.keySet()) {
			if (!outconditionToEntites.containsKey(incondintion)) {
				continue;
			}
			List<DraftEntityImp> jobsWithIn = inconditionToEntites.get(incondintion);
			List<DraftEntityImp> jobsWithOut = outconditionToEntites.get(incondintion);
			for (DraftEntityImp jobWithOut : jobsWithOut) {
				for (DraftEntityImp jobWithIn : jobsWithIn) {
					DraftPath jobWithOutPath = jobWithOut.getPath();
					if (!dependenciesMap.containsKey(jobWithOutPath)) {
						List<DraftEntityImp> addToMap = new ArrayList<>();
						dependenciesMap.put(jobWithOutPath, addToMap);
					}
					dependenciesMap.get(jobWithOutPath).add(jobWithIn);
				}
			}
		}
	}

	/**
	 * Returns a new list; an unknown path or one with no waiters gives an empty list.
	 */
	public List<DraftEntityImp> getEntityDependencies(DraftPath conditionSenderPath) {
		List<DraftEntityImp> ret = new ArrayList<>();
		if (dependenciesMap.containsKey(conditionSenderPath)) {
			List<DraftEntityImp> condtionGetters = dependenciesMap.get(conditionSenderPath);
			ret.addAll(condtionGetters);
		}
		return ret;

	}

	/**
	 * Out conditions and ON/DO conditions both count as sent. An entity is added once per
	 * occurrence, so it can repeat under one name.
	 */
	private Map<String, List<DraftEntityImp>> createOutConditionMap() {
		Map<String, List<DraftEntityImp>> outConditionMap = new HashMap<>();
		for (DraftEntityImp draftEntityImp : entityList) {
			List<OutCondition> outConditionsList = draftEntityImp.getOutConditions();
			for (OutCondition outCondition : outConditionsList) {
				if (outConditionMap.containsKey(outCondition.getName())) {
					outConditionMap.get(outCondition.getName()).add(draftEntityImp);
				} else {
					List<DraftEntityImp> newList = new ArrayList<>();
					newList.add(draftEntityImp);
					outConditionMap.put(outCondition.getName(), newList);
				}
			}
			Map<On, List<DoCond>> ondo = draftEntityImp.getOndo();
			for (On on : ondo.keySet()) {
				List<DoCond> doConds = ondo.get(on);
				for (DoCond doCond : doConds) {
					if (outConditionMap.containsKey(doCond.getName())) {
						outConditionMap.get(doCond.getName()).add(draftEntityImp);
					} else {
						List<DraftEntityImp> newList = new ArrayList<>();
						newList.add(draftEntityImp);
						outConditionMap.put(doCond.getName(), newList);
					}
				}
			}

		}
		return outConditionMap;
	}

	/**
	 * Keyed by condition name only; an entity is added once per in-condition occurrence.
	 */
	private Map<String, List<DraftEntityImp>> createInConditionMap() {
		Map<String, List<DraftEntityImp>> inConditionMap = new HashMap<>();
		for (DraftEntityImp draftEntityImp : entityList) {
			List<InCondition> inConditionsList = draftEntityImp.getInConditions();
			for (InCondition inCondition : inConditionsList) {
				if (inConditionMap.containsKey(inCondition.getName())) {
					inConditionMap.get(inCondition.getName()).add(draftEntityImp);
				} else {
					List<DraftEntityImp> newList = new ArrayList<>();
					newList.add(draftEntityImp);
					inConditionMap.put(inCondition.getName(), newList);
				}
			}

		}
		return inConditionMap;
	}

	@Override
	public String toString() {
		return "DependencyFinder [dependenciesMap=" + dependenciesMap + "]";
	}

}
