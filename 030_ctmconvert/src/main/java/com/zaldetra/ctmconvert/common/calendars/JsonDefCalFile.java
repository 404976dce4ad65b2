/*
 * Collects calendar definitions in memory as two JSON workspaces and writes them only when close
 * runs. One workspace holds rule-based calendars. The other holds regular and periodic calendars,
 * each keyed by calendar name. write, writePeriodic and writeRBC only add entries, and nothing
 * reaches either stream until close serializes both workspaces with Jackson. Close must therefore
 * be called once, after the last write.
 */
package com.zaldetra.ctmconvert.common.calendars;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.SchedEntityAdapterFactory;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.scheduling.RuleBasedCalendarsAdapter;
import com.zaldetra.ctmconvert.common.draftwriter.json.writers.JacksonWriter;
import com.zaldetra.ctmconvert.generated.json.models.Calendar.Periodic.PeriodicCalendar;
import com.zaldetra.ctmconvert.generated.json.models.Calendar.Periodic.Year;
import com.zaldetra.ctmconvert.generated.json.models.Calendar.RegularCalendar;
import com.zaldetra.ctmconvert.generated.json.models.Calendar.When;
import com.zaldetra.ctmconvert.generated.json.models.Workspace;
import com.zaldetra.ctmconvert.generated.json.models.scheduling.RuleBasedCalendar;
import com.zaldetra.ctmconvert.io.FileUtils;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

public class JsonDefCalFile implements DefCalFile {
    /**
     * Receives only writeRBC output, keyed by the rule-based calendar's NAME property.
     */
    private final Workspace ruleBasedCalendars;
    /**
     * Shared by write and writePeriodic, so regular and periodic calendars end up in the same JSON
     * document under their calendar names.
     */
    private final Workspace regularCalendars;

    private final OutputStream ruleBasedCalendarsStream;
    private final OutputStream regularCalendarsStream;

    private final JacksonWriter jsonWriter;

    /**
     * Only stores the streams; the streams stay empty until close, which also closes them.
     */
    JsonDefCalFile(OutputStream ruleBasedCalendarsStream,
                   OutputStream regularCalendarsStream) {
        this.ruleBasedCalendarsStream = ruleBasedCalendarsStream;
        this.regularCalendarsStream = regularCalendarsStream;
        this.ruleBasedCalendars = new Workspace();
        this.regularCalendars = new Workspace();
        this.jsonWriter = new JacksonWriter();
    }

    @Override
    public void close() {
        // Closing each OutputStreamWriter at the end of the try also closes its underlying stream.
        // Both documents are encoded in the draft charset.
        try (OutputStreamWriter rbcWriter = new OutputStreamWriter(ruleBasedCalendarsStream, FileUtils.getDraftCharset());
             OutputStreamWriter regularWriter = new OutputStreamWriter(regularCalendarsStream, FileUtils.getDraftCharset())) {
            jsonWriter.toJson(ruleBasedCalendars, rbcWriter);
            jsonWriter.toJson(regularCalendars, regularWriter);
        } catch (IOException e) {
            // Wraps any IOException from serializing or closing in an unchecked exception, so
            // close keeps the interface's signature.
            throw new CalendarFileWriteException(e);
        }
    }

    @Override
    public void write(CtmCalendar cal, boolean negative) {
        // When getCalendarData yields nothing for this polarity, no entry is added.
        Optional<CtmCalendar.CalendarData> calendarData = cal.getCalendarData(negative);
        calendarData.ifPresent(calendar -> regularCalendars.setAdditionalProperty(calendar.name, createRegularCalendar(calendar, negative)));
    }

    private RegularCalendar createRegularCalendar(CtmCalendar.CalendarData calendar, boolean isNegative) {
        return new RegularCalendar()
                .withServer(getDataCenter(calendar))
                .withWhen(createWhen(calendar, isNegative));
    }

