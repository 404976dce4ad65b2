/*
 * Converts an entity's INF variables into an Informatica job for the JSON draft. Scalar fields
 * come directly from single variables, and the two modes are mapped from scheduler codes to enum
 * values with fallbacks. Numbered INF-PARAMETER variables are collected into a list of key-value
 * variables ordered by index. getAllUsedVariablesInEntityProperties reuses the same getters, so
 * the strings it scans match those the job is built from, except depth and the mode and flag
 * values, which it does not scan.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.base.Variable;
import com.zaldetra.ctmconvert.generated.json.models.job_types.InformaticaJob;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class InformaticaJobAdapter extends BaseJobAdapter<InformaticaJob.Type> {

    /**
     * Under a full match this captures exactly three digits as paramIndex, so
     * INF-PARAMETER-N002-VALUE yields 002, while N12 has too few digits to match; the last part
     * must be SCOPE, NAME or VALUE.
     */
    private static final Pattern INFORMATICA_VARIABLE_PATTERN = Pattern.compile("INF-PARAMETER-N(?<paramIndex>[0-9]{3})-(SCOPE|NAME|VALUE)");

    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        // The workflow getter never returns null because it defaults to WHOLE, so the first scan
        // always has a string to work on.
        var usedVariablesFromStr = variablesAdapter.getUsedVariablesFromStr(getWorkFlow());
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getInstanceName()));
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getRepositoryFolder()));
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getOsProfile()));
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getWorkflowParametersFile()));
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getInformaticaConnectionProfile()));
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getStartFromTask()));
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getReStartFromTask()));
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getRunSingleTask()));
        // Stream.ofNullable wraps the whole list, not its elements, so a null list is skipped and
        // a non-null list is scanned once through its toString form.
        Stream.ofNullable(getInformaticaVariables()).forEach(param -> {
            usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(param.toString()));
        });
        return usedVariablesFromStr;
    }

    public InformaticaJobAdapter(SchedEntity schedEntity, SchedEntity folder) {
        super(schedEntity, folder);
    }

    @Override
    protected BaseJob buildBaseJob() {
        return new InformaticaJob()
                .withWorkflow(getWorkFlow())
                .withInstanceName(getInstanceName())
                .withRepositoryFolder(getRepositoryFolder())
                .withOsProfile(getOsProfile())
                .withDepth(getDepth())
                .withWorkflowExecutionMode(getWorkFlowExecutionMode())
                .withWorkflowRestartMode(getWorkFlowRestartMode())
                .withWorkflowParametersFile(getWorkflowParametersFile())
                .withEnableOutput(getEnableOutput())
                .withEnableErrorDetails(getEnableErrorDetails())
                .withConnectionProfile(getInformaticaConnectionProfile())
                .withVariables(getInformaticaVariables())
                .withStartFromTask(getStartFromTask())
                .withRestartFromTask(getReStartFromTask())
                .withRunSingleTask(getRunSingleTask());
    }

    private String getRunSingleTask() {
        return schedEntity.getVariable("%%INF-RUN_SINGLE_TASK");
    }

    private String getReStartFromTask() {
        return schedEntity.getVariable("%%INF-RESTART_FROM_TASK");
    }

    private String getStartFromTask() {
        return schedEntity.getVariable("%%INF-START_FROM_TASK");
    }

    private List<Variable> getInformaticaVariables() {
        // Each CM variable is wrapped, kept only if its key fits the parameter pattern, and then
        // recreated with the prefix-stripped key as its single property.
        List<Variable> variables = getVariablesAdapter().getCMVariables().stream()
                .map(VariableWrapper::new)
                .filter(variable -> variable.hasKeyWith(INFORMATICA_VARIABLE_PATTERN))
                .map(variable -> {
                    String keyWithoutPrefix = GlobalFunctions.removeVariablePrefix(variable.getKey());
                    return new Variable().withAdditionalProperty(keyWithoutPrefix, variable.getValue());
                })
                .sorted(sortByIndex())
                .collect(Collectors.toList());
        return JsonUtils.getOrNull(variables);
    }

    private Comparator<Variable> sortByIndex() {
        // Orders by the numeric parameter index: N002 sorts as 2, ahead of N010 as 10. A key that
        // does not fully match gets 0 and sorts first.
        return Comparator.comparingInt(e -> {
            Matcher matcher = INFORMATICA_VARIABLE_PATTERN.matcher(new VariableWrapper(e).getKey());
            if (matcher.matches()) {
                String parameterIndex = matcher.group("paramIndex");
                return Integer.parseInt(parameterIndex);
            }
            return 0;
        });
    }

    private String getInformaticaConnectionProfile() {
        return schedEntity.getVariable("%%INF-ACCOUNT");
    }

    private Boolean getEnableErrorDetails() {
        // Tri-state: null when the variable is absent, true only for X, and false for any other
        // value.
        return Optional.ofNullable(schedEntity.getVariable("%%INF-ENABLE_ERROR_DETAILS"))
                .map(flag -> "X".equals(flag)).orElse(null);
    }

    private Boolean getEnableOutput() {
        // Same mapping as error details: absent gives null, X gives true, and anything else gives
        // false.
        return Optional.ofNullable(schedEntity.getVariable("%%INF-ENABLE_OUTPUT"))
                .map(flag -> "X".equals(flag)).orElse(null);
    }

    private String getWorkflowParametersFile() {
        return schedEntity.getVariable("%%INF-WORKFLOW_PARAMETERS_FILE");
    }

    private InformaticaJob.WorkflowRestartMode getWorkFlowRestartMode() {
        // A missing restart mode defaults to RECOVER, and unrecognised codes also reach RECOVER
        // through the default branch.
        String restartMode = Optional.ofNullable(schedEntity.getVariable("%%INF-WORKFLOW_RESTART_MODE"))
                .orElse("RECOVER");
        switch (restartMode) {
            case "RESTART_WHOLE":
                return InformaticaJob.WorkflowRestartMode.FORCE_RESTART;
            case "RESTART_FROM_TASK":
                return InformaticaJob.WorkflowRestartMode.FORCE_RESTART_FROM_SPECIFIC_TASK;
            case "RECOVER":
            default:
                return InformaticaJob.WorkflowRestartMode.RECOVER;
        }
    }

    private InformaticaJob.WorkflowExecutionMode getWorkFlowExecutionMode() {

        // A missing execution mode defaults to Informatica Workflow, which, like any unknown code,
        // maps to running the whole workflow.
        String WorkflowExeMode = Optional.ofNullable(schedEntity.getVariable("%%INF-WORKFLOW_EXE_MODE"))
                .orElse("Informatica Workflow");
        switch (WorkflowExeMode) {
            case "FROM_TASK":
                return InformaticaJob.WorkflowExecutionMode.START_FROM_TASK;
            case "SINGLE":
                return InformaticaJob.WorkflowExecutionMode.RUN_SINGLE_TASK;
            case "Informatica Workflow":
            default:
                return InformaticaJob.WorkflowExecutionMode.RUN_WHOLE_WORKFLOW;
        }
    }

    private String getDepth() {
        return schedEntity.getVariable("%%INF-DEPTH");
    }

    private String getOsProfile() {
        return schedEntity.getVariable("%%INF-OS_PROFILE");
    }

    private String getRepositoryFolder() {
        return schedEntity.getVariable("%%INF-REP_FOLDER");
    }

    private String getInstanceName() {
        return schedEntity.getVariable("%%INF-INSTANCE_NAME");
    }

    private String getWorkFlow() {
        // A missing workflow name becomes WHOLE rather than null.
        return Optional.ofNullable(schedEntity.getVariable("%%INF-WORKFLOW")).orElse("WHOLE");
    }

    @Override
    public InformaticaJob.Type getType() {
        return InformaticaJob.Type.JOB_INFORMATICA;
    }
}
