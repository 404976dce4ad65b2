/*
 * Converts between condition property sets and InCondition objects, and removes conditions by
 * name. removeConditionsByName parses both lists, collects the names of those to remove, lets an
 * InConditionsRemover drop the matches and maps the rest back to properties.
 */
package com.zaldetra.ctmconvert.common.conditions;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

public class InConditionUtils {
    /**
     * Builds one InCondition per entry in input order; the first entry that createInCondition
     * rejects aborts the whole list with its exception.
     */
    public static List<InCondition> createInConditionList(List<Properties> inconds)
            throws InCondition.UnMatchPropertiesException {
        List<InCondition> conditions = new ArrayList<>();
        for (Properties conditionProperties : inconds) {
            InCondition condition = InCondition.createInCondition(conditionProperties);
            conditions.add(condition);
        }
        return conditions;
    }

    public static List<Properties> getInConditionsProperties(List<InCondition> newInconditionList) {
        // A null list yields a new empty list rather than null.
        if (newInconditionList == null) {
            return new ArrayList<>();
        }
        return newInconditionList.stream()
                .map(InCondition::getProperties)
                .collect(Collectors.toList());
    }

    public static List<Properties> removeConditionsByName(
            List<Properties> inConditions, List<Properties> inConditionsToRemove) {
        try {
            List<InCondition> inConditionList = createInConditionList(inConditions);
            InConditionsRemover conditionsRemover = new InConditionsRemover(inConditionList);
            // Only the names are passed on, so other properties of the conditions to remove do not
            // affect which entries are dropped.
            List<String> namesOfConditionsToRemove = createInConditionList(inConditionsToRemove).stream()
                    .map(Condition::getName)
                    .collect(Collectors.toList());
            conditionsRemover.removeAllByName(namesOfConditionsToRemove);
            return getInConditionsProperties(conditionsRemover.getConditions());
        } catch (InCondition.UnMatchPropertiesException e) {
            ConversionLogger.getLogger().warning(e.getMessage());
            ExceptionHandler.writeToExceptionFile(e);
            // If either list fails to parse, the failure is logged and recorded, and the input
            // conditions come back in a new list with nothing removed.
            return new ArrayList<>(inConditions);
        }
    }
}
