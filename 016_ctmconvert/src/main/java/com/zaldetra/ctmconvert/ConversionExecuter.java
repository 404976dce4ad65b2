/*
 * Runs one conversion from start to end. It resets the temporary evaluation directory and builds
 * source definitions for the configured vendor. A DraftWriter, fed by a DataAccumulator, writes a
 * JSON or XML draft, which is then split (JSON) or rewritten and validated (XML). execute either
 * calls doConvert directly in CLI mode or hands it to a SwingWorker behind a progress bar, and
 * then conversionFinished acts on the recorded completionStatus: success saves statistics and
 * copies results, failure shows a dialog outside CLI mode, and abort does nothing.
 * completionStatus, the static failureMessage and resultCopyFilter carry state between these
 * steps.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FileFunctions;
import com.zaldetra.ctmconvert.common.FlowGlobals.COMPLETION_MODE;
import com.zaldetra.ctmconvert.common.FlowGlobalsStrings;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.draftwriter.DataAccumulator;
import com.zaldetra.ctmconvert.common.draftwriter.DraftFormat;
import com.zaldetra.ctmconvert.common.draftwriter.DraftWriter;
import com.zaldetra.ctmconvert.common.draftwriter.JobMessage;
import com.zaldetra.ctmconvert.common.draftwriter.MessageMappingInterface;
import com.zaldetra.ctmconvert.common.draftwriter.json.JSONDraftWriter;
import com.zaldetra.ctmconvert.common.draftwriter.xml.XMLDraftWriter;
import com.zaldetra.ctmconvert.common.exceptions.ConversionRuntimeException;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorException;
import com.zaldetra.ctmconvert.common.exceptions.XMLValidatorException;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.common.message.MessageRegistry;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.io.FileUtils;
import com.zaldetra.ctmconvert.messages.FullReportTable;
import com.zaldetra.ctmconvert.rules.FieldEditor;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.services.DraftFormatRule;
import com.zaldetra.ctmconvert.services.VendorDataManager;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;
import com.zaldetra.ctmconvert.vc.DraftStructureValidator;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Optional;
import java.util.Properties;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingWorker;

public class ConversionExecuter {
    private final RuleManager ruleManager;
    private BaseProgressBar progressBar;
    private final String reportTablePath;
    private boolean appendMsgId;
    private boolean appendMessageText;
    private COMPLETION_MODE completionStatus;
    /**
     * Static, so it is shared by every instance; setFailureMessage overwrites it and the failure
     * dialog reads it.
     */
    private static String failureMessage = "";
    private boolean isCli;

    /**
     * Starts by accepting every file; splitDraftIfNeeded replaces it so the final copy leaves out
     * the unsplit temporary draft.
     */
    private Predicate<File> resultCopyFilter;

    public ConversionExecuter() {
        this(RuleManager.instance());
    }

    public ConversionExecuter(RuleManager ruleManager) {
        this.ruleManager = ruleManager;
        // CSV in the temp evaluation directory that FullReportTable reads to find the conversion
        // messages for each job id.
        reportTablePath = Globs.TEMP_EVALUATION_DIR + Globs.DIRSEP + "Results.csv";
        resultCopyFilter = x -> true;
    }

    /**
     * Wipes and recreates the temp directory before converting, so each run starts with no
     * leftover drafts and a fresh alert list; returns true only when completionStatus ends as
     * SUCCESS.
     */
    public boolean execute(boolean isCli) {
        this.isCli = isCli;
        reCreateTempDir();
        if (!isCli) {
            final ConversionExecuter.Task task = new ConversionExecuter.Task();
            progressBar = new BaseProgressBar(TextManager.instance().get("CONVERSION_PROGRESS_BAR_TITLE"), task);
            // The worker is started before the bar is shown, and the bar keeps the task so
            // doConvert can later ask whether it was cancelled.
            task.execute();
            progressBar.setVisible(true);
        } else {
            doConvert();
        }
        conversionFinished(isCli);
        return completionStatus.equals(COMPLETION_MODE.SUCCESS);
    }

    public boolean execute() {
        return execute(false);
    }

    /**
     * Runs doConvert on a background thread instead of the event dispatch thread, so the progress
     * bar can update while the conversion works.
     */
    private class Task extends SwingWorker<Void, Void> {
        @Override
        public Void doInBackground() {
            doConvert();
            return null;
        }
    }

    private void conversionFinished(boolean isCli) {
        switch (completionStatus) {
            case ABORTED:
                // Just finish
                break;
            case FAILURE:
                showFailureDialogIfNotCLI(isCli);
                break;
            case SUCCESS:
                // Statistics are written into the temp evaluation directory before the copy step
                // runs.
                saveConversionStatistics();
                copyConversionFiles();
                break;
        }
    }

    private void showFailureDialogIfNotCLI(boolean isCli) {
        if (!isCli) {
            showFailureMessageDialog();
        }
    }

    private void showFailureMessageDialog() {
        BaseMessageDialog.showMessageDialog(
                TextManager.instance().get("CONVERSION_PANEL_CONVERSION_ENDED_DIALOG_TITLE"),
                TextManager.instance().get("CONVERSION_PANEL_CONVERSION_FAILED"), BaseMessageDialog.TYPE.ERROR_MESSAGE, failureMessage);
    }

    /**
     * Moves the progress bar from 75 toward 100. The 25-point share is split by integer division
     * among files whose names start with "draft". For example, three drafts give 8 points each, so
     * the bar reaches 99. The count uses a looser name test than the processing loop below, so it
     * can include files that are not XML drafts.
     */
    public void runXMLValidityCheck() throws XMLValidatorException {
        File dir = new File(Globs.TEMP_EVALUATION_DIR);
        File[] fileList = Optional.ofNullable(dir.listFiles()).orElse(new File[0]);
        int pbPrecent = 75; // Out of 100
        int precentPerFile = 25; // Out of 100
        int draftCnt = 0;
        for (File file : fileList) {
            if (file.isFile() && file.getName().startsWith("draft")) {
                draftCnt++;
                precentPerFile = 25 / draftCnt;
            }
        }
        // Both flags are read once per check and are then used by descriptionMessagesHandling for
        // every draft.
        appendMsgId = FieldEditor.isMessagesIdToDescription();
        appendMessageText = FieldEditor.isMessagesTextToDescription();
        DraftStructureValidator draftStructureValidator = new DraftStructureValidator();
        for (File file : fileList) {
            String currFileName = file.getName();

            // matches needs the whole name to fit, so the name must begin with "draft" and end
            // with "xml".
            if (file.isFile() && currFileName.matches("draft.*xml")) {
                descriptionMessagesHandling(file);
                // The skip setting is read again for each file, so description rewriting still
                // happens when validation is skipped.
                boolean skipDraftValidation = SettingsTable.instance().getProperty(SettingsBooleanKeys.SKIP_DRAFT_VALIDATION);
                if (!skipDraftValidation)
                    draftStructureValidator.runDraftValidation(file.getPath());
                pbPrecent += precentPerFile;
                if (progressBar != null) {
                    progressBar.setProgressValue(pbPrecent);
                }
            }
        }
    }

    // should be run after all job extraction and only on draft files
    private void descriptionMessagesHandling(File draft) {

        // Rewrites the draft in place. The draft is renamed to a sibling with "orig" before its
        // name (draft1.xml becomes origdraft1.xml), and its lines are then streamed back into the
        // original path, with each job-id marker in a DESCRIPTION line swapped for that job's
        // conversion messages.
        if (!draft.exists())
            return;

        String draftName = draft.getName();
        File origFile = new File(draft.getAbsolutePath().replace(draftName, "orig" + draftName));
        // A leftover copy from an earlier run is removed first so the rename has a free target.
        if (origFile.isFile()) {
            origFile.delete();
        }
        draft.renameTo(origFile);

        // Matches a whole line of optional indentation followed by DESCRIPTION="…", which must
        // close the line and hold a [JOBIDFORMESSAGES=digits] marker. Group 1 is the bracketed
        // marker and group 2 is the digits. For example, DESCRIPTION="Nightly
        // [JOBIDFORMESSAGES=42]" gives "[JOBIDFORMESSAGES=42]" and "42".
        String jobIDPatternStr = "^\\s*DESCRIPTION=\".*?(\\[JOBIDFORMESSAGES=(\\d+)])[^\"]*\"";
        Pattern jobIDPattern = Pattern.compile(jobIDPatternStr);

        try (BufferedReader bufferedReader = FileUtils.createNewBufferedReader(Paths.get(origFile.getAbsolutePath()));
             BufferedWriter bufferedWriter = FileUtils.createNewBufferedWriter(Paths.get(draft.getAbsolutePath()))) {
            String line;

            while ((line = bufferedReader.readLine()) != null) {

                Matcher jobIDMatcher = jobIDPattern.matcher(line);
                if (jobIDMatcher.matches()) {
                    String jobID = jobIDMatcher.group(2);

                    // When neither message option is on, the marker is simply removed and the rest
                    // of the description stays.
                    if (!(appendMsgId || appendMessageText) || jobID == null || jobID.isEmpty()) {
                        line = line.replace(jobIDMatcher.group(1), "");
                    } else {
                        // Looks up this job's messages in the report CSV by the job id taken from
                        // the marker.
                        ArrayList<JobMessage> messagesList = FullReportTable.instance(reportTablePath).getMessagesListByJobId(jobID);

                        // The first argument of each format is a line break, then a label, a tab
                        // and the values; for example, a message with ID M1 and id 7 becomes a
                        // line "Message ID\t: M1 (7)".
                        String messageIDFormat = "%s%s\t: %s (%s)", messageDescriptionFormat = "%s%s\t: %s.";
                        StringBuilder description = new StringBuilder();
                        // With no messages the builder stays empty, so the marker is replaced by
                        // whatever validation returns for an empty description.
                        if (messagesList != null && !messagesList.isEmpty()) {
                            description.append("== Conversion Messages Start ==");
                            for (JobMessage message : messagesList) {
                                if (appendMsgId && !message.getMessageID().isEmpty())
                                    description.append("\r\n").append(String.format(messageIDFormat, "\r\n", "Message ID", message.getMessageID(), message.getID()));
                                if (appendMessageText && !message.getMessageText().isEmpty())
                                    description.append(String.format(messageDescriptionFormat, "\r\n", "Description", message.getMessageText()));
                            }
                            description.append("\r\n").append("\r\n").append("== Conversion Messages End ==").append("\r\n");

                        }

                        // The text first goes through the DESCRIPTION field rules and is then
                        // XML-encoded, because it is placed inside an attribute value of the
                        // draft.
                        line = line.replace(jobIDMatcher.group(1), GlobalFunctions.EncodeXMLString(FieldValidation.instance().validateAndReturnFixedValue("DESCRIPTION", description.toString())));
                    }
                }
                // Every line, matched or not, is copied, so the rewritten draft keeps all other
                // content in order.
                bufferedWriter.write(line);
                bufferedWriter.newLine();
            }
            // The orig copy is deleted only after every line has been written; if an IOException
            // occurs it stays on disk and the error goes to the exception file.
            origFile.delete();
        } catch (IOException e) {
            ExceptionHandler.writeToExceptionFile(e);
        }
    }

    /**
     * Save errors are logged to the exception file instead of being thrown, so the success path
     * still completes.
     */
    public void copyConversionFiles() {
        ConversionSaveResults csr = new ConversionSaveResults(Params.instance().getConversionName(),
                Params.instance().getConversionDescription(), resultCopyFilter);
        try {
            csr.save();
        } catch (Exception e) {
            ExceptionHandler.writeToExceptionFile(e);
        }
    }

    public void saveConversionStatistics() {
        Properties conversionResult = new Properties();

        // Gather Statistics
        Reporter reporter = Reporter.instance();

        // ENTITIES_TOTAL counts only the source entities with warnings plus those not converted.
        int entitiesConvertedWithWarnings = reporter.getTotalConvertedWithWarningEntities();
        int entitiesNotConverted = reporter.getTotalNotConvertedEntities();

        conversionResult.put("ENTITIES_CONVERTED_WITH_WARNINGS", String.valueOf(entitiesConvertedWithWarnings));
        conversionResult.put("ENTITIES_NOT_CONVERTED", String.valueOf(entitiesNotConverted));
        conversionResult.put("ENTITIES_TOTAL", String.valueOf(entitiesConvertedWithWarnings + entitiesNotConverted));

        int smartTablesCreated = reporter.getSmartTablesCreated();
        int subTablesCreated = reporter.getSubTablesCreated();
        int jobsCreated = reporter.getJobsCreated();
        // The created total sums the three kinds; for example, 2 smart tables, 5 sub tables and 40
        // jobs give ENTITIES_CONTROLM_TOTAL 47.
        int totalCreated = smartTablesCreated + subTablesCreated + jobsCreated;

        conversionResult.put("SMART_TABLES_CREATED", String.valueOf(smartTablesCreated));
        conversionResult.put("SUB_TABLES_CREATED", String.valueOf(subTablesCreated));
        conversionResult.put("JOBS_CREATED", String.valueOf(jobsCreated));
        conversionResult.put("ENTITIES_CONTROLM_TOTAL", String.valueOf(totalCreated));

        try (FileWriter fileWriter = new FileWriter(Globs.TEMP_EVALUATION_DIR + Globs.DIRSEP + "ConversionStatistics.properties");
             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {

            // A null comment still leaves Properties.store writing its timestamp line before the
            // entries.
            conversionResult.store(bufferedWriter, null);

        } catch (IOException e) {
            ExceptionHandler.writeToExceptionFile(e);
        }
    }

    public static void setFailureMessage(String message) {
        // Adds every alert gathered by ProcessAlertsManager after the given text, on a new line.
        failureMessage = message + "\n" + ProcessAlertsManager.instance().getMessages();
    }

    public static void reCreateTempDir() {
        // Alerts are reset together with the directory so that failure messages from a previous
        // run do not carry over.
        ProcessAlertsManager.instance().init();
        File file = new File(Globs.TEMP_EVALUATION_DIR);
        FileFunctions.deleteDirectory(file);
        file.mkdir();
    }

    public void doConvert() {
        SourceDefinitions input = null;
        boolean finlaized = false;
        // Reset to null so the status of a previous run cannot leak; each exit path below sets it
        // again.
        completionStatus = null;
        // Must run before createDraftWriter and before the JSON/XML branch further down, since
        // both read the JSON_DRAFT_FORMAT setting it sets.
        setDraftFormat();

        MessageMappingGetter getter = new MessageMappingGetter();
        MessageMappingInterface msgMapping = getter.getConversionMessagesMapper();

        // Collects counts and messages while the draft is written; updateReporter later copies
        // them into the Reporter.
        DataAccumulator dataAccumulator = new DataAccumulator(msgMapping);
        try {
            if (progressBar != null) {
                progressBar.setLabel(FlowGlobalsStrings.CONVERSION_STEP[0]);
                progressBar.setProgressValue(0);
            }

            Params.instance().initFirstDayOfTheWeek();
            Reporter.instance().initReporter(); // context - reset the information each time we call  doConvert

            input = VendorDataManager.instance().getSourceDefinitions(Params.instance().getVendorName(), progressBar);
            // Constructed only for its side effect on the input; the object is not kept.
            new MessageRegistry(input);
            input.init();
            dataAccumulator.setProgressBar(progressBar);

            DraftWriter draftWriter = createDraftWriter(input, dataAccumulator);

            if (progressBar != null) {
                progressBar.setLabel(FlowGlobalsStrings.CONVERSION_STEP[1]);
                progressBar.setProgressValue(25);
            }

            //the main Conversion process!
            writeDraftToFile(draftWriter);

            if (progressBar != null) {
                progressBar.setLabel(FlowGlobalsStrings.CONVERSION_STEP[2]);
                progressBar.setProgressValue(75);
            }
            dataAccumulator.updateReporter(Reporter.instance());

            input.finalize_();
            // Marks that finalize_ has run so the finally block does not call it a second time.
            finlaized = true;

            if (progressBar != null) {
                progressBar.setLabel(FlowGlobalsStrings.CONVERSION_STEP[3]);
                progressBar.setProgressValue(75);
            }

            // JSON drafts may be split into several files, while XML drafts are rewritten and
            // validated; a validation failure returns at once, and the finally block still runs.
            if (SettingsBooleanKeys.JSON_DRAFT_FORMAT.isEnabled()) {
                splitDraftIfNeeded(dataAccumulator);
            } else {
                validateXml();
                if (completionStatus == COMPLETION_MODE.FAILURE) return;
            }

            // Cancellation is checked only when a progress bar exists, so CLI runs never end as
            // ABORTED here.
            if (progressBar != null && progressBar.getTask().isCancelled()) {
                completionStatus = COMPLETION_MODE.ABORTED;
                if (progressBar != null) progressBar.dispose();
                return;
            }

            if (progressBar != null) progressBar.setProgressValue(100);
            completionStatus = COMPLETION_MODE.SUCCESS;

        } catch (ConvertorException ex) {
            handleException(ex, COMPLETION_MODE.FAILURE);
        } catch (ConvertorCancelClickException ex) {
            handleException(ex, COMPLETION_MODE.ABORTED);
        } catch (ConversionRuntimeException be) {
            // Only the exception's message reaches the failure text; unlike the other catches,
            // nothing is written to the exception file and no stack trace is added.
            setFailureMessage(be.getMessage());
            completionStatus = COMPLETION_MODE.FAILURE;
        } catch (Throwable e) {
            completionStatus = COMPLETION_MODE.FAILURE;
            handleException(e, COMPLETION_MODE.FAILURE);
        } finally {
            // Runs on every exit, so counts gathered before an exception still reach the Reporter.
            dataAccumulator.updateReporter(Reporter.instance());

            if (completionStatus == COMPLETION_MODE.SUCCESS) {
                // The message mapping file is written only for successful runs.
                msgMapping.writeMappingFile();
            }

            // Finalizes the input on failure paths, but only if getSourceDefinitions had already
            // returned it.
            if(!finlaized && input!=null) {
                input.finalize_();
            }

            if (progressBar != null) {
                progressBar.dispose();
            }
        }
    }

    private void setDraftFormat() {
        DraftFormatRule draftFormatRule = ruleManager.getDraftFormatRule();
        // Only JSON and XML are handled; any other rule value leaves the setting as it was.
        switch (draftFormatRule) {
            case JSON:
                SettingsBooleanKeys.JSON_DRAFT_FORMAT.enable();
                break;
            case XML:
                SettingsBooleanKeys.JSON_DRAFT_FORMAT.disable();
                break;
        }
    }

    private void splitDraftIfNeeded(DataAccumulator dataAccumulator) throws IOException {
        // With no split rule the limit falls back to the created job count, so the comparison
        // below is false. For example, 1200 jobs with SPLIT_BY 500 split the draft, while without
        // the rule 1200 > 1200 does not.
        Integer numberOfJobsInDraft = getNumberOfJobsInDraft().orElse(dataAccumulator.getCreatedJobsCount());
        boolean shouldSplitDraft = dataAccumulator.getCreatedJobsCount() > (numberOfJobsInDraft);
        if (shouldSplitDraft) {
            // The unsplit temporary draft is kept out of the result copy once its pieces exist.
            resultCopyFilter = file -> !file.getAbsolutePath().equals(getTempDraftFileName());
            Path tempDraftFile = Paths.get(getTempDraftFileName());
            new DraftSplitter(tempDraftFile, numberOfJobsInDraft, DraftSplitter::getWriter, getFolderMappingsFileName())
                    .splitDraft();
        }
    }

    Optional<Integer> getNumberOfJobsInDraft() {
        // Returns a job count only when the SplitJsonDraft rule sets SPLIT_JSON_DRAFT to
        // MULTIPLE_FILES and SPLIT_BY passes GlobalFunctions.isNumber; otherwise it is empty.
        boolean isRuleOn = RuleManager.instance().getCurrentRules().getStringRule("SplitJsonDraft", new String[]{"SPLIT_JSON_DRAFT"})
                .equals("MULTIPLE_FILES");
        if (isRuleOn) {
            String splitBy = RuleManager.instance().getCurrentRules().getStringRule("SplitJsonDraft", new String[]{"SPLIT_BY"});
            if (GlobalFunctions.isNumber(splitBy)) {
                return Optional.of(Integer.parseInt(splitBy));
            }
        }

        return Optional.empty();
    }

    private Path getFolderMappingsFileName() {
        // Mapping file handed to DraftSplitter, kept in the temp draft directory.
        return Paths.get(Globs.TEMP_DRAFT_PATH).resolve("FoldersMapping.csv");
    }


    /**
     * Validation errors are handled here rather than passed up; doConvert checks the recorded
     * FAILURE status after this call.
     */
    private void validateXml() {
        try {
            // XMLValidatorException is turned into a FAILURE status that doConvert checks right
            // after this call.
            runXMLValidityCheck();
        } catch (XMLValidatorException e) {
            handleException(e, COMPLETION_MODE.FAILURE);
        }
    }

    private void writeDraftToFile(DraftWriter draftWriter) throws ConvertorException {
        // The draft goes to the temp draft path; this is the file that splitting, validation and
        // the copy filter all refer to.
        try (BufferedWriter output = FileUtils.createNewBufferedWriter(Paths.get(getTempDraftFileName()))) {
            draftWriter.writeDraft(output);
        } catch (IOException e) {
            // The IOException becomes a ConvertorException carrying the original stack trace, so
            // doConvert's catch records FAILURE with a useful trace.
            ConvertorException ce = new ConvertorException("Error when attempting to write to " + getTempDraftFileName());
            ConversionLogger.getLogger().severe("Failed to write to output draft, caught IOException: " + e.getMessage());
            ce.setStackTrace(e.getStackTrace());
            throw ce;
        }
    }

    private String getTempDraftFileName() {
        return Globs.TEMP_DRAFT_PATH + GlobalFunctions.getDraftFileName();
    }

    DraftWriter createDraftWriter(SourceDefinitions input, DataAccumulator dataAccumulators) {
        // The format chosen by setDraftFormat decides which writer is built.
        if (SettingsBooleanKeys.JSON_DRAFT_FORMAT.isEnabled()) {
            return createJsonDraftWriter(input, dataAccumulators);
        } else {
            return createXmlDraftWriter(input, dataAccumulators);
        }
    }

    private DraftWriter createJsonDraftWriter(SourceDefinitions input, DataAccumulator dataAccumulators) {
        return new JSONDraftWriter(input, dataAccumulators);
    }

    private DraftWriter createXmlDraftWriter(SourceDefinitions input, DataAccumulator dataAccumulator) {
        VendorData appData = VendorDataManager.instance().getVendorData();
        // Vendor data may supply its own XML writer; otherwise the generic writer with the shared
        // DraftFormat is used.
        if (appData instanceof DraftWriterSupplier) {
            return ((DraftWriterSupplier) appData).getDraftWriter(dataAccumulator);
        } else {
            return new XMLDraftWriter(input, dataAccumulator, DraftFormat.instance());
        }
    }

    private void handleException(Throwable ex, COMPLETION_MODE completionMode) {
        // Only Exception instances go to the exception file; Errors skip it but still have their
        // stack trace put into the failure message.
        if (ex instanceof Exception) {
            ExceptionHandler.writeToExceptionFile((Exception) ex);
        }
        String stackTraceString = GlobalFunctions.getStackTraceStringFromException(ex);
        setFailureMessage("Unexpected error encountered during Conversion process.\r\nIf the problem continues, please contact Acme Support.\r\nError Stacktrace below -\r\n" + stackTraceString);
        // The status is set last, after the message is built, so conversionFinished sees a message
        // that matches the status.
        completionStatus = completionMode;
    }

}
