/*
 * Builds a script job from the entity's MEMNAME, MEMLIB and OVERLIB attributes and its PARMn
 * arguments. It also reports every %%name reference found in those fields. The constructor tells
 * the shared variables adapter to leave PARMn auto-edits out of the variable list, because they
 * are emitted as ordered arguments instead.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseOsJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.ScriptJob;

import java.util.ArrayList;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

public class ScriptJobAdapter extends BaseOsJobAdapter<ScriptJob.Type> {

    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        // getUsedVariablesFromStr returns a new mutable set, so the first result serves as the
        // accumulator. The later results are merged into it, and duplicates collapse.
        final Set<String> fileName = variablesAdapter.getUsedVariablesFromStr(getFileName());
        fileName.addAll(variablesAdapter.getUsedVariablesFromStr(getPreCommand()));
        fileName.addAll(variablesAdapter.getUsedVariablesFromStr(getPostCommand()));
        fileName.addAll(variablesAdapter.getUsedVariablesFromStr(getOverridePath()));
        fileName.addAll(variablesAdapter.getUsedVariablesFromStr(getFilePath()));
        // A null argument list is treated as empty here, so jobs without PARMn auto-edits add
        // nothing.
        Optional.ofNullable(getVariablesAdapter().getArguments()).orElse(new ArrayList<>())
                .forEach(arg -> fileName.addAll(variablesAdapter.getUsedVariablesFromStr(arg)));
        return fileName;
    }

    public ScriptJobAdapter(final SchedEntity schedEntity, SchedEntity parent) {
        super(schedEntity, parent);
        // The filter has to be set in the constructor, before any variable list is built.
        // Otherwise PARMn values would appear both as variables and as arguments.
        getVariablesAdapter().setIgnoreVariables(ignoreArguments());
    }

    // PARMn auto-edits are passed as script arguments, not as variables
    public Predicate<String> ignoreArguments() {
        // The whole name must match. PARM1 and PARM12 are ignored, while PARM and MYPARM1 are kept
        // as variables.
        return (variable -> VariablesAdapter.CTM_PARAM_PATTERN.matcher(variable).matches());
    }

    @Override
    public ScriptJob.Type getType() {
        return ScriptJob.Type.JOB_SCRIPT;
    }

    @Override
    protected BaseOsJob buildBaseOsJob() {
        final ScriptJob scriptJob = new ScriptJob()
                .withFileName(getFileName())
                .withFilePath(getFilePath())
                .withArguments(getVariablesAdapter().getArguments());

        // The override path is set only when OVERLIB exists, so the field stays unset otherwise.
        getOverridePath().ifPresent(scriptJob::setOverridePath);

        return scriptJob;
    }

    private String getFilePath() {
        return this.schedEntity.getAttr("MEMLIB");
    }

    private String getFileName() {
        return this.schedEntity.getAttr("MEMNAME");
    }

    private Optional<String> getOverridePath() {
        return Optional.ofNullable(this.schedEntity.getAttr("OVERLIB"));
    }
}
