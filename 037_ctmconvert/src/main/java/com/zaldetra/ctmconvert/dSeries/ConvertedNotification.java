/*
 * Turns one dSeries notification node into scheduler ON/DO statement pairs for the calling
 * DSeriesJob. getOnDo chooses a single DO by notify type: a mail for "notify", or a shout for
 * anything else. It then builds ON conditions from the node's return code and monitor states and
 * pairs every ON with that one DO. When the first retry node among the job's nodes sets the
 * matching last_notify flag, no DO is built and nothing is returned. Unsupported and partially
 * supported states, and each shout destination, are reported through Reporter as side effects.
 */
package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Reporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

import org.w3c.dom.Node;

public class ConvertedNotification {

	/**
	 * SUBERROR maps to NOTOK like the failure states, but its conversion is also reported with
	 * INF16004.
	 */
	static final String partiallySupportedState = "SUBERROR";
	static final List<String> OK_STATES = List.of("COMPLETE", "COMPLETED");
	static final List<String> NOT_OK_STATES = List.of("FAIL", "FAILED", "SUBERROR");
	private static final String DEFAULT_SUBJECT = "Default subject for notifications";
	private static final String DEFAULT_MESSAGE = "Default message for %%JOBNAME";
	/**
	 * These notification-only states produce no ON and, unlike other unmatched states, no message
	 * either.
	 */
	private static final List<String> NOTIFICATION_STATES = List.of("OVERDUE", "PREMEND");

	Node sourceNode;
	String notifyType;
	DSeriesJob caller;
	HashMap<String, List<String[]>> messages;
	/**
	 * Every node of the source job; only the first retry or app:retry element among them is
	 * consulted.
	 */
	private final List<Node> allNodes;

	public ConvertedNotification(Node notifyNode, String notifyType, DSeriesJob caller, List<Node> allNodes) {
		this.sourceNode = notifyNode;
		this.notifyType = notifyType;
		this.messages = new HashMap<String, List<String[]>>();
		this.caller = caller;
		this.allNodes = allNodes;
	}

	/**
	 * The same DO Properties instance is the value for every ON. Properties compare by content, so
	 * FAIL and FAILED, which both give STMT * and CODE NOTOK, collapse into one entry. Return-code
	 * ONs come first. When the DO is suppressed, the ON list is never built, so no state messages
	 * are issued.
	 */
	public Map<Properties, Properties> getOnDo() {
		LinkedHashMap<Properties, Properties> toRet = new LinkedHashMap<>();
		getOnDoBy(notifyType).ifPresent((doStmt) -> {
		for (Properties on : notifyToOnList()) {
			toRet.put(on, doStmt);
		}}
		);

		return toRet;
	}

	/**
	 * Only the exact type "notify" gives a mail; every other type, including alerts, gives a
	 * shout.
	 */
	private Optional<Properties> getOnDoBy(String notifyType) {
		if (notifyType.equals("notify")) {
			return createEmailNotification();
		}
		return createAlertNotification();

	}

	private Optional<Properties> createAlertNotification() {
		boolean notifyAlertOnLastFailureOnly = shouldNotifyOnlLastFor("last_notify_alerts");
		if (!notifyAlertOnLastFailureOnly) {
		return Optional.of(notifyAlertToDoShout());
		}
		return Optional.empty();
	}

	private Optional<Properties> createEmailNotification() {
		boolean notifyEmailOnLastFailureOnly = shouldNotifyOnlLastFor("last_notify_email");
		if (!notifyEmailOnLastFailureOnly) {
		return Optional.of(notifyToDomailStmts());
		}
		return Optional.empty();
	}

	/**
	 * A missing retry node, a missing attribute, or any text other than true (case-insensitive,
	 * trimmed) counts as false, so the notification is then converted normally.
	 */
	private boolean shouldNotifyOnlLastFor(String attribute) {
		Optional<Node> retryNode =  getRetryNode(allNodes);
		Optional<Boolean> attributeValue = retryNode.map((node) -> DseriesGlobals.findChildNodeDFS(node, attribute, null, null)).map(Node::getTextContent)
		.map(String::trim)
		.map((value) -> value.equalsIgnoreCase("true"));
		return attributeValue.orElse(false);
	}

	private Optional<Node> getRetryNode(List<Node> allNodes) {
		return allNodes.stream().filter((n) -> n.getNodeName().equals("retry") || n.getNodeName().equals("app:retry")).findFirst();
	}

	private List<Properties> notifyToOnList() {
		return GlobalFunctions.concatLists(handleReturnCode(), handleMonitorState());
	}

	private List<Properties> handleMonitorState() {
		List<Properties> onList = new ArrayList<>();
		List<String> states = DseriesGlobals.getChildValues(DseriesGlobals.findChildNodeDFS(sourceNode, "monitor_states", null, null),
				"monitor_state");
		for (String state : states) {
			// Resolves job variables and upper-cases the state, so for example failed becomes
			// FAILED and matches the NOTOK list.
			state = caller.resolveStrings(state, "monitor state").toUpperCase();
			Optional<String> onCode = getOnCodeByMonitorState(state);
			if (onCode.isPresent()) {
				Properties onState = new Properties();
				onState.setProperty("STMT", "*");
				onState.setProperty("CODE", onCode.get());
				if ((partiallySupportedState).equals(state)) {
				Reporter.addMessage(this.caller.getMessages(), "INF16004",
						this.caller.getJobFullPathName(), new String[] { state, onCode.get() });
				}
				onList.add(onState);
			} else if (!NOTIFICATION_STATES.contains(state)) {
				issueMessageForNonSupportedMonitorState(state);

			}
		}
		return onList;
	}

