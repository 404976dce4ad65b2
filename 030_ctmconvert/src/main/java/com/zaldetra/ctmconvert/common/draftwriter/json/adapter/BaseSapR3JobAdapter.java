/*
 * Turns a scheduler entity's SAPR3 variables into a BaseSapR3Job. buildBaseJob takes the job
 * instance that the subclass creates in buildBaseSapJob and sets the connection profile and SAP
 * job name from schedEntity.getVariable. It then adds the exec type, the post-job action and the
 * spawned-job detection block, and copies each optional setting only when its variable yields a
 * value. All other lookups go through getVariablesAdapter from the base class. Spool and job log
 * share one rule: "*SYSOUT" means copy to output, and any other value means copy to file, with
 * that same value used as the file path.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.BaseSapR3Job;
import com.zaldetra.ctmconvert.generated.json.models.job_types.DetectSpawnedJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.PostJobAction;
import com.zaldetra.ctmconvert.generated.json.models.job_types.SapSteps.OutputOptions;

import java.util.List;
import java.util.Optional;

public abstract class BaseSapR3JobAdapter<T> extends BaseJobAdapter<T> {
    protected BaseSapR3JobAdapter(SchedEntity schedEntity, SchedEntity parent) {
        super(schedEntity, parent);
    }

    @Override
    protected BaseJob buildBaseJob() {
        // The subclass picks the concrete job type. The five with-calls below always run, whether
        // or not the matching variables exist.
        BaseSapR3Job baseSapR3Job = buildBaseSapJob()
                .withConnectionProfile(schedEntity.getVariable("%%SAPR3-ACCOUNT"))
                .withSapJobName(schedEntity.getVariable("%%SAPR3-JOBNAME"))
                .withExec(getExecType())
                .withPostJobAction(getPostJobAction())
                .withDetectSpawnedJob(getDetectSpawnedJob());

        // Each optional field is set only when its lookup returns a value. An absent variable
        // leaves the model field untouched instead of writing an empty value into it.
        getCopyFromStep().ifPresent(baseSapR3Job::setCopyFromStep);
        getTarget().ifPresent(baseSapR3Job::setTarget);
        getStartCondition().ifPresent(baseSapR3Job::setStartCondition);
        getAfterEvent().ifPresent(baseSapR3Job::setAfterEvent);
        getAfterEventParameters().ifPresent(baseSapR3Job::setAfterEventParameters);
        getRerunFromPointOfFailure().ifPresent(baseSapR3Job::setRerunFromPointOfFailure);
        return baseSapR3Job;
    }

    /**
     * Subclasses return their concrete SAP job here. buildBaseJob then fills in the fields that
     * all SAPR3 jobs share.
     */
    protected abstract BaseSapR3Job buildBaseSapJob();

    private Optional<String> getAfterEventParameters() {
        return getVariablesAdapter().getVariableByName("%%SAPR3-EVENT_PARAM");
    }

    private Optional<String> getAfterEvent() {
        return getVariablesAdapter().getVariableByName("%%SAPR3-EVENT_ID");
    }

    private Optional<String> getTarget() {
        return getVariablesAdapter().getVariableByName("%%SAPR3-TARGET_SERVER");
    }

    /**
     * Only an exact "G" selects GROUP. An absent variable, or any other value such as "S" or a
     * lowercase "g", gives SERVER.
     */
    private BaseSapR3Job.Exec getExecType() {
        return getVariablesAdapter().getVariableByName("%%SAPR3-SERVER_OR_GROUP_TYPE")
                .filter("G"::equals)
                .map(groupType -> BaseSapR3Job.Exec.GROUP)
                .orElse(BaseSapR3Job.Exec.SERVER);
    }

    private Optional<BaseSapR3Job.StartCondition> getStartCondition() {
        Optional<String> jobCountOption = getVariablesAdapter().getVariableByName("%%SAPR3-SUBMIT_ASAP");

        Optional<BaseSapR3Job.StartCondition> startCondition;
        // An absent variable becomes "" and falls to the default, so no start condition is set.
        // For example, "X" gives ASAP, "N" gives IMMEDIATE and "E" gives AFTER_EVENT, while "x"
        // gives empty because the match is case sensitive.
        switch (jobCountOption.orElse("")) {
            case "X":
                startCondition = Optional.of(BaseSapR3Job.StartCondition.ASAP);
                break;
            case "N":
                startCondition = Optional.of(BaseSapR3Job.StartCondition.IMMEDIATE);
                break;
            case "E":
                startCondition = Optional.of(BaseSapR3Job.StartCondition.AFTER_EVENT);
                break;
            default:
                startCondition = Optional.empty();
        }

        return startCondition;
    }

    private DetectSpawnedJob getDetectSpawnedJob() {
        return new DetectSpawnedJobAdapter(getVariablesAdapter(), schedEntity.getJobName())
                .getDetectSpawnedJob();
    }

    /**
     * Gives a three-state answer so callers can leave a field unset. A value equal to trueValue
     * gives true and a value equal to falseValue gives false. Anything else, including an absent
     * variable, gives empty. With ("Y", "N"), the value "y" gives empty.
     */
    protected Optional<Boolean> variableToBoolean(String variable, String trueValue, String falseValue) {
        String spoolSaveToPdf = getVariablesAdapter()
                .getVariableByName(variable)
                .orElse("");

        if (trueValue.equals(spoolSaveToPdf)) {
            return Optional.of(true);
        } else if (falseValue.equals(spoolSaveToPdf)) {
            return Optional.of(false);
        } else {
            return Optional.empty();
        }
    }

    private Optional<Boolean> getRerunFromPointOfFailure() {
        return variableToBoolean("%%SAPR3-RERUN_FROM_POF", "Y", "N");
    }


    private Optional<String> getCopyFromStep() {
        return getVariablesAdapter().getVariableByName("%%SAPR3-START_STEP");
    }

    private PostJobAction getPostJobAction() {
        PostJobAction postJobAction = new PostJobAction()
                .withSpool(getSpool())
                .withJobLog(getJobLog());

        getSpoolFile().ifPresent(postJobAction::setSpoolFile);
        getSpoolSaveToPDF().ifPresent(postJobAction::setSpoolSaveToPDF);
        getJobLogFile().ifPresent(postJobAction::setJobLogFile);
        // This flag compares against lowercase "yes" and "no", unlike the "Y" and "N" pairs used
        // for the PDF and rerun flags.
        getJobCompletionStatus().ifPresent(postJobAction::setJobCompletionStatusWillDependOnApplicationStatus);

        return postJobAction;
    }

    private Optional<Boolean> getJobCompletionStatus() {
        return variableToBoolean("%%SAPR3-INC_APP_STAT", "yes", "no");
    }

    private Optional<String> getJobLogFile() {
        // The job log mode is worked out again here from the same variable. A path is returned
        // only in file mode. For example, "/logs/job.txt" gives COPY_TO_FILE with that path, while
        // "*SYSOUT" gives COPY_TO_OUTPUT and no path.
        if (getJobLog().equals(OutputOptions.COPY_TO_FILE)) {
            return getVariablesAdapter().getVariableByName("%%SAPR3-JOBLOG");
        }

        return Optional.empty();
    }

    private OutputOptions getJobLog() {
        // An absent variable means DO_NOT_COPY. Any present value other than "*SYSOUT", even an
        // empty string, counts as a file target.
        return getVariablesAdapter().getVariableByName("%%SAPR3-JOBLOG")
                .map(option -> "*SYSOUT".equals(option) ? OutputOptions.COPY_TO_OUTPUT : OutputOptions.COPY_TO_FILE)
                .orElse(OutputOptions.DO_NOT_COPY);
    }

    private Optional<Boolean> getSpoolSaveToPDF() {
        return variableToBoolean("%%SAPR3-SPOOL_AS_PDF", "Y", "N");
    }

    private Optional<String> getSpoolFile() {
        // Mirrors getJobLogFile: the spool path is the raw variable value, and it is used only
        // when getSpool resolved to COPY_TO_FILE.
        if (getSpool().equals(OutputOptions.COPY_TO_FILE)) {
            return getVariablesAdapter().getVariableByName("%%SAPR3-SPOOL");
        }
        return Optional.empty();
    }

    private OutputOptions getSpool() {
        return getVariablesAdapter().getVariableByName("%%SAPR3-SPOOL")
                .map(option -> "*SYSOUT".equals(option) ? OutputOptions.COPY_TO_OUTPUT : OutputOptions.COPY_TO_FILE)
                .orElse(OutputOptions.DO_NOT_COPY);
    }

    /**
     * True only when the parameter found by VariablesAdapter.getParameterFrom is exactly "X". A
     * null result or any other value gives false.
     */
    protected static boolean isSapSelected(List<VariableWrapper> variables, String attribute) {
        String value = VariablesAdapter.getParameterFrom(variables, attribute);
        return "X".equals(value);
    }

    /**
     * Same "X" test, but it reads the attribute from the entity's autoedits map instead of from a
     * variable list.
     */
    protected static boolean isSapSelected(SchedEntity entity, String attribute) {
        String value = entity.getAutoedits().get(attribute);
        return "X".equals(value);
    }
}
