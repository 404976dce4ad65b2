/*
 * Keeps the conditions seen so far for each job ID, with in-conditions and out-conditions in
 * separate maps. One lazily created instance holds them, and destroy discards it. Each getJobConds
 * call merges the given list into the stored set for that job and direction, then returns the
 * whole set in first-seen order.
 */
package com.zaldetra.ctmconvert.tidal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;

public class DependenciesAccumulator {

	private LinkedHashMap<String, LinkedHashSet<Properties>> outCondsHashSetList = new LinkedHashMap<String, LinkedHashSet<Properties>>();
	private LinkedHashMap<String, LinkedHashSet<Properties>> inCondsHashSetList = new LinkedHashMap<String, LinkedHashSet<Properties>>();
	private static DependenciesAccumulator instance;

	private DependenciesAccumulator() {
	}


	public static DependenciesAccumulator getInstance() {
		if (instance == null) {
			instance = new DependenciesAccumulator();
		}
		return instance;
	}

	public static void destroy() {
		instance = null;
	}

	public List<Properties> getJobConds(List<Properties> jobPropList, int jobID, boolean inconds) {
		return addConds(jobPropList, jobID, inconds);
	}

	private List<Properties> addConds(List<Properties> newJobConditionList, int jobID, boolean inconds) {
		List<Properties> retVal = new ArrayList<Properties>();
		// Both maps are keyed by the job ID as a decimal string.
		LinkedHashSet<Properties> storedJobConditions = inconds ? inCondsHashSetList.get(String.valueOf(jobID))
				: outCondsHashSetList.get(String.valueOf(jobID));
		retVal = addNewJobConditinListToMap(jobID, inconds, newJobConditionList, storedJobConditions);
		return retVal;
	}

	private List<Properties> addNewJobConditinListToMap(int jobID, boolean inconds,
			List<Properties> newJobConditionList, LinkedHashSet<Properties> storedJobConditions) {
		List<Properties> retVal;
		// Properties compare by their entries, so a condition with the same entries as one from an
		// earlier call is not added twice.
		if (storedJobConditions != null) {
			storedJobConditions.addAll(newJobConditionList);
			retVal = new ArrayList<Properties>(storedJobConditions);

		} else {
			// On a job's first call the result copies the input list unchanged, duplicates
			// included, while the stored set keeps one of each.
			retVal = new ArrayList<Properties>(newJobConditionList);
			addJobConditionListToMap(jobID, inconds, new LinkedHashSet<>(newJobConditionList));
		}
		return retVal;
	}

	private void addJobConditionListToMap(int jobID, boolean inconds, LinkedHashSet<Properties> storedJobConditions) {
		if (inconds) {
			inCondsHashSetList.put(String.valueOf(jobID), storedJobConditions);
		} else {
			outCondsHashSetList.put(String.valueOf(jobID), storedJobConditions);
		}

	}

}
