/*
 * Removes in-conditions by name from a list that it edits in place, and keeps parentheses sensible
 * while doing so. When a removed condition carries an open or close bracket, that bracket passes
 * to the neighbour after or before it, or cancels a matching bracket there. getConditions returns
 * the same list the constructor received, so callers see the changes in their own list.
 */
package com.zaldetra.ctmconvert.common.conditions;

import java.util.ArrayList;
import java.util.List;

public class InConditionsRemover {

    private final List<InCondition> inconditions;

    public InConditionsRemover(List<InCondition> inconditions) {
        this.inconditions = inconditions;
    }

    /**
     * Removes all the condition occurrences in this object with the given  name.
     *
     * @param conditionName the name of the condition to be removed
     * @return true if all removals succeeded
     */
    public boolean removeByName(String conditionName) {
        boolean isAllSuccessed = true;
        // Matches are gathered first so the list is not changed while it is being iterated.
        List<InCondition> removalConditions = getConditionOccurrences(conditionName);
        for (InCondition inCondition : removalConditions) {
            final boolean isRemoveSuccessed = removeCondition(inCondition);
            isAllSuccessed = isAllSuccessed && isRemoveSuccessed;
        }
        return isAllSuccessed;
    }


    private List<InCondition> getConditionOccurrences(String conditionName) {
        List<InCondition> inconditionList = new ArrayList<InCondition>();
        for (InCondition condition : inconditions) {
            if (condition.getName().equals(conditionName)) {
                inconditionList.add(condition);
            }
        }
        return inconditionList;
    }

    /**
     * Remove the given condition from the list and take care of its parantheses (Open or Close).
     *
     * @param incondition the condition to be removed
     * @return true if the condition removed from the list, false otherwise
     */
    private boolean removeCondition(InCondition incondition) {

        if (incondition == null) return false;
        // Condition and InCondition do not override equals, so contains and remove match only the
        // same object.
        if (!inconditions.contains(incondition)) return false;

        // Brackets are passed on before the removal because the neighbour lookups use indexOf
        // while the list still holds this condition.
        if (incondition.getOp().isOpen()) addOpenOpToNextcondition(incondition);
        if (incondition.getOp().isClose()) addCloseOpToPreviousCondition(incondition);
        inconditions.remove(incondition);

        return true;
    }

    public boolean removeAllByName(List<String> inconditionList) {
        boolean isAllSucceed = true;
        if (inconditionList == null) return false;
        for (String conditionName : inconditionList) {
            final boolean isRemoveSucceed = removeByName(conditionName);
            isAllSucceed = isAllSucceed && isRemoveSucceed;
        }
        return isAllSucceed;
    }

    public List<InCondition> getConditions() {
        return inconditions;
    }

    /**
     * Example: removing C")" from [A, B, C")"] sets B to Close. If B were Open, its "(" and the
     * removed ")" cancel and B becomes NoOp. A previous Close is left as it is.
     */
    private void addCloseOpToPreviousCondition(Condition removalCondition) {

        if (inconditions.size() == 1) return;
        int removalIndex = inconditions.indexOf(removalCondition);
        InCondition previousCondition = removalIndex > 0 ? inconditions.get(removalIndex - 1) : null;

        if (previousCondition == null) return;

        if (!previousCondition.hasOp()) {
            previousCondition.setOp(Op.Close);
        } else if (previousCondition.getOp().isOpen()) {
            previousCondition.setOp(Op.NoOp);
        }
    }

    /**
     * Mirror of the close case: removing A"(" from [A, B, C")"] gives B Open. If B holds Close,
     * the pair cancels to NoOp, and a next Open stays as it is.
     */
    private void addOpenOpToNextcondition(Condition removalCondition) {

        if (inconditions.size() == 1) return;
        int removalIndex = inconditions.indexOf(removalCondition);
        InCondition nextCondition = removalIndex + 1 < inconditions.size() ? inconditions.get(removalIndex + 1) : null;

        if (nextCondition == null) return;

        if (!nextCondition.hasOp()) {
            nextCondition.setOp(Op.Open);
        } else if (nextCondition.getOp().isClose()) {
            nextCondition.setOp(Op.NoOp);
        }
    }
}
