/*
 * Wraps another VariablesConsumer. Each UC4 variable name gets a "%%" prefix and is validated as
 * VARIABLE_NAME. The validated name and the value are forwarded, and an INF8006 message is raised
 * when validation changed the name. The prefixed and validated names are kept in fields between
 * steps, so those steps depend on running in accept's order.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.uc4.handlers.variables.VariablesConsumer;
import com.zaldetra.ctmconvert.vc.IFieldValidation;

public class Uc4VariablesConsumer implements VariablesConsumer {
    private String variableNameWithAutoeditPrefix;
    private String validatedVariableName;
    private IFieldValidation fieldValidation;
    private VariablesConsumer variableAdder;
    private Uc4MessageHandler uc4MessageHandler;

    public Uc4VariablesConsumer(IFieldValidation fieldValidation,
                                Uc4MessageHandler uc4MessageHandler,
                                VariablesConsumer variableAdder){
        this.fieldValidation=fieldValidation;
        this.uc4MessageHandler=uc4MessageHandler;
        this.variableAdder=variableAdder;
    }

    @Override
    public void accept(String uc4VariableName, String value) {
        // Order matters: validation reads the prefixed name, and the invalid check compares the
        // two fields.
        addAutoeditPrefix(uc4VariableName);
        validateVariableName();
        if (originalVariableWasInvalid()) {
            issueMessageForInvalidVariableName(uc4VariableName);
        }
        // The pair is forwarded even when the name was changed, always under the validated name.
        variableAdder.accept(validatedVariableName, value);
    }

    void validateVariableName() {
        validatedVariableName =
                fieldValidation.validateAndReturnFixedValue("VARIABLE_NAME", variableNameWithAutoeditPrefix);
    }

    private void addAutoeditPrefix(String uc4VariableName) {
        variableNameWithAutoeditPrefix = "%%"+uc4VariableName;
    }

    /**
     * True when validation changed the "%%"-prefixed name in any way.
     */
    public boolean originalVariableWasInvalid(){
        return !variableNameWithAutoeditPrefix.equals(validatedVariableName);
    }

    private void issueMessageForInvalidVariableName(String uc4VariableName) {
        // The message carries the original job name, the raw UC4 name, the job name and the
        // replacement name.
        uc4MessageHandler.handleMessage("INF8006", uc4MessageHandler.originalJobName,
                uc4VariableName, uc4MessageHandler.jobName, validatedVariableName);
    }

}
