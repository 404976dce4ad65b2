/*
 * Converts one parsed action into Do entries on an OnStatement, then registers that OnStatement
 * with the job. A RUNPROCESS action becomes a single DoForceJob for the named process. For any
 * other action type, each item goes through ActionItemConvertorFactory, which appends one Do per
 * supported item. The statement is attached to the job only after every Do has been added, and
 * only if it holds at least one.
 */
package com.zaldetra.ctmconvert.zena.handlers.actions;

import com.zaldetra.ctmconvert.ondo.Do;
import com.zaldetra.ctmconvert.ondo.DoForceJob;
import com.zaldetra.ctmconvert.ondo.OnStatement;
import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.handlers.ZenaVariablesHandler;

import java.util.Map;

public class DefaultZenaActionConvertor implements ZenaActionConvertor {
    private OnStatement onStatement;
    private ZenaJob job;
    private ZenaActionsData action;

    public DefaultZenaActionConvertor(OnStatement onStatement, ZenaJob job, ZenaActionsData action) {
        this.onStatement = onStatement;
        this.job = job;
        this.action = action;
    }

    @Override
    public void convertAction() {
        // RUNPROCESS actions never look at their action items; only processName and variables are
        // used.
        if ("RUNPROCESS".equals(action.actionType)) {
            new RunProcessActionConvertor().convert();
        } else {
            convertActionItemsToDo(action);
        }
        addOnStatement();
    }

    private void convertActionItemsToDo(ZenaActionsData action) {
        // Every item of the action gets the same variable map, so all items see the same
        // substitutions.
        action.actionItems.forEach(actionItem -> convertActionItem(actionItem,action.variables));
    }

    private void convertActionItem(ZenaActionItem actionItem, Map<String, String> variables) {
        // The job's addMessageWithJobNameAndOriginalJobName method is used as the MessageHandler,
        // so factory warnings are reported through the job.
        new ActionItemConvertorFactory(job::addMessageWithJobNameAndOriginalJobName).createActionItemConvertor(onStatement,
                                                                                                                 actionItem,
                                                                                                                 variables,
                                                                                                                 job)
                                                                                        .convert();
    }

    private void addOnStatement() {
        // If every item was unsupported, or a RUNPROCESS action had no process name, the statement
        // stays empty and is not added to the job.
        if (onStatement.hasDoStatements()) {
            job.addOnDoStatement(onStatement);
        }
    }


    /**
     * Inner class so it can read the enclosing action, job and onStatement directly.
     */
    private class RunProcessActionConvertor {
        public void convert() {
            // Without a processName nothing is added here, and addOnStatement then skips the empty
            // statement.
            action.processName.ifPresent(processName -> {
                DoForceJob doForceJob = createDoForceJob(action,processName);
                onStatement.addDo(doForceJob);
            });
        }

        private DoForceJob createDoForceJob(ZenaActionsData runProcessAction, String processName){
            DoForceJob doForceJob = new DoForceJob(processName, Do.REMOTE.NO);
            // Names and values are converted separately through the job's handler: the name goes
            // to CTM variable form and the value is annotated before being put on the forced job.
            runProcessAction.variables.forEach((name,value)-> {
                ZenaVariablesHandler variableHandler = job.getZenaVariablesHandler();
                String variableName = variableHandler.convertToCtmVariableName(name);
                String variableValue = variableHandler.annotateVariables(value);
                doForceJob.putVariable(variableName,variableValue);
            });
            return doForceJob;
        }
    }
}
