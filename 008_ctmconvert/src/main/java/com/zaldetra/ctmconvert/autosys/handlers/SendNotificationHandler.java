/*
 * Turns a job's notification attributes into mail actions appended to the list returned by the
 * job's getOnStmt(true). handleSendNotification runs the general notification, then the on-success
 * mail, then the on-failure mail, and each can add one Properties entry. The general mail goes to
 * every numbered address found, and its trigger follows send_notification. The success and failure
 * mails each use one dedicated address attribute and are built only when send_notification is a
 * send value (1 or y).
 */
package com.zaldetra.ctmconvert.autosys.handlers;

import com.zaldetra.ctmconvert.autosys.AutosysJob;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.ondo.DoMail;
import com.zaldetra.ctmconvert.ondo.OnStatement;

import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

public class SendNotificationHandler {
    private final List<Properties> onStmtList;
    private final IAttrHolder sourceAttr;
    private final SendNotification sendNotification;

    public SendNotificationHandler(AutosysJob autosysJob) {
        onStmtList = autosysJob.getOnStmt(true);
        sourceAttr = autosysJob.getSourceAttr();
        sendNotification = new SendNotification(sourceAttr);
    }

    /**
     * Add send notification action
     */
    private void createCompleteMail(Properties domail) {
        // COMPSTAT EQ ANY matches every completion status, so this mail fires whether the job
        // ended OK or not.
        String howEnded = "Ended";
        domail.setProperty("CODE", "COMPSTAT EQ ANY");
        domail.setProperty("SUBJECT", "Control-M: %%JOBNAME " + howEnded);
    }

    /***
     * Add notification action for a job ending not OK
     */
    private void createNOTOKMail(Properties domail) {
        String howEnded = "Ended-NOTOK";
        domail.setProperty("CODE", "NOTOK");
        domail.setProperty("SUBJECT", "Control-M: %%JOBNAME " + howEnded);
    }

    /**
     * Appends the values of type+1, type+2 and so on, each followed by ';', and stops at the first
     * missing attribute or a literal NULL or null. mailCount is a copy, so each call counts from
     * the value passed in.
     */
    private String loopThroughMails(String type, String dest, int mailCount) {
        StringBuilder destBuilder = new StringBuilder(dest);
        String address;
        while (((address = sourceAttr.getAttr(type + mailCount)) != null) && !address.equals("NULL") && !address.equals("null")) {
            destBuilder
                    .append(address)
                    .append(";");
                    mailCount++;
        }
        dest = destBuilder.toString();
        return dest;
    }

    /**
     * notification_idN values are used only when no notification_emailaddressN was found. For
     * addresses a and b the scan yields "a;b;" and the trailing separator is cut to give "a;b";
     * with no address the result is an empty string.
     */
    private String getEmailDestinations() {
        String dest = "";
        int mailCount = 1;
        dest = loopThroughMails("notification_emailaddress", dest, mailCount);
        if (dest.isEmpty()) {
            dest = loopThroughMails("notification_id", dest, mailCount);
        }
        /* Remove the last ";" if needed */
        if (dest.length() > 0) {
            dest = dest.substring(0, dest.length() - 1);
        }
        return dest;
    }

    public void handleSendNotification() {
          handleNormalNotifications();
          handleOnSuccessNotifications();
          handleOnFailureNotifications();
    }

    private void handleOnFailureNotifications() {
        String subject = "Control-M: %%JOBNAME Ended Not Ok";
        handleOnSuccessFailureNotifications(subject, new OnStatement.OnNotOkStatement(), "notification_emailaddress_on_failure");
    }

    private void handleOnSuccessNotifications() {
        String subject = "Control-M: %%JOBNAME Ended Ok";
        handleOnSuccessFailureNotifications(subject, new OnStatement.OnOkStatement(), "notification_emailaddress_on_success");
    }

    /**
     * The emptiness check on send_notification runs before isSendNotification, so a null value is
     * never compared. The DoMail reuses the subject as its message text.
     */
    private void handleOnSuccessFailureNotifications(final String subject, OnStatement onStatement, final String emailAddressAttribute) {
        String emailAddress = sourceAttr.getAttr(emailAddressAttribute);
        if (!nullOrEmpty(emailAddress) && !sendNotification.nullOrEmpty() && sendNotification.isSendNotification()) {
            DoMail doMail = new DoMail(new String[]{emailAddress}).setSubject(subject).setMessage(subject);
            onStatement.addDo(doMail);
            // Merges the ON properties and the first DO statement into one entry; the DO keys are
            // put last, so they win on any shared key.
            onStatement.accept((on, doStatements) -> {
                Properties onDoStatement = new Properties();
                onDoStatement.putAll(on);
                onDoStatement.putAll(doStatements.get(0));
                onStmtList.add(onDoStatement);
            });
        }
    }

    /**
     * Nothing is added when send_notification, the destination list or notification_msg is empty
     * or NULL. A send value (1/y) mails on any completion, a failure value (2/f) mails on NOTOK,
     * and a no-send value (0/n) adds nothing.
     */
    private void handleNormalNotifications() {
        Properties domail = new Properties();
        String emailDestination = getEmailDestinations();
        String message = sourceAttr.getAttr("notification_msg");
        if (sendNotification.nullOrEmpty() || nullOrEmpty(emailDestination) || nullOrEmpty(message)) return;

        if (sendNotification.isSendNotification()) {
            createCompleteMail(domail);
        } else if (sendNotification.isFailSendNotification()) {
            createNOTOKMail(domail);
        } else if (sendNotification.isNotSendNotification()) {
            return;
        }

        domail.setProperty("ACTION", "DOMAIL");
        domail.setProperty("DEST", getEmailDestinations());
        domail.setProperty("URGENCY", "R");
        domail.setProperty("MESSAGE", message);
        domail.setProperty("ATTACH_SYSOUT", "D");
        domail.setProperty("STMT", "*");
        onStmtList.add(domail);
    }

    private boolean nullOrEmpty(String input) {
        return input == null || input.isEmpty() || input.equals("NULL");
    }

    /**
     * Classifies the raw send_notification value case-insensitively. The is* checks call
     * equalsIgnoreCase on that value, so callers test nullOrEmpty first.
     */
    private static class SendNotification {

        private final String sendNotificationValue;

        public SendNotification(IAttrHolder sourceAttr) {
            this.sendNotificationValue = sourceAttr.getAttr("send_notification");
        }

        public boolean isFailSendNotification() {
            return compareNotification("2", "f", "F");
        }

        private boolean isSendNotification() {
            return compareNotification("1", "y");
        }

        private boolean isNotSendNotification() {
            return compareNotification("0", "n");
        }

        private boolean compareNotification(String... values) {
            return Stream.of(values).anyMatch(sendNotificationValue::equalsIgnoreCase);
        }

        private boolean nullOrEmpty() {
            return sendNotificationValue == null || sendNotificationValue.isEmpty() || sendNotificationValue.equals("NULL");
        }
    }

}
