/*
 * Builds an Informatica CS job of the taskflow kind from UCM variables on the scheduler entity.
 * Each field reads one variable, and only the rerun flag is converted, to a checked or unchecked
 * enum. isInformaticaCSJob identifies matching entities by their application attributes.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.IntegrationFactoryInformaticaCSJob;

import java.util.Optional;
import java.util.Set;

public class IntegrationFactoryInformaticaCSJobAdapter extends BaseJobAdapter<IntegrationFactoryInformaticaCSJob.Type> {

    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        //No variables in the IFA Informatica CS job
        return Set.of();
    }

    public IntegrationFactoryInformaticaCSJobAdapter(SchedEntity schedEntity, SchedEntity folder) {
        super(schedEntity, folder);
    }

    @Override
    protected BaseJob buildBaseJob() {
        return new IntegrationFactoryInformaticaCSJob()
                .withTaskType(IntegrationFactoryInformaticaCSJob.TaskType.TASKFLOW)
                .withTaskFlowURL(getTaskFlowURL(schedEntity))
                .withRerunSuspendedTaskflow(getReRunSuspendedTaskflow(schedEntity))
                .withConnectionProfile(getConnectionProfile(schedEntity))
                .withFailureTolerance(getFailureTolerance(schedEntity))
                .withStatusPollingFrequency(getStatusPollingFrequency(schedEntity));
    }

    /**
     * Passed through as a string; no numeric parsing or validation happens here.
     */
    private String getStatusPollingFrequency(SchedEntity schedEntity) {
        return schedEntity.getVariable("%%UCM-POLL_INTERVAL");
    }

    private String getFailureTolerance(SchedEntity schedEntity) {
        return schedEntity.getVariable("%%UCM-TOLERANCE");
    }

    private String getConnectionProfile(SchedEntity schedEntity) {
        return schedEntity.getVariable("%%UCM-ACCOUNT");
    }

    private IntegrationFactoryInformaticaCSJob.RerunSuspendedTaskflow getReRunSuspendedTaskflow(SchedEntity schedEntity) {
        // Only the exact lowercase value checked yields CHECKED; a missing variable, Checked or
        // any other text yields UNCHECKED.
        return Optional.ofNullable(schedEntity.getVariable("%%UCM-FEDERATIONIDTASKNAME"))
                .filter(value -> value.equals("checked"))
                .map(value -> IntegrationFactoryInformaticaCSJob.RerunSuspendedTaskflow.CHECKED)
                .orElse(IntegrationFactoryInformaticaCSJob.RerunSuspendedTaskflow.UNCHECKED);
    }

    private String getTaskFlowURL(SchedEntity schedEntity) {
        return schedEntity.getVariable("%%UCM-TASKFLOWURL");
    }

    public static boolean isInformaticaCSJob(SchedEntity schedEntity) {
        // Both attributes must equal the same code; matching APPL_TYPE alone is not enough.
        String applicationForm = schedEntity.getAttr("APPL_FORM");
        String applicationType = schedEntity.getAttr("APPL_TYPE");
        return "ICS032022".equals(applicationForm) && "ICS032022".equals(applicationType);
    }

    @Override
    public IntegrationFactoryInformaticaCSJob.Type getType() {
        return IntegrationFactoryInformaticaCSJob.Type.JOB_INFORMATICA_CS;
    }
}
