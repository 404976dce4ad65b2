package com.zaldetra.toolbox.utils;

import com.zaldetra.toolbox.compare.condition_compare.DraftEntityImp;
import com.zaldetra.toolbox.compare.condition_compare.DraftPath;
import com.zaldetra.toolbox.compare.condition_compare.entitites.DoCond;
import com.zaldetra.toolbox.compare.condition_compare.entitites.InCondition;
import com.zaldetra.toolbox.compare.condition_compare.entitites.On;
import com.zaldetra.toolbox.compare.condition_compare.entitites.OutCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Links each job that sends a condition to the jobs waiting on a condition of the same name, all
 * built once in the constructor.
 */
public class DependencyFinder {
	List<DraftEntityImp> entityList = null;
	Map<DraftPath, List<DraftEntityImp>> dependenciesMap = null;
	


	/**
	 * Builds the whole map here, so later changes to entityList are not seen.
	 */
	public DependencyFinder(List<DraftEntityImp> entityList) {
		super();
		this.entityList = entityList;
		this.dependenciesMap = new HashMap<DraftPath, List<DraftEntityImp>>();
		generateDependencies();
	}

	/**
	 * True only for entities whose path sends at least one condition that some entity waits for.
	 */
	public boolean containes(DraftEntityImp entity){
		return dependenciesMap.containsKey(entity.getPath());
	}
	
	/**
	 * Keys are sender paths; values are receivers. A sender that has the same name twice, or a
	 * receiver that waits for it twice, appears once per match, so values can hold duplicates.
	 */
	private void generateDependencies(){
		Map<String, List<DraftEntityImp>> inconditionToEntites = createInConditionMap();
		
		for (String key : inconditionToEntites.keySet()) {
			System.out.println("key: "+key+" val: "+inconditionToEntites.get(key).toString());
		}
		
		Map<String, List<DraftEntityImp>> outconditionToEntites = createOutConditionMap();
		for (String incondintion : inconditionToEntites.keySet()) {
			
			// Conditions nobody sends add no dependency.
			if(!outconditionToEntites.containsKey(incondintion)) continue;
			List<DraftEntityImp> jobsWithIn = inconditionToEntites.get(incondintion);
			List<DraftEntityImp> jobsWithOut = outconditionToEntites.get(incondintion);
			for (DraftEntityImp jobWithOut : jobsWithOut) {
				for (DraftEntityImp jobWithIn : jobsWithIn) {
					DraftPath jobWithOutPath = jobWithOut.getPath();
					if(!dependenciesMap.containsKey(jobWithOutPath)){
						List<DraftEntityImp> addToMap = new ArrayList<DraftEntityImp>();
						dependenciesMap.put(jobWithOutPath, addToMap);
					}
					dependenciesMap.get(jobWithOutPath).add(jobWithIn);
				}
			}
		}
	}
	
	
	/**
	 * Returns a new list, empty when the path sends nothing that is awaited, so callers may change
	 * it without touching the map.
	 */
	public List<DraftEntityImp> getEntityDependencies(DraftPath conditionSenderPath){
		List<DraftEntityImp> ret = new ArrayList<DraftEntityImp>();
		if(dependenciesMap.containsKey(conditionSenderPath)){
			List<DraftEntityImp> condtionGetters = dependenciesMap.get(conditionSenderPath);
			ret.addAll(condtionGetters);
		}
		return ret;		
	}
	
	
	/**
	 * Maps each condition name to every entity that sends it, whether as a plain out-condition or
	 * as a DO condition under any ON.
	 */
	private Map<String, List<DraftEntityImp>> createOutConditionMap(){
		Map<String, List<DraftEntityImp>> outConditionMap = new HashMap<String, List<DraftEntityImp>>();
		for (DraftEntityImp draftEntityImp : entityList) {
			List<OutCondition> outConditionsList = draftEntityImp.getOutConditions();
			for (OutCondition outCondition : outConditionsList) {
				if(outConditionMap.containsKey(outCondition.getName())){
					outConditionMap.get(outCondition.getName()).add(draftEntityImp);
				}else{
					List<DraftEntityImp> newList = new ArrayList<DraftEntityImp>();
					newList.add(draftEntityImp);
					outConditionMap.put(outCondition.getName(), newList);
				}
			}
			
			//now, we also get the conditions out of the ONDO's
			Map<On, List<DoCond>> ondo = draftEntityImp.getOndo();
			for (On on : ondo.keySet()) {
				List<DoCond> doConds = ondo.get(on);
				for (DoCond doCond : doConds) {
					if(outConditionMap.containsKey(doCond.getName())){
						outConditionMap.get(doCond.getName()).add(draftEntityImp);
					}else{
						List<DraftEntityImp> newList = new ArrayList<DraftEntityImp>();
						newList.add(draftEntityImp);
						outConditionMap.put(doCond.getName(), newList);
					}
				}
			}
			
			
		}
		return outConditionMap;
	}
	
	/**
	 * Maps each in-condition name to every entity waiting for it; the same entity is added again
	 * for each repeat of a name.
	 */
	private Map<String, List<DraftEntityImp>> createInConditionMap(){
		Map<String, List<DraftEntityImp>> inConditionMap = new HashMap<String, List<DraftEntityImp>>();
		for (DraftEntityImp draftEntityImp : entityList) {
			List<InCondition> inConditionsList = draftEntityImp.getInConditions();
			
			System.out.println("attributes: "+draftEntityImp.getAttributes());
			
			for (InCondition inCondition : inConditionsList) {
				
				System.out.println("incond: "+inCondition.getName());
				
				if(inConditionMap.containsKey(inCondition.getName())){
					inConditionMap.get(inCondition.getName()).add(draftEntityImp);
				}else{
					List<DraftEntityImp> newList = new ArrayList<DraftEntityImp>();
					newList.add(draftEntityImp);
					inConditionMap.put(inCondition.getName(), newList);
				}
			}
		}
		return inConditionMap;
	}
	
	@Override
	public String toString(){
		return "DependencyFinder [dependenciesMap=" + dependenciesMap + "]";
	}
	
}
