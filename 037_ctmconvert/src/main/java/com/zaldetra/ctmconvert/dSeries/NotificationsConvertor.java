package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class is responsible for converting the notifications node to shout notifications
 */
class NotificationsConvertor {
	private final DSeriesJob dSeriesJob;
	private Optional<XmlElement> element = Optional.empty();

	/**
	 * element stays empty unless the job's original node is a DOM Element. XmlElement.ofNullable
	 * can return null, so it is wrapped with Optional.ofNullable.
	 */
	public NotificationsConvertor(DSeriesJob dSeriesJob) {
		this.dSeriesJob = dSeriesJob;
		if (dSeriesJob.getOriginalNode() instanceof Element) {
			element = Optional.ofNullable(XmlElement.ofNullable((Element) dSeriesJob.getOriginalNode()));
		}
	}

	/**
	 * main method to convert the notifications node
	 * @return a list of shout notifications
	 */
	public List<Properties> convert() {
		List<Properties> toRet = new ArrayList<>();
		String execDueOut = null;
		String submitDueOut = null;

		// We check if there is a 'dueout' node under the 'exec' node
		Node dueOutNode = DseriesGlobals.findChildNodeDFS(dSeriesJob.getOriginalNode(), "exec", null, null);
		// The second search starts from the exec node, so only a dueout inside the exec subtree is
		// taken.
		dueOutNode = dueOutNode == null ? null : DseriesGlobals.findChildNodeDFS(dueOutNode, "dueout", null, null);
		// Keeps the dueout only when it sits exactly three levels below the job node (dueout,
		// parent, grandparent, then the job). A dueout nested deeper, for example under another
		// job, is ignored.
		if (dueOutNode != null && dueOutNode.getParentNode().getParentNode().getParentNode() == dSeriesJob.getOriginalNode()) {
			execDueOut = dueOutNode.getTextContent().trim();
		}

		// We now check if there is a 'dueout' node under the 'ready' node
		dueOutNode = DseriesGlobals.findChildNodeDFS(dSeriesJob.getOriginalNode(), "ready", null, null);
		dueOutNode = dueOutNode == null ? null : DseriesGlobals.findChildNodeDFS(dueOutNode, "dueout", null, null);
		if (dueOutNode != null && dueOutNode.getParentNode().getParentNode().getParentNode() == dSeriesJob.getOriginalNode()) {
			submitDueOut = dueOutNode.getTextContent().trim();
		}

		if (execDueOut != null || submitDueOut != null) {
			toRet = new ArrayList<>();
		}

		if (execDueOut != null) {
			execDueOut = dSeriesJob.resolveStrings(execDueOut, false, "<dueout>(exec)");
			execDueOut = execDueOut.trim();
			Properties lateTimeShout = new Properties();
			// Splits into at most two parts. Anything after the first whitespace is reported with
			// WRN16002 and not used.
			String timeArr[] = execDueOut.split("\\s+", 2);
			if (timeArr.length > 1) {
				dSeriesJob.addMessage("WRN16002", "<dueout>(exec)", execDueOut);
			}
			// The value is lowercased first, so "PM" is accepted as well as "pm". timeArr[0] holds
			// no whitespace after the split, so the \s* in the pattern never matches anything.
			if (timeArr[0].toLowerCase().matches("(?<startTime>[0-9]+:[0-9]+(:[0-9]+)?)\\s*((?<ampm>[ap]m)|gmt)?")) {
				timeArr = timeArr[0].split(":");
				// With an am/pm suffix the hour is taken modulo 12, and pm adds 12 hours. For example, "2:05pm" splits to ["2","05pm"], giving
				// pm=12, hour=2 and minute=5, so TIME is "1405". For "2:05:30pm" the suffix is on
				// the seconds part, so pm is still detected, and the seconds are dropped.
				final int pm  = timeArr[timeArr.length-1].toLowerCase().endsWith("pm") ? 12 : 0;
				final int hour = timeArr[timeArr.length-1].toLowerCase().matches(".*[ap]m") ? Integer.parseInt(timeArr[0]) % 12 : Integer.parseInt(timeArr[0]);
				// Strips a trailing am/pm or gmt so that "05pm" parses as 5. With seconds present, the
				// minute part is already plain digits.
				final Integer minute = Integer.valueOf(timeArr[1].replaceAll("(?i)([ap]m|gmt)$", ""));
				// getDestination also records a SHOUT action through Reporter whenever an alert
				// element is found. It therefore runs once per shout built here.
				lateTimeShout.setProperty("DEST", getDestination());
				lateTimeShout.setProperty("URGENCY", getUrgencyFrom(element));
				lateTimeShout.setProperty("WHEN", "LATETIME");
				lateTimeShout.setProperty("TIME", String.format("%02d%02d", hour+pm, minute));
				lateTimeShout.setProperty("MESSAGE", "Submission of job %%JOBNAME in Application %%SCHEDTAB has not ended %%RUNCOUNT " +
						"odate %%ODATE Sev SEVERITY NODEALIAS:%%NODEID OID:%%ORDERID");
				toRet.add(lateTimeShout);
			} else {
				dSeriesJob.addMessage("WRN16003", "dueout(exec)", "hh:mm[:ss][am|pm]", timeArr[0]);
			}
		}

		if (submitDueOut != null) {
			submitDueOut = dSeriesJob.resolveStrings(submitDueOut, false, "<dueout>(ready)");
			submitDueOut = submitDueOut.trim();
			Properties lateSubShout = new Properties();
			String timeArr[] = submitDueOut.split("\\s+", 2);
			if (timeArr.length > 1) {
				dSeriesJob.addMessage("WRN16002", "<dueout>(ready)", submitDueOut);
			}
			if (timeArr[0].toLowerCase().matches("(?<startTime>[0-9]+:[0-9]+(:[0-9]+)?)\\s*((?<ampm>[ap]m)|gmt)?")) {
				timeArr = timeArr[0].split(":");
				final int pm = timeArr[timeArr.length-1].toLowerCase().endsWith("pm") ? 12 : 0;
				final int hour = timeArr[timeArr.length-1].toLowerCase().matches(".*[ap]m") ? Integer.parseInt(timeArr[0]) % 12 : Integer.parseInt(timeArr[0]);
				final Integer minute = Integer.valueOf(timeArr[1].replaceAll("(?i)([ap]m|gmt)$", ""));
				lateSubShout.setProperty("DEST", getDestination());
				lateSubShout.setProperty("URGENCY", getUrgencyFrom(element));
				lateSubShout.setProperty("WHEN", "LATESUB");
				lateSubShout.setProperty("TIME", String.format("%02d%02d", hour+pm, minute));
				lateSubShout.setProperty("MESSAGE", "Submission of job %%JOBNAME in Application %%SCHEDTAB has not started %%RUNCOUNT " +
						"odate %%ODATE Sev SEVERITY NODEALIAS:%%NODEID OID:%%ORDERID");
				toRet.add(lateSubShout);
			} else {
				dSeriesJob.addMessage("WRN16003", "dueout(ready)", "hh:mm[:ss]", timeArr[0]);
			}
		}
		// The premature and overdue shouts are appended to this same list, after the dueout
		// shouts.
		return new PrematureAndOverdueAlertsHandler(dSeriesJob).handle(toRet);
	}

