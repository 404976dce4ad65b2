/*
 * Builds the DetectSpawnedJob block of a SAPR3 job from its variables. The job name falls back to
 * the name given to the constructor. Each other setting is applied only when its variable maps to
 * a value, so absent or unrecognised values leave the model field untouched.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.generated.json.models.job_types.DetectSpawnedJob;

import java.util.Optional;

public class DetectSpawnedJobAdapter {
    private final VariablesAdapter variablesAdapter;
    private final String defaultDetectJobName;

    public DetectSpawnedJobAdapter(VariablesAdapter variablesAdapter, String defaultDetectJobName) {
        this.variablesAdapter = variablesAdapter;
        this.defaultDetectJobName = defaultDetectJobName;
    }

    /**
     * The job name is always set. The four optional settings below are set only when their
     * variables resolve.
     */
    public DetectSpawnedJob getDetectSpawnedJob() {
        DetectSpawnedJob detectSpawnedJob = new DetectSpawnedJob()
                .withJobName(getJobName());

        getDetectAndCreate().ifPresent(detectSpawnedJob::setDetectAndCreate);
        getStartSpawnedJob().ifPresent(detectSpawnedJob::setStartSpawnedJob);
        getEndInControl().ifPresent(detectSpawnedJob::setJobEndInControlMOnlyAftreChildJobsCompleteOnSap);
        getCompletionStatusOnChild().ifPresent(detectSpawnedJob::setJobCompletionStatusDependsOnChildJobsStatus);

        return detectSpawnedJob;
    }

    private Optional<Boolean> getCompletionStatusOnChild() {
        return variableToBoolean("%%SAPR3-JOB_STATUS_CHILD");
    }

    /**
     * "Y" gives true and "N" gives false. Anything else, including an absent variable or a
     * lowercase "y", gives empty, so the field is not set.
     */
    private Optional<Boolean> variableToBoolean(String variable) {
        String completionStatus = variablesAdapter.getVariableByName(variable)
                .orElse("");
        if ("Y".equals(completionStatus)) {
            return Optional.of(true);
        } else if ("N".equals(completionStatus)) {
            return Optional.of(false);
        } else {
            return Optional.empty();
        }
    }

    private Optional<Boolean> getEndInControl() {
        return variableToBoolean("%%SAPR3-JOB_WAIT_CHILD");
    }

    private Optional<Boolean> getStartSpawnedJob() {
        return variableToBoolean("%%SAPR3-DETECT_CHILD_RELEASE");
    }

    private String getJobName() {
        // Without a DETECT_CHILD_JOBNAME variable, the name passed in at construction is used. The
        // SAPR3 adapter passes the entity's own job name.
        return variablesAdapter.getVariableByName("%%SAPR3-DETECT_CHILD_JOBNAME").orElse(defaultDetectJobName);
    }

    private Optional<DetectSpawnedJob.DetectAndCreate> getDetectAndCreate() {
        // "2" maps to CURRENT_JOB_DEFINITION and "3" maps to SPECIFIC_JOB_DEFINITION. Any other
        // value, such as "1", or an absent variable leaves detect-and-create unset.
        String completionStatus = variablesAdapter.getVariableByName("%%SAPR3-DETECT_OPTION").orElse("");

        if ("2".equals(completionStatus)) {
            return Optional.of(DetectSpawnedJob.DetectAndCreate.CURRENT_JOB_DEFINITION);
        } else if ("3".equals(completionStatus)) {
            return Optional.of(DetectSpawnedJob.DetectAndCreate.SPECIFIC_JOB_DEFINITION);
        } else {
            return Optional.empty();
        }
    }
}
