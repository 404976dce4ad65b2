package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Reporter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/**
 * Resolves a job's from or until time as HHmm, taking it from the record, the parent job or an
 * initial value, and reports messages when it cannot.
 */
public class CalcTimeFromTo {
    /**
     * Starts as the constructor value, or "" for null. Once non-empty, both getTimeFrom and
     * getTimeTo return it as is, and the record is not read again.
     */
    private String timeValue;
    private final IAttrHolder jobdtlRecord;
    private final TidalJob parent;
    private final ArrayList<String> messages;
    private final String jobName4Report;
    private final String origJobName;
    private final String jobName;

    public CalcTimeFromTo(String timeFrom, IAttrHolder jobdtlRecord, TidalJob parent, ArrayList<String> messages, String jobName4Report, String origJobName, String jobName) {
        this.timeValue = Optional.ofNullable(timeFrom).orElse("");
        this.jobdtlRecord = jobdtlRecord;
        this.parent = parent;
        this.messages = messages;
        this.jobName4Report = jobName4Report;
        this.origJobName = origJobName;
        this.jobName = jobName;
    }

    private static final SimpleDateFormat TIDAL_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
    private static final DateTimeFormatter TIDAL_SHORT_TIME_FORMAT = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm");
    private static final SimpleDateFormat SHORT_TIME_FORMAT = new SimpleDateFormat("HHmmss");

    public String getTimeFrom() {
        // Get the parent's time_from value if a parent exists, otherwise return an empty string.
        Supplier<String> parentTimeFromGetter = () -> Optional.ofNullable(parent).map(TidalJob::getTimeFrom).orElse("");

        // Use the getTimeValue method to get the time_from value, specifying the appropriate messages for missing or invalid values.
        return getTimeValue("JOBDTL_FROMTM", parentTimeFromGetter, "INF2023", "WRN2341");
    }

    public String getTimeTo() {
        // Get the parent's time_to value if a parent exists, otherwise return an empty string.
        Supplier<String> parentTimeToGetter = () -> Optional.ofNullable(parent).map(TidalJob::getTimeTo).orElse("");

        // Use the getTimeValue method to get the time_to value, specifying the appropriate messages for missing or invalid values.
        return getTimeValue("JOBDTL_UNTILTM", parentTimeToGetter, "INF2024", "WRN2342");
    }

    /**
     * Resolution order: an existing value wins. With a parent and JOBDTL_INHTIME "Y", the parent's
     * value is used. With a parent otherwise, the record's value is used, falling back to the
     * parent's. A record value that fails to parse still adds the warning, even when the parent's
     * value is then used.
     */
    private String getTimeValue(String jobdtlTimeAttribute, Supplier<String> parentTimeValue, String missingParentTimeValueMessage, String timeFormatNotValidMessage) {
        // Get the specified time attribute from the jobdtlRecord.
        String jobDtlTimeToValue = jobdtlRecord.getAttr(jobdtlTimeAttribute);

        // If no time value has been set yet.
        if (timeValue.isEmpty()) {
            // If the job has a parent.
            if (hasParent()) {
                // If the job should inherit the parent's time value.
                if (shouldInheritTimeFromParent()) {
                    timeValue = getParentTimeValue(parentTimeValue.get(), missingParentTimeValueMessage);
                } else {
                    // Otherwise, get the job's own time value. If it cannot be found, use the parent's time value instead.
                    timeValue = getJobTimeValue(jobDtlTimeToValue, timeFormatNotValidMessage).orElse(parentTimeValue.get());
                }
            } else {
                // If the job does not have a parent, get the job's own time value. If it cannot be found, set the time value to an empty string.
                Optional<String> jobTimeValue = getJobTimeValue(jobDtlTimeToValue, timeFormatNotValidMessage);
                // Without a parent, an unparsable or absent value resolves to "" after the warning
                // has been added.
                timeValue = jobTimeValue.orElse("");
            }
        }
        // Return the time value.
        return timeValue;
    }

