/*
 * Classifies variable names by prefix and reports which ones the conversion supports.
 * isSupportedVariable first rejects names that end in a listed suffix. It then takes the first
 * category whose prefix matches, among ITEMS., PROCESS., SYSTEM., TASK., ACTION., REPORT., AGENT.,
 * EVENT. and DEPENDENCY.VARIABLE, and applies that category's rule; a name with none of these
 * prefixes is unsupported. isStartingWithZenaVariablePrefix tests the same prefixes without
 * judging support.
 */
package com.zaldetra.ctmconvert.zena.handlers;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class UnsupportedZenaVariables {

    /**
     * The pattern is anchored only at the start, but matches() requires the whole name to fit, so
     * any name of the form ITEMS.<alias>.VARIABLE.<rest> passes, including one with an empty rest.
     */
    private static final Pattern ITEM_VARIABLE_PATTERN = Pattern.compile("^ITEMS\\.(.*?)\\.VARIABLE\\.(.*?)");
    /**
     * Matching is case-insensitive, and with matches() the attribute must be one of the listed
     * names with nothing after it: "EVENT.ATTRIBUTE.FILENAME" passes and
     * "EVENT.ATTRIBUTE.FILENAME.X" does not.
     */
    public static final Pattern SUPPORTED_EVENT_VARIABLE_PATTERN = Pattern.compile("^EVENT\\.ATTRIBUTE\\.(FILENAME|FILEPATH|FULLFILENAME|TARGET_PATH|SOURCE_PATH|SOURCE_FILEMASK|OPERATION|JOBNAME)", Pattern.CASE_INSENSITIVE );

    /**
     * Holds false and is returned for action, report and agent variables, so those categories are
     * never supported.
     */
    public static final boolean UNKNOWN_TYPE = false;



    public boolean isSupportedVariable(String variableName) {
            // Examples: "PROCESS.VARIABLE.X" is supported, "PROCESS.RUN_ID" fails the suffix
            // check, "TASK.STATUS" is a task variable without the TASK.VARIABLE prefix and fails,
            // and "FOO.BAR" matches no category.
            if (isSupportedSuffix(variableName)) {
                if (isItemVariable(variableName)) {
                    return isSupportedItemVariable(variableName);
                } else if (isProcessVariable(variableName)) {
                    return isSupportedProcessVariable(variableName);
                } else if (isSystemVariable(variableName)) {
                    return isSupportedSystemVariable(variableName);
                } else if (isTaskVariable(variableName)) {
                    return isSupportedTaskVariable(variableName);
                } else if (isActionVariable(variableName)) {
                    return UNKNOWN_TYPE;
                } else if (isReportVariable(variableName)) {
                    return UNKNOWN_TYPE;
                } else if (isAgentVariable(variableName)) {
                    return UNKNOWN_TYPE;
                } else if (isEventVariable(variableName)) {
                    return isSupportedEventVariable(variableName);
                }else if(isDependencyVariable(variableName)){
                    return true;
                }

                return false;
            }
            return false;
    }

    public boolean isDependencyVariable(String variableName){
        return variableStartWith(variableName, "DEPENDENCY.VARIABLE");
    }

    private boolean isSupportedEventVariable(String variableName) {
        Matcher matcher = SUPPORTED_EVENT_VARIABLE_PATTERN.matcher(variableName);
        return matcher.matches();
    }


    public boolean isStartingWithZenaVariablePrefix(String variableName) {
            return isProcessVariable(variableName)
                    || isItemVariable(variableName)
                    || isSystemVariable(variableName)
                    || isTaskVariable(variableName)
                    || isEventVariable(variableName)
                    || isAgentVariable(variableName)
                    || isReportVariable(variableName)
                    || isActionVariable(variableName)
                    ||isDependencyVariable(variableName);
    }

    private boolean isEventVariable(String variableName) {
            return variableStartWith(variableName, "EVENT.");
    }

    private boolean isActionVariable(String variableName) {
      return variableStartWith(variableName, "ACTION.");
    }

    private boolean isSupportedTaskVariable(String variableName) {
            return variableStartWith(variableName, "TASK.VARIABLE");

    }

    private boolean isTaskVariable(String variableName) {
            return variableStartWith(variableName, "TASK.");
    }

    private boolean isAgentVariable(String variableName) {
            return variableStartWith(variableName, "AGENT.");
    }

    private boolean isReportVariable(String variableName) {
            return variableStartWith(variableName, "REPORT.");
    }

    private boolean isSupportedSystemVariable(String variableName) {
            return variableStartWith(variableName, "SYSTEM.VARIABLE");
    }

    private boolean isSystemVariable(String variableName) {
        return variableStartWith(variableName,"SYSTEM.");
    }

    private boolean isSupportedProcessVariable(String variableName) {
            return variableStartWith(variableName, "PROCESS.VARIABLE");
    }

    private boolean isProcessVariable(String variableName) {
            return variableStartWith(variableName, "PROCESS.");
    }

    private boolean isSupportedItemVariable(String variableName) {
            Matcher matcher = ITEM_VARIABLE_PATTERN.matcher(variableName);
            return matcher.matches();
    }

    private boolean isSupportedSuffix(String variableName) {
        // Each suffix becomes the regex ".*\<suffix>$", with its leading dot escaped, so the name
        // must end with it. ".NAME." and ".CALENDARS." end in a dot, so they reject only names
        // that themselves end in a dot.
        List<String> unsupportedProcessSuffixs = Arrays.asList(".ALIAS", ".DEF_ID", ".ENDED", ".ERROR_MSG", ".FOLDER", ".NAME.", ".OUTPUT",
                ".PRODUCTION_DATE", ".PRODUCTION_DAY", ".RUN_ID", ".START", ".STARTED", ".OWNER.DOMAIN", ".OWNER.EMAIL",
                ".OWNER.LOGIN", ".OWNER.NAME", ".OWNER.OTHER", ".OWNER.PHONE", ".CALENDARS.");


        Stream<String> suffixToRegex = unsupportedProcessSuffixs.stream().map(suffix -> ".*\\" + suffix + "$");
        boolean endsWithUnsupportedSuffix = suffixToRegex.anyMatch(variableName::matches);
        return !endsWithUnsupportedSuffix;

    }

    private boolean isItemVariable(String variableName) {
            return variableStartWith(variableName,"ITEMS.");
    }

    /**
     * Plain case-sensitive String.startsWith, used by every prefix check in this class.
     */
    private boolean variableStartWith(String variableName, String prefix){
        return variableName.startsWith(prefix);
    }
}
