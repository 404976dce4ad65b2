/*
 * Fills in the copy-specific part of a SAP R3 job, namely the job-count selector, a specific job
 * count value and a new job name, each read from SAPR3 variables. buildBaseSapJob overrides the
 * SAP R3 base adapter's hook and sets each field only when its variable is present or recognised.
 * The adapter reports no used variables for its own properties.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.job_types.BaseSapR3Job;
import com.zaldetra.ctmconvert.generated.json.models.job_types.SapR3CopyJob;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public class SapR3CopyJobAdapter extends BaseSapR3JobAdapter<SapR3CopyJob.Type> {
    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        // Returns a new, empty, mutable set on every call, because none of the copy-specific
        // fields are scanned for variable references.
        return new HashSet<>();
    }

    public SapR3CopyJobAdapter(SchedEntity schedEntity, SchedEntity parent) {
        super(schedEntity, parent);
    }

    @Override
    protected BaseSapR3Job buildBaseSapJob() {
        SapR3CopyJob sapR3CopyJob = new SapR3CopyJob();
        // Each field is set only when its lookup is present, so absent variables leave the model's
        // fields untouched.
        getJobCount().ifPresent(sapR3CopyJob::setJobCount);
        getJobCountSpecificName().ifPresent(sapR3CopyJob::setJobCountSpecificName);
        getNewJobName().ifPresent(sapR3CopyJob::setNewJobName);
        return sapR3CopyJob;
    }

    private Optional<String> getNewJobName() {
        return getVariablesAdapter().getVariableByName("%%SAPR3-JOB_COPY_TARGET_VAL");
    }

    private Optional<String> getJobCountSpecificName() {
        return getVariablesAdapter().getVariableByName("%%SAPR3-JOBCOUNT");
    }

    /**
     * The match is exact and case-sensitive: "Specific_Job" uses mixed case while the other keys
     * are upper case. As a result, "SPECIFIC_JOB" or a missing variable (treated as "") reaches
     * the default branch and yields empty, and buildBaseSapJob then skips the field.
     */
    private Optional<SapR3CopyJob.JobCount> getJobCount() {
        Optional<String> jobCountOption = getVariablesAdapter().getVariableByName("%%SAPR3-JOB_COUNT");
        Optional<SapR3CopyJob.JobCount> jobCount;
        switch (jobCountOption.orElse("")) {
            case "Specific_Job":
                jobCount = Optional.of(SapR3CopyJob.JobCount.SPECIFIC_JOB);
                break;
            case "FIRST_SCHEDULED":
                jobCount = Optional.of(SapR3CopyJob.JobCount.FIRST_SCHEDULED);
                break;
            case "LAST_SCHEDULED":
                jobCount = Optional.of(SapR3CopyJob.JobCount.LAST_SCHEDULED);
                break;
            case "FIRST":
                jobCount = Optional.of(SapR3CopyJob.JobCount.FIRST);
                break;
            case "LAST":
                jobCount = Optional.of(SapR3CopyJob.JobCount.LAST);
                break;
            default:
                jobCount = Optional.empty();
        }
        return jobCount;
    }

    @Override
    public SapR3CopyJob.Type getType() {
        return SapR3CopyJob.Type.JOB_SAP_R_3_COPY;
    }
}
