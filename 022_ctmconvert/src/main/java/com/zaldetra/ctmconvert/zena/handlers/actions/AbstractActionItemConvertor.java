/*
 * Turns one action item into a single Do entry on a shared OnStatement. Subclasses build the Do in
 * convertActionItem, and convert hands the result to the OnStatement given at construction.
 * annotateVariables gives subclasses text in which action-, item- and task-level variable
 * references are replaced by values from the supplied map. Each value is first passed through the
 * job's ZenaVariablesHandler, and the whole result is then passed through it once more.
 */
package com.zaldetra.ctmconvert.zena.handlers.actions;

import com.zaldetra.ctmconvert.ondo.Do;
import com.zaldetra.ctmconvert.ondo.OnStatement;
import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.handlers.ZenaVariablesHandler;

import java.util.Map;

public abstract class AbstractActionItemConvertor implements ZenaActionItemConvertor {
    private final OnStatement onStatement;
    private final ZenaVariablesHandler variablesHandler;
    protected final Map<String, String> variables;
    protected ZenaJob job;

    /**
     * The job must not be null, because the constructor reads its variables handler straight away.
     */
    public AbstractActionItemConvertor(OnStatement onStatement,
                                       Map<String, String> variables,
                                       ZenaJob job) {
        this.onStatement = onStatement;
        this.variables = variables;
        this.variablesHandler = job.getZenaVariablesHandler();
        this.job = job;
    }

    @Override
    public void convert() {
        // The Do is built at call time through the subclass hook, so subclasses read their item
        // attributes here rather than in their constructors.
        onStatement.addDo(convertActionItem());
    }

    protected abstract Do convertActionItem();

    protected String annotateVariables(String variable) {
        String replacedVariable = replaceVariables(variable);
        return replacedVariable;
    }

    private String annotateVariableValue(String variableValue) {
        return variablesHandler.annotateVariables(variableValue);
    }

    private String toActionVariableFormat(String variableName) {
        return "[ACTION.VARIABLE." + variableName + "]";
    }

    private String toItemVariableFormat(String variableName) {
        return "[ITEM.VARIABLE." + variableName + "]";
    }

    private String toTaskVariableFormat(String variableName) {
        return "[TASK.VARIABLE." + variableName + "]";
    }

    /**
     * For each map entry with name X and value v, the texts "[ACTION.VARIABLE.X]",
     * "[ITEM.VARIABLE.X]" and "[TASK.VARIABLE.X]" become the annotated v. For example, {"A":"1"}
     * turns "x [ITEM.VARIABLE.A]" into "x " followed by the annotated "1". References to names not
     * in the map are left for the final annotation pass. Entries are applied one after another, so
     * a value inserted early can be rewritten by a later entry, in the map's iteration order.
     */
    private String replaceVariables(String inputVariableValue) {
        for (Map.Entry<String, String> nameAndValue : variables.entrySet()) {
            String variableName = nameAndValue.getKey();
            String variableValue = nameAndValue.getValue();
            inputVariableValue = replaceActionAndItemVariables(inputVariableValue,
                                                               variableName,
                                                               variableValue);
        }
        return annotateVariableValue(inputVariableValue);
    }

    private String replaceActionAndItemVariables(String inputVariableValue,
                                                 String variableName,
                                                 String variableValue) {
        String annotateVariableValue = annotateVariableValue(variableValue);
        String newVariableValue = inputVariableValue.replace(toActionVariableFormat(variableName), annotateVariableValue)
                                                    .replace(toItemVariableFormat(variableName), annotateVariableValue)
                                                    .replace(toTaskVariableFormat(variableName), annotateVariableValue);
        return newVariableValue;
    }
}
