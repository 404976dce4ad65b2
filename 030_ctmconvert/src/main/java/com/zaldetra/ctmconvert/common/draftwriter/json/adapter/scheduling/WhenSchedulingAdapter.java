/*
 * Builds a WhenScheduling model from a SchedEntity's string attributes. getWhenScheduling always
 * fills rule-based calendars and time settings. It then clears the day fields for folders, or adds
 * months, week days, day relation, activity dates and confirmation calendars when TAG_RELATIONSHIP
 * is "A". Every step writes into the one whenSch instance made in the constructor, so repeated
 * calls keep modifying that same object. The result becomes null when Jackson serializes it as an
 * empty object.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.scheduling;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.JsonUtils;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.SchedEntityAdapterFactory;
import com.zaldetra.ctmconvert.generated.json.models.base.ConfirmationCalendars;
import com.zaldetra.ctmconvert.generated.json.models.base.WhenScheduling;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Properties;

public class WhenSchedulingAdapter extends BaseWhenAdapter {

    private final SchedEntity schedEntity;
    private final WhenScheduling whenSch;
    private final String rbcRelationship;

    public WhenSchedulingAdapter(SchedEntity schedEntity) {
        this.schedEntity = schedEntity;
        this.whenSch = new WhenScheduling();

        // Read once here, then used both to choose job handling and as an argument to the
        // rule-based calendars adapter.
        this.rbcRelationship = this.schedEntity.getAttr("TAG_RELATIONSHIP");
    }

    public WhenScheduling getWhenScheduling() {
        handleRuleBaseCalendars();
        handleTimeSettings();

        // The folder check comes first, so a folder whose relationship is "A" still takes the
        // folder branch and never gets job fields.
        if (JsonUtils.isFolder(schedEntity)) {
            handleFolder();
        } else if (rbcRelationship != null && rbcRelationship.equals("A")) {
            handleJob();
        }

        return getWhenSch();
    }

    private WhenScheduling getWhenSch() {
        try {
            final ObjectMapper objectMapper = new ObjectMapper();
            // When the serialized model is the text "{}", null is returned instead of the model.
            if (isEmptyWhenScheduling(objectMapper))
                return null;
        } catch (JsonProcessingException e) {
            // On a serialization failure the error is recorded and the filled model is still
            // returned rather than null.
            ExceptionHandler.writeToExceptionFile(e);
        }

        return this.whenSch;
    }

    private boolean isEmptyWhenScheduling(ObjectMapper objectMapper) throws JsonProcessingException {
        return "{}".equals(objectMapper.writeValueAsString(this.whenSch));
    }

    private void handleFolder() {
        // Nulls the month-day, week-day and day-relation fields on the shared model, so folder
        // output carries none of them.
        this.whenSch.withMonthDays(null);
        this.whenSch.withWeekDays(null);
        this.whenSch.withDaysRelation(null);
    }

    private void handleJob() {
        handleMonths();
        handleWeeks();
        handleDaysRelation();
        handleJobActivityPeriod();
        handleConfirmationCalendars();
    }


    private void handleJobActivityPeriod() {
        // Only job entities get start and end dates, even when another entity type reaches
        // handleJob.
        if (JsonUtils.isJob(schedEntity)) {
            setStartDate(whenSch, schedEntity.getAttr("ACTIVE_FROM"));
            setEndDate(whenSch, schedEntity.getAttr("ACTIVE_TILL"));
        }
    }

    private void handleDaysRelation() {
        // A missing DAYS_AND_OR counts as "OR"; only the exact string "AND" gives AND, so "and"
        // yields OR.
        final String daysAndOr = Optional.ofNullable(schedEntity.getAttr("DAYS_AND_OR"))
                .orElse("OR");

        whenSch.withDaysRelation(daysAndOr.equals("AND") ? WhenScheduling.DaysRelation.AND :
                WhenScheduling.DaysRelation.OR);
    }

    private void handleWeeks() {
        // Week days are set only when getWeekDays returns a value; the week-days calendar is
        // applied either way.
        final Optional<List<String>> weekDays = getWeekDays(schedEntity.getAttr("WEEKDAYS"));
        weekDays.ifPresent(whenSch::withWeekDays);
        setWeekDaysCalendar(whenSch, schedEntity.getAttr("WEEKSCAL"));
    }

    private void handleMonths() {
        // A missing DAYS becomes "NONE", giving ["NONE"]; "1,15" becomes ["1","15"]. Parts are not
        // trimmed, so "1, 15" keeps " 15".
        String monthDays = Optional.ofNullable(schedEntity.getAttr("DAYS")).orElse("NONE");
        whenSch.withMonthDays(Arrays.asList(monthDays.split(",")));
        setMonths(whenSch, schedEntity::getAttr);
        setMonthDaysCalendar(whenSch, schedEntity.getAttr("DAYSCAL"));
    }

    private void handleConfirmationCalendars() {
        final ConfirmationCalendarAttributeGetter.ConfirmationCalendarAttributes attributesFromEntity = ConfirmationCalendarAttributeGetter.getAttributesFrom(schedEntity);

        final Optional<ConfirmationCalendars> confirmationCalendars;

        // Smart folders never get confirmation calendars; for other entities an empty adapter
        // result also ends up as null.
        if (GlobalFunctions.isSmartFolder(schedEntity)) {
            confirmationCalendars = Optional.empty();
        } else {
            final ConfirmationCalendarsAdapter confirmationCalendarsAdapter = new ConfirmationCalendarsAdapter(attributesFromEntity);
            confirmationCalendars = confirmationCalendarsAdapter.getConfirmationCalendars();
        }

        this.whenSch.withConfirmationCalendars(confirmationCalendars.orElse(null));
    }

    private void handleRuleBaseCalendars() {
        // Null tags become an empty list, so the adapter always receives a non-null list.
        List<Properties> calendars = Optional.ofNullable(schedEntity.getTags()).orElse(Collections.emptyList());

        RuleBasedCalendarsAdapter ruleBasedCalendarsAdapter = new SchedEntityAdapterFactory().createRuleBasedCalendarsAdapter(calendars, schedEntity.type(), rbcRelationship);
        whenSch.withRuleBasedCalendars(ruleBasedCalendarsAdapter.getRuleBaseCalendars());
    }

    private void handleTimeSettings() {
        // Missing attributes leave the fields null; times and day offsets are passed on as the raw
        // attribute strings.
        String timeFrom = Optional.ofNullable(schedEntity.getAttr("TIMEFROM")).orElse(null);
        String timeTo = Optional.ofNullable(schedEntity.getAttr("TIMETO")).orElse(null);

        String fromDays = Optional.ofNullable(schedEntity.getAttr("FROM_DAYSOFFSET")).orElse(null);
        String toDays = Optional.ofNullable(schedEntity.getAttr("TO_DAYSOFFSET")).orElse(null);

        whenSch
                .withFromTime(timeFrom)
                .withToTime(timeTo)
                .withFromDays(fromDays)
                .withToDays(toDays)
        ;
    }
}
