/*
 * Shared helpers copy schedule fields onto a BaseWhen. Start and end dates skip null or empty
 * values, and calendar names are set whenever they are non-null. Months are gathered from
 * per-month "1" flags, and week-day codes are parsed into the output notation. Subclasses call
 * these helpers while filling one when object.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.scheduling;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseWhen;
import com.zaldetra.ctmconvert.generated.json.models.base.Month;
import com.zaldetra.ctmconvert.interfaces.AttributeGetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class BaseWhenAdapter {

    protected void setEndDate(BaseWhen when, String actTill) {
        Optional<String> activeTill = Optional.ofNullable(actTill);
        // An empty string leaves the current end date untouched instead of clearing it.
        activeTill.filter(act-> !act.isEmpty()).ifPresent(when::setEndDate);
    }

    protected void setStartDate(BaseWhen when, String actFrom) {
        Optional<String> activeFrom = Optional.ofNullable(actFrom);
        activeFrom.filter(act-> !act.isEmpty()).ifPresent(when::setStartDate);
    }

    protected void setWeekDaysCalendar(BaseWhen when, String week) {
        Optional<String> weekCal = Optional.ofNullable(week);
        // Unlike the dates, an empty string is still passed through here.
        weekCal.ifPresent(when::withWeekDaysCalendar);
    }
    protected void setMonthDaysCalendar(BaseWhen when, String days) {
        Optional<String> daysCal = Optional.ofNullable(days);
        daysCal.ifPresent(when::withMonthDaysCalendar);
    }

    protected void setMonths(BaseWhen when, AttributeGetter attrGetter) {
        List<Month> months = new ArrayList<>();
        // Looks up an attribute named after each Month constant and keeps those whose value is
        // exactly "1".
        Arrays.stream(Month.values()).forEach(month->Optional.ofNullable(attrGetter.getAttr(month.name())).filter(value->"1".equals(value)).ifPresent(selected-> months.add(month)));
        // NONE is added when no month was flagged, so the list is never empty.
        if (months.isEmpty()) {
            months.add(Month.NONE);
        }
        // Only lists shorter than 12 are written. A list of 12 or more leaves months unset.
        if (isNotAllMonths(months)) {
            when.withMonths(months);
        }
    }

    private boolean isNotAllMonths(List<Month> months) {
        return months.size()<12;
    }

    protected Optional<List<String>> getWeekDays(String weekStrs) {
        List<String> weekDays = new ArrayList<>();
        Optional<String> weekDaysStr = Optional.ofNullable(weekStrs);
        // The groups are an optional sign, an optional L or D prefix, a day number, and an
        // optional W followed by a week number.
        Pattern numberPattern = Pattern.compile("(?<plusOrMinus>[-+]?)(?<fromStartOrEnd>[LD]?)(?<number>\\d+)(?<weekNumber>(W\\d+)?)");

        weekDaysStr.ifPresent(weekStr->{
            // NONE and ALL pass through as single entries.
            if (weekStr.equals("NONE") || weekStr.equals("ALL")) {
                weekDays.add(weekStr);
            }
            else {
                String[] days = weekStr.split(",");
                Arrays.stream(days).forEach(day -> {
                    Matcher m = numberPattern.matcher(day);
                    // find() only needs a match somewhere in the entry, so an entry with no digits
                    // is dropped silently.
                    if (m.find()) {
                        weekDays.add(convertSingleDayOfWeek(m));
                    }
                });
            }

        });
        // Returns empty when the input is null or no entry produced a value.
        return weekDays.isEmpty() ? Optional.empty() : Optional.of(weekDays);
    }

    private String convertSingleDayOfWeek(Matcher m) {
         // The sign and prefix always come first. Without a prefix, the number becomes a weekday
         // name. With a prefix and no week number, it stays a number, so "L2" gives "L2". With
         // both, it becomes the weekday name plus the week suffix.
         String result = m.group("plusOrMinus") + m.group("fromStartOrEnd");
        if (m.group("fromStartOrEnd").isEmpty()) {
            result+=getWeekdayString(m);
        } else  {
            if (m.group("weekNumber").isEmpty()) {
                result += m.group("number");
            } else {
                    result += getWeekdayString(m) + m.group("weekNumber");
            }
        }
        return result;
    }

    @NotNull
    private static String getWeekdayString(Matcher m) {
        // One is added to the parsed number before conversion. A number too large for int makes
        // parseInt throw NumberFormatException.
        return GlobalFunctions.convertCalendarDayOfWeekToWeekday(Integer.parseInt(m.group("number"))+1,true).toUpperCase();
    }

}
