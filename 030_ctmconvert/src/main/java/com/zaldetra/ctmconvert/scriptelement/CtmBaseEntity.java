/*
 * Default methods that turn job and folder settings into named attributes, in and out conditions
 * and variables on this entity. The rerun and interval-sequence setters each call
 * setIsCyclic(true) and write CYCLIC_TYPE and IND_CYCLIC, so setIntervalsAreFromJobState has to
 * run after them or they write "S" over its value. The path methods walk the parent chain upward.
 * The four API factories hand this entity to wrapper objects.
 */
package com.zaldetra.ctmconvert.scriptelement;

import com.zaldetra.ctmconvert.api.ActionsAPI;
import com.zaldetra.ctmconvert.api.GeneralAPI;
import com.zaldetra.ctmconvert.api.PrerequisitesAPI;
import com.zaldetra.ctmconvert.api.SchedulingAPI;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.exception.InvalidParameterException;
import com.zaldetra.ctmconvert.exception.StringDoesNotMatchPatternException;
import com.zaldetra.ctmconvert.workspace.entities.Folder;
import com.zaldetra.ctmconvert.workspace.entities.InCondition;
import com.zaldetra.ctmconvert.workspace.entities.OutCondition;
import com.zaldetra.ctmconvert.workspace.entities.Variable;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public interface CtmBaseEntity extends OrderableEntityWrapper {

    /**
     * Unit suffixes that setRerunByHours, setRerunByMinutes and setRerunByDays pass to
     * setRerunEvery as the last character of INTERVAL.
     */
    String HOURS = "H";
    String MINUTES = "M";
    String DAYS = "D";

    @Override
    CtmBaseEntity getBaseEntity();

    default void setDescription(String description) {
        addAttribute("DESCRIPTION",description);
    }

    default String getDescription() {
        return getBaseEntity().getAttributes().get("DESCRIPTION") ;
    }

    default void setRunAs(String runAs) {
        addAttribute("OWNER", runAs);
    }

    default void setApplication(String application) {
        addAttribute("APPLICATION", application);
    }

    default void setSubApplication(String subApplication) {
        addAttribute("GROUP", subApplication);
    }

    /**
     * Builds the name as source + "-TO-" + target, e.g. ("LOAD", "REPORT") gives "LOAD-TO-REPORT",
     * the same form the matching addInCondition overloads build, so both sides meet on one name.
     */
    default void addOutCondition(String sourceJobName, String targetJobName) {
        addOutCondition(sourceJobName + "-TO-" + targetJobName);
    }

    default void addOutCondition(String conditionName) {
        OutCondition outCondition = new OutCondition(conditionName, "ODAT", "+");
        addOutCondition(outCondition);
    }

    default void addInCondition(String sourceJobName, String targetJobName) {
        addInCondition(sourceJobName + "-TO-" + targetJobName);
    }

    default void addInCondition(String sourceJobName, String targetJobName, boolean addOutConditionForRemoval) {
        addInCondition(sourceJobName + "-TO-" + targetJobName, addOutConditionForRemoval);
    }

    /**
     * Defaults to also adding the paired out condition with sign "-".
     */
    default void addInCondition(String conditionName) {
        addInCondition(conditionName, true);
    }

    /**
     * Adds an in condition with ODAT and "A"; when asked, it also adds an out condition with the
     * same name and sign "-", the opposite of the "+" that addOutCondition uses.
     */
    default void addInCondition(String conditionName, boolean addOutConditionForRemoval) {
        InCondition inCondition = new InCondition(conditionName, "ODAT", "A");
        addInCondition(inCondition);
        if (addOutConditionForRemoval) {
            OutCondition outCondition = new OutCondition(conditionName, "ODAT", "-");
            addOutCondition(outCondition);
        }
    }

    default void setIsCyclic(boolean isCyclic) {
        addAttribute("CYCLIC", (isCyclic) ? "1" : "0");
    }

    default void setTimeFrom(String hours, String minutes) {
        // Each part is padded to two characters with zeros, so ("9", "5") and ("09", "05") both
        // give "0905".
        String timeFrom = String.format("%2s%2s", hours, minutes).replace(' ', '0');
        addAttribute("TIMEFROM", timeFrom);
    }

    default void setRerunByMinutes(String minutes) {
        setRerunEvery(minutes, MINUTES);
    }

    default void setRerunByHours(String hours) {
        setRerunEvery(hours, HOURS);
    }

    default void setRerunByDays(String days) {
        setRerunEvery(days, DAYS);
    }

    // NOTIC: This method sets by default INTERVAL attribute as relative to start time ('IND_CYCLIC' = 'S')
    // So if it's needed to change this property to relative to job end time use setIntervalsAreFromJobState("E")
    default void setRerunEvery(String interval, String unit) {
        // Zero-pads the number to five digits before the unit, e.g. ("15", "M") gives "00015M"; a
        // non-numeric interval throws NumberFormatException before any attribute is written.
        String intervalAttrValue = String.format("%05d"+unit, Integer.parseInt(interval));
        setIsCyclic(true);
        addAttribute("INTERVAL", intervalAttrValue);
        addAttribute("CYCLIC_TYPE", "C");
        addAttribute("IND_CYCLIC", "S");
    }

    default void addIntervalSequenceByDays(String interval) {
        addIntervalSequenceBy(interval, "D");
    }

    default void addIntervalSequenceByHours(String interval) {
        addIntervalSequenceBy(interval, "H");
    }

    default void addIntervalSequenceByMinutes(String interval) {
        addIntervalSequenceBy(interval, "M");
    }

    // IMPORTANT!
    // Current method sets cyclic type to "V".
    // Each call appends "+<interval><unit>" to the interval sequence, e.g.
    // addIntervalSequenceBy("10", "M"); => "+10M"
    default void addIntervalSequenceBy(String interval, String unit) {
        String intervalAttrValue = String.format("+%d"+unit, Integer.parseInt(interval));
        setIsCyclic(true);
        // Reads the current sequence back so repeated calls accumulate: ("10", "M") then ("2",
        // "H") leaves "+10M,+2H".
        String intervalSequenceString = getAttributes().get("CYCLIC_INTERVAL_SEQUENCE");
        if (intervalSequenceString == null) {
            addAttribute("CYCLIC_INTERVAL_SEQUENCE", intervalAttrValue);
        } else {
            intervalSequenceString = intervalSequenceString.concat(","+intervalAttrValue);
            addAttribute("CYCLIC_INTERVAL_SEQUENCE", intervalSequenceString);
        }
        addAttribute("CYCLIC_TYPE", "V");
        addAttribute("IND_CYCLIC", "S");
    }

    default void setWeekDays(String weedDaysStr) throws StringDoesNotMatchPatternException {
        // Accepts one to seven single digits joined by commas, such as "1,3,5"; the ALL branch has
        // no anchors, so with find() any string containing ALL passes.
        String pattern = "^\\d(,\\d){0,6}$|ALL";
        if (!isStringContainPattern(weedDaysStr, pattern)) throw new StringDoesNotMatchPatternException(weedDaysStr, pattern);
        addAttribute("WEEKDAYS", weedDaysStr);
    }

    default void setMonths(String monthsStr) throws StringDoesNotMatchPatternException {
        // Each item is 0 to 11, with up to twelve items; e.g. "0,11" passes and "12" fails.
        String pattern = "^(\\d|10|11)(,\\d|,10|,11){0,11}$";
        if (!isStringContainPattern(monthsStr, pattern)) throw new StringDoesNotMatchPatternException(monthsStr, pattern);
        String[] monthsArray = GlobalFunctions.getMonthsArray();
        // Each number indexes getMonthsArray(), and the name found there becomes an attribute set
        // to "1"; listing a month twice just sets it again.
        for (String month : monthsStr.split(",")) {
            Integer monthIntegerValue = Integer.parseInt(month);
            addAttribute(monthsArray[monthIntegerValue], "1");
        }
    }

    /**
     * Compiles the pattern on each call and uses find(), so only anchors written into the pattern
     * force a whole-string match.
     */
    default boolean isStringContainPattern(String str, String patternStr) {
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    default void setIntervalsAreFromJobState(String indCyclic) {
        List<String> possibleValues = Arrays.asList("S", "E", "T");
        // Only S, E or T are allowed; null also fails the contains check and throws.
        if (!possibleValues.contains(indCyclic))
            throw new InvalidParameterException("setIntervalsAreFromJobState method", "S,E,T");
        addAttribute("IND_CYCLIC", indCyclic);
    }

    /**
     * Replaces a variable of the same name: removeVariable runs before the new Variable is added.
     */
    default void setVariable(String name, String value) {
        Variable variable = new Variable(name, value);
        if (getVariableByName(name) != null) removeVariable(name);
        addVariable(variable);
    }

    default String getFullPathName(){
        return getFullPathName(".");
    }

    /**
     * Joins the folder chain and the entity name, and the delimiter goes only before the name
     * because getPathToJob always uses "." between folders. For example, job J in folder B under
     * root A with "/" gives "A.B/J", and an entity with no parent gives just its name.
     */
    default String getFullPathName(String delimeter){
        if (getBaseEntity().getParent().isPresent()) {
            return getPathToJob(getBaseEntity().getParent().get()) + delimeter + getName();
        } else {
            return getName();
        }
    }

    /**
     * Recurses up to the root folder, which has no parent, then appends each folder name on the
     * way back down.
     */
    default String getPathToJob(Folder parentFolder) {
        if (!parentFolder.getParent().isPresent()) {
            return parentFolder.getName();
        } else {
            return getPathToJob(parentFolder.getParent().get()) + "." + parentFolder.getName();
        }
    }

    default CtmFolder getParentFolder() {
        // Returns null when there is no parent; a parent that is not a CtmFolder makes the cast
        // throw ClassCastException.
        return  (getParent().isPresent()) ? (CtmFolder)getParent().get() : null;
    }

    // can be used to add prerequisites to current entity
    default PrerequisitesAPI prerequisites() {
        return new PrerequisitesAPI(this);
    }

    // can be used to add scheduling parameters to current entity
    default SchedulingAPI scheduling() {
        return new SchedulingAPI(this);
    }

    // can be used to add general parameters to current entity
    default GeneralAPI general() {
        return new GeneralAPI(this);
    }

    // can be used to add actions to current entity
    default ActionsAPI actions() {
        return new ActionsAPI(this);
    }

    /**
     * Matching ignores case and the first match wins; no match yields "" rather than null.
     */
    default String getVariableByName(String name) {
        return getVariables().stream().
                filter(variable -> variable.getName().equalsIgnoreCase(name))
                .map(v -> v.getValue()).findFirst().orElse("");
    }

}
