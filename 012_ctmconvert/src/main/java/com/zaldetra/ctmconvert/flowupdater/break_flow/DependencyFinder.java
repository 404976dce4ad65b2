/*
 * Builds the dependency graph for a list of entities by matching condition names: an entity that
 * adds a condition becomes a predecessor of every entity that waits for a condition with the same
 * name. The constructor runs the whole build, so the graph is complete once the object exists, and
 * later changes to the job list do not rebuild it. Two name-keyed maps are built first, one of
 * consumers and one of producers, and then every producer-consumer pair under a shared name
 * becomes an edge.
 */
package com.zaldetra.ctmconvert.flowupdater.break_flow;

import com.zaldetra.ctmconvert.workspace.DoCond;
import com.zaldetra.ctmconvert.workspace.IOnStatement;
import com.zaldetra.ctmconvert.workspace.OrderableEntity;
import com.zaldetra.ctmconvert.workspace.entities.IDo;
import com.zaldetra.ctmconvert.workspace.entities.InCondition;
import com.zaldetra.ctmconvert.workspace.entities.OutCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class DependencyFinder {
	List<OrderableEntity> jobs;
	private DependenciesImp dependencies;

	public DependencyFinder(List<OrderableEntity> jobs) {
		this.jobs = jobs;
		dependencies = new DependenciesImp();
		generateDependencies();
	}

	private void generateDependencies() {
		Map<String, List<OrderableEntity>> inconditionToEntites = createInConditionMap();
		Map<String, List<OrderableEntity>> outconditionToEntites = createOutConditionMap();
		// Names that no entity produces add no edges. Example: A adds X while B and C wait for X,
		// giving edges A to B and A to C; with a second producer D there are four pairs.
		for(String incondintion : inconditionToEntites.keySet()) {
			if(!outconditionToEntites.containsKey(incondintion)) {
				continue;
			}
			List<OrderableEntity> jobsWithIn = inconditionToEntites.get(incondintion);
			List<OrderableEntity> jobsWithOut = outconditionToEntites.get(incondintion);
			for (OrderableEntity jobWithOut : jobsWithOut) {
				for (OrderableEntity jobWithIn : jobsWithIn) {
					dependencies.add(jobWithOut, jobWithIn);
				}
			}
		}
	}

	public List<OrderableEntity> getEntityDependencies(OrderableEntity entity) {
		return dependencies.getEntityDependencies(entity);
	}

	private Map<String, List<OrderableEntity>> createOutConditionMap() {
		Map<String, List<OrderableEntity>> outConditionMap = new HashMap<>();
		for(OrderableEntity entity : jobs) {
			// Only out-conditions with sign plus count as producing; an entity listing the same
			// name twice appears twice in that name's list.
			List<OutCondition> outConditionsList = entity.getOutConditions().stream().filter(outCond -> outCond.getSign().equals("+")).collect(Collectors.toList());
			for(OutCondition outCondition : outConditionsList) {
				if(outConditionMap.containsKey(outCondition.getName())) {
					outConditionMap.get(outCondition.getName()).add(entity);
					continue;
				}
				List<OrderableEntity> newList = new ArrayList<>();
				newList.add(entity);
				outConditionMap.put(outCondition.getName(), newList);
			}
			// Actions under on-statements also produce a condition when they are condition actions
			// whose SIGN attribute is plus.
			List<IOnStatement> onDo = entity.getOnDo();
			for(IOnStatement on : onDo) {
				List<IDo> dos = on.getDos();
				List<DoCond> doConds = getDoCond(dos);
				for(DoCond doCond : doConds) {
					if(outConditionMap.containsKey(doCond.getName())) {
						outConditionMap.get(doCond.getName()).add(entity);
						continue;
					}
					List<OrderableEntity> newList = new ArrayList<>();
					newList.add(entity);
					outConditionMap.put(doCond.getName(), newList);
				}
			}
		}
		return outConditionMap;
	}

	private List<DoCond> getDoCond(List<IDo> dos) {
		Predicate<? super IDo> onlyAddSign = (doItem) -> {
				Map<String, String> attributes = doItem.getAttributes();
				String sign = attributes.get("SIGN");
				boolean isAddCondition = ((sign != null) && sign.equals("+"));
				return isAddCondition;
		};
		// The sign filter runs before the type check, so attributes are read from every action; a
		// missing SIGN attribute counts as not adding.
		List<DoCond> doCond = dos.stream().filter(onlyAddSign).filter(doEnt -> (doEnt instanceof DoCond)).map(doEnt -> (DoCond)doEnt).collect(Collectors.toList());
		return doCond;
	}

	private Map<String, List<OrderableEntity>> createInConditionMap() {
		Map<String, List<OrderableEntity>> inConditionMap = new HashMap<>();
		for(OrderableEntity job : jobs) {
			// Every in-condition counts as waiting, with no sign filter.
			List<InCondition> inConditionsList = job.getInConditions();
			for(InCondition inCondition : inConditionsList) {
				if(inConditionMap.containsKey(inCondition.getName())) {
					inConditionMap.get(inCondition.getName()).add(job);
					continue;
				}
				List<OrderableEntity> newList = new ArrayList<>();
				newList.add(job);
				inConditionMap.put(inCondition.getName(), newList);
			}
		}
		return inConditionMap;
	}

	@Override
	public String toString() {
		return "DependencyFinder [dependenciesMap=" + dependencies + "]";
	}

	public Dependencies getDependencies() {
		return dependencies;
	}
}
