/*
 * Converts raw confirmation calendar attributes into a ConfirmationCalendars model. Nothing is
 * produced unless there is a non-empty calendar name. SHIFT text is mapped to an exception policy,
 * and SHIFTNUM is checked and normalised into a shift amount, which is dropped when the policy is
 * DO_NOT_ORDER. Unknown or missing values become null fields rather than errors.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.scheduling;

import com.zaldetra.ctmconvert.generated.json.models.base.ConfirmationCalendars;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfirmationCalendarsAdapter {

    /**
     * These null constants mark fields that are left unset.
     */
    public static final String EMPTY_SHIFT_BY = null;
    public static final ConfirmationCalendars.ExceptionPolicy EMPTY_POLICY = null;
    /**
     * Spelled-out policy forms accepted alongside the compact forms in convertExceptionPolicy.
     */
    public static final String PREV_DAY = "Prev Day";
    public static final String NEXT_DAY = "Next Day";
    public static final String NO_CONFCAL = "No Confcal";
    public static final String IGNORE_JOB = "Ignore Job";

    private final ConfirmationCalendarAttributeGetter.ConfirmationCalendarAttributes attributes;
    /**
     * Allows an optional leading plus, then one or two digits with an optional minus, such as
     * "+05", "-3" or "12". "123" fails, so no shift is set.
     */
    public static final Pattern SHIFT_BY_PATTERN = Pattern.compile("^[+]?(-?[0-9]{1,2})$");

    public ConfirmationCalendarsAdapter(ConfirmationCalendarAttributeGetter.ConfirmationCalendarAttributes attributes) {
        this.attributes = attributes;

    }

    public Optional<ConfirmationCalendars> getConfirmationCalendars() {
        if (hasConfirmationCalendar()) {
            // createConfirmationCalendars never returns null, so this Optional is always present.
            return Optional.ofNullable(createConfirmationCalendars());
        }
        return Optional.empty();
    }

    private ConfirmationCalendars createConfirmationCalendars() {
        ConfirmationCalendars.ExceptionPolicy exceptionPolicy = getExceptionPolicy();
        String calendarName = attributes.getCalendarName();
        // The policy is computed first because it decides whether the shift is kept.
        String shiftBY = getShiftBY(exceptionPolicy);
        return new ConfirmationCalendars().withCalendar(calendarName).withShiftBy(shiftBY).withExceptionPolicy(exceptionPolicy);
    }

    private ConfirmationCalendars.ExceptionPolicy getExceptionPolicy() {
        return Optional.ofNullable(attributes.getExceptionPolicy()).map(this::convertExceptionPolicy).orElse(EMPTY_POLICY);
    }

    private ConfirmationCalendars.ExceptionPolicy convertExceptionPolicy(String policy) {
        ConfirmationCalendars.ExceptionPolicy mappedPolicy;

        // Both spellings, such as "NEXTDAY" and "Next Day", map to the same policy. Matching is
        // case-sensitive, and any other text yields null.
        switch (policy) {
            case "PREVDAY", PREV_DAY:
                mappedPolicy = ConfirmationCalendars.ExceptionPolicy.ORDER_ON_PREVIOUS_CONFIRMED_DAY;
                break;
            case "NEXTDAY", NEXT_DAY:
                mappedPolicy = ConfirmationCalendars.ExceptionPolicy.ORDER_ON_NEXT_CONFIRMED_DAY;
                break;
            case "NOCONFCAL", NO_CONFCAL:
                mappedPolicy = ConfirmationCalendars.ExceptionPolicy.ORDER_ANYWAY;
                break;
            case "IGNOREJOB", IGNORE_JOB:
                mappedPolicy = ConfirmationCalendars.ExceptionPolicy.DO_NOT_ORDER;
                break;
            default:
                mappedPolicy = EMPTY_POLICY;
        }
        return mappedPolicy;
    }

    private String getShiftBY(ConfirmationCalendars.ExceptionPolicy exceptionPolicy) {
        // The shift is discarded for DO_NOT_ORDER.
        if (ConfirmationCalendars.ExceptionPolicy.DO_NOT_ORDER.equals(exceptionPolicy)) {
            return EMPTY_SHIFT_BY;
        }
        return Optional.ofNullable(attributes.getShiftBy()).map(this::convertToShiftBY).orElse(EMPTY_SHIFT_BY);
    }

    private String convertToShiftBY(String shiftNum) {
        String shiftBy = EMPTY_SHIFT_BY;

        Matcher matcher = SHIFT_BY_PATTERN.matcher(shiftNum);
        // Text that does not match, such as "1.5" or "123", gives null.
        if (matcher.matches()) {
            String shiftByNumber = matcher.group(1);
            shiftBy = formatShiftBy(shiftByNumber);
        }

        return shiftBy;
    }

    private String formatShiftBy(String shiftByNumber) {
        String shiftByWithoutLeadingZero = removeLeadingZero(shiftByNumber);
        return filterDefaultShiftBy(shiftByWithoutLeadingZero);
    }

    /**
     * Only one leading zero is removed: "05" becomes "5", "-07" becomes "-7", and "00" becomes
     * "0".
     */
    private String removeLeadingZero(String shiftByNumber) {
        if (shiftByNumber.startsWith("0")) {
            return shiftByNumber.substring(1);
        } else if (shiftByNumber.startsWith("-0")) {
            return "-" + shiftByNumber.substring(2);
        } else {
            return shiftByNumber;
        }
    }

    private String filterDefaultShiftBy(String shiftBy) {
        // Example: "+00" gives group "00", which becomes "0" and then null. "0" becomes "" and
        // also maps to null.
        boolean isDefaultOrEmpty = "0".equals(shiftBy) || "-0".equals(shiftBy) || "".equals(shiftBy);
        return isDefaultOrEmpty ? EMPTY_SHIFT_BY : shiftBy;
    }

    private boolean hasConfirmationCalendar() {
        // A null or empty name means there is no confirmation calendar.
        Optional<String> confCal = Optional.ofNullable(attributes.getCalendarName());
        return confCal.map(calendarName -> !calendarName.isEmpty()).orElse(false);
    }
}
