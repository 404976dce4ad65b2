/*
 * Builds the rule-based-calendar section for a job or folder from a list of calendar Properties.
 * getRuleBaseCalendars fills shared state in order. Names starting with "!" go to the excluded
 * list and the rest to the included list. The relationship is set for jobs only. For smart
 * folders, each folder-level calendar's full definition is attached as an extra property keyed by
 * its name. getCalendar builds each definition from the BaseWhenAdapter helpers and hands
 * confirmation calendars to ConfirmationCalendarsAdapter.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.scheduling;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.JsonUtils;
import com.zaldetra.ctmconvert.generated.json.models.base.ConfirmationCalendars;
import com.zaldetra.ctmconvert.generated.json.models.base.Month;
import com.zaldetra.ctmconvert.generated.json.models.base.RuleBasedCalendars;
import com.zaldetra.ctmconvert.generated.json.models.scheduling.RuleBasedCalendar;
import com.zaldetra.ctmconvert.generated.json.models.scheduling.WhenCalendar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

public class RuleBasedCalendarsAdapter extends BaseWhenAdapter {


    private final List<Properties> calendars;
    private final String rbcRelationship;
    private final SchedEntity.TYPE type;
    /**
     * Created once in the constructor and never reset, so each getRuleBaseCalendars call writes
     * into the same object.
     */
    RuleBasedCalendars ruleBasedCalendars;

    public RuleBasedCalendarsAdapter(List<Properties> calendars, SchedEntity.TYPE type, String rbcRelationship) {
        this.calendars = calendars;
        this.type = type;
        this.rbcRelationship = rbcRelationship;
        ruleBasedCalendars = new RuleBasedCalendars();
    }

    public RuleBasedCalendars getRuleBaseCalendars() {
        fillIncludeExclude();
        handleRelationshipBetweenSchedulingAndRBC();
        fillCalendarsDefinition();
        // Returns null unless at least one calendar name was collected. Definitions attached
        // afterwards do not affect this test.
        return (ruleBasedCalendars.getExcluded()==null &&  ruleBasedCalendars.getIncluded() == null) ? null : ruleBasedCalendars;
    }

    private void fillCalendarsDefinition() {
        // Only smart folders carry calendar definitions.
        if (GlobalFunctions.isSmartFolder(type)) {
            calendars.forEach(cal -> {
                String calLevel = cal.getProperty("LEVEL");
                if (isFolderLevelRbc(calLevel)) {
                    String calName = cal.getProperty("NAME");
                    RuleBasedCalendar calendar = getCalendar(cal);
                    // The "!" is removed so that excluded calendars are keyed by their plain name.
                    // A missing NAME would already have thrown in fillIncludeExclude, which runs
                    // first.
                    ruleBasedCalendars.withAdditionalProperty(calName.replace("!", ""), calendar);
                }
            });
        }
    }

    private boolean isFolderLevelRbc(String calLevel) {
        // A missing LEVEL counts as folder level. Otherwise only "N" or "TABLE" qualify.
        return Optional.ofNullable(calLevel).map(level->level.equals("N") || level.equals("TABLE")).orElse(true);
    }

    /**
     * Each step reads one property of cal. Missing values leave the matching field unset, except
     * the days relation, which defaults to OR.
     */
    public RuleBasedCalendar getCalendar(Properties cal) {
        RuleBasedCalendar calendar = new RuleBasedCalendar();
        calendar.withType(RuleBasedCalendar.Type.CALENDAR_RULE_BASED);
        WhenCalendar when = new WhenCalendar();
        setDaysRelation(when, cal);
        setMonthDays(when, cal);
        // cal::getProperty supplies the per-month flags, looked up by month name.
        setMonths(when, cal::getProperty);
        setDaysKeepActive(when,cal);
        setMonthDaysCalendar(when, cal.getProperty("DAYSCAL"));
        setWeekDaysCalendar(when,cal.getProperty("WEEKSCAL"));
        setStartDate(when,cal.getProperty("ACTIVE_FROM"));
        setEndDate(when,cal.getProperty("ACTIVE_TILL"));
        // The confirmation calendar is set to null when the adapter yields nothing, which
        // overwrites any earlier value.
        setConfirmationCalendar(when, cal);

        Optional<List<String>> weekDays =getWeekDays(cal.getProperty("WEEKDAYS"));
        weekDays.ifPresent(when::withWeekDays);

        return calendar.withWhen(when);
    }

    private void setConfirmationCalendar(WhenCalendar when, Properties cal) {
        var confirmationCalendarAttributes= ConfirmationCalendarAttributeGetter.getAttributesFrom(cal);
        Optional<ConfirmationCalendars> confirmationCalendar = new ConfirmationCalendarsAdapter(confirmationCalendarAttributes).getConfirmationCalendars();
        when.setConfirmationCalendars(confirmationCalendar.orElse(null));
    }


    private void setDaysRelation(WhenCalendar when, Properties cal) {
        // Only the exact value "AND" gives AND. A missing value or any other value gives OR.
        String daysAndOr = Optional.ofNullable(cal.getProperty("DAYS_AND_OR")).orElse("OR");
        when.withDaysRelation(daysAndOr.equals("AND") ? WhenCalendar.DaysRelation.AND : WhenCalendar.DaysRelation.OR);
    }

    private void setDaysKeepActive(WhenCalendar when, Properties cal) {
        Optional<String> maxWait = Optional.ofNullable(cal.getProperty("MAXWAIT"));
        maxWait.ifPresent(when::withDaysKeepActive);
    }

    private void setMonthDays(WhenCalendar when, Properties cal) {
        // Example: "01,,15" splits to "01", "" and "15". The empty entry becomes the Month.NONE
        // string, and "01" becomes "1". String.split drops trailing empty entries, so "1," gives
        // only "1".
        Optional.ofNullable(cal.getProperty("DAYS"))
                .map(monthStr->Arrays.asList(monthStr.split(",")))
                .map(this::handleEmptyMonthdaysString)
                .map(this::stripLeadingZeroes)
                .ifPresent(monthDays-> when.withMonthDays(monthDays));
    }

    private List<String> handleEmptyMonthdaysString(List<String> days) {
        return days.stream().map(day->"".equals(day) ? Month.NONE.toString(): day).collect(Collectors.toList());
    }

    private List<String> stripLeadingZeroes(List<String> days) {
        // Only a zero just before a final digit is removed: "05" becomes "5", "L05" becomes "L5",
        // and "10" is unchanged.
        return days.stream().map(day->day.replaceAll("0(\\d)$","$1")).collect(Collectors.toList());
    }

    private void fillIncludeExclude() {
        List<String> exclude = new ArrayList<>();
        List<String> include = new ArrayList<>();
        this.calendars.forEach(cal -> {
            String calName = cal.getProperty("NAME");
            // Every calendar needs a NAME, or startsWith throws. A "!" prefix marks exclusion, and
            // replace then removes every "!" in the name.
            if (calName.startsWith("!")) {
                exclude.add(calName.replace("!",""));
            }
            else {
                include.add(handleUseParentSchedule(calName));
            }

        });
        // A list is attached only when it is non-empty, so the null check in getRuleBaseCalendars
        // can tell when nothing was found.
        if (!exclude.isEmpty()) {
            ruleBasedCalendars.withExcluded(exclude);
        }
        if (!include.isEmpty()) {
            ruleBasedCalendars.withIncluded(include);
        }
    }

    private void handleRelationshipBetweenSchedulingAndRBC() {
        if (JsonUtils.isJob(type)) {
            Optional<String> relationship = Optional.ofNullable(rbcRelationship);
            // Any value containing "O" becomes "OR", and every other value becomes "AND". A null
            // relationship leaves the field untouched.
            relationship.ifPresent(relValue->ruleBasedCalendars.withRelationship(relValue.contains("O") ? "OR" : "AND"));
        } else {
            // Every non-job type gets a null relationship.
            ruleBasedCalendars.withRelationship(null);
        }

    }

    private String handleUseParentSchedule(String calName) {
        // "*" becomes "USE PARENT" only outside smart folders. Inside a smart folder it is kept as
        // "*".
        if (!GlobalFunctions.isSmartFolder(type) && calName.equals("*")) {
            return "USE PARENT";
        } else {
            return calName;
        }
    }

}