    /**
     * A null or "" parent value adds the missing-value message and resolves to "".
     */
    private String getParentTimeValue(String parentTimeValue, String missingParentValueMessage) {
        // If the parent time value is not null and not empty, return it
        if (parentTimeValue != null && !parentTimeValue.isEmpty()) {
            return parentTimeValue;
        } else {
            // Otherwise, add a message and return an empty string
            Reporter.addMessage(messages, missingParentValueMessage, jobName4Report, new String[]{origJobName});
            return "";
        }
    }

    /**
     * Only "Y", in any case, inherits; a missing attribute means no inheritance.
     */
    private boolean shouldInheritTimeFromParent() {
        // Get the value of the "JOBDTL_INHTIME" attribute
        return Optional.ofNullable(jobdtlRecord.getAttr("JOBDTL_INHTIME"))
                // If the value is "Y", return true, otherwise return false
                .map(value -> "Y".equalsIgnoreCase(value))
                .orElse(false);
    }

    private boolean hasParent() {
        return parent != null;
    }

    /**
     * Formats are tried in order: day fraction, "yyyy-MM-dd HH:mm:ss.S", then "MM/dd/yyyy HH:mm".
     * Null or "" skips parsing but still reports the warning.
     */
    private Optional<String> getJobTimeValue(String jobDtlToTime, String timeValueNotValidMessage) {
        Optional<String> jobTimeValue = Optional.ofNullable(jobDtlToTime)
                .filter(s -> !s.isEmpty())
                .flatMap(timeValue -> tryParseEpochDateTime(timeValue).or(() -> tryParseTidalDateFormat(timeValue))
                        .or(() -> tryParseShortTidalDateFormat(timeValue)));

        if (jobTimeValue.isEmpty()) {
            Reporter.addMessage(messages, timeValueNotValidMessage, jobName4Report, new String[]{origJobName, jobName, timeValue});
        }

        return jobTimeValue;
    }

    private Optional<String> tryParseTidalDateFormat(String timeValue) {
        try {
            Date date = TIDAL_DATE_FORMAT.parse(timeValue);
            // "HHmmss" cut to its first four characters gives HHmm, e.g. 09:30:15 becomes "0930".
            return Optional.of(SHORT_TIME_FORMAT.format(date).substring(0, 4));
        } catch (ParseException e) {
            // Each failed attempt is written to the exception file, so a value in the short format
            // still leaves one entry from this parser.
            ExceptionHandler.writeToExceptionFile(e);
            return Optional.empty();
        }
    }

    private Optional<String> tryParseShortTidalDateFormat(String timeValue) {
        try {
            var date = LocalDateTime.parse(timeValue, TIDAL_SHORT_TIME_FORMAT);
            var hour = pad(date.getHour());
            var minute = pad(date.getMinute());
            return Optional.of(hour + minute);
        } catch (DateTimeParseException e) {
            ExceptionHandler.writeToExceptionFile(e);
            return Optional.empty();
        }
    }

    private static String pad(int value) {
        return String.format("%02d", value);
    }

    /**
     * Treats the number as days and keeps only the fraction as time of day. "45000.5" → ".5" → 0.5
     * × 86400 = 43200 s → "1200". An integer gives "0000"; non-numeric input gives empty.
     */
    static Optional<String> tryParseEpochDateTime(String dateTimeValue) {
        Function<String, Optional<Double>> toDecimal = s -> {
            try {
                return Optional.of(Double.valueOf(s));
            } catch (NumberFormatException e) {
                return Optional.empty();
            }
        };
        Predicate<String> isEpochTimeFormat = s -> s.matches("\\d+(\\.)?\\d*");
        UnaryOperator<String> takeDecimalTimePart = s -> s.contains(".") ? s.substring(s.indexOf(".")) : "0";
        UnaryOperator<Double> toSeconds = d -> d * 24 * 60 * 60;

        return Optional.ofNullable(dateTimeValue)
                .filter(isEpochTimeFormat)
                .map(takeDecimalTimePart)
                .flatMap(toDecimal)
                .map(toSeconds)
                .map(Math::round)
                .map(s -> s % (24 * 60 * 60))
                .map(LocalTime::ofSecondOfDay)
                .map(dt -> {
                    var hours = pad(dt.getHour());
                    var minutes = pad(dt.getMinute());
                    return hours + minutes;
                });
    }
}
