/*
 * Makes condition names unique by appending the separator and a repeat count, with separate counts
 * for in and out names, so one name may appear unchanged once in each kind.
 */
package com.zaldetra.ctmconvert.utils;

import java.util.HashMap;
import java.util.Map;

public class UniqueConditionNameGenerator implements IUniqueConditionNameGenerator{

	private Map<String, Integer> inConditionNames;
	private Map<String, Integer> outConditionNames;
	private String separator;
	
	
	public UniqueConditionNameGenerator(String separator) {
		inConditionNames = new HashMap<>();
		outConditionNames = new HashMap<>();
		this.separator = separator;
	}

	@Override
	public String getUniqueInConditionName(String inConditionName) {
		return generateConditionName(inConditionName, inConditionNames);
	}
	
	@Override
	public String getUniqueOutConditionName(String outConditionName) {
		return generateConditionName(outConditionName, outConditionNames);
	}
	
	/**
	 * The first sighting returns the name as-is and stores 0; each repeat increments the count and
	 * appends it, so with separator "_" three calls for A give A, A_1, A_2.
	 */
	private String generateConditionName(String conditionName, Map<String, Integer> conditionNames) {
		if(conditionNames.containsKey(conditionName)) {
			conditionNames.put(conditionName, conditionNames.get(conditionName) + 1);
			return conditionName + separator + String.valueOf(conditionNames.get(conditionName));
		} else {
			conditionNames.put(conditionName, 0);
			return conditionName;
		}
	}
	
	
}
