/*
 * Builds a SAP BW process chain job model from a scheduling entity's SAPR3 variables. buildBaseJob
 * always sets the connection profile, the retrieve-log flag and a detect-spawned-job section, then
 * sets each optional field only when its variable yields a value. Both periodic flags go through
 * the same "X"/"N" mapping in variableToPeriodicBoolean. getAllUsedVariablesInEntityProperties
 * rebuilds the detect-spawned-job section and scans its text for variable references.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.DetectSpawnedJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.SapBWProcessChain;

import java.util.Optional;
import java.util.Set;

public class SapBWProcessChainAdapter extends BaseJobAdapter<SapBWProcessChain.Type> {
    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        // Only the detect-spawned-job section is scanned here, using a new instance built from its
        // string form, so variables in other properties of this job are not reported by this
        // method.
        Set<String> usedVariables = variablesAdapter.getUsedVariablesFromStr(getDetectSpawnedJob().toString());
        return usedVariables;
    }

    public SapBWProcessChainAdapter(SchedEntity schedEntity, SchedEntity parent) {
        super(schedEntity, parent);
    }

    @Override
    protected BaseJob buildBaseJob() {
        SapBWProcessChain sapBWProcessChain = new SapBWProcessChain()
                .withConnectionProfile(schedEntity.getVariable("%%SAPR3-ACCOUNT"))
                .withRetrieveLog(getRetrieveLog())
                .withDetectSpawnedJob(getDetectSpawnedJob());
        // Each Optional setter runs only when a value is present, so a missing variable leaves
        // that model field untouched rather than setting it to an empty value.
        getProcessChainDescription().ifPresent(sapBWProcessChain::setProcessChainDescription);
        getId().ifPresent(sapBWProcessChain::setId);
        getRerunOption().ifPresent(sapBWProcessChain::setRerunOption);

        getEnablePeriodicJob().ifPresent(sapBWProcessChain::setEnablePeridoicJob);
        getConsiderOnlyOverallChainStatus().ifPresent(sapBWProcessChain::setConsiderOnlyOverallChainStatus);

        return sapBWProcessChain;
    }

    private DetectSpawnedJob getDetectSpawnedJob() {
        return new DetectSpawnedJobAdapter(getVariablesAdapter(), schedEntity.getJobName()).getDetectSpawnedJob();
    }

    private String getRetrieveLog() {
        // The result is true only when %%SAPR3-JOBLOG is exactly "*SYSOUT". A missing variable or
        // any other value gives false, and the flag is passed on as the string "true" or "false".
        boolean retrieveLog = getVariablesAdapter().getVariableByName("%%SAPR3-JOBLOG")
                .map("*SYSOUT"::equals)
                .orElse(false);
        return String.valueOf(retrieveLog);
    }

    private Optional<Boolean> getConsiderOnlyOverallChainStatus() {
        return variableToPeriodicBoolean("%%SAPR3-PC_DONT_POLL");
    }

    /**
     * Maps the variable to a three-way result: "X" gives Optional.of(true), "N" gives
     * Optional.of(false), and anything else gives empty. A missing variable becomes "" and so is
     * also empty. For example "Y" yields empty, and the caller then leaves the field unset.
     */
    private Optional<Boolean> variableToPeriodicBoolean(String variable) {
        String considerOnlyOverall = getVariablesAdapter().getVariableByName(variable)
                .orElse("");
        if ("X".equals(considerOnlyOverall)) {
            return Optional.of(true);
        } else if ("N".equals(considerOnlyOverall)) {
            return Optional.of(false);
        }
        return Optional.empty();
    }

    private Optional<Boolean> getEnablePeriodicJob() {
        return variableToPeriodicBoolean("%%SAPR3-PC_periodic");
    }

    /**
     * Only the two exact codes map to a rerun option: PC_RUN_CURR_INSTANCE gives restart from the
     * failure point, and PC_RUN_NEW_INSTANCE gives rerun from start. A missing or unknown value
     * yields empty.
     */
    private Optional<SapBWProcessChain.RerunOption> getRerunOption() {
        String rerunOption = getVariablesAdapter().getVariableByName("%%SAPR3-PROCESSCHAIN_RERUN_INSTANCE")
                .orElse("");
        if ("PC_RUN_CURR_INSTANCE".equals(rerunOption)) {
            return Optional.of(SapBWProcessChain.RerunOption.RESTART_FROM_FAILIURE_POINT);
        } else if ("PC_RUN_NEW_INSTANCE".equals(rerunOption)) {
            return Optional.of(SapBWProcessChain.RerunOption.RERUN_FROM_START);
        }
        return Optional.empty();
    }

    private Optional<String> getId() {
        return getVariablesAdapter().getVariableByName("%%SAPR3-ProcessChain_ID");
    }

    private Optional<String> getProcessChainDescription() {
        return getVariablesAdapter().getVariableByName("%%SAPR3-ProcessChain_Desc");
    }

    @Override
    public SapBWProcessChain.Type getType() {
        return SapBWProcessChain.Type.JOB_SAP_BW_PROCESS_CHAIN;
    }
}
