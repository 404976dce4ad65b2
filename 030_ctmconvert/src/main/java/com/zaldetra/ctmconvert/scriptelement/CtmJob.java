/*
 * Job entity whose set...Type methods preset the attributes and variables each application type
 * needs, mostly through addAttribute and setVariable, with the SAP BW and file watcher presets
 * handed to API classes. It keeps the input XML element it was built from and two counters. clone
 * copies the job.
 */
package com.zaldetra.ctmconvert.scriptelement;

import com.zaldetra.ctmconvert.api.FileWatcherParametersAPI;
import com.zaldetra.ctmconvert.api.SapBWParametersAPI;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.workspace.entities.BaseJob;
import com.zaldetra.ctmconvert.workspace.entities.QuantitativeResource;
import com.zaldetra.ctmconvert.workspace.entities.Variable;

public class CtmJob extends BaseJob implements CtmJobBaseApi, Cloneable{

    private final CtmXmlElement jobInputXmlData;
    /**
     * Start at zero and only grow through the increment methods; this class never resets them.
     */
    private Integer fileTransferCounter = 0;
    private Integer sapStepsCounter = 0;

    public CtmJob(CtmXmlElement jobInputXmlData) {
        this.jobInputXmlData = jobInputXmlData;
    }

    public void setDatabasesType() {
        addAttribute("TASKTYPE", "Job");
        addAttribute("APPL_TYPE", "DATABASE");
        addAttribute("APPL_FORM", "Databases");
        addAttribute("CM_VER", "N/A");

        // Going through setVariable removes a same-named variable first, so rerunning the preset
        // does not pile up entries.
        setVariable("%%DB-EXEC_TYPE", "Stored Procedure");
        setVariable("%%DB-AUTOCOMMIT", "N");
        setVariable("%%DB-CSV_SEPERATOR", ",");
        setVariable("%%DB-SSIS_PACKAGE_SOURCE", "SQL Server");
        setVariable("%%DB-APPEND_LOG", "Y");
        setVariable("%%DB-APPEND_OUTPUT", "N");
        setVariable("%%DB-OUTPUT_FORMAT", "Text");
        setVariable("%%DB-STP_PACKAGE", "*");
    }

    public void setAirflowType() {
        addAttribute("TASKTYPE", "Job");
        addAttribute("APPL_TYPE", "AFL");
        addAttribute("APPL_FORM", "Airflow");
        addAttribute("CM_VER", "9.0.21");

        // The same code that AirFlowOutputMode.IncludeOnlyFailedTasksLogs prints through toString.
        setVariable("%%AFL-OUTPUT_MODE", "FAILED_TASKS");
        setVariable("%%AFL-RERUN_POF", "False");
    }

    public void setDummyType() {
        // The four keys are removed and re-added with empty values, and TASKTYPE is left as it
        // was; enableRunAsDummy then runs through a new GeneralAPI wrapper.
        removeAttribute("APPL_FORM");
        removeAttribute("APPL_VER");
        removeAttribute("CM_VER");
        removeAttribute("APPL_TYPE");
        addAttribute("APPL_FORM", "");
        addAttribute("APPL_VER", "");
        addAttribute("CM_VER", "");
        addAttribute("APPL_TYPE", "");
        general().enableRunAsDummy();
    }

    public void setOsType() {
        addAttribute("APPL_FORM", "");
        addAttribute("APPL_VER", "");
        addAttribute("CM_VER", "");
        addAttribute("APPL_TYPE", "OS");
        addAttribute("TASKTYPE", "Job");
    }

    public void setOs2200Type() {
        addAttribute("APPL_VER", "");
        addAttribute("CM_VER", "");
        addAttribute("MEMLIB", "");
        addAttribute("MEMNAME", "");
        addAttribute("OVERLIB", "");
        // addVariable is used directly, skipping the removal by name that setVariable does first.
        addVariable(new Variable("%%OS2200-JOB_OWNER", ""));

        addAttribute("APPL_FORM", "OS2200");
        addAttribute("APPL_TYPE", "OS2200");
        addAttribute("TASKTYPE", "Job");
        addAttribute("USE_INSTREAM_JCL", "N");
        addVariable(new Variable("%%OS2200-AEV_LEN", "4000"));
    }

    public void setInformaticaType() {
        addAttribute("APPL_TYPE", "ETL_INFA");
        addAttribute("APPL_FORM", "Informatica");
        addAttribute("APPL_VER", "9.0.00");
        addAttribute("CM_VER", "N/A");
        addAttribute("TASKTYPE", "Job");
        setVariable("%%INF-EXEC_TYPE", "Informatica Workflow");
        setVariable("%%INF-DEPTH", "10");
        // Starts as WHOLE; setInformaticaRunSingleTask changes it to SINGLE, so that call must
        // come after this preset.
        setVariable("%%INF-WORKFLOW_EXE_MODE", "WHOLE");
        setVariable("%%INF-WORKFLOW_RESTART_MODE", "RECOVER");
        setVariable("%%INF-ENABLE_OUTPUT", "X");
        setVariable("%%INF-ENABLE_ERROR_DETAILS", "X");
        setVariable("%%INF-FORCE_RESTART", "N");
    }

