/*
 * Rewrites a job command so that each ^name^ reference becomes an auto-edit reference of the form
 * %%\\table\name, and records a global auto-edit action for it. The value comes from VarTable,
 * looked up by the job's node id and table list. The table name is taken from the parent's
 * vartable attribute, with the global pool as fallback. Names with no value are still rewritten,
 * get an empty value, and cause one message-handler call.
 */
package com.zaldetra.ctmconvert.tws.variables;

import com.zaldetra.ctmconvert.common.AutoEditsConcatenator;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.message.MessageHandler;
import com.zaldetra.ctmconvert.tws.TwsJob;
import com.zaldetra.ctmconvert.tws.VarTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VariablesHandler {
    /**
     * Group 1 is the whole ^...^ and group 2 the name inside it, whose last character must not be
     * a backslash. Because the leading .* is greedy, each find picks the last such reference, so
     * "a ^X^ b ^Y^" yields ^Y^ first.
     */
    private static final Pattern VARIABLE_EXPRESSION = Pattern.compile(".*[^\\\\]?(\\^(.*?[^\\\\])\\^).*");
    private static final AutoEditsConcatenator AUTO_EDITS_CONCATENATOR = new AutoEditsConcatenator(Pattern.compile("(\\^.*?[^\\\\]\\^)"));

    public static final String GLOBAL_POOL = "global";

    private final TwsJob twsJob;
    private final VarTable varTable;

    private static final MessageHandler EMPTY_MESSAGE_HANDLER = (messageID, params) -> {};

    public VariablesHandler(TwsJob twsJob, VarTable varTable) {
        this.twsJob = twsJob;
        this.varTable = varTable;
    }

    public static boolean isTWSVariable(final String text) {
        Matcher varMatcher = VARIABLE_EXPRESSION.matcher(text);
        return varMatcher.find();
    }

    public String convert(final String command) {
        return convert(command, EMPTY_MESSAGE_HANDLER);
    }

    public String convert(final String input, final MessageHandler messageHandler) {
        String twsJobCommand = input;
        // One enclosing pair of double quotes is removed only when both ends have one, e.g. "ls
        // ^D^" becomes ls ^D^.
        if (input.matches("^\".+\"$")) {
            twsJobCommand = twsJobCommand.replaceAll("^\"", "").replaceAll("\"$", "");
        }
        twsJobCommand = AUTO_EDITS_CONCATENATOR.concat(twsJobCommand);
        Matcher variableMatcher = VARIABLE_EXPRESSION.matcher(twsJobCommand);
        List<String> listParametersNotFound = new ArrayList<>();
        while (variableMatcher.find()) {
            String fullVariable = variableMatcher.group(1);
            String variable = variableMatcher.group(2);
            String cpuName = twsJob.GetOrigNodeid();
            ArrayList<String> tables = twsJob.getListOfTables();
            String varValue = varTable.getVariable(cpuName, tables, variable);
            String tableName = getVariableTableName(twsJob);
            String autoeditName = formatVariable(variable, tableName);
            addAutoeditAction(autoeditName, varValue);
            if (varValue == null) {
                listParametersNotFound.add(variable);
            }
            // replace swaps every copy of the same reference at once, and the matcher is rebuilt
            // on the changed text; the loop ends when no ^...^ is left.
            twsJobCommand = twsJobCommand.replace(fullVariable, autoeditName);
            variableMatcher = VARIABLE_EXPRESSION.matcher(twsJobCommand);
        }
        if (!listParametersNotFound.isEmpty()) {
            // The handler is called at most once, with an empty id and no parameters, however many
            // names were missing.
            messageHandler.handleMessage("", new String[0]);
        }
        return twsJobCommand;
    }

    public static MessageHandler createMessageHandler(final SchedEntity twsJob, final String msgId) {
        // The returned handler ignores its arguments and always reports msgId with the job name
        // and the job's text form.
        return (messageID, params) -> {
            Reporter.addMessage(twsJob.getMessages(), msgId,
                    twsJob.generateUniqueID(), new String[]{twsJob.getJobName(), twsJob.toString()});
        };
    }


    private String formatVariable(final String variable, final String tableName) {
        // After formatting, table "global" and variable "X" give %%\\global\X.
        return String.format("%%%%\\\\%s\\%s", tableName, variable);
    }

    private void addAutoeditAction(final String autoedit, final String value) {
        String autoeditValue = value == null ? "" : value;
        Reporter.addGlobalAutoEditAction(twsJob.getMessages(),
                GlobalFunctions.removeVariablePrefix(autoedit), autoeditValue, twsJob.generateUniqueID());
    }

    private String getVariableTableName(final TwsJob twsJob) {
        final TwsJob parentTable = twsJob.getParent();
        // With no parent, or a parent of type JOB, the global pool is used; a missing or blank
        // vartable attribute falls back to it as well.
        if (parentTable == null || parentTable.type() == SchedEntity.TYPE.JOB) {
            return GLOBAL_POOL;
        }
        return Optional.ofNullable(parentTable.getSourceSched().getAttributes().getAttr("vartable"))
                .filter(s -> !s.isBlank())
                .orElse(GLOBAL_POOL);
    }
}
