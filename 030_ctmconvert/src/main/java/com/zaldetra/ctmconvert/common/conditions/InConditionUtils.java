/*
 * Static helpers that convert between Properties maps and InCondition objects. They are used to
 * drop in-conditions by name while InConditionsRemover keeps the parentheses balanced.
 */
package com.zaldetra.ctmconvert.common.conditions;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

public class InConditionUtils {

	public static List<InCondition> createInConditionList(List<Properties> inconds)
			throws InCondition.UnMatchPropertiesException {
		List<InCondition> conditions = new ArrayList<InCondition>();
		for (Properties conditionProperties : inconds) {
			InCondition condition = InCondition.createInCondition(conditionProperties);
			conditions.add(condition);
		}
		return conditions ;
	}
	
	public static List<Properties> getInConditionsProperties(List<InCondition> newInconditionList) {
		// A null list yields an empty, mutable list rather than null.
		if(newInconditionList == null) return new ArrayList<Properties>();
		return newInconditionList.stream().map(InCondition::getProperties).collect(Collectors.toList());
	}
	
	/**
	 * Parses inConditions, removes each condition whose name appears among inConditionsToRemove,
	 * and returns fresh Properties maps that reflect any bracket moves.
	 */
	public static List<Properties> removeConditionsByName(List<Properties> inConditions,
			List<Properties> inConditionsToRemove) {
		try {
			List<InCondition> inConditionList = InConditionUtils.createInConditionList(inConditions);
			InConditionsRemover conditionsRemover = new InConditionsRemover(inConditionList );
			List<String> namesOfConditionsToRemove = inConditionsToRemove.stream().map(p->p.getProperty("NAME")).toList();
			conditionsRemover.removeAllByName(namesOfConditionsToRemove);
			return InConditionUtils.getInConditionsProperties(conditionsRemover.getConditions());
		} catch (InCondition.UnMatchPropertiesException e) {
			ConversionLogger.getLogger().warning(e.getMessage());
			ExceptionHandler.writeToExceptionFile(e);
			// If any entry lacks NAME, ODATE or AND_OR, the error is logged and recorded, and
			// entries are filtered by NAME only. Brackets on removed entries are then dropped
			// instead of being passed to their neighbours.
			List<String> namesToRemove = inConditionsToRemove.stream().map(p->p.getProperty("NAME")).toList();
			return inConditions.stream().filter(p -> !namesToRemove.contains(p.getProperty("NAME")))
					.collect(Collectors.toCollection(ArrayList::new));
		}
		
	}
}