    private String getDataCenter(CtmCalendar.CalendarData calendar) {
        // In SaaS mode the server field is left null, so only on-premises output names the data
        // center.
        return SettingsBooleanKeys.isSaas() ? null : calendar.dataCenter;
    }

    private When createWhen(CtmCalendar.CalendarData calendar, boolean isNegative) {
        // Each year becomes a Year whose year is the decimal year number and whose twelve month
        // fields come from month indexes 0 (January) to 11 (December).
        List<Year> years = calendar.years.stream()
                .map(year -> new Year().withYear(String.format("%d", year.year))
                        .withJan(getMonthDaysFrom(year.days, 0, isNegative))
                        .withFeb(getMonthDaysFrom(year.days, 1, isNegative))
                        .withMar(getMonthDaysFrom(year.days, 2, isNegative))
                        .withApr(getMonthDaysFrom(year.days, 3, isNegative))
                        .withMay(getMonthDaysFrom(year.days, 4, isNegative))
                        .withJun(getMonthDaysFrom(year.days, 5, isNegative))
                        .withJul(getMonthDaysFrom(year.days, 6, isNegative))
                        .withAug(getMonthDaysFrom(year.days, 7, isNegative))
                        .withSep(getMonthDaysFrom(year.days, 8, isNegative))
                        .withOct(getMonthDaysFrom(year.days, 9, isNegative))
                        .withNov(getMonthDaysFrom(year.days, 10, isNegative))
                        .withDec(getMonthDaysFrom(year.days, 11, isNegative)))
                .collect(Collectors.toList());
        return new When().withYears(years);
    }

    @Nullable
    private static List<String> getMonthDaysFrom(CtmCalendar.YearDays yearDays, int month, boolean isNegative) {
        // Values from getByMonth are sorted in their own natural order before being turned into
        // strings.
        List<String> byMonth = yearDays.getByMonth(month, isNegative).stream()
                .sorted()
                .map(String::valueOf)
                .collect(Collectors.toList());
        // A month with no days yields null rather than an empty list, so that month's field stays
        // unset on the Year.
        return byMonth.isEmpty() ? null : byMonth;
    }

    @Override
    public void writePeriodic(List<Properties> calendarData, String dataCenterName, String calName) {
        // The converter returns null when no day carries a period, which leaves the calendar
        // without a When.
        PeriodicCalendar calendar = new PeriodicCalendar()
                .withWhen(new PeriodicCalendarWhenConverter(calendarData).convert());
        regularCalendars.setAdditionalProperty(calName, calendar);
    }

    @Override
    public void writeRBC(Properties rbc) {
        RuleBasedCalendar ruleBasedCalendar = createRuleBasedCalendar(rbc);
        String rbcName = rbc.getProperty("NAME");
        ruleBasedCalendars.setAdditionalProperty(rbcName, ruleBasedCalendar);
    }

    private RuleBasedCalendar createRuleBasedCalendar(Properties rbc) {
        // Builds the adapter over a one-element list holding this rule set, with the SMART_FOLDER
        // entity type and the DAYS_AND_OR property as its and/or setting. The result's type is
        // then overridden to a rule-based calendar.
        RuleBasedCalendarsAdapter ruleBasedCalendarsAdapter = new SchedEntityAdapterFactory()
                .createRuleBasedCalendarsAdapter(Collections.singletonList(rbc), SchedEntity.TYPE.SMART_FOLDER, rbc.getProperty("DAYS_AND_OR"));
        return ruleBasedCalendarsAdapter.getCalendar(rbc)
                .withType(RuleBasedCalendar.Type.CALENDAR_RULE_BASED_CALENDAR);
    }

    /**
     * Unchecked wrapper that lets close report write failures without declaring IOException.
     */
    private static class CalendarFileWriteException extends RuntimeException {
        public CalendarFileWriteException(Exception exception) {
            super(exception);
        }
    }
}
