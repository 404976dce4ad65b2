/*
 * Turns a job's sc attribute into either a script reference or a command line on the target
 * WorkspaceEntity. act stores the id and job in fields and finds the first sc pair. It warns when
 * that pair contains a listed JP1 command, cleans the value and parses it as a Path. setScriptAttr
 * then splits that path into MEMLIB and MEMNAME, or falls back to a CMDLINE built from the file
 * name and the job's auto-edit keys. The helper methods read the job field, so they only work
 * after act has set it.
 */
package com.zaldetra.ctmconvert.jp1.actions;

import com.zaldetra.ctmconvert.JP1GlobalFunctions;
import com.zaldetra.ctmconvert.JP1Globals;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.utils.Pair;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class ScriptScAction implements Action {
    private DataObject dataObject;
    private int id;
    private WorkspaceEntity job;

    public ScriptScAction(DataObject dataObject) {
        this.dataObject = dataObject;
    }

    @Override
    public void act(int id, WorkspaceEntity job) {
        // Kept in fields because the private helpers below report messages and set attributes
        // through job rather than taking it as a parameter.
        this.id = id;
        this.job = job;
        List<Pair<String, String>> attributes = dataObject.getAttributes(this.id);
        for (Pair<String, String> pair : attributes) {
            if (!pair.getKey().equals("sc")) {
                continue;
            }
            messageIfContainsJP1Command(pair.getValue());
            String value = JP1GlobalFunctions.replaceAllHashSign(pair.getValue());
            value = stripAllDoubleQuotes(value);
            // Paths.get throws InvalidPathException if the cleaned text is not a valid path on the
            // running platform.
            Path path = Paths.get(value);
            setScriptAttr(attributes, path);
            // Only the first sc pair in the list is processed.
            break;
        }
    }

    private String stripAllDoubleQuotes(String value) {
        return value.replace("\"", "");
    }

    private void messageIfCommandIsToLong(String value) {
        if (!FieldValidation.instance().validate("CMDLINE", value)) {
            // The message carries the job name, the actual command length and the configured
            // maximum.
            job.addMessage("WRN1005", new String[]{job.getName(), Integer.toString(value.length()), Integer.toString(Globs.CMDLINE_MAX_CHARACTERS)});
        }
    }

    /**
     * Sets MEMLIB/MEMNAME when a script directory is known (from the path or the wkp attribute),
     * otherwise sets the file name as a command line.
     *
     * @param attributes
     * @param path
     */
    private void setScriptAttr(List<Pair<String, String>> attributes, Path path) {        
        // getParent is null for a bare name such as run.sh, which becomes the empty string here
        // and triggers the wkp lookup; for /opt/app/run.sh it gives /opt/app.
        String memLib = returnEmptyIfNull(path.getParent());

        // lookup wkp
        if (memLib == null || memLib.isEmpty()) {
            // The first wkp pair, matched case-insensitively, supplies the directory.
            for (Pair<String, String> pair : attributes) {
                if (pair.getKey().equalsIgnoreCase("wkp")) {
                    memLib = pair.getValue();
                    break;
                }
            }
        }
        if (memLib != null && !memLib.isEmpty()) {
            job.addAttribute("TASKTYPE", "Job");
            FieldValidation.instance().validateAndReportMessages("MEMLIB", memLib, job);
            job.addAttribute("MEMLIB", memLib);
            String memName = returnEmptyIfNull(path.getFileName());
            FieldValidation.instance().validateAndReportMessages("MEMNAME", memName , job);
            job.addAttribute("MEMNAME", memName);
        } else {
            job.addAttribute("TASKTYPE", "Command");
            String command = returnEmptyIfNull(path.getFileName());
            // With no directory, run.sh with auto-edit keys A and B becomes run.sh A B, with the
            // keys in the key set's iteration order.
            command = addParamsToCommand(command);
            command = JP1GlobalFunctions.replaceAllHashSign(command);
            messageIfCommandIsToLong(command);
            job.addAttribute("CMDLINE", command);
        }
    }

    private String addParamsToCommand(String command) {
        Set<String> autoEditKey = job.getAutoEditsList().keySet();
        for (String key : autoEditKey) {
            command += " " + key;
        }
        return command;
    }

    public String returnEmptyIfNull(Path param) {
        return Optional.ofNullable(param)
                .map(Path::toString)
                .orElse("");
    }

    private void messageIfContainsJP1Command(String value) {
        // At most one WRN17001 is added per value, because the loop stops at the first listed
        // command found anywhere inside the trimmed text.
        for (String JP1Command : JP1Globals.listOfJP1Commands) {
        	// We need to normalize both sides by trimming to ensure we handle leading
        	// or trailing spaces properly
        	String trimmedJP1 = JP1Command.trim();
        	String trimmedValue = value.trim();
            if ( trimmedValue.contains(trimmedJP1) ) {
                job.addMessage("WRN17001", new String[]{job.getName(), value});
                break;
            }
        }
    }
}
