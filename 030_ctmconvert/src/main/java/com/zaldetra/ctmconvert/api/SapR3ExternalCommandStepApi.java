/*
 * Builds an external-command step of a SAP job on the shared entity; defaults are written only by
 * the constructor that takes a command name.
 */
package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;

public class SapR3ExternalCommandStepApi extends SapR3StepAPI {

    public SapR3ExternalCommandStepApi(CtmBaseEntity entity, int stepCount, String commandName) {
        super(entity, stepCount);
        setDefaultParameters(commandName);
    }

    /**
     * Leaves all variables untouched, so it can wrap a step number that already exists.
     */
    public SapR3ExternalCommandStepApi(CtmBaseEntity entity, int stepCount) {
        super(entity, stepCount);
    }

    private void setDefaultParameters(String commandName) {
        //Program Tab
        setProgramName(commandName);
        setExternalCommandType();
        setOperatingSystem("ANYOS");
        logExternalErrorsToJobLog(true);
        logExternalOutputToJobLog(true);
        activateTrace(false);
        jobWaitingForExternalTermination(true);

        //Parameters tab
        setVariableType(SapR3AbapStepAPI.VariantType.Regular);
    }

    /**
     * Returns this typed as the subclass, so chaining works here, whereas the inherited setters
     * return SapR3StepAPI.
     */
    public SapR3ExternalCommandStepApi setOperatingSystem(String operatingSystem) {
        setVariable("%%%%SAPR3-STEP-S%02d-OPERSYS", operatingSystem);
        return this;
    }

    private void setExternalCommandType() {
        setVariable("%%%%SAPR3-STEP-S%02d-STEP_TYPE", SapR3StepAPI.ProgramType.ExternalCommand.toString());
    }
}
