/*
 * Builds one file-watcher job from a FileMonitorAttributes record. convert sets the job up through
 * a FileWatcherWrapper to watch for file creation, then sets the agent and run-as user. It then
 * records two on/do rules in insertion order. On OK, the job forces the run application. On
 * completion status 7, it marks itself OK and sends a message. The parent folder name and
 * auto-edits are kept for callers to read back.
 */
package com.zaldetra.ctmconvert.dSeries.file_monitor;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.file_watcher.FileWatcherWrapper;
import com.zaldetra.ctmconvert.common.transformer.sched_entities.DefaultSchedEntity;
import com.zaldetra.ctmconvert.ondo.Do;
import com.zaldetra.ctmconvert.ondo.DoForceJob;
import com.zaldetra.ctmconvert.ondo.OnStatement;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

class FileMonitorJob extends DefaultSchedEntity {
    private final FileMonitorAttributes fileMonitorAttributes;
    private final LinkedHashMap<String, String> autoEdits;
    private final String parentName;
    /**
     * Maps each On condition's properties to its Do actions; LinkedHashMap keeps the order in
     * which convert adds them.
     */
    private final LinkedHashMap<Properties, List<Properties>> onDoStatements;

    public FileMonitorJob(String jobName, FileMonitorAttributes fileMonitorAttributes, String parentName) {
        super(jobName, SchedEntity.TYPE.JOB);
        this.fileMonitorAttributes = fileMonitorAttributes;
        this.autoEdits = new LinkedHashMap<>();
        this.onDoStatements = new LinkedHashMap<>();
        this.parentName = parentName;
    }

    public FileMonitorJob convert() {
        convertToFileMonitor();
        convertJobAttributes();

        createOnDoForceFolder();
        createOnFileNotFoundSetOkAndIssueMessage();
        return this;
    }

    private void createOnFileNotFoundSetOkAndIssueMessage() {
        // Named as the files-not-found status: the job is set OK so a missing file does not fail
        // it, and a shout to EM reports the message.
        int fileNotFoundCompletionStatus = 7;
        String fileNotFoundMessage = "File(s) not found";

        OnStatement.createOnCompletionStatus(fileNotFoundCompletionStatus)
            .addDo(Do.createDoOk())
            .addDo(Do.createDoShout("EM")
                .setMessage(fileNotFoundMessage)
            )
            .accept(onDoStatements::put);
    }

    private void createOnDoForceFolder() {
        // Forces by the runApplication name itself, not the "_EVENTS" folder name, in the
        // datacenter from Params, with REMOTE.NO.
        OnStatement.createOnOkStatement()
            .addDo(new DoForceJob(fileMonitorAttributes.runApplication,
                Do.REMOTE.NO,
                Params.instance().getDatacenterName()
            ))
            .accept(onDoStatements::put);
    }

    private void convertJobAttributes() {
        addAttribute("TASKTYPE", "Job");
        setAgent(fileMonitorAttributes.agent);
        setRunAs(fileMonitorAttributes.executionUser);
    }

    private void convertToFileMonitor() {
        FileWatcherWrapper fileWatcherWrapper = new FileWatcherWrapper(this);
        fileWatcherWrapper.convert()
            .setPath(fileMonitorAttributes.fileName)
            .setType(FileWatcherWrapper.Type.CREATE);

        // The minimum size in bytes is set only when getNumberFrom yields a value for fileSize.
        GlobalFunctions.getNumberFrom(fileMonitorAttributes.fileSize).ifPresent(value -> {
            fileWatcherWrapper.setMinimumDestinationSize(value, FileWatcherWrapper.Unit.BYTES);
        });

        fileWatcherWrapper.setSearchInterval(getSearchIntervalInSeconds());
    }

    private Integer getSearchIntervalInSeconds() {
        // Converts minutes to seconds; if getNumberFrom yields nothing, the interval is 0.
        // Example: "5" gives 5 * 60 = 300.
        return GlobalFunctions.getNumberFrom(fileMonitorAttributes.fileNoChangeInMinutes).orElse(0) * 60;
    }

    private void setAgent(String agent) {
        addAttribute("NODEID", agent);
    }

    public void addAutoEdits(String key, String value) {
        this.autoEdits.put(key, value);
    }

    public LinkedHashMap<String,String> getAutoedits() {
        return this.autoEdits;
    }

    private void setRunAs(String runAs) {
        addAttribute("OWNER", runAs);
    }

    public String getParentName() {
        return parentName;
    }

    public LinkedHashMap<Properties, List<Properties>> getOnDoStmt() {
        return onDoStatements;
    }
}
