/*
 * Produces job names that fit a 64-character limit, optionally made unique with a separator and a
 * running number. Settings come from the MANIPULATE_NAME group of the rule set current at
 * construction: the force-uniqueness flag, truncation direction, truncation sign and separator.
 * manipulateName resolves the uniqueness flag, turning it on for smart and sub tables, then either
 * appends a unique suffix or only truncates.
 */
package com.zaldetra.ctmconvert.rules;

import com.zaldetra.ctmconvert.common.SchedEntity;

import java.util.regex.Pattern;

public class NameManipulator {

    /**
     * Upper bound for the output length in characters.
     */
    private static final int jobnameMaxLenth = 64;

    /**
     * Static, so the counter is shared by all instances and keeps rising; each unique name
     * consumes one value.
     */
    private static int uniqueNumber = 0;

    private boolean forceUniqueness;

    /**
     * Taken once at construction; a different rule set made current later is not picked up by this
     * instance.
     */
    private RulesDataSet rules = RuleManager.instance().getCurrentRules();

    static final Pattern metaCharsPattern = Pattern.compile("[\\.\\\\+\\[^\\]$\\(\\)\\{\\}=!<>|:]");

    private static final String RULES_GROUP_NAME_MANIPULATE_NAME = "MANIPULATE_NAME";

    public static final String FORCE_UNIQUENESS = "FORCE_UNIQUENESS";
    public static final String TRUNCATE_HEAD = "TRUNCATE_HEAD";
    public static final String TRUNCATION_SIGN = "TRUNCATION_SIGN";
    public static final String UNIQUENESS_SEPARATOR = "UNIQUENESS_SEPARATOR";
    public static final String CONVERT_UNAUTOMATED = "CONVERT_UNAUTOMATED";
    private static final String TRUNCATE_DIRECTION = "TRUNCATION_DIRECTION";


    /**
     * manipulates the name
     * according to rules
     * @param name - name to manipulate
     * @param entityType - type of entity. used to determine in meantime that the job must be unique
     * @return manipulated name
     */
    public String manipulateName(String name, SchedEntity.TYPE entityType) {

        // isForceUniquence reads the rule and stores it in the field, so the flag is resolved
        // afresh on each call; table types then override a false setting.
        if (!isForceUniquence()) {
            switch (entityType) {
            case SMART_TABLE:
            case SUB_TABLE:
                setForceUniquence(true);
                break;
            default:
            }
        }
        return getManipulateName(name);
    }

    /**
     * return the manipulated name
     * @param name
     * @return manipulated name n<jobnameMaxLenth char and is uniqe if needed.
     */
    private String getManipulateName(String name) {

        // the flag was already resolved by manipulateName, including the table override
        if (forceUniqueness) {
            return generateUniqueName(name);
        } else {
            return truncateName(name, jobnameMaxLenth);
        }
    }

    /**
     * manipulates the name to be unique
     *
     * @param name
     * @return
     */
    private String generateUniqueName(String name) {

        // Example: separator "_" and counter 7 give suffix "_7", so the name is truncated to 64 -
        // 2 = 62 before appending.
        String uniquenessSuffix = getUniquenceSeprator()
                + String.valueOf(uniqueNumber++);

        return truncateName(name, jobnameMaxLenth - uniquenessSuffix.length())
                + uniquenessSuffix;
    }

    private String truncateName(String name, int truncationLength) {
        int beginIndex = 0;
        int endIndex = name.length();
        String jobNameFormat = "%s";
        String truncationSign = getTruncationSign();
        // Room for the sign is reserved from the budget. Example: sign "~", limit 64, 70-character
        // name with END direction keeps characters 0 to 62 then "~"; with START it keeps the last
        // 63 after "~".
        truncationLength -= truncationSign.length();
        TruncationPosition truncationPosition = rules.getStringRule(
                RULES_GROUP_NAME_MANIPULATE_NAME, TRUNCATE_DIRECTION)
                .equalsIgnoreCase(TRUNCATE_HEAD) ? TruncationPosition.START
                : TruncationPosition.END;
        // The comparison uses the reduced budget, so with a one-character sign a name of exactly
        // 64 characters is still truncated; shorter names pass through via "%s".
        if (truncationLength < name.length()) {
            switch (truncationPosition) {
            case START:
                beginIndex = name.length() - truncationLength;
                endIndex = name.length();
                jobNameFormat = truncationSign + "%s";
                break;
            case END:
                beginIndex = 0;
                endIndex = truncationLength;
                jobNameFormat = "%s" + truncationSign;
                break;
            default:
            }

        }
        // The sign is inside the format string, which is why getTruncationSign escapes "%".
        return String.format(jobNameFormat, name.substring(beginIndex, endIndex));

    }

    public boolean isForceUniquence() {
        // Defaults to true when the rule is absent, and overwrites the field either way.
        forceUniqueness = true;
        if (rules.isRuleExist(RULES_GROUP_NAME_MANIPULATE_NAME, FORCE_UNIQUENESS)) {
            forceUniqueness = rules.getBooleanRule(RULES_GROUP_NAME_MANIPULATE_NAME,
                    FORCE_UNIQUENESS);
        }
        return forceUniqueness;
    }

    private void setForceUniquence(boolean forceUniqueness) {
        this.forceUniqueness = forceUniqueness;
    }

    public String getUniquenceSeprator() {
        return rules.getStringRule(RULES_GROUP_NAME_MANIPULATE_NAME, UNIQUENESS_SEPARATOR);
    }

    public boolean isTruncateFromHead() {
        // Any direction value other than TRUNCATE_HEAD, compared ignoring case, means cutting from
        // the end.
        TruncationPosition truncationPosition = rules.getStringRule(
                RULES_GROUP_NAME_MANIPULATE_NAME, TRUNCATE_DIRECTION)
                .equalsIgnoreCase(TRUNCATE_HEAD) ? TruncationPosition.START
                : TruncationPosition.END;
        return truncationPosition.equals(TruncationPosition.START);

    }

    public String getTruncationSign() {
        String truncationSign = rules.getStringRule(
                RULES_GROUP_NAME_MANIPULATE_NAME, TRUNCATION_SIGN);
        // A lone "%" is doubled so String.format in truncateName prints it literally.
        if (truncationSign.equals("%")) {
            truncationSign = "%%";
        }
        return truncationSign;
    }

    public static enum TruncationPosition {
        START, END
    }

}