	private void issueMessageForNonSupportedMonitorState(String state) {
		// EXEC gets a warning naming the job; every other unsupported state gets INF16006 naming
		// the state.
		if (state.equals("EXEC")) {
		Reporter.addMessage(this.caller.getMessages(), "WRN16013",
				this.caller.getJobFullPathName(), new String[] {caller.getJobName()});
		} else {
		Reporter.addMessage(this.caller.getMessages(), "INF16006",
				this.caller.getJobFullPathName(), new String[] { state });
		}
	}

	private List<Properties> handleReturnCode() {
		String rc = getChildNodeValue(sourceNode, "returncode");
		// A missing returncode element reads as an empty string and yields no ON; returncode 8
		// gives CODE COMPSTAT EQ 8.
		if (!rc.isEmpty()) {
			rc = caller.resolveStrings(rc, "Notification return code");
			Properties onRc = new Properties();
			onRc.setProperty("CODE", String.format("COMPSTAT EQ %s", rc));
			onRc.setProperty("STMT", "*");
			return List.of(onRc);
		}
		return Collections.emptyList();
	}

	private Properties notifyAlertToDoShout() {
		String dest = getChildNodeValue(sourceNode, "alert");
		dest = caller.resolveStrings(dest, "alert destination");
		Properties doShout = new Properties();
		doShout.setProperty("ACTION", "DOSHOUT");
		doShout.setProperty("DEST", dest);
		doShout.setProperty("MESSAGE", "Alert for %%JOBNAME");
		doShout.setProperty("URGENCY", getUrgency());
		// Records the resolved destination as a SHOUT action entry keyed by the job's full path.
		HashMap<String, String> shoutAction = new HashMap<String, String>();
		shoutAction.put("ACTENTTYPE", "SHOUT");
		shoutAction.put("JOBID", caller.getJobFullPathName());
		shoutAction.put("ACTENTNAME", dest);
		shoutAction.put("ACTSTATUS", "0");
		Reporter.addAction(shoutAction);
		return doShout;
	}

	private Properties notifyToDomailStmts() {
		List<String> recipientsList = DseriesGlobals.getChildValues(
				DseriesGlobals.findChildNodeDFS(sourceNode, "mailaddresslist", null, null), "mailaddress");
		String attachSysout = getChildNodeValue(sourceNode, "attachspoolfile");
		String subject;
		// Y and N in either case become Yes and No; anything else, including a missing element,
		// becomes Default.
		if (attachSysout.equalsIgnoreCase("Y")) {
			attachSysout = "Yes";
		} else if (attachSysout.equalsIgnoreCase("N")) {
			attachSysout = "No";
		} else {
			attachSysout = "Default";
		}
		subject = getChildNodeValue(sourceNode, "email_subject");
		subject = caller.resolveStrings(subject, true, "notification mail subject");
		String message = getChildNodeValue(sourceNode, "emailtext");
		message = caller.resolveStrings(message, true, "notification mail message");

		StringBuilder recipients = new StringBuilder();
		for (String recipient : recipientsList) {
			recipient = caller.resolveStrings(recipient, true, "notification mail recipient");
			// Resolved recipients are joined with semicolons, so two recipients a and b give a;b;
			// with no recipients, DEST is empty.
			if (recipients.length() != 0) {
				recipients.append(";");
			}
			recipients.append(recipient);
		}

		Properties domail = new Properties();
		domail.setProperty("ACTION", "DOMAIL");
		domail.setProperty("DEST", recipients.toString());
		domail.setProperty("URGENCY", getUrgency());
		// A subject or message that is empty after resolution falls back to the class defaults.
		domail.setProperty("SUBJECT", subject.isEmpty() ? DEFAULT_SUBJECT : subject);
		domail.setProperty("MESSAGE", message.isEmpty() ? DEFAULT_MESSAGE : message);
		domail.setProperty("ATTACH_SYSOUT", attachSysout);
		return domail;
	}

	private String getUrgency() {
		return NotificationsConvertor.getUrgencyFrom(Optional.ofNullable(this.caller.getRootElement()));
	}

	private String getChildNodeValue(Node root, String childNodeName) {
		// The two-argument lookup yields an Optional, so an absent child reads as an empty string
		// rather than failing.
		Optional<Node> childNode = DseriesGlobals.findChildNodeDFS(root, childNodeName);
		return childNode.map(Node::getTextContent).orElse("");
	}

	private Optional<String> getOnCodeByMonitorState(String monitorState) {
		if (OK_STATES.contains(monitorState)) {
			return Optional.of("OK");
		}
		if (NOT_OK_STATES.contains(monitorState)) {
			return Optional.of("NOTOK");
		}
		return Optional.empty();
	}


}
