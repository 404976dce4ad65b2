/*
 * Converts a dSeries job's retry settings into rerun behaviour on the DSeriesJob, doing all of its
 * work in the constructor. When retry_count is present and not 0, it sets rerun attributes and
 * adds an ON NOTOK that reruns the job. It also adds an ON for the failure count one past the
 * retries, whose DOs carry the last-failure notifications: mail, a shout to EM, and an SNMP shout.
 * Each setting is the text of the first matching element under the job's root element, plain or
 * app: prefixed, with 0 returned when none exists.
 */
package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.ondo.Do;
import com.zaldetra.ctmconvert.ondo.DoMail;
import com.zaldetra.ctmconvert.ondo.DoShout;
import com.zaldetra.ctmconvert.ondo.OnStatement;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.function.UnaryOperator;

import org.w3c.dom.Node;

public class DSeriesRetryHandler {
	private final DSeriesJob job;
	public static final String ALERT = "alert";

	public DSeriesRetryHandler(DSeriesJob dSeriesJob) {
		this.job = dSeriesJob;

		// The count is capped before use, so MAXRERUN and the failure-count ON both use the capped
		// value; an empty count skips all retry handling.
		getRetryCount().map(handleRetryCountGreaterThen99()).ifPresent((retryCount) -> {
			handleJobAttributesForRetry(retryCount);
			job.addOnDoStmts(createOnDoRerunAction());
			job.addOnDoStmts(getOnWithDos(retryCount));
		});

	}

	private UnaryOperator<Integer> handleRetryCountGreaterThen99() {
		return (retryCount) -> {
			// Counts above Globs.MAXRERUN_int are clamped, with a WRN16024 warning naming the job,
			// its original name and the requested count.
			if (retryCount > Globs.MAXRERUN_int) {
				job.addMessage("WRN16024", job.getJobName(), job.getOriginalJobName(), retryCount.toString());
				return Globs.MAXRERUN_int;
			}
			return retryCount;
		};
	}

	private Map<Properties, List<Properties>> getOnWithDos(Integer retryCount) {
		// The ON fires on the failure after the last rerun, so retry_count 3 gives MAXRERUN 3 and
		// an ON for 4 failures.
		String incrementedCount = String.valueOf(retryCount + 1);
		OnStatement.OnNumberOfFailures on = OnStatement.createOnNumberOfFailures(incrementedCount);
		if (hasNotifyEmail()) {
		getDoMail().ifPresent(on::addDo);
		}
		if (hasNotifyAlerts()) {
			on.addDo(getDoShout(incrementedCount));
		}
		if (hasNotifySnmp()) {
		getDoShoutSnmp(incrementedCount).ifPresent(on::addDo);
		}
		
		// When no notification DO was added, DO NOTOK ensures the ON still has an action.
		if (!on.hasDoStatements()) {
			on.addDo(Do.createDoNotOk());
		}
		
		Map<Properties, List<Properties>> onDo = new HashMap<Properties, List<Properties>>();
		on.accept(onDo::put);
		return onDo;
	}

	private Optional<Do> getDoShoutSnmp(String retryCount) {
		String snmpDestination = getSnmpDestination();
		String fixedDestination = FieldValidation.instance().validateAndReturnFixedValue("DEST", snmpDestination);
		// The validated destination is cut to at most 16 characters, and an empty result drops the
		// SNMP shout.
		if (fixedDestination.length() > 16) {
			fixedDestination = fixedDestination.substring(0, 16);
		}
		if ("".equals(fixedDestination)) {
			return Optional.empty();
		}
		return Optional.ofNullable(getDoShoutWithDestination(retryCount, fixedDestination));
	}

	private Do getDoShoutWithDestination(String retryCount, String destination) {
		DoShout doShout = Do.createDoShout(destination);
		doShout.setMessage("Job %%JOBNAME failed to run " + retryCount + " times");
		doShout.setUrgancy("R");
		return doShout;
	}

	private String getSnmpDestination() {
		// Destination order: the first alert text under the root, then the alert inside the
		// defaults element of the original node's parent, then EM.
		return getTextOfAll(ALERT).stream().findFirst().or(this::getDefaultFromParent).orElse("EM");
	}

