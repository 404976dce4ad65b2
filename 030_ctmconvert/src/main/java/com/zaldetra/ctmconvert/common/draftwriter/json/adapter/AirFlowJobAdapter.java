/*
 * Builds an Airflow job model from a SchedEntity's %%AFL- variables, filling in defaults where a
 * variable is absent, and reports which variables those values reference. isAirFlowJob decides
 * from APPL_TYPE and APPL_FORM whether an entity belongs here. The base class adds the shared job
 * fields on top of what buildBaseJob returns.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.AirflowJob;

import java.util.Optional;
import java.util.Set;

public class AirFlowJobAdapter extends BaseJobAdapter<AirflowJob.Type> {

    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        // Gathers references from the DAG id, connection profile, configuration JSON and
        // output-detail value into the set returned by the first call, so that set must be
        // mutable. The rerun flag is boolean and contributes nothing.
        Set<String> usedVariablesFromStr = variablesAdapter.getUsedVariablesFromStr(getDagId());
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getConnectionProfile()));
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getConfigurationJson()));
        // getOutputDetail always returns a value, so value() here cannot hit an empty result.
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getOutputDetail().value()));

        return usedVariablesFromStr;
    }

    public AirFlowJobAdapter(SchedEntity entity, SchedEntity parent) {
        super(entity, parent);
    }


    @Override
    protected BaseJob buildBaseJob() {
        return new AirflowJob()
                .withDagId(getDagId())
                .withConnectionProfile(getConnectionProfile())
                .withConfigurationJson(getConfigurationJson())
                .withRerunFromPointOfFailure(getRerunFromPointOfFailure())
                .withOutputDetails(getOutputDetail());
    }

    private String getConfigurationJson() {
        // Returned as is and may be null; withConfigurationJson receives whatever is there.
        return schedEntity.getVariable("%%AFL-CONF_JSON");
    }

    private AirflowJob.OutputDetails getOutputDetail() {
        // "NO_TASKS" excludes task logs and "ALL_TASKS" includes all of them. Any other value,
        // including lowercase "no_tasks", and a missing variable both fall back to logs of failed
        // tasks only.
        return Optional.ofNullable(schedEntity.getVariable("%%AFL-OUTPUT_MODE"))
                .map(v -> {
                    AirflowJob.OutputDetails details;
                    switch (v) {
                        case "NO_TASKS":
                            details =  AirflowJob.OutputDetails.DO_NOT_INCLUDE_TASK_LOGS;
                            break;
                        case "ALL_TASKS":
                            details =  AirflowJob.OutputDetails.INCLUDE_ALL_TASKS_LOGS;
                            break;
                        default:
                            details =  AirflowJob.OutputDetails.INCLUDE_ONLY_FAILED_TASKS_LOGS;
                            break;
                    }
                    return details;
                })
                .orElse(AirflowJob.OutputDetails.INCLUDE_ONLY_FAILED_TASKS_LOGS);
    }

    private boolean getRerunFromPointOfFailure() {
        // "True", "TRUE" and "true" give true; anything else, such as "Y" or "yes", and a missing
        // variable give false.
        return Optional.ofNullable(schedEntity.getVariable("%%AFL-RERUN_POF"))
                .map(rerun -> "True".equalsIgnoreCase(rerun))
                .orElse(false);
    }

    private String getConnectionProfile() {
        // Only a missing account falls back to "DEFAULT_CONNECTION"; an empty string is kept
        // unchanged.
        return Optional.ofNullable(schedEntity.getVariable("%%AFL-ACCOUNT"))
                .orElse("DEFAULT_CONNECTION");

    }

    private String getDagId() {
        return schedEntity.getVariable("%%AFL-DAG_ID");
    }

    public static boolean isAirFlowJob(SchedEntity entity) {
        // Both attributes must match exactly and case-sensitively; the constant-first equals makes
        // a missing attribute give false instead of throwing.
        return "AFL".equals(entity.getAttr("APPL_TYPE")) && "Airflow".equals(entity.getAttr("APPL_FORM"));
    }

    @Override
    public AirflowJob.Type getType() {
        return AirflowJob.Type.JOB_AIRFLOW;
    }
}
