/*
 * Holds the entity and step number shared by every SAP step type and writes the settings common to
 * all of them. Each name pattern passes through String.format with the step number, so %%%%
 * becomes %% and %02d becomes a zero-padded number: step 7 turns %%%%SAPR3-STEP-S%02d-OWNER into
 * %%SAPR3-STEP-S07-OWNER. Setters return this so calls can be chained.
 */
package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;

public class SapR3StepAPI {

    private final CtmBaseEntity entity;
    private final int stepCount;

    public SapR3StepAPI setUser(String userVar) {
        setVariable("%%%%SAPR3-STEP-S%02d-OWNER", userVar);
        return this;
    }

    public String getUser() {
        return getVariableValue("%%%%SAPR3-STEP-S%02d-OWNER");
    }

    public SapR3StepAPI setProgramName(String abapProgramName) {
        setVariable("%%%%SAPR3-STEP-S%02d-PROGRAM", abapProgramName);
        return this;
    }

    public String getProgramName() {
        return getVariableValue("%%%%SAPR3-STEP-S%02d-PROGRAM");
    }

    public SapR3StepAPI logExternalErrorsToJobLog(boolean val) {
        // fromBoolean gives "X" for true and "N" for false, the same codes as Selected and
        // NotSelected.
        setVariable("%%%%SAPR3-STEP-S%02d-LOG_STDERR", CheckBoxStatus.fromBoolean(val));
        return this;
    }

    public SapR3StepAPI logExternalOutputToJobLog(boolean val) {
        setVariable("%%%%SAPR3-STEP-S%02d-LOG_STDOUT", CheckBoxStatus.fromBoolean(val));
        return this;
    }

    public SapR3StepAPI activateTrace(boolean val) {
        setVariable("%%%%SAPR3-STEP-S%02d-ACTIVATE_TRACE", CheckBoxStatus.fromBoolean(val));
        return this;
    }

    public SapR3StepAPI jobWaitingForExternalTermination(boolean val) {
        setVariable("%%%%SAPR3-STEP-S%02d-WAIT_FOR_TERM", CheckBoxStatus.fromBoolean(val));
        return this;
    }

    public SapR3StepAPI setVariableType(SapR3AbapStepAPI.VariantType value) {
        setVariable("%%%%SAPR3-STEP-S%02d-VAR_TYPE", value.toString());
        return this;
    }

    public SapR3StepAPI setTargetHost(String value) {
        setVariable("%%%%SAPR3-STEP-S%02d-TARGET_HOST", value);
        return this;
    }

    public SapR3StepAPI setVariantName(String value) {
        // Naming a variant also forces the type to Regular, overwriting any earlier Temporary
        // choice.
        setVariable("%%%%SAPR3-STEP-S%02d-VAR-NAME", value);
        setVariableType(SapR3AbapStepAPI.VariantType.Regular);
        return this;
    }

    public String getVariantName() {
        return getVariableValue("%%%%SAPR3-STEP-S%02d-VAR-NAME");
    }

    /**
     * Codes that each subclass writes to STEP_TYPE: A, C or E.
     */
    public enum ProgramType {
        ABAP("A"),
        ExternalCommand("C"),
        ExternalProgram("E");

        private final String value;

        ProgramType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Package-private, so only classes in this package use these X/N checkbox codes.
     */
    enum CheckBoxStatus {
        Selected("X"),
        NotSelected("N");

        private final String value;

        CheckBoxStatus(String value) {
            this.value = value;
        }

        public static String fromBoolean(boolean val) {
            return (val ? "X" : "N");
        }

        @Override
        public String toString() {
            return this.value;
        }
    }
    public SapR3StepAPI(CtmBaseEntity entity, int stepCount) {
        this.entity = entity;
        this.stepCount = stepCount;
    }

    protected void setVariable(String variableFormat, String variableValue) {
        // Step numbers of 100 or more print in full, for example S123, because %02d sets only a
        // minimum width.
        entity.setVariable(String.format(variableFormat, this.stepCount), variableValue);
    }

    protected String getVariableValue(String variableFormat) {
        return entity.getVariableByName(String.format(variableFormat, this.stepCount));
    }
}
