/*
 * Fills in the create-specific part of a SAP R3 job. It reads the step list through
 * SapStepsAdapter, the rerun step number and the job class from the entity's autoedits, and adds a
 * spool list recipient only when a recipient type autoedit exists.
 * getAllUsedVariablesInEntityProperties rebuilds the rerun step, the steps and the recipient
 * independently and scans the text of each for variable references. As a result, both methods
 * derive their values from the same autoedits, but neither reuses the other's objects.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.job_types.BaseSapR3Job;
import com.zaldetra.ctmconvert.generated.json.models.job_types.SapR3CreateJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.SapSteps.SapStep;
import com.zaldetra.ctmconvert.generated.json.models.job_types.SpoolListRecipient;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class SapR3CreateJobAdapter extends BaseSapR3JobAdapter<SapR3CreateJob.Type> {
    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        // The set returned for the rerun step is extended with addAll below, so it must be
        // mutable.
        Set<String> usedVariables = variablesAdapter.getUsedVariablesFromStr(getReRunFromStep());
        // Treats a null step list as empty, so each step's string form is scanned without risk of
        // a null list.
        Optional.ofNullable(getSteps()).orElse(new ArrayList<>()).stream()
                .forEach(sapStep -> usedVariables.addAll(variablesAdapter.getUsedVariablesFromStr(sapStep.toString())));
        // The recipient is null when no recipient type autoedit exists, and in that case it
        // contributes nothing.
        Optional.ofNullable(getSpoolListRecipient())
                .ifPresent(recipient -> usedVariables.addAll(variablesAdapter.getUsedVariablesFromStr(recipient.toString())));
        return usedVariables;
    }

    public SapR3CreateJobAdapter(SchedEntity schedEntity, SchedEntity parent) {
        super(schedEntity, parent);
    }

    @Override
    protected BaseSapR3Job buildBaseSapJob() {
        SapR3CreateJob sapR3CreateJob = new SapR3CreateJob()
                .withSteps(getSteps())
                .withRerunFromStep(getReRunFromStep())
                .withSpoolListRecipient(getSpoolListRecipient());
        getJobClass().ifPresent(sapR3CreateJob::setJobClass);

        return sapR3CreateJob;
    }


    private SpoolListRecipient getSpoolListRecipient() {
        // The presence of the %%SAPR3-RECIP_TYPE key with a non-null value is the only test.
        // Without it, the recipient is null and withSpoolListRecipient receives null.
        boolean hasRecipient = Optional.ofNullable(schedEntity.getAutoedits().get("%%SAPR3-RECIP_TYPE"))
                .isPresent();
        if (hasRecipient) {
            return new SpoolListRecipient()
                    .withRecipientName(schedEntity.getAutoedits().get("%%SAPR3-RECIPIENT"))
                    .withRecipientType(getRecipientType())
                    .withRecipientCopy(getIsRecipientCopy())
                    .withRecipientExpress(isSapSelected(schedEntity, "%%SAPR3-RECIP_EXPRESS"))
                    .withReciptNoForwarding(isSapSelected(schedEntity, "%%SAPR3-RECIP_NO_FORWARDING"));
        }
        return null;
    }

    /**
     * Returns a three-state Boolean: "X" gives true, any other non-null value gives false, and a
     * missing variable gives null.
     */
    private Boolean getIsRecipientCopy() {
        String value = schedEntity.getVariable("%%SAPR3-RECIP_COPY");
        return Optional.ofNullable(value)
                .map("X"::equals)
                .orElse(null);
    }

    /**
     * The "B" fallback only applies when the key is missing, but getSpoolListRecipient calls this
     * method only when the key exists. In practice, then, "B" or an unrecognised code such as "Z"
     * yields a null recipient type.
     */
    private SpoolListRecipient.RecipientType getRecipientType() {
        String recipientType = Optional.ofNullable(schedEntity.getAutoedits().get("%%SAPR3-RECIP_TYPE"))
                .orElse("B");
        switch (recipientType) {
            case "A":
                return SpoolListRecipient.RecipientType.EXTERNAL_ADDRESS;
            case "U":
                return SpoolListRecipient.RecipientType.INTERNET_ADDRESS;
            case "C":
                return SpoolListRecipient.RecipientType.SHARED_DISTRIBUTION_LIST;
            case "P":
                return SpoolListRecipient.RecipientType.PRIVATE_DISTRIBUTION_LIST;
            case "F":
                return SpoolListRecipient.RecipientType.FAX_NUMBER;
            case "L":
                return SpoolListRecipient.RecipientType.TELEX_NUMBER;
            case "X":
                return SpoolListRecipient.RecipientType.X_400_ADDRESS;
            case "B":
            default:
                return null;
        }
    }

    /**
     * Returns the raw autoedit value, which may be null when the key is absent.
     */
    private String getReRunFromStep() {
        return schedEntity.getAutoedits().get("%%SAPR3-RERUN_STEP_NUM");
    }

    @Override
    public SapR3CreateJob.Type getType() {
        return SapR3CreateJob.Type.JOB_SAP_R_3_CREATE;
    }

    /**
     * Only "A" and "B" map to a job class. Any other value, or a missing autoedit, yields empty,
     * and the field is then not set.
     */
    private Optional<SapR3CreateJob.JobClass> getJobClass() {
        String jobClass = schedEntity.getAutoedits().get("%%SAPR3-JOBCLASS");

        if ("A".equals(jobClass)) {
            return Optional.of(SapR3CreateJob.JobClass.A);
        } else if ("B".equals(jobClass)) {
            return Optional.of(SapR3CreateJob.JobClass.B);
        }
        return Optional.empty();
    }

    /**
     * Builds a new SapStepsAdapter on every call, so each call re-parses the step autoedits.
     */
    private List<SapStep> getSteps() {
        return new SapStepsAdapter(getVariablesAdapter())
                .getSteps();
    }
}
