/*
 * Turns one directory-watch event into a cyclic file-transfer job by writing attributes, auto-edit
 * variables, an account action and On/Do statements into the same ZenaJob. convert() runs the
 * steps in a fixed order, and some steps set auto-edit names that earlier steps already set. Paths
 * are read from EventDirectoryData, and only the first comma-separated source path is used. The
 * separator is "\\" when the path contains a backslash and "/" otherwise. For the NOOP operation
 * the target path is derived from the source path instead of the configured target.
 */
package com.zaldetra.ctmconvert.zena.events.event_directory;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.ondo.Do;
import com.zaldetra.ctmconvert.ondo.DoForceJob;
import com.zaldetra.ctmconvert.ondo.OnStatement;
import com.zaldetra.ctmconvert.vc.FieldValidation;
import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.events.ProcessDetails;
import com.zaldetra.ctmconvert.zena.handlers.ZenaVariablesHandler;
import com.zaldetra.ctmconvert.zena.utils.ZenaUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public class EventDirectoryConvertor {

    /**
     * Separates several source paths in one string; getTargetPathByOperation and
     * concatSourcePathAndFileMask keep only the first entry.
     */
    public static final String SOURCE_PATH_SEPARATOR = ",";
    /**
     * FILENAME is the watch variable name given to %%FTP-WATCHNAME1, and FILENAME_VARIABLE is the
     * same name with the %% prefix, used inside forced-job variable values.
     */
    private static final String FILENAME = "filename";
    private static final String FILENAME_VARIABLE = "%%filename";
    private static final String FILES_TO_PROCESS = "files_to_process";
    private static final String CTM_NODE_GROUP_VALUE = "%%NODEGRP";

    private final EventDirectoryData eventDirectory;
    private final ZenaJob job;
    private final ProcessDetails mainProcess;
    private final Collection<ProcessDetails> processes;
    private final ZenaVariablesHandler zenaVariablesHandler;

    public EventDirectoryConvertor(EventDirectoryData eventDirectory,
                                   ZenaJob job,
                                   ProcessDetails mainProcess,
                                   Collection<ProcessDetails> processes,
                                   ZenaVariablesHandler zenaVariablesHandler) {
        this.eventDirectory = eventDirectory;
        this.job = job;
        this.mainProcess = mainProcess;
        this.processes = processes;
        this.zenaVariablesHandler = zenaVariablesHandler;
    }

    /**
     * Order matters: setDefaultAftJobVariables must run before convertJobRunningTime, which sets
     * %%FTP-TIMELIMIT1, %%FTP-TIMELIMIT_UNIT1 and %%FTP-ABSTIME1 again with the running-time
     * values.
     */
    public void convert() {
        setDefaultAftJobAttributes();
        setDefaultAftJobVariables();
        convertOperation();
        setConnectionProfile();
        convertSourcePathAndFileMask();
        convertTargetPath();
        setOSType();
        convertOnDoActions();
        convertJobRunningTime();
        addCyclic();
        job.handleEnableFlag();
    }

    private void addCyclic() {
        job.addAttribute("CYCLIC", "1");
        // The interval is written as five zero-padded minutes plus "M", so 7 minutes becomes
        // "00007M".
        job.addAttribute("INTERVAL", String.format("%05dM", calculateCyclicInterval()));
    }

    /**
     * Converts the event's interval in seconds to whole minutes, rounding up, with a floor of 1.
     * "90" gives 1.5 and then 2, "3600" gives 60, and "30" or any negative value gives 1. A null
     * or unparseable value throws inside the try and also yields 1.
     */
    private int calculateCyclicInterval() {
        try {
            double intervalInSeconds = Double.parseDouble(eventDirectory.getCyclicIntervalSeconds());
            double intervalInMinutes = intervalInSeconds < 60 ? 1 : intervalInSeconds / 60d;
            return (int) Math.ceil(intervalInMinutes);
        } catch (Exception ex) {
            return 1;
        }
    }

    private String getOsTypeByPath(String path) {
        return isWindows(path) ? "Windows" : "UNIX";
    }

    private void setOSType() {
        // The local OS type comes from the source path and the remote one from the effective
        // target path, judged only by whether a backslash appears.
        job.addAutoEdits("%%FTP-LOSTYPE", getOsTypeByPath(eventDirectory.getSourcePath()));
        job.addAutoEdits("%%FTP-ROSTYPE", getOsTypeByPath(getTargetPathByOperation()));
    }

    private void setConnectionProfile() {
        // A missing OWNER is treated as empty. The account name is then "Local_CP" alone, or
        // "Local_CP_" plus the extracted user. FieldValidation may alter either form before use.
        String user = job.getAttr("OWNER");
        user = user == null ? "" : user;
        user = ZenaUtils.extractUserAccount(user);
        String validAccountName = FieldValidation.instance().validateAndReturnFixedValue("AFT_ACCOUNT_NAME", "Local_CP" + (user.isEmpty() ? "" : "_" + user));
        // The same validated name is used for both sides, joined by "+", because both hosts are
        // the local connection profile.
        String accountCP = validAccountName + "+" + validAccountName;
        job.addAutoEdits("%%FTP-ACCOUNT", accountCP);
        job.addAutoEdits("%%FTP-LHOST", "Local_CP");
        job.addAutoEdits("%%FTP-RHOST", "Local_CP");
        job.addAutoEdits("%%FTP-CONNTYPE1", "Local_CP");
        job.addAutoEdits("%%FTP-CONNTYPE2", "Local_CP");
        // Also registers the account itself as an action on the job, so the account value set
        // above has a matching definition.
        addActionForConnectionProfile(accountCP, user);
    }

    private void addActionForConnectionProfile(String account, String user) {
        HashMap<String, String> fileTransferAction = new HashMap<>();
        fileTransferAction.put("ACTENTTYPE", "AFTACC");
        fileTransferAction.put("JOBID", job.getAttr("JOBNAME"));
        fileTransferAction.put("ACTENTNAME", account);
        fileTransferAction.put("ACTSTATUS", "0");
        // Windows jobs report Windows, other distributed jobs report Unix, and the rest report
        // MVS.
        String distributedJobType = job.isDSJob() ? "Unix" : "MVS";
        String osType = job.isWindows() ? "Windows" : distributedJobType;
        // Builds semicolon-separated key=value pairs. The user here is the extracted account user,
        // which may be empty.
        String params = String.format(
                "%s=%s;%s=%s;%s=%s;%s=%s;%s=%s",
                "AFTLOSTYPE", osType,
                "AFTLTARGETAGENT", job.getAttr("NODEID"),
                "AFTLUSER", user,
                "SERVER", Params.instance().getDatacenterName(),
                "AFTCPTYPE", Globs.AFT_ACCOUNT_TYPES.LOCAL_TO_LOCAL.name()
        );
        fileTransferAction.put("ACTPARAMETERS", params);
        job.addAction(fileTransferAction);
    }

    /**
     * Adds three statements in this order: completion status 0 forces every process job, status 7
     * is treated as OK, and NOTOK stops the cycle.
     */
    private void convertOnDoActions() {
        OnStatement onOkStatement = convertOnOkDoAction();
        job.addOnDoStatement(onOkStatement);
        OnStatement onCompletionStatus = convertOnOsCompletionStatusAction();
        job.addOnDoStatement(onCompletionStatus);
        OnStatement.OnNotOkStatement onNotOkStatement = convertOnNotOkAction();
        job.addOnDoStatement(onNotOkStatement);
    }

    private OnStatement.OnNotOkStatement convertOnNotOkAction() {
        OnStatement.OnNotOkStatement onNotOkStatement = OnStatement.createOnNotOkStatement();
        Do stopCyclic = Do.createStopCyclic();
        onNotOkStatement.addDo(stopCyclic);
        return onNotOkStatement;
    }

    private OnStatement convertOnOsCompletionStatusAction() {
        // Maps exit code 7 to OK, so the cyclic run is not marked failed for that code.
        OnStatement.OnCompletionStatus onCompletionStatus = OnStatement.createOnCompletionStatus(7);
        Do doOk = Do.createDoOk();
        onCompletionStatus.addDo(doOk);
        return onCompletionStatus;
    }

    private OnStatement convertOnOkDoAction() {
        // With an empty processes collection the statement is still added, with no Do actions.
        OnStatement onStatement = OnStatement.createOnCompletionStatus(0);
        processes
                .forEach(process -> convertDoForceJob(onStatement, process));
        return onStatement;
    }

    private void convertDoForceJob(OnStatement onStatement, ProcessDetails process) {
        Do doForceJob = createDoForceJob(process);
        onStatement.addDo(doForceJob);
    }

    private DoForceJob createDoForceJob(ProcessDetails process) {
        // Each process is forced as a remote job in the datacenter taken from Params, under the
        // process name.
        DoForceJob doForceJob = new DoForceJob(process.getName(), Do.REMOTE.YES, Params.instance().getDatacenterName());
        return setDoForceJobVariables(doForceJob, process);
    }

    private DoForceJob setDoForceJobVariables(DoForceJob doForceJob, ProcessDetails process) {
        // Process variable names are prefixed with "PROCESS.VARIABLE." before the handler converts
        // them to Control-M names.
        UnaryOperator<String> validateProcessVariable = variable -> zenaVariablesHandler.
                convertToCtmVariableName("PROCESS.VARIABLE." + variable);
        // The node group is passed to every forced job, whatever variables the process declares.
        doForceJob.putVariable(CTM_NODE_GROUP_VALUE, "%%NODEID");
        process.getVariables().forEach(nameAndAttribute -> {
            String variableName = validateProcessVariable.apply(nameAndAttribute.getKey());
            String eventAttribute = nameAndAttribute.getValue();
            // Only the listed event attributes produce a variable. Any other value is skipped
            // silently.
            switch (eventAttribute) {
                // The source path keeps every comma-separated entry here and only gains a trailing
                // separator. For example, "/a,/b" becomes "/a,/b/".
                case "[EVENT.ATTRIBUTE.SOURCE_PATH]":
                    doForceJob.putVariable(variableName, this.job.getZenaVariablesHandler()
                            .annotateVariables(appendSeparatorIfNeeded(eventDirectory.getSourcePath())));
                    break;
                case "[EVENT.ATTRIBUTE.SOURCE_FILEMASK]":
                    doForceJob.putVariable(variableName, this.job.getZenaVariablesHandler()
                            .annotateVariables(eventDirectory.getSourceFilemask()));
                    break;
                case "[EVENT.ATTRIBUTE.TARGET_PATH]":
                    doForceJob.putVariable(variableName, this.job.getZenaVariablesHandler()
                            .annotateVariables(getTargetPathByOperation()));
                    break;
                case "[EVENT.ATTRIBUTE.JOBNAME]":
                    // The job name is copied unannotated, unlike the path values.
                    doForceJob.putVariable(variableName, this.job.getAttr("JOBNAME"));
                    break;
                case "[EVENT.ATTRIBUTE.FILENAME]":
                    doForceJob.putVariable(variableName, this.job.getZenaVariablesHandler()
                            .annotateVariables(FILENAME_VARIABLE));
                    break;
                case "[EVENT.ATTRIBUTE.OPERATION]":
                    doForceJob.putVariable(variableName, this.job.getZenaVariablesHandler()
                            .annotateVariables(eventDirectory.getOperation()));
                    break;
                case "[EVENT.ATTRIBUTE.FULLFILENAME]":
                    // The target path gets a separator, then the filename variable is appended.
                    // For example, "/out" becomes "/out/%%filename" before annotation.
                    doForceJob.putVariable(variableName, this.job.getZenaVariablesHandler()
                            .annotateVariables(appendSeparatorIfNeeded(getTargetPathByOperation()) + FILENAME_VARIABLE));
                    break;
                case "[EVENT.ATTRIBUTE.FILEPATH]":
                    doForceJob.putVariable(variableName, this.job.getZenaVariablesHandler()
                            .annotateVariables(appendSeparatorIfNeeded(getTargetPathByOperation())));
                    break;
            }
        });
        return doForceJob;
    }

    private void convertOperation() {
        // The move settings are always applied. DELETE and RENAME only add a warning, and the job
        // is still converted as a move.
        convertMoveOperation();
        List<String> unsupportedTypes = Arrays.asList("DELETE", "RENAME");
        if (unsupportedTypes.contains(eventDirectory.getOperation())) {
            generateUnsupportedOperationWarningMessage(eventDirectory.getOperation());
        }
    }

    private void generateUnsupportedOperationWarningMessage(String operation) {
        // The warning carries the table path, the event job name, the operation and the main
        // process name.
        job.addMessage("WRN15034", job.getTablePathForSons(), eventDirectory.getEventJobName(), operation, mainProcess.getName());
    }

    private void convertMoveOperation() {
        job.addAutoEdits("%%FTP-UPLOAD1", "3");
        job.addAutoEdits("%%FTP-TRANSFER_ALL1", "1");
        job.addAutoEdits("%%FTP-SRCOPT1", "1");
        job.addAutoEdits("%%FTP-FW_TRANSFER_ALL_MATCH_CRITERIA1", "1");
        job.addAutoEdits("%%FTP-IF_EXIST1", overwriteOrSkip());
    }

    private String overwriteOrSkip() {
        // Only an exact "Y" selects "0" (overwrite). Any other value, including empty, selects
        // "3".
        return eventDirectory.getWriteover().equals("Y") ? "0" : "3";
    }

    private void convertTargetPath() {
        // The remote path is the effective target path with a trailing separator, then passed
        // through variable annotation.
        String rPath = appendSeparatorIfNeeded(getTargetPathByOperation());
        rPath = job.getZenaVariablesHandler().annotateVariables(rPath);
        job.addAutoEdits("%%FTP-RPATH1", rPath);
    }

    private String getTargetPathByOperation() {
        String targetPath = eventDirectory.getTargetPath();
        // For NOOP the configured target is ignored and replaced by a files_to_process folder
        // under the first source path, so "/in" becomes "/in/files_to_process".
        if (eventDirectory.getOperation().equals("NOOP")) {
            // Only the first source path is used. "/in,/x" yields "/in/files_to_process", and
            // "C:\\in" yields "C:\\in\\files_to_process".
            targetPath = appendSeparatorIfNeeded(splitFirstPath(eventDirectory.getSourcePath())) + FILES_TO_PROCESS;
        }
        return targetPath;
    }

    private void convertSourcePathAndFileMask() {
        String lPath = concatSourcePathAndFileMask();
        lPath = job.getZenaVariablesHandler().annotateVariables(lPath);
        job.addAutoEdits("%%FTP-LPATH1", lPath);
    }

    private String concatSourcePathAndFileMask() {
        return appendSeparatorIfNeeded(splitFirstPath(eventDirectory.getSourcePath())) + eventDirectory.getSourceFilemask();
    }

    private String splitFirstPath(String sourcePath) {
        // With no comma the whole string is returned, and an empty string returns "".
        return sourcePath.split(SOURCE_PATH_SEPARATOR)[0];
    }

    /**
     * Adds a separator only to a non-empty path that does not already end in "/", "\\" or "]".
     * "/in" becomes "/in/", "C:\\in" becomes "C:\\in\\", and "" and "[VAR]" stay unchanged.
     */
    private String appendSeparatorIfNeeded(String sourcePath) {
        if (shouldAppendSeparator(sourcePath, this::endsWithSeparatorOrVariableBracket)) {
            String separator = determineSeparator(sourcePath);
            return sourcePath + separator;
        } else {
            return sourcePath;
        }
    }

    /**
     * Mirrors appendSeparatorIfNeeded at the front, leaving paths that start with "/", "\\" or "["
     * unchanged.
     */
    private String prependSeparatorIfNeeded(String sourcePath) {
        if (shouldAppendSeparator(sourcePath, this::startsWithSeparatorOrVariableBracket)) {
            String separator = determineSeparator(sourcePath);
            return separator + sourcePath;
        } else {
            return sourcePath;
        }
    }

    /**
     * Despite the name, this serves both the append and prepend helpers. The predicate decides
     * which end is checked, and an empty path always returns false.
     */
    private boolean shouldAppendSeparator(String sourcePath, Predicate<String> action) {
        return !sourcePath.isEmpty() && !action.test(sourcePath);
    }

    private String determineSeparator(String sourcePath) {
        if (isWindows(sourcePath)) {
            return "\\";
        }
        return "/";
    }

    /**
     * Any backslash anywhere marks the path as Windows, so "C:/in" counts as UNIX.
     */
    private boolean isWindows(String path) {
        return path.contains("\\");
    }

    private boolean endsWithSeparatorOrVariableBracket(String sourcePath) {
        return sourcePath.endsWith("/") ||
                sourcePath.endsWith("\\") ||
                sourcePath.endsWith("]");
    }

    private boolean startsWithSeparatorOrVariableBracket(String sourcePath) {
        return sourcePath.startsWith("/") ||
                sourcePath.startsWith("\\") ||
                sourcePath.startsWith("[");
    }

    /**
     * Fixed attributes that mark the job as an AFT file-transfer job.
     */
    private void setDefaultAftJobAttributes() {
        job.addAttribute("TASKTYPE", "Job");
        job.addAttribute("APPL_TYPE", "FILE_TRANS");
        job.addAttribute("APPL_VER", "6.1.01");
        job.addAttribute("APPL_FORM", "AFT");
        job.addAttribute("CM_VER", "8.2.0");
        job.addAttribute("MULTY_AGENT", "Y");
    }

    /**
     * Defaults for every transfer. A few names are set twice with identical values. The time-limit
     * entries are overridden later by convertJobRunningTime.
     */
    private void setDefaultAftJobVariables() {
        job.addAutoEdits("%%FTP-LPASSIVE", "0");
        job.addAutoEdits("%%FTP-RPASSIVE", "0");
        job.addAutoEdits("%%FTP-TRANSFER_NUM", "1");
        job.addAutoEdits("%%FTP-CONT_EXE_NOTOK", "0");
        job.addAutoEdits("%%FTP-RPF", "0");
        job.addAutoEdits("%%FTP-USE_DEF_NUMRETRIES", "0");
        job.addAutoEdits("%%FTP-NUM_RETRIES", "5");
        job.addAutoEdits("%%FTP-AUTOREFRESH", "False");
        job.addAutoEdits("%%FTP-TYPE1", "I");
        job.addAutoEdits("%%FTP-TIMELIMIT_UNIT1", "1");
        job.addAutoEdits("%%FTP-TIMELIMIT1", "0");
        job.addAutoEdits("%%FTP-ABSTIME1", "0");
        job.addAutoEdits("%%FTP-WATCHNAME1", FILENAME);
        job.addAutoEdits("%%FTP-WATCH_VAR_TYPE1", "Local");
        job.addAutoEdits("%%FTP-OVERRIDE_WATCH_INTERVAL1", "0");
        job.addAutoEdits("%%FTP-WATCH_INTERVAL1", "30");
        job.addAutoEdits("%%FTP-DSTOPT1", "0");
        job.addAutoEdits("%%FTP-UNIQUE1", "0");
        job.addAutoEdits("%%FTP-RECURSIVE1", "0");
        job.addAutoEdits("%%FTP-TRIM1", "1");
        job.addAutoEdits("%%FTP-VERNUM1", "0");
        job.addAutoEdits("%%FTP-EXCLUDE_WILDCARD1", "0");
        job.addAutoEdits("%%FTP-CASEIFS1", "0");
        job.addAutoEdits("%%FTP-CONT_EXE_NOTOK", "0");
        job.addAutoEdits("%%FTP-RPF", "0");
        job.addAutoEdits("%%FTP-USE_DEF_NUMRETRIES", "0");
        job.addAutoEdits("%%FTP-NUM_RETRIES", "5");
        job.addAutoEdits("%%FTP-Is", "5");
        job.addAutoEdits("%%FTP-AUTOREFRESH", "False");
    }

    private void convertJobRunningTime() {

        // Ends the job's run window at 2355 and turns on the absolute time limit with values 2358
        // and 23, replacing the zeros set earlier.
        job.addAttribute("TIMETO", "2355");
        job.addAutoEdits("%%FTP-TIMELIMIT1", "2358");
        job.addAutoEdits("%%FTP-TIMELIMIT_UNIT1", "23");
        job.addAutoEdits("%%FTP-ABSTIME1", "1");

    }
}
