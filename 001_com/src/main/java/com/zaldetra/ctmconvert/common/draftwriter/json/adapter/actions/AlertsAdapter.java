/*
 * Turns a list of alert Properties into Notify objects and attaches them to job properties under
 * keys "Notify_1", "Notify_2" and so on. The WHEN value selects the notify type. OK, NOTOK and
 * RERUN set only the type and the common fields, while EXECTIME, LATETIME and LATESUB also read
 * TIME. Message, destination, urgency and optional days are filled the same way for every kind.
 * Alerts with an unrecognised WHEN are skipped without consuming a number.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.actions;

import com.zaldetra.ctmconvert.generated.json.models.base.JobProperties;
import com.zaldetra.ctmconvert.generated.json.models.notifications.Notify;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class AlertsAdapter {

    /**
     * May be null, in which case setNotification attaches nothing.
     */
    private final List<Properties> schedEntityAlerts;

    public AlertsAdapter(List<Properties> schedEntityAlerts) {
        this.schedEntityAlerts = schedEntityAlerts;
    }

    public void setNotification(JobProperties jobProperties) {
        String notifyPrefix = "Notify_";
        // The counter advances only when a Notify is produced. For example, alerts with WHEN
        // values OK, FOO and NOTOK give Notify_1 and Notify_2.
        AtomicInteger counter = new AtomicInteger(1);
        final Map<String, Notify> notification = new HashMap<>();

        if (schedEntityAlerts != null) {
            schedEntityAlerts.forEach(
                    alert ->
                            getNotify(alert).ifPresent(notif ->
                                    notification.put(notifyPrefix + counter.getAndIncrement(), notif))
            );
        }
        // Entries are copied only after all alerts are processed. Because the map is a HashMap,
        // they are not necessarily added in counter order.
        notification.forEach(jobProperties::withAdditionalProperty);
    }

    private Optional<Notify> getNotify(Properties alert) {
        // WHEN must be present, since switching on a null string throws NullPointerException.
        switch (alert.getProperty("WHEN")) {
            case "OK":
                return Optional.of(getNotifyOK(alert));
            case "NOTOK":
                return Optional.of(getNotifyNotOK(alert));
            case "RERUN":
                return Optional.of(getNotifyRerun(alert));
            case "EXECTIME":
                return Optional.of(getNotifyExecutionTime(alert));
            case "LATETIME":
                return Optional.of(getNotifyDoesNotEnd(alert));
            case "LATESUB":
                return Optional.of(getNotifyDoesNotStart(alert));
            default:
                return Optional.empty();
        }
    }

    private Notify getNotifyRerun(Properties alert) {
        final Notify notify = new Notify();
        notify.setType(Notify.Type.NOTIFY_RE_RUN);
        handleCommonNotifyParameters(alert, notify);
        return notify;
    }

    private Notify getNotifyDoesNotEnd(Properties alert) {
        final Notify notify = new Notify();
        notify.setType(Notify.Type.NOTIFY_DOES_NOT_END);
        handleCommonNotifyParameters(alert, notify);
        // TIME is copied unchanged as the "by" value for a job that does not end in time.
        notify.setBy(alert.getProperty("TIME"));
        return notify;
    }

    private Notify getNotifyExecutionTime(Properties alert) {
        final Notify notify = new Notify();
        // Matches one sign character followed by digits. For example, ">30" gives sign ">" and
        // value "30", and find() takes the first such match anywhere in TIME. With no match, the
        // criteria and value stay unset.
        final String regex = "([<>+-]{1})(\\d+)";
        final Pattern pattern = Pattern.compile(regex, Pattern.MULTILINE);
        notify.setType(Notify.Type.NOTIFY_EXECUTION_TIME);
        handleCommonNotifyParameters(alert, notify);

        final String time = alert.getProperty("TIME");
        final Matcher matcher = pattern.matcher(time);
        if (matcher.find()) {
            final String sign = matcher.group(1);
            final String timeNum = matcher.group(2);
            notify.setCriteria(getCriteria(sign));
            notify.setValue(timeNum);
        }
        return notify;
    }

    /**
     * "<" gives LESS_THAN, and "+" and "-" give the comparisons against the average. ">" and
     * anything else fall through to GREATER_THAN.
     */
    private Notify.Criteria getCriteria(String sign) {
        switch (sign) {
            case "<":
                return Notify.Criteria.LESS_THAN;
            case "+":
                return Notify.Criteria.GREATER_THAN_AVERAGE;
            case "-":
                return Notify.Criteria.LESS_THAN_AVERAGE;
            default:
                return Notify.Criteria.GREATER_THAN;
        }
    }

    private Notify getNotifyDoesNotStart(Properties alert) {
        final Notify notify = new Notify();
        String time = alert.getProperty("TIME");
        // The type is chosen from TIME, and the returned string becomes the "by" value. For
        // example, "#0800" gives LATE_CYCLIC_SUBMIT with "0800", while "0800" gives DOES_NOT_START
        // with "0800".
        time = setTypeAndTime(notify, time);
        handleCommonNotifyParameters(alert, notify);
        notify.setBy(time);
        return notify;
    }

    // A leading "#" marks a late cyclic submit
    @NotNull
    private String setTypeAndTime(Notify notify, String time) {
        if (time.startsWith("#")) {
            notify.setType(Notify.Type.NOTIFY_LATE_CYCLIC_SUBMIT);
            return removeLateCyclicSubmitTimePrefixFrom(time);
        }

        notify.setType(Notify.Type.NOTIFY_DOES_NOT_START);
        return time;
    }

    @NotNull
    private static String removeLateCyclicSubmitTimePrefixFrom(String timeWithLateCyclicTimePrefix) {
        // The "#" is a literal in the regex, so only its first occurrence is removed.
        return timeWithLateCyclicTimePrefix.replaceFirst("#", "");
    }

    private Notify getNotifyNotOK(Properties alert) {
        final Notify notify = new Notify();
        notify.setType(Notify.Type.NOTIFY_NOT_OK);
        handleCommonNotifyParameters(alert, notify);
        return notify;
    }

    private Notify getNotifyOK(Properties alert) {
        final Notify notify = new Notify();
        notify.setType(Notify.Type.NOTIFY_OK);
        handleCommonNotifyParameters(alert, notify);
        return notify;
    }

    private void handleCommonNotifyParameters(Properties alert, Notify notify) {
        notify.setMessage(alert.getProperty("MESSAGE"));
        notify.setDestination(getDestination(alert));
        notify.setUrgency(getUrgency(alert.getProperty("URGENCY")));
        // Days are set only when DAYSOFFSET is present; otherwise the Notify keeps its default.
        Optional.ofNullable(alert.getProperty("DAYSOFFSET")).ifPresent(notify::setDays);
    }

    /**
     * Subclasses may override this. Here it delegates to DestinationFactory's instance method,
     * which reports nothing for unknown destinations.
     */
    protected String getDestination(Properties action) {
        return new DestinationFactory().getDestination(action);
    }

    private Notify.Urgency getUrgency(String urgency) {
        final Notify.Urgency notifyUrgency;
        // URGENCY must be present, since a null string switch throws. Any other value, including
        // an empty one, gives REGULAR.
        switch (urgency) {
            case "U":
                notifyUrgency = Notify.Urgency.URGENT;
                break;
            case "V":
                notifyUrgency = Notify.Urgency.VERY_URGENT;
                break;
            default:
                notifyUrgency = Notify.Urgency.REGULAR;
                break;
        }
        return notifyUrgency;
    }
}
