/*
 * Turns a scheduler entity's shout entries into Notify objects attached to job properties.
 * setNotification walks the shouts, and getNotify picks a builder by each entry's WHEN value. Each
 * builder sets the Notify type, then handleCommonNotifyParameters fills in the message,
 * destination, urgency and days offset that every kind shares. Execution-time alerts also split
 * TIME into a criteria sign and a number, and late-submit alerts pick one of two types by a
 * leading '#'.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.actions;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.JobProperties;
import com.zaldetra.ctmconvert.generated.json.models.notifications.Notify;

import java.util.Optional;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class AlertsAdapter {

	private final SchedEntity schedEntity;

	public AlertsAdapter(SchedEntity schedEntity) {
		this.schedEntity = schedEntity;
	}

	/**
	 * Keys run Notify_1, Notify_2 and so on in shout order. The counter advances only when a
	 * Notify is produced, so skipped entries leave no gaps. A null shout list adds nothing.
	 */
	public void setNotification(JobProperties jobProperties) {
		String notifyPrefix = "Notify_";
		// AtomicInteger gives the lambda a counter it can capture and change, since a plain local
		// int would have to be effectively final.
		AtomicInteger counter = new AtomicInteger(1);
		if (schedEntity.getShouts() != null) {
			for (Properties alert : schedEntity.getShouts()) {
				getNotify(alert)
						.ifPresent(notif -> jobProperties.withAdditionalProperty(notifyPrefix + counter.getAndIncrement(), notif));
			}
		}
	}

	private Optional<Notify> getNotify(Properties alert) {
		Optional<Notify> optional;
		// WHEN must be set, because a switch on a null string throws NullPointerException. Any
		// value not listed returns empty, and the caller skips it.
		switch (alert.getProperty("WHEN")) {
			case "OK":
				optional = Optional.of(getNotifyOK(alert));
				break;
			case "NOTOK":
				optional = Optional.of(getNotifyNotOK(alert));
				break;
			case "RERUN":
				optional = Optional.of(getNotifyRerun(alert));
				break;
			case "EXECTIME":
				optional = Optional.of(getNotifyExecutionTime(alert));
				break;
			case "LATETIME":
				optional = Optional.of(getNotifyDoesNotEnd(alert));
				break;
			case "LATESUB":
				optional = Optional.of(getNotifyDoesNotStart(alert));
				break;
			default:
				optional = Optional.empty();
				break;
		}
		return optional;
	}

	private Notify getNotifyRerun(Properties alert) {
		Notify notify = new Notify();
		notify.setType(Notify.Type.NOTIFY_RE_RUN);
		handleCommonNotifyParameters(alert, notify);
		return notify;
	}

	private Notify getNotifyDoesNotEnd(Properties alert) {
		Notify notify = new Notify();
		notify.setType(Notify.Type.NOTIFY_DOES_NOT_END);
		handleCommonNotifyParameters(alert, notify);
		notify.setBy(alert.getProperty("TIME"));
		return notify;
	}

	private Notify getNotifyExecutionTime(Properties alert) {
		Notify notify = new Notify();
		// Only the first match of a one-character sign followed by digits is used. For TIME "+30",
		// the sign "+" gives GREATER_THAN_AVERAGE and the value is "30". If nothing matches,
		// criteria and value stay unset.
		String regex = "([<>+-]{1})(\\d+)";
		Pattern pattern = Pattern.compile(regex, Pattern.MULTILINE);
		notify.setType(Notify.Type.NOTIFY_EXECUTION_TIME);
		handleCommonNotifyParameters(alert, notify);
		String time = alert.getProperty("TIME");
		Matcher matcher = pattern.matcher(time);
		if (matcher.find()) {
			String sign = matcher.group(1);
			String timeNum = matcher.group(2);
			notify.setCriteria(getCriteria(sign));
			notify.setValue(timeNum);
		}
		return notify;
	}

	private Notify.Criteria getCriteria(String sign) {
		Notify.Criteria criteria;
		switch (sign) {
			case "<":
				criteria = Notify.Criteria.LESS_THAN;
				break;
			case "+":
				criteria = Notify.Criteria.GREATER_THAN_AVERAGE;
				break;
			case "-":
				criteria = Notify.Criteria.LESS_THAN_AVERAGE;
				break;
			// From the regex, only ">" reaches this case.
			default:
				criteria = Notify.Criteria.GREATER_THAN;
				break;
		}
		return criteria;
	}

	private Notify getNotifyDoesNotStart(Properties alert) {
		Notify notify = new Notify();

		String time = alert.getProperty("TIME");
		time = setTypeAndTime(notify, time);
		handleCommonNotifyParameters(alert, notify);
		notify.setBy(time);
		return notify;
	}

	@NotNull
	private String setTypeAndTime(Notify notify, String time) {
		// For TIME "#0015", the type becomes late cyclic submit and "0015" is returned for setBy.
		// Any other time keeps the plain does-not-start type and is returned as given.
		if (time.startsWith("#")) {
			notify.setType(Notify.Type.NOTIFY_LATE_CYCLIC_SUBMIT);
			return removeLateCyclicSubmitTimePrefixFrom(time);
		} else {
			notify.setType(Notify.Type.NOTIFY_DOES_NOT_START);
		}
		return time;
	}

	@NotNull
	private static String removeLateCyclicSubmitTimePrefixFrom(String timeWithLateCyclicTimePrefix) {
		return timeWithLateCyclicTimePrefix.replaceFirst("#", "");
	}

	private Notify getNotifyNotOK(Properties alert) {
		Notify notify = new Notify();
		notify.setType(Notify.Type.NOTIFY_NOT_OK);
		handleCommonNotifyParameters(alert, notify);
		return notify;
	}

	private Notify getNotifyOK(Properties alert) {
		Notify notify = new Notify();
		notify.setType(Notify.Type.NOTIFY_OK);
		handleCommonNotifyParameters(alert, notify);
		return notify;
	}

	private void handleCommonNotifyParameters(Properties alert, Notify notify) {
		notify.setMessage(alert.getProperty("MESSAGE"));
		notify.setDestination(DestinationFactory.getDestination(schedEntity, alert));
		notify.setUrgency(getUrgency(alert.getProperty("URGENCY")));
		// Days are set only when DAYSOFFSET exists; otherwise Notify keeps its own value.
		Optional.ofNullable(alert.getProperty("DAYSOFFSET")).ifPresent(notify::setDays);
	}

	private Notify.Urgency getUrgency(String urgency) {
		Notify.Urgency result;
		// URGENCY must be present for the same reason as WHEN. Any value other than U or V,
		// including an empty string, maps to REGULAR.
		switch (urgency) {
			case "U":
				result = Notify.Urgency.URGENT;
				break;
			case "V":
				result = Notify.Urgency.VERY_URGENT;
				break;
			default:
				result = Notify.Urgency.REGULAR;
				break;
		}
		return result;
	}

}
