/*
 * Builds a SQL script job from the script-name variable plus numbered parameter autoedits. Each
 * DB-SCRPT_PARMS-P### VARIABLE/VALUE group becomes one Parameter holding a single name-to-value
 * property. The script and the parameter list are recomputed both when building the job and when
 * collecting the variables they use.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.database;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.VariableWrapper;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.VariablesAdapter;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseDatabaseJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.Parameter;
import com.zaldetra.ctmconvert.generated.json.models.job_types.SQLScriptJob;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class SQLScriptJobAdapter extends BaseDatabaseJobAdapter<SQLScriptJob.Type> {
    public static final String DB_SCRPT_NAME = "%%DB-SCRPT_NAME";
    public static final String VARIABLE = "VARIABLE";
    public static final Pattern DB_SCRPT_PARMS = Pattern.compile("DB-SCRPT_PARMS-P([0-9]{3})-(VARIABLE|VALUE)");

    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        Set<String> usedVars = variablesAdapter.getUsedVariablesFromStr(getSqlScript());
        // Stream.ofNullable yields the whole parameter list as one element, or nothing when
        // getParameters returned null, so the list's toString text is scanned in a single pass.
        Stream.ofNullable(getParameters())
                .forEach(param -> usedVars.addAll(variablesAdapter.getUsedVariablesFromStr(param.toString())));
        return usedVars;
    }

    public SQLScriptJobAdapter(SchedEntity schedEntity, SchedEntity parent) {
        super(schedEntity, parent);
    }

    @Override
    public SQLScriptJob.Type getType() {
        return SQLScriptJob.Type.JOB_DATABASE_SQL_SCRIPT;
    }

    @Override
    protected BaseDatabaseJob buildBaseDatabaseJob() {
        SQLScriptJob sqlScriptJob = new SQLScriptJob();
        // The script is set only when %%DB-SCRPT_NAME exists. Parameters are always passed and are
        // null when there are none.
        getSqlScript().ifPresent(sqlScriptJob::setSQLScript);
        return sqlScriptJob.withParameters(getParameters());
    }


    private Optional<String> getSqlScript() {
        return getVariablesAdapter().getVariableByName(DB_SCRPT_NAME);
    }

    private List<Parameter> getParameters() {
        List<Parameter> parameters = getVariablesAdapter().convertAutoEditsWithPattern(DB_SCRPT_PARMS, this::sqlScriptParameterFrom);
        // An empty list is replaced by null, so the job receives null rather than an empty
        // parameter list.
        return parameters.isEmpty() ? null : parameters;
    }

    private Parameter sqlScriptParameterFrom(List<VariableWrapper> variableNameAndValue) {
        // For example, a group whose VARIABLE entry is LIMIT and whose VALUE entry is 10 gives a
        // Parameter with the property LIMIT mapped to 10.
        String parameterName = VariablesAdapter.getParameterFrom(variableNameAndValue, VARIABLE);
        String parameterValue = VariablesAdapter.getParameterFrom(variableNameAndValue, "VALUE");
        return new Parameter().withAdditionalProperty(parameterName, parameterValue);
    }

}
