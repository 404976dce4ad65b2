/*
 * Turns a SEND_EMAIL item into a DoMail. Recipients, subject and message get the base-class
 * variable substitution, and %% references are then rewritten to their item-UID-prefixed form.
 * IMPORTANCE maps to an urgency letter. Sysout is attached when the raw message or any action
 * variable value contains "[TASK.OUTPUT]".
 */
package com.zaldetra.ctmconvert.zena.handlers.actions;

import com.zaldetra.ctmconvert.ondo.Do;
import com.zaldetra.ctmconvert.ondo.DoMail;
import com.zaldetra.ctmconvert.ondo.OnStatement;
import com.zaldetra.ctmconvert.zena.ZenaJob;

import java.util.Map;

class SendMailActionItemConvertor extends AbstractActionItemConvertor {
    /**
     * Recipients are split on this only after substitution, so a substituted value holding commas
     * produces extra recipients. Nothing is trimmed: "a, b" gives "a" and " b".
     */
    private static final String ZENA_RECIPIENT_DELIMITER = ",";
    private ZenaActionItem actionItem;

    public SendMailActionItemConvertor(OnStatement onStatement, ZenaActionItem actionItem, Map<String, String> variables, ZenaJob job) {
        super(onStatement,
              variables,
              job);
        this.actionItem = actionItem;
    }

    @Override
    protected Do convertActionItem() {
        String message = actionItem.attributes.get("MESSAGE");
        // The raw message is read once and serves both as the body source and, before any
        // substitution, as the input to the sysout check.
        return new DoMail(convertRecipients(actionItem.attributes.get("RECIPIENT")))
                .setMessage(replaceTheEmailVariablesTaskName(super.annotateVariables(message)))
                .setSubject(replaceTheEmailVariablesTaskName(super.annotateVariables(actionItem.attributes.get("SUBJECT"))))
                .setUrgancy(convertImportance(actionItem.attributes.get("IMPORTANCE")))
                .setAttachSysout(determineAttachSysout(message));
    }

    private DoMail.AttachSysout determineAttachSysout(String message) {
        DoMail.AttachSysout attachSysout = DoMail.AttachSysout.DEFAULT;
        // Checks the MESSAGE attribute before substitution, and separately checks every action
        // variable value.
        if (message.contains("[TASK.OUTPUT]") || variableContainsTaskOutput()) {
            attachSysout = DoMail.AttachSysout.YES;
        }
        return attachSysout;
    }

    private boolean variableContainsTaskOutput() {
        return variables.values()
                        .stream()
                        .anyMatch(value -> value.contains("[TASK.OUTPUT]"));
    }


    private String[] convertRecipients(String recipients) {
        String annotatedRecipients = super.annotateVariables(recipients);
        annotatedRecipients = replaceTheEmailVariablesTaskName(annotatedRecipients);
        return annotatedRecipients.split(ZENA_RECIPIENT_DELIMITER);
    }

    /**
     * "LOW" gives "R", "NORMAL" gives "U" and "HIGH" gives "V"; a missing attribute arrives as ""
     * and falls back to "R", the same as LOW.
     */
    String convertImportance(String importance) {
        switch (importance) {
        case "LOW":
            return "R";
        case "NORMAL":
            return "U";
        case "HIGH":
            return "V";
        default:
            return "R"; //make sure the default is always LOW
        }
    }

    /**
     * Runs only when the variables contain ITEM_UID. For each variable name N, if the job's
     * autoedits hold "%%"+uid+N, each "%%N" becomes that key. For example, ITEM_UID "7" with an
     * autoedit "%%7HOST" turns "%%HOST" into "%%7HOST". It also turns "%%HOSTNAME" into
     * "%%7HOSTNAME", since plain substring replacement is used.
     */
    private String replaceTheEmailVariablesTaskName(String annotatedRecipients) {
        if (variables.containsKey("ITEM_UID")) {
            String itemUID = variables.get("ITEM_UID");
            for (String name : variables.keySet()) {
                String variableTaskName = "%%" + itemUID + name;
                if (job.getAutoedits().containsKey(variableTaskName)){ //is Zena Variable
                    annotatedRecipients = annotatedRecipients.replace("%%" + name, variableTaskName);
                }
            }
        }
        return annotatedRecipients;
    }
}
