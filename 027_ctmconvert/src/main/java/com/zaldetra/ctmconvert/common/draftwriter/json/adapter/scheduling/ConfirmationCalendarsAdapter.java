/*
 * Turns raw confirmation-calendar attributes into an optional ConfirmationCalendars model.
 * getConfirmationCalendars first decides whether a model is needed at all: it is needed when the
 * calendar name is non-blank, or when the exception policy is exactly "PS NoConf". It then builds
 * the model. The policy text is mapped to an enum, the shift value is normalised from the policy
 * and the shift attribute, and the calendar name is set only when it is non-blank. Any
 * unrecognised policy or shift text becomes null instead of failing.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.scheduling;

import com.zaldetra.ctmconvert.generated.json.models.base.ConfirmationCalendars;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfirmationCalendarsAdapter {

    /**
     * Null sentinels, so an unset shift or policy stays absent in the model.
     */
    public static final String EMPTY_SHIFT_BY = null;
    public static final ConfirmationCalendars.ExceptionPolicy EMPTY_POLICY = null;

    public static final String PREV_DAY = "Prev Day";
    public static final String NEXT_DAY = "Next Day";
    public static final String NO_CONFCAL = "No Confcal";
    public static final String IGNORE_JOB = "Ignore Job";

    private final ConfirmationCalendarAttributeGetter.ConfirmationCalendarAttributes attributes;
    /**
     * Accepts an optional leading "+", then an optional "-", then one or two digits. Group 1 keeps
     * the minus sign. For example "+05" gives "05", "-3" gives "-3", and "123" does not match.
     */
    public static final Pattern SHIFT_BY_PATTERN = Pattern.compile("^[+]?(-?[0-9]{1,2})$");

    public ConfirmationCalendarsAdapter(final ConfirmationCalendarAttributeGetter.ConfirmationCalendarAttributes attributes) {
        this.attributes = attributes;
    }

    public Optional<ConfirmationCalendars> getConfirmationCalendars() {
        if (hasConfirmationCalendar()) {
            return Optional.ofNullable(createConfirmationCalendars());
        }

        return Optional.empty();
    }

    private ConfirmationCalendars createConfirmationCalendars() {
        ConfirmationCalendars.ExceptionPolicy exceptionPolicy = getExceptionPolicy();
        String calendarName = attributes.getCalendarName();
        // The shift is derived after the policy because a DO_NOT_ORDER policy suppresses the
        // shift.
        String shiftBY = getShiftBY(exceptionPolicy);

        ConfirmationCalendars confirmationCalendars = new ConfirmationCalendars() //
            .withShiftBy(shiftBY) //
            .withExceptionPolicy(exceptionPolicy);

        // A blank or null name leaves the calendar unset. This case is reached only through the
        // "PS NoConf" route in hasConfirmationCalendar.
        Optional.ofNullable(calendarName) //
            .filter(x -> !x.isBlank()) //
            .ifPresent(confirmationCalendars::setCalendar);

        return confirmationCalendars;
    }

    private ConfirmationCalendars.ExceptionPolicy getExceptionPolicy() {
        return Optional.ofNullable(attributes.getExceptionPolicy()) //
            .map(this::convertExceptionPolicy) //
            .orElse(EMPTY_POLICY);
    }

    private ConfirmationCalendars.ExceptionPolicy convertExceptionPolicy(final String policy) {
        ConfirmationCalendars.ExceptionPolicy result;
        // The policy is never null here because it arrives through Optional.map. Both the compact
        // spellings ("NEXTDAY") and the spaced spellings ("Next Day") are accepted. "PS NoConf" is
        // accepted only in that exact form, and any other text maps to null.
        switch (policy) {
            case "PREVDAY":
            case PREV_DAY:
                result = ConfirmationCalendars.ExceptionPolicy.ORDER_ON_PREVIOUS_CONFIRMED_DAY;
                break;
            case "NEXTDAY":
            case NEXT_DAY:
                result = ConfirmationCalendars.ExceptionPolicy.ORDER_ON_NEXT_CONFIRMED_DAY;
                break;
            case "NOCONFCAL":
            case NO_CONFCAL:
                result = ConfirmationCalendars.ExceptionPolicy.ORDER_ANYWAY;
                break;
            case "IGNOREJOB":
            case IGNORE_JOB:
                result = ConfirmationCalendars.ExceptionPolicy.DO_NOT_ORDER;
                break;
            case "PS NoConf":
                result = ConfirmationCalendars.ExceptionPolicy.SHIFT_AND_RUN_ANYWAY;
                break;
            default:
                result = EMPTY_POLICY;
        }
        return result;
    }

    private String getShiftBY(final ConfirmationCalendars.ExceptionPolicy exceptionPolicy) {
        if (ConfirmationCalendars.ExceptionPolicy.DO_NOT_ORDER.equals(exceptionPolicy)) {
            return EMPTY_SHIFT_BY;
        }
        return Optional.ofNullable(attributes.getShiftBy()) //
            .map(this::convertToShiftBY) //
            .orElse(EMPTY_SHIFT_BY);
    }

    /**
     * Input that does not match SHIFT_BY_PATTERN, such as "abc" or "+100", gives null.
     */
    private String convertToShiftBY(final String shiftNum) {
        String shiftBy = EMPTY_SHIFT_BY;
        Matcher matcher = SHIFT_BY_PATTERN.matcher(shiftNum);

        if (matcher.matches()) {
            String shiftByNumber = matcher.group(1);
            shiftBy = formatShiftBy(shiftByNumber);
        }

        return shiftBy;
    }

    private String formatShiftBy(final String shiftByNumber) {
        String shiftByWithoutLeadingZero = removeLeadingZero(shiftByNumber);
        return filterDefaultShiftBy(shiftByWithoutLeadingZero);
    }

    /**
     * Only one leading zero is removed. For example "07" gives "7", "-07" gives "-7", "00" gives
     * "0", and "0" gives "".
     */
    private String removeLeadingZero(final String shiftByNumber) {
        if (shiftByNumber.startsWith("0")) {
            return shiftByNumber.substring(1);
        }
        if (shiftByNumber.startsWith("-0")) {
            return "-" + shiftByNumber.substring(2);
        }

        return shiftByNumber;
    }

    private String filterDefaultShiftBy(final String shiftBy) {
        // A zero shift counts as the default and is dropped. For example "00" becomes "0" and then
        // null, while "-7" is kept.
        boolean isDefaultOrEmpty = "0".equals(shiftBy) || "-0".equals(shiftBy) || "".equals(shiftBy);
        return isDefaultOrEmpty ? EMPTY_SHIFT_BY : shiftBy;
    }

    /**
     * With a null or blank calendar name, the result falls back to the policy check. For example,
     * a null name with policy "PS NoConf" gives true, while an empty name with "NEXTDAY" gives
     * false.
     */
    private boolean hasConfirmationCalendar() {
        Optional<String> confCal = Optional.ofNullable(attributes.getCalendarName());

        return confCal //
            .map(calendarName -> {
                if (!calendarName.isBlank()) {
                    return true;
                }
                return hasExceptionPolicyWithoutConfirmationCalendar();
            }) //
            .orElseGet(this::hasExceptionPolicyWithoutConfirmationCalendar);
    }

    private boolean hasExceptionPolicyWithoutConfirmationCalendar() {
        Optional<String> exceptionPolicy = Optional.ofNullable(attributes.getExceptionPolicy());
        // The comparison is exact and case-sensitive, so "ps noconf" does not count.
        return exceptionPolicy //
            .map(policy -> "PS NoConf".equals(policy)) //
            .orElse(false);
    }

}