	private Optional<String> getDefaultFromParent() {
		return Optional.ofNullable(job.getOriginalNode()).map(Node::getParentNode)
				.map((e) -> DseriesGlobals.findChildNodeDFS(e, "defaults", null, null))
				.map((e) -> DseriesGlobals.findChildNodeDFS(e, ALERT, null, null)).map(Node::getTextContent);
	}

	private boolean hasNotifySnmp() {
		// Each flag must equal lowercase true exactly; a missing attribute reads as 0 and is
		// false.
		return "true".equals(getRetryAttributeValueOf("last_notify_snmp"));
	}

	private Do getDoShout(String retryCount) {
		return getDoShoutWithDestination(retryCount, "EM");
	}

	private boolean hasNotifyAlerts() {
		return "true".equals(getRetryAttributeValueOf("last_notify_alerts"));
	}

	private boolean hasNotifyEmail() {
		return "true".equals(getRetryAttributeValueOf("last_notify_email"));
	}

	private Optional<DoMail> getDoMail() {
		String emailAddresses = getEmailAddresses();
		// No mail DO is added when the validated address list is blank; several addresses are
		// joined with commas, as first,second.
		if (emailAddresses.isBlank()) {
			return Optional.empty();
		}
		return Optional.of(Do.createDoMail(getEmailAddresses()).setSubject(getSubject()).setMessage(getMessage())
				.setUrgancy("R"));
	}

	private String getMessage() {
		// Multiple emailtext elements are concatenated with no separator before validation.
		String emailText = String.join("", getTextOfAll("emailtext"));
		return FieldValidation.instance().validateAndReturnFixedValue("MAIL_MESSAGE",emailText);
	}

	private List<String> getTextOfAll(String tagName) {
		return job.getRootElement()
				.getAllDecnedValuesByMultipleName(new String[] { tagName, "app:" + tagName });
	}

	private String getSubject() {
		String emailSubject = String.join("", getTextOfAll("email_subject"));
		return FieldValidation.instance().validateAndReturnFixedValue("MAIL_SUBJECT",emailSubject);
	}

	private String getEmailAddresses() {
		String mailAddress = String.join(",", getTextOfAll("mailaddress"));
		return FieldValidation.instance().validateAndReturnFixedValue("MAIL_DESTINATION",mailAddress);
	}

	private Map<Properties, List<Properties>> createOnDoRerunAction() {
		OnStatement.OnNotOkStatement onNotOkStatement = OnStatement.createOnNotOkStatement();
		onNotOkStatement.addDo(Do.createDoRerun());
		Map<Properties, List<Properties>> onDo = new HashMap<Properties, List<Properties>>();
		onNotOkStatement.accept(onDo::put);
		return onDo;

	}

	private void handleJobAttributesForRetry(Integer retryCount) {
		job.addAttribute("MAXRERUN", String.valueOf(retryCount));
		job.addAttribute("INTERVAL", getRetryInterval());
		job.addAttribute("CYCLIC", "0");
		job.addAttribute("IND_CYCLIC", "E");
	}

	private String getRetryInterval() {
		String retryInterval = getRetryAttributeValueOf("retry_interval");
		// The numeric part of retry_interval is padded to five digits with an M suffix, so 10
		// gives 00010M; when no number is found, the result is 00000M.
		int number = GlobalFunctions.getNumberFrom(retryInterval).orElse(0);
		return String.format("%05dM", number);
	}

	private String getRetryAttributeValueOf(String retryAttribute) {
		return getTextOfAll(retryAttribute).stream().findFirst().orElse("0");
	}

	private Optional<Integer> getRetryCount() {
		String retryCount = getRetryAttributeValueOf("retry_count");
		// Only the exact text 0, which is also what a missing attribute yields, disables retries;
		// otherwise the text is parsed as a number.
		if (!"0".equals(retryCount)) {
			return Optional.of(retryCount).flatMap(GlobalFunctions::getNumberFrom);
		}
		return Optional.empty();
	}

}
