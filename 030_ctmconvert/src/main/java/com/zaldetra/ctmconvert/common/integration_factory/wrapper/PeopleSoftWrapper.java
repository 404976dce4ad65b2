/*
 * Record that fills a scheduling entity with PeopleSoft job settings. convert() writes the task
 * type, the application type, form and version attributes, and the append-output flag set to 1.
 * The with... methods then add the user, run control, job, server, process and connection details
 * as auto edits, and return this so the calls can be chained. withUserID also sets OWNER, and
 * withVariable turns a NAME=VALUE text into a job variable.
 */
package com.zaldetra.ctmconvert.common.integration_factory.wrapper;

import com.zaldetra.ctmconvert.common.SchedEntity;

public record PeopleSoftWrapper(SchedEntity entity) {
    public PeopleSoftWrapper convert(){
        return convertDefaults();
    }

    public PeopleSoftWrapper withUserID(String userID){
        entity.addAutoEdits("%%PS8-USERID", userID);
        // The same user ID is also written as the OWNER attribute.
        entity.addAttribute("OWNER", userID);
        return this;
    }

    private PeopleSoftWrapper convertDefaults(){
        entity.addAttribute("TASKTYPE", "Job");

        entity.addAttribute("APPL_TYPE", "PS8");
        entity.addAttribute("APPL_FORM", "PEOPLESOFT");
        entity.addAttribute("APPL_VER", "9.0.0.000");
        entity.addAttribute("CM_VER", "N/A");

        entity.addAutoEdits("%%PS8-APOUT", "1");


        return this;
    }

    public PeopleSoftWrapper withRunControlId(String controlId){
        entity.addAutoEdits("%%PS8-RUNCONTROLID", controlId);
        return this;
    }

    public PeopleSoftWrapper withJobName(String jobName){
        entity.addAutoEdits("%%PS8-JOBNAME", jobName);
        return this;
    }

    public PeopleSoftWrapper withServer(String server){
        entity.addAutoEdits("%%PS8-SERVERNAME", server);
        return this;
    }

    public PeopleSoftWrapper withProcessType(String type){
        entity.addAutoEdits("%%PS8-PRCSTYPE", type);
        return this;
    }

    public PeopleSoftWrapper withProcessName(String processName){
        entity.addAutoEdits("%%PS8-PRCSNAME", processName);
        return this;
    }

    public PeopleSoftWrapper withAppendOutput(boolean appendOutput){
        // true maps to 1 and false to 0; convert() already writes 1, so a call with true writes
        // the same value as the default.
        entity.addAutoEdits("%%PS8-APOUT", appendOutput ? "1" : "0");
        return this;
    }

    /**
     * A run value "NAME=VALUE" becomes the job variable %%NAME with that value; a text without "=" names no
     * variable and is left out.
     */
    public PeopleSoftWrapper withVariable(String variable){
        int separator = variable.indexOf('=');
        // The name must not be empty: in =x the separator is at index 0, so it is skipped. Only
        // the first = splits the text, so A=B=C gives the name A and the value B=C.
        if (separator > 0) {
            String name = variable.substring(0, separator).trim();
            // Both sides are trimmed, and %% is added only when it is missing. For example, "
            // RUNID = 7 " gives %%RUNID with the value 7, while %%RUNID=7 keeps its prefix.
            entity.addAutoEdits(name.startsWith("%%") ? name : "%%" + name, variable.substring(separator + 1).trim());
        }
        return this;
    }

    public PeopleSoftWrapper withConnectionProfile(String connectionProfileName){
        entity.addAutoEdits("%%PS8-CON_PROFILE", connectionProfileName);
        return this;
    }



}
