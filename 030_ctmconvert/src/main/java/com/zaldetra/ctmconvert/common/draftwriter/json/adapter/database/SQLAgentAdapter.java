/*
 * Builds an MSSQL Agent job. The job name is always passed to the model and is null when
 * %%DB-SSA_NAME is absent, while the category is set only when present.
 * getAllUsedVariablesInEntityProperties scans both values and merges them into one set.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.database;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseDatabaseJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.SQLAgentJob;

import java.util.Optional;
import java.util.Set;

/**
 * Builds an MSSQL Agent job from the %%DB-SSA_NAME and %%DB-SSA_CATEGORY_NAME variables.
 */
public class SQLAgentAdapter extends BaseDatabaseJobAdapter<SQLAgentJob.Type> {

    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        // The set returned for the category is mutated in place so that it also collects the job
        // name's variables.
        Set<String> result = variablesAdapter.getUsedVariablesFromStr(getCategory());
        result.addAll(variablesAdapter.getUsedVariablesFromStr(getJobName()));
        return result;
    }

    public SQLAgentAdapter(SchedEntity schedEntity, SchedEntity parent) {
        super(schedEntity, parent);
    }

    @Override
    protected BaseDatabaseJob buildBaseDatabaseJob() {
        SQLAgentJob sqlAgentJob = new SQLAgentJob().withJobName(getJobName());
        getCategory().ifPresent(sqlAgentJob::setCategory);
        return sqlAgentJob;
    }

    @Override
    public SQLAgentJob.Type getType() {
        return SQLAgentJob.Type.JOB_DATABASE_MSSQL_AGENT_JOB;
    }

    private String getJobName() {
        // An absent name becomes null rather than a default value.
        return getVariablesAdapter().getVariableByName("%%DB-SSA_NAME").orElse(null);
    }

    private Optional<String> getCategory() {
        return getVariablesAdapter().getVariableByName("%%DB-SSA_CATEGORY_NAME");
    }

}