    public void setSapR3Type() {
        addAttribute("TASKTYPE", "Job");
        // SAP_TYPE_FORM_VERSION is iterated as key-value pairs, each pair written as one
        // attribute.
        Globs.SAP_TYPE_FORM_VERSION.forEach(this::addAttribute);

        // Copies whatever general().getName() returns now, so set the job name before this preset;
        // a later rename leaves this variable unchanged.
        setVariable("%%SAPR3-JOBNAME", general().getName());
        setVariable("%%SAPR3-GROUP_ORDID", "%%GROUP_ORDID");
        setVariable("%%SAPR3-DETECT_CHILD_TABLE", "%%SCHEDTAB");
        setVariable("%%SAPR3-JOB_MODE", "CREATE");
        setVariable("%%SAPR3-SERVER_OR_GROUP_TYPE", "S");
        setVariable("%%SAPR3-JOBCLASS", "C");
        setVariable("%%SAPR3-JOB_COUNT", "FIRST_SCHEDULED");
        setVariable("%%SAPR3-JOBCOUNT", "FIRST_SCHEDULED");
        setVariable("%%SAPR3-KEEP_JOBLOG_OPTION", "S");
        setVariable("%%SAPR3-OVERRIDE_JOBLOG_DEFAULT", "X");
        setVariable("%%SAPR3-JOBLOG", "*SYSOUT");
        setVariable("%%SAPR3-SUBMIT_ASAP", "X");
        setVariable("%%SAPR3-DETECT_CHILD_RELEASE", "N");
        setVariable("%%SAPR3-DETECT_OPTION", "1");
        setVariable("%%SAPR3-INC_APP_STAT", "no");
        setVariable("%%SAPR3-RERUN_STEP_NUM", "1");
        setVariable("%%SAPR3-RECIP_TYPE", "B");
        setVariable("%%SAPR3-RECIP_COPY", "N");
        setVariable("%%SAPR3-RECIP_BLIND_COPY", "N");
        setVariable("%%SAPR3-RECIP_EXPRESS", "N");
        setVariable("%%SAPR3-RECIP_NO_FORWARDING", "N");
        setVariable("%%SAPR3-RERUN_FROM_POF", "N");
    }

    public void setSapBWType() {
        addAttribute("TASKTYPE", "Job");
        // SapBWParametersAPI.convertToSapJob writes all the SAP BW attributes and variables; only
        // TASKTYPE is set here.
        SapBWParametersAPI sapBWParametersAPI = new SapBWParametersAPI(this);
        sapBWParametersAPI.convertToSapJob();
    }

    public void setFileTransferType() {
        addAttribute("TASKTYPE", "Job");
        addAttribute("APPL_TYPE", "FILE_TRANS");
        addAttribute("APPL_VER", "9.0.00");
        addAttribute("APPL_FORM", "AFT");
        addAttribute("CM_VER", "610");

        // Starts with one transfer: TRANSFER_NUM and UPLOAD1 are both "1".
        setVariable("%%FTP-UPLOAD1", "1");
        setVariable("%%FTP-TRANSFER_NUM", "1");
    }

    /**
     * This preset sets nothing itself; all defaults come from
     * FileWatcherParametersAPI.initDefaults.
     */
    public void setFileWatcherType() {
        new FileWatcherParametersAPI(this).initDefaults();
    }

    public void setTaskType(String taskType) {
        addAttribute("TASKTYPE", taskType);
    }

    /**
     * Reads back TASKTYPE, as written by setTaskType or by any preset that sets it.
     */
    public String getTaskType() {
        return getAttribute("TASKTYPE");
    }

    public void setHost(String host) {
        addAttribute("NODEID", host);
    }

    public String getHost() {
        return getAttribute("NODEID");
    }

    @Override
    public CtmXmlElement getJobInputXmlData() {
        return jobInputXmlData;
    }

    public Integer getFileTransferCounter() {
        return fileTransferCounter;
    }

    public void incrementFileTransferCounter() {
        fileTransferCounter++;
    }

    public Integer getSapStepsCounter() {
        return sapStepsCounter;
    }

    public void incrementSapStepsCounter() {
        sapStepsCounter++;
    }

    @Override
    public CtmBaseEntity getBaseEntity() {
        return this;
    }

    public void setInformaticaRepositoryFolderName(String repoName) {
        setVariable("%%INF-REP_FOLDER", repoName);
    }

    /**
     * Wraps name and quantity in a QuantitativeResource with both remaining fields fixed to "R"
     * before passing it to the superclass method.
     */
    public void addQuantitativeResource(String name, String quantity) {
        super.addQuantitativeResource(new QuantitativeResource(name, quantity, "R", "R"));
    }

    public void setInformaticaWorkflowName(String workflowName) {
        setVariable("%%INF-WORKFLOW", workflowName);
    }

    public void setInformaticaRunSingleTask(String singleTaskValue) {
        setVariable("%%INF-START_FROM_TASK", singleTaskValue);
        setVariable("%%INF-WORKFLOW_EXE_MODE", "SINGLE");
    }

    public void setInformaticaConnectionProfile(String connectionProfile) {
        setVariable("%%INF-ACCOUNT", connectionProfile);
    }

    /**
     * Narrows super.clone() to CtmJob. Where the copy is field by field, jobInputXmlData refers to
     * the same element and each counter continues on its own from its current value.
     */
    @Override
    public CtmJob clone() throws CloneNotSupportedException {
        return (CtmJob) super.clone();
    }

}
