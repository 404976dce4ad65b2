/*
 * Writes the job-level SAP settings of one job entity as fixed-name %%SAPR3 variables and hands
 * out step builders that share that entity. Each add*Step method advances the job's SAP step
 * counter and passes the new number to the step object, whose constructor writes its defaults
 * right away. externalCommandAPI instead reuses a given number without advancing the counter.
 */
package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;
import com.zaldetra.ctmconvert.scriptelement.CtmJob;
import com.zaldetra.ctmconvert.scriptelement.SapR3Action;
import com.zaldetra.ctmconvert.scriptelement.SapR3ExecTarget;
import com.zaldetra.ctmconvert.scriptelement.SapR3JobClass;

import org.jetbrains.annotations.NotNull;

public class SapR3ParametersAPI {
    private final CtmBaseEntity entity;

    public SapR3ParametersAPI(CtmBaseEntity entity) {
        this.entity = entity;
    }

    public void setConnectionProfile(String value) {
        entity.setVariable("%%SAPR3-ACCOUNT", value);
    }

    public void deleteAll() {
        // Removes every variable whose name starts with %%SAPR3, which covers both the job-level
        // variables written here and all step variables.
        entity.getVariables().forEach(
                item -> {
                    if (item.getName().startsWith("%%SAPR3")) {
                        entity.removeVariable(item.getName());
                    }
                });
    }

    public void setSAPJobName(String value) {
        entity.setVariable("%%SAPR3-JOBNAME", value);
    }

    public void setJobClass(SapR3JobClass value) {
        entity.setVariable("%%SAPR3-JOBCLASS", value.toString());
    }

    /**
     * Writes two variables together: the target kind, taken from the enum's toString, and the
     * server or group name.
     */
    public void setExececutionTarget(SapR3ExecTarget type, String value) {
        entity.setVariable("%%SAPR3-SERVER_OR_GROUP_TYPE", type.toString());
        entity.setVariable("%%SAPR3-TARGET_SERVER", value);
    }

    public void setSpoolName() {
        // Always sets the fixed value *SYSOUT; the method takes no parameter.
        entity.setVariable("%%SAPR3-SPOOL", "*SYSOUT");
    }

    public void setStartCondition(String value) {
        entity.setVariable("%%SAPR3-SUBMIT_ASAP", value);
    }


    public void setEventID(String value) {
        entity.setVariable("%%SAPR3-EVENT_ID", value);
    }

    public void setProfileID(String value) {
        entity.setVariable("%%SAPR3-MANAGE_SAP_PROFILE_ID", value);
    }

    public void setAction(SapR3Action value) {
        entity.setVariable("%%SAPR3-JOB_MODE", value.toString());
    }

    public void setCopyJobCount(String value) {
        // The same count is written to both JOBCOUNT and JOB_COUNT.
        entity.setVariable("%%SAPR3-JOBCOUNT", value);
        entity.setVariable("%%SAPR3-JOB_COUNT", value);
    }

    public void setCopyNewJobName(String value) {
        entity.setVariable("%%SAPR3-JOB_COPY_TARGET_VAL", value);
    }

    public SapR3AbapStepAPI addAbapStep() {
        int stepCount = getStepCount();
        return new SapR3AbapStepAPI(entity, stepCount);
    }

    public SapR3ExternalProgramStepApi addExternalProgramStep(String name) {
        int stepCount = getStepCount();
        return new SapR3ExternalProgramStepApi(entity, stepCount, name);
    }

    @NotNull
    public SapR3ExternalCommandStepApi addExternalCommandStep(String name) {
        int stepCount = getStepCount();
        return new SapR3ExternalCommandStepApi(entity, stepCount, name);
    }

    public SapR3ExternalCommandStepApi externalCommandAPI(int stepCount) {
        return new SapR3ExternalCommandStepApi(entity, stepCount);
    }

    private int getStepCount() {
        ((CtmJob) this.entity).incrementSapStepsCounter();
        return ((CtmJob) this.entity).getSapStepsCounter();
    }

}
