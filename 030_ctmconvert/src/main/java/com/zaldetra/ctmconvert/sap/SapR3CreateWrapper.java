/*
 * Turns a scheduler job entity into an SAP create-mode job by writing SAPR3 auto-edit variables
 * onto it. convertToSapJob writes the defaults and returns a wrapper, and the setters and addStep
 * then write further auto-edits. The wrapper keeps no state of its own beyond the job reference,
 * so every call acts directly on the shared job.
 */
package com.zaldetra.ctmconvert.sap;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.SchedEntity;

import java.util.Map;

public class SapR3CreateWrapper {
    private final SchedEntity job;

    public SapR3CreateWrapper(SchedEntity job) {
        this.job = job;

    }

    public static SapR3CreateWrapper convertToSapJob(SchedEntity job) {
        var createWrapper = new SapR3CreateWrapper(job);

        // An account already present on the job is kept, and DEFAULT_ACCOUNT is written only when
        // JobHasAutoedit reports none.
        if(GlobalFunctions.JobHasAutoedit.negate().test(job, "%%SAPR3-ACCOUNT")) {
            job.addAutoEdits("%%SAPR3-ACCOUNT", "DEFAULT_ACCOUNT");
        }
        

        job.addAutoEdits("%%SAPR3-DETECT_CHILD_TABLE", job.getOriginalJobName());
        job.addAutoEdits("%%SAPR3-JOBCLASS", "C");
        job.addAutoEdits("%%SAPR3-GROUP_ORDID", "%%GROUP_ORDID");
        job.addAutoEdits("%%SAPR3-GROUP_ORDID", "%%GROUP_ORDID");
        job.addAutoEdits("%%SAPR3-JOB_MODE", "CREATE");
        job.addAutoEdits("%%SAPR3-XBP_VERSION", "XBP20");
        job.addAutoEdits("%%SAPR3-DETECT_OPTION", "1");  //START_AND_DETECT
        job.addAutoEdits("%%SAPR3-JOBCOUNT", "LAST_SCHEDULED");  //LastScheduled in CTM side Job History
        job.addAutoEdits("%%SAPR3-JOB_COUNT", "LAST_SCHEDULED");  //LastScheduled in CTM side Job History
        job.addAutoEdits("%%SAPR3-JOBLOG", "*SYSOUT");
        job.addAutoEdits("%%SAPR3-RECIP_TYPE", "B");        //B=None
        job.addAutoEdits("%%SAPR3-SUBMIT_ASAP", "N");      //ASAP=N
        job.addAutoEdits("%%SAPR3-START_STEP", "1");

        return createWrapper;
    }

    public void setClass(String jobClass) {
        // Upper-cases first, so "b" is stored as "B". Anything outside A, B and C is ignored,
        // leaving the job's existing class. A null argument throws NullPointerException.
        jobClass = jobClass.toUpperCase();
        if(jobClass.equals("A") || jobClass.equals("B") || jobClass.equals("C"))
            job.addAutoEdits("%%SAPR3-JOBCLASS", jobClass);
    }

    /**
     * getAutoedits writes the step's current fields before copying them, so configure the step
     * fully before adding it; later changes to the step do not reach the job.
     */
    public void addStep(Step step) {
       Map<String, String> stepAutoEdits = step.getAutoedits();
       for (Map.Entry<String,String> autoEdit: stepAutoEdits.entrySet()) {
           job.addAutoEdits(autoEdit.getKey(), autoEdit.getValue());
       }
    }

    public void setRecipient(String recipient) {
        job.addAutoEdits("%%SAPR3-RECIPIENT", recipient);
    }
    public void setInternetAddressRecipientType() {
        job.addAutoEdits("%%SAPR3-RECIP_TYPE", "U");    //U= Unix Internet Address
    }

    public void setDetectOption() {
        job.addAutoEdits("%%SAPR3-DETECT_OPTION", String.valueOf(2));  //Detect
        job.addAutoEdits("%%SAPR3-DETECT_CHILD_RELEASE", "Y" );  //Detect
    }

    public void setSpool() {
        job.addAutoEdits("%%SAPR3-SPOOL", "*SYSOUT");
    }

    public void setDisableJoblog() {
        job.removeAutoEdits("%%SAPR3-JOBLOG");
    }

    public SapR3CreateWrapper setStartCondition(String value)
    {
        job.addAutoEdits("%%SAPR3-SUBMIT_ASAP", value);
        return this;
    }

    /**
     * Delegates through toXmlValue, so AFTER_EVENT writes "E" into SUBMIT_ASAP.
     */
    public SapR3CreateWrapper setStartCondition(StartCondition startCondition)
    {
        return setStartCondition(startCondition.toXmlValue());
    }

    public SapR3CreateWrapper setJobWaitChild()
    {
        job.addAutoEdits("%%SAPR3-JOB_WAIT_CHILD", "Y");
        return this;
    }
}
