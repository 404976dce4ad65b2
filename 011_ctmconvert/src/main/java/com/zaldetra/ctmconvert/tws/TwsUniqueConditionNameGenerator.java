/*
 * Gives each dependency a condition name of the form "<sender>-TO-<getter>", using the job names
 * that the rules produce. Each dependency's name is cached, so asking again for an equal
 * dependency returns the same string. Different dependencies that build the same base name with
 * the same condition type get a separator and a counter appended, which keeps the names distinct.
 * In-condition and out-condition names are returned unchanged.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.utils.IUniqueConditionNameGenerator;
import com.zaldetra.ctmconvert.utils.Pair;

import java.util.HashMap;
import java.util.Map;

public class TwsUniqueConditionNameGenerator implements IUniqueConditionNameGenerator {
	private Map<Dependecy, String> dependency2ConditionName;
	/**
	 * Keyed by base name and condition type: the first dependency with a key stores 0, and each
	 * further distinct dependency with that key stores the next number.
	 */
	private Map<Pair<String, String>, Integer> condition2Counter;
	private RulesDataSet rules;
	private String conditionFormat;
	private String separator;

	public TwsUniqueConditionNameGenerator(String separator, RulesDataSet rules) {
		this.rules = rules;
		this.conditionFormat = "%s-TO-%s";
		this.separator = separator;
		this.dependency2ConditionName = new HashMap<Dependecy, String>();
		this.condition2Counter = new HashMap<Pair<String, String>, Integer>();
	}

	private boolean isDependencyAlreadyExists(Dependecy dependecy) {
		return dependency2ConditionName.containsKey(dependecy);
	}

	private String buildConditionName(Dependecy dependecy) {
		String senderName = dependecy.getConditionSender().getJobNameAccordingUserRules(rules);
		String getterName = dependecy.getConditionGetter().getJobNameAccordingUserRules(rules);
		return String.format(conditionFormat, senderName, getterName);
	}

	public String getUniqueConditionName(Dependecy dependency) {
		String conditionName;
		int uniqueCounter;
		Pair<String, String> conditionKey;
		String toRet = "";

		if (!isDependencyAlreadyExists(dependency)) {
			conditionName = buildConditionName(dependency);
			conditionKey = new Pair<String, String>(conditionName, dependency.getConditionType());
			// Example with separator "_": the first A-TO-B returns "A-TO-B", the second distinct
			// one "A-TO-B_1" and the third "A-TO-B_2". The same base name with another condition
			// type starts its own counter and is not suffixed at first.
			if (condition2Counter.containsKey(conditionKey)) {
				uniqueCounter = condition2Counter.get(conditionKey) + 1;
				condition2Counter.put(conditionKey, uniqueCounter);
				dependency2ConditionName.put(dependency, conditionName + this.separator + uniqueCounter);
				toRet = dependency2ConditionName.get(dependency);
			} else {
				condition2Counter.put(conditionKey, 0);
				dependency2ConditionName.put(dependency, conditionName);
				toRet = conditionName;
			}
		} else {
			toRet = dependency2ConditionName.get(dependency);
		}

		return toRet;
	}

	public String getUniqueInConditionName(String inConditionName) {
		return inConditionName;
	}

	public String getUniqueOutConditionName(String outConditionName) {
		return outConditionName;
	}

}