	/**
	 * Creates a notification action for the shout destination
	 * @param destination the destination of the shout
	 */
	private void createNotificationAction(String destination) {
		// Map.of rejects null values, so a null job name or destination throws here.
		Map<String, String> action = Map.of("ACTENTTYPE", "SHOUT", "JOBID", dSeriesJob.getJobName(), "ACTENTNAME", destination,
				"ACTSTATUS", "0");
		Reporter.addAction(action);
	}

	/**
	 * Returns the destination of the shout
	 * @return the destination of the shout
	 */
	private String getDestination() {
		final int MAX_DESTINATION_LENGTH = 16;
		// The job's own alert_notifylist/alert_notify/alert is tried first, then the same path
		// under the sibling defaults element. Text is cut to 16 characters. When neither path
		// exists, "EM" is returned and no action is recorded.
		return getAlertElement(element)
				.or(this::getDefaultAlertsElement)
				.map(XmlElement::getText)
				.map(destination -> GlobalFunctions.shorten(destination, MAX_DESTINATION_LENGTH))
				.map(destination -> { createNotificationAction(destination); return  destination; })
				.orElse("EM"); // default destination
	}

	/**
	 * Returns the default alerts element
	 * @return the default alerts element
	 */
	private Optional<XmlElement> getDefaultAlertsElement() {
		// defaults is looked up under the job element's parent, so it is shared by all jobs under
		// that parent.
		Optional<XmlElement> defaults = element
				.map(XmlElement::getParent)
				.map(e -> getFirstChild(e, "defaults"));
		return getAlertElement(defaults);
	}

