/*
 * Sets a job's TASKTYPE to Command and its CMDLINE, taking the value from the first "te" attribute
 * or from a given string. Before storing, the command has $n references swapped for existing
 * %%PARMn auto edits. It gets one WRN17001 warning if it contains a listed JP1 command, has its
 * hash signs replaced, and gets a WRN1005 warning if FieldValidation rejects it as CMDLINE.
 */
package com.zaldetra.ctmconvert.jp1.actions;

import com.zaldetra.ctmconvert.JP1GlobalFunctions;
import com.zaldetra.ctmconvert.JP1Globals;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.utils.Pair;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommandTeAction implements Action {
    private final DataObject dataObject;
    /**
     * Set by each act call and read by manageValue and its helpers for messages and auto edits.
     */
    private int id;
    private WorkspaceEntity job;

    public CommandTeAction(DataObject dataObject) {
        this.dataObject = dataObject;
    }

    @Override
    public void act(int id, WorkspaceEntity job) {
        this.id = id;
        this.job = job;
        List<Pair<String, String>> attributes = dataObject.getAttributes(this.id);
        for (Pair<String, String> pair : attributes) {
            if (pair.getKey().equals("te")) {
                this.job.addAttribute("TASKTYPE", "Command");
                this.job.addAttribute("CMDLINE", manageValue(pair.getValue()));
                break;
            }
        }
    }

    /**
     * Takes the command directly and skips the "te" attribute lookup.
     */
    public void act(int id, String cmd, WorkspaceEntity job) {
        this.id = id;
        this.job = job;
        this.job.addAttribute("TASKTYPE", "Command");
        this.job.addAttribute("CMDLINE", manageValue(cmd));
    }

    private String manageValue(String value) {
        value = addParamsToCommand(value);
        for (String JP1Command : JP1Globals.listOfJP1Commands) {
            // Both sides are trimmed, and the loop stops at the first match so the warning is
            // added once.
            if (value.trim().contains(JP1Command.trim())) {
                job.addMessage("WRN17001", new String[]{job.getName(), value});
                break;
            }
        }
        value = JP1GlobalFunctions.replaceAllHashSign(value);
        // Checked after hash replacement, so the reported length is that of the stored value.
        messageIfCommandIsToLong(value);
        return value;
    }

    // Replaces positional references ($1, $2, ...) with the matching %%PARMn auto edit when it exists.
    private String addParamsToCommand(String value) {
        LinkedHashMap<String, String> autoEditList = job.getAutoEditsList();
        Pattern regex = Pattern.compile(".*?(\\$\\d+)");
        Matcher regexMatcher = regex.matcher(value);
        // i counts matches, not the digits found: the k-th match replaces every "$k" when %%PARMk
        // is already an auto edit, e.g. "cp $1 $2" with PARM1 and PARM2 becomes "cp %%PARM1
        // %%PARM2". Auto edits such as those from AutoEditPrmAction must already be on the job.
        int i = 1;
        while (regexMatcher.find()) {
            if (autoEditList.containsKey("%%PARM" + i) && value.contains("$" + i)) {
                value = value.replace("$" + i, "%%PARM" + i);
            }
            i++;
        }
        return value;
    }

    private void messageIfCommandIsToLong(String value) {
        if (!FieldValidation.instance().validate("CMDLINE", value)) {
            job.addMessage("WRN1005", new String[]{job.getName(), Integer.toString(value.length()),
                    Integer.toString(Globs.CMDLINE_MAX_CHARACTERS)});
        }
    }
}
