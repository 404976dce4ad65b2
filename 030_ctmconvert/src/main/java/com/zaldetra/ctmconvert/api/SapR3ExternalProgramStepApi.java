/*
 * Creates an external-program step on the shared job entity and writes its starting values: the
 * program name, step type "E", logging and wait flags on, trace off, and a Regular variant.
 */
package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;

public class SapR3ExternalProgramStepApi extends SapR3StepAPI {

    public SapR3ExternalProgramStepApi(CtmBaseEntity entity, int stepCount, String programName) {
        super(entity, stepCount);
        setDefaultParameters(programName);
    }

    private void setDefaultParameters(String name) {
        setProgramName(name);
        setExternalProgramType();
        logExternalErrorsToJobLog(true);
        logExternalOutputToJobLog(true);
        jobWaitingForExternalTermination(true);
        // Unlike the command step, no operating-system variable is written.
        activateTrace(false);
        setVariableType(SapR3AbapStepAPI.VariantType.Regular);
    }


    private void setExternalProgramType() {
        setVariable("%%%%SAPR3-STEP-S%02d-STEP_TYPE", SapR3StepAPI.ProgramType.ExternalProgram.toString());
    }

}
