/*
 * Builds a MicroFocus job from UCM variables and chooses a Linux or Windows job type from the
 * APPL_TYPE attribute. The Linux check runs once in the constructor and is cached in isLinux,
 * which getType then reads during buildBaseJob. The two checkbox fields map only the exact string
 * unchecked to UNCHECKED and treat everything else as CHECKED.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.IntegrationFactoryMicroFocusJob;

import java.util.Set;

public class IntegrationFactoryMicroFocusJobAdapter extends BaseJobAdapter<IntegrationFactoryMicroFocusJob.Type> {

    /**
     * Set once from APPL_TYPE at construction and true only for the Linux code, so every other
     * entity is built with the Windows type.
     */
    private final boolean isLinux;

    /**
     * An entity qualifies when its APPL_TYPE holds either the Windows or the Linux MicroFocus
     * code.
     */
    public static boolean isIntegrationFactoryMicroFocusJob(SchedEntity schedEntity) {
        boolean isWindowsJob = "MFW022023".equals(schedEntity.getAttr("APPL_TYPE"));
        boolean isLinuxJob = isLinux(schedEntity);
        return isLinuxJob || isWindowsJob;
    }

    public static boolean isLinux(SchedEntity schedEntity) {
        return "MFL022023".equals(schedEntity.getAttr("APPL_TYPE"));
    }

    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        //No variables in the MicroFocus job
        return Set.of();
    }

    public IntegrationFactoryMicroFocusJobAdapter(SchedEntity schedEntity, SchedEntity folder) {
        super(schedEntity, folder);
        // Cached so that getType does not read the attribute again on each call.
        this.isLinux = isLinux(schedEntity);
    }

    @Override
    protected BaseJob buildBaseJob() {
        var integrationFactoryMicroFocusWindowsJob = new IntegrationFactoryMicroFocusJob();
        // getType is called here, so the Linux flag must already be set, which the constructor
        // ensures.
        return integrationFactoryMicroFocusWindowsJob
                .withType(getType())
                .withConnectionProfile(getConnectionProfile())
                .withJCLFilename(getJclFileName())
                .withPds(getJclFilePath())
                .withEnableJCLVariables(getEnableJCLVariables())
                .withRestartOnRerun(getRestartOnReRun());
    }

    private IntegrationFactoryMicroFocusJob.RecaptureABENDCodes getRecaptureABENDCode() {
        return IntegrationFactoryMicroFocusJob.RecaptureABENDCodes.IGNORE;
    }

    private IntegrationFactoryMicroFocusJob.RestartOnRerun getRestartOnReRun() {
        // A missing variable is not unchecked, so restart on rerun defaults to CHECKED.
        String enable = schedEntity.getVariable("%%UCM-RESTART");
        if ("unchecked".equals(enable)) {
            return IntegrationFactoryMicroFocusJob.RestartOnRerun.UNCHECKED;
        } else {
            return IntegrationFactoryMicroFocusJob.RestartOnRerun.CHECKED;
        }
    }

    private IntegrationFactoryMicroFocusJob.EnableJCLVariables getEnableJCLVariables() {
        // Same rule as restart: null or any text other than unchecked, e.g. Unchecked, yields
        // CHECKED.
        String enable = schedEntity.getVariable("%%UCM-ACTIVADDVARS");
        if ("unchecked".equals(enable)) {
            return IntegrationFactoryMicroFocusJob.EnableJCLVariables.UNCHECKED;
        } else {
            return IntegrationFactoryMicroFocusJob.EnableJCLVariables.CHECKED;
        }
    }

    private String getJclFilePath() {
        return schedEntity.getVariable("%%UCM-PDS");
    }

    private String getJclFileName() {
        return schedEntity.getVariable("%%UCM-JCL");
    }

    private String getConnectionProfile() {
        return schedEntity.getVariable("%%UCM-ACCOUNT");
    }

    @Override
    public IntegrationFactoryMicroFocusJob.Type getType() {
        if (isLinux) {
            return IntegrationFactoryMicroFocusJob.Type.JOB_MICRO_FOCUS_LINUX;
        } else {
            return IntegrationFactoryMicroFocusJob.Type.JOB_MICRO_FOCUS_WINDOWS;
        }
    }
}