	/**
	 * Returns the alert element
	 * @param element the element to search for the alert element
	 * @return the alert element
	 */
	private Optional<XmlElement> getAlertElement(Optional<XmlElement> element) {
		// Any step that finds nothing returns null, which empties the Optional, so a partial path
		// yields empty.
		return element
				.map(e -> getFirstChild(e, "alert_notifylist"))
				.map(e -> getFirstChild(e, "alert_notify"))
				.map(e -> getFirstChild(e, "alert"));
	}

	/**
	 * Returns the first child of the given element
	 * @param element the element to search for the first child
	 * @param elementName the name of the first child
	 * @return the first child of the given element
	 */
	private XmlElement getFirstChild(XmlElement element, String elementName) {
		// findChildNodeDFS searches all descendants, so the match need not be a direct child. A
		// non-Element match is treated as not found, and null is returned rather than thrown.
		return Optional.ofNullable(element.getElement())
				.map(e -> {
					Node child = DseriesGlobals.findChildNodeDFS(e, elementName, null, null);
					return child instanceof Element ? (Element) child : null;
				}).map(XmlElement::new).orElse(null);
	}

	/**
	 * Returns the urgency of the given element
	 * @param element the element to search for the urgency
	 * @return the urgency of the given element
	 */
	public static String getUrgencyFrom(Optional<XmlElement> element) {
		// Urgency comes from the on_load/script_definition text. A missing element at any step
		// gives "R".
		Optional<XmlElement> onLoad = element
				.map(e -> e.getFirstChildElementByName("on_load"));

		Optional<XmlElement> scriptDefinition = onLoad
				.map(e -> e.getFirstChildElementByName("script_definition"));

		return scriptDefinition
				.map(XmlElement::getText)
				.map(NotificationsConvertor::convertJSSeverityToCtmUrgency)
				.map(NotificationsConvertor::getRepresentingLetterFromElement)
				.orElse("R"); // default urgency

	}

	/**
	 * Converts the JS severity to a CTM urgency
	 * @param jsSeverity the JS severity
	 * @return the CTM urgency represented as a digit string
	 */
	private static String convertJSSeverityToCtmUrgency(String jsSeverity) {
		// Needs a ';' right after the severity digit, quoted or not. For example, "WOB.SEV='1';"
		// gives "1", which maps to "V". "WOB.SEV=2" without ';' finds nothing and ends as "R".
		Pattern pattern = Pattern.compile(".*?WOB\\.SEV='?(?<severity>[123])'?;.*");
		Matcher matcher = pattern.matcher(jsSeverity);
		if (matcher.find()) {
			return matcher.group("severity");
		}
		// A null result empties the Optional in getUrgencyFrom, which then falls back to "R".
		return null;
	}

	/**
	 * Returns the urgency letter representation of the given urgency
	 * @param urgency the urgency as a digit string
	 * @return the urgency letter representation of the given string
	 */
	private static String getRepresentingLetterFromElement(String urgency) {
		return switch (urgency.toLowerCase()) {
			case "1" -> "V";
			case "2" -> "U";
			// Severity "3" and anything else map to "R", the same as the default.
			default -> "R";
		};
	}
}
