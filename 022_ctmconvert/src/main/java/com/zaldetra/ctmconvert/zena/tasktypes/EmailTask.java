/*
 * Converts an email task into a command job that only echoes a line, with the mail itself carried
 * by an ON statement whose action is DOMAIL and which matches any code and statement. The
 * recipient, subject and message are read from the task attributes, annotated for variables and
 * stored with fixed urgency and no sysout attachment.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.vc.FieldValidation;
import com.zaldetra.ctmconvert.zena.ZenaJob;

import java.util.Properties;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EmailTask extends ZenaTask {

    public EmailTask(Element entityDefinition, ZenaJob job) {
        super(entityDefinition, job);
    }

    private void createEmailTask() {
        String cmdLine = "echo \"sending mail\"";
        Properties onStmt = new Properties();
        onStmt.setProperty("ACTION", "DOMAIL");
        onStmt.setProperty("CODE", "*");
        onStmt.setProperty("STMT", "*");

        // Comma separators become semicolons. A list longer than 255 characters only triggers
        // WRN15017; the value itself is kept whole.
        String dest = getEntityAttributes().getElementsByTagName("RECIPIENT").item(0).getTextContent().replace(",", ";");
        if (dest.length() > 255) {
            Reporter.addMessage(job.getMessages(), "WRN15017", job.getTablePathForSons());
        }
        onStmt.setProperty("DEST", zenaVariablesHandler.annotateVariables(dest));

        String subject = "";
        Node subjectNode = getEntityAttributes().getElementsByTagName("SUBJECT").item(0);
        if (subjectNode != null) {
            subject = validateSpecialsCharacter(subjectNode.getTextContent(), job);
        }
        onStmt.setProperty("SUBJECT", zenaVariablesHandler.annotateVariables(subject));
        String message = "";
        Node messageTextNode = getEntityAttributes().getElementsByTagName("MESSAGE").item(0);
        if (messageTextNode != null) {
            message =  validateSpecialsCharacter(messageTextNode.getTextContent(), job);
        }
        // The message additionally passes through field validation under the MAIL_MESSAGE rule,
        // which may alter it.
        onStmt.setProperty("MESSAGE", FieldValidation.instance()
            .validateAndReturnFixedValue("MAIL_MESSAGE", zenaVariablesHandler.annotateVariables(message)));
        onStmt.setProperty("URGENCY", "R");
        onStmt.setProperty("ATTACH_SYSOUT", "No");

        super.setCmdLine(cmdLine);
        super.setOnStatements(onStmt);
    }

    /**
     * Curly single quotes become ASCII apostrophes and an en dash becomes '-'. Any remaining
     * character with a code above 256 is removed, and one WRN15014 is logged. For example, in
     * "Café – ✓", é (233) is kept, the dash is replaced and ✓ is removed.
     */
    private String validateSpecialsCharacter(String value, ZenaJob job) {
        char leftSingleQuotes = '\u2018';
        char rightSingleQuotes = '\u2019';
        char minus = '\u2013';
        value = value.replace(leftSingleQuotes, '\'');
        value = value.replace(rightSingleQuotes, '\'');
        value = value.replace(minus, '-');

        String specialsChars = "";
        for (char c : value.toCharArray()) {
            if (Integer.valueOf(c) > 256) {
                specialsChars += c;
            }
        }
        if (!specialsChars.isEmpty()) {
            Reporter.addMessage(job.getMessages(), "WRN15014", job.getTablePathForSons());
            value = value.replaceAll("["+specialsChars+"]", "");
        }

        return value;
    }

    @Override
    public String getControlMTaskType() {
        return "Command";
    }

    @Override
    protected void convertTaskType() {
        this.createEmailTask();
    }
}
