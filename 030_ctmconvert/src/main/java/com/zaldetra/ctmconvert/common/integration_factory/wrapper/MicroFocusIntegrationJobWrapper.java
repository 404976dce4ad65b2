/*
 * Record that fills a scheduling entity with Micro Focus integration job settings, where isLinux
 * picks which of two application codes is written. convertDefaults() first writes the shared task
 * type, version attributes and restart and ABEND option auto edits, then the code for the chosen
 * platform. It returns this, so the with... methods for the JCL file, its path and the connection
 * profile can be chained afterwards.
 */
package com.zaldetra.ctmconvert.common.integration_factory.wrapper;

import com.zaldetra.ctmconvert.common.SchedEntity;

public record MicroFocusIntegrationJobWrapper(SchedEntity entity, boolean isLinux) {
    public MicroFocusIntegrationJobWrapper convertDefaults() {
        entity.addAttribute("TASKTYPE", "Job");
        entity.addAttribute("APPL_VER", "8.0.00.200");
        entity.addAttribute("CM_VER", "8.0.00.200");

        entity.addAutoEdits("%%UCM-ACTIVADDVARS", "unchecked");
        entity.addAutoEdits("%%UCM-RESTART", "unchecked");
        entity.addAutoEdits("%%UCM-ABENDCODES", "Ignore");
        entity.addAutoEdits("%%UCM-PREVCONDS", "Ignore");
        entity.addAutoEdits("%%UCM-AUTOADJUST", "Ignore");
        entity.addAutoEdits("%%UCM-MFUCC11", "Ignore");
        entity.addAutoEdits("%%UCM-MODJCLRESTART", "No");

        // The Linux and Windows branches differ only in the code they write, and each writes that
        // one code to APPL_TYPE, APPL_FORM and %%UCM-APP_NAME alike.
        return isLinux ? convertLinuxDefaults() : convertWindowsDefaults();
    }

    private MicroFocusIntegrationJobWrapper convertWindowsDefaults() {
        entity.addAttribute("APPL_TYPE", "MFW022023");
        entity.addAttribute("APPL_FORM", "MFW022023");

        entity.addAutoEdits("%%UCM-APP_NAME", "MFW022023");

        return this;
    }

    private MicroFocusIntegrationJobWrapper convertLinuxDefaults() {
        entity.addAttribute("APPL_TYPE", "MFL022023");
        entity.addAttribute("APPL_FORM", "MFL022023");

        entity.addAutoEdits("%%UCM-APP_NAME", "MFL022023");

        return this;
    }

    public MicroFocusIntegrationJobWrapper withJCLFileName(String jclFileName) {
        entity.addAutoEdits("%%UCM-JCL", jclFileName);
        return this;
    }

    /**
     * The JCL file name and its path go into separate variables, %%UCM-JCL and %%UCM-PDS.
     */
    public MicroFocusIntegrationJobWrapper withJCLFilePath(String jclPath) {
        entity.addAutoEdits("%%UCM-PDS", jclPath);
        return this;
    }

    public MicroFocusIntegrationJobWrapper withConnectionProfile(String connectionProfileName){
        entity.addAutoEdits("%%UCM-ACCOUNT", connectionProfileName);
        // One name feeds both the account variable and the OWNER attribute, so both hold the same
        // value after this call.
        entity.addAttribute("OWNER", connectionProfileName);
        return this;
    }
}
