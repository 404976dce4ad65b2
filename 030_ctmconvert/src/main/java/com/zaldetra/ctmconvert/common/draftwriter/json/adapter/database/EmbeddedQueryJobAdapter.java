/*
 * Turns a database job whose query is split across numbered variables into an embedded query job,
 * reassembling the text in getQuery. The same reassembled query feeds both the built job and the
 * scan for the variables it uses, and it is recomputed on each call.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.database;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.VariableWrapper;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseDatabaseJob;
import com.zaldetra.ctmconvert.generated.json.models.base.Variable;
import com.zaldetra.ctmconvert.generated.json.models.job_types.EmbeddedQueryJob;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Builds an embedded query job; the query text is the concatenation of all
 * DB-QTXT-N###-SUBQTXT variables.
 */
public class EmbeddedQueryJobAdapter extends BaseDatabaseJobAdapter<EmbeddedQueryJob.Type> {

    private final static Pattern DB_QUERY_PATTERN = Pattern.compile("DB-QTXT-N[0-9]{3}-SUBQTXT");

    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        return variablesAdapter.getUsedVariablesFromStr(getQuery());
    }

    public EmbeddedQueryJobAdapter (SchedEntity entity, SchedEntity parent) {
        super(entity, parent);
    }

    @Override
    protected BaseDatabaseJob buildBaseDatabaseJob() {
        return new EmbeddedQueryJob().withQuery(getQuery());
    }

    private String getQuery() {
        List<Variable> cmVariables = getVariablesAdapter().getCMVariables();
        // Pieces are joined with no separator, in the order getCMVariables returns them, without
        // sorting by the N### number. For example, N001 "SELECT * " then N002 "FROM t" gives
        // "SELECT * FROM t". When no variable matches, the result is an empty string.
        return cmVariables.stream()
                .map(VariableWrapper::new)
                .filter(isQueryVariable())
                .map(VariableWrapper::getValue)
                .collect(Collectors.joining());

    }

    private Predicate<VariableWrapper> isQueryVariable() {
        return variable -> variable.hasKeyWith(DB_QUERY_PATTERN);
    }

    @Override
    public EmbeddedQueryJob.Type getType() {
        return EmbeddedQueryJob.Type.JOB_DATABASE_EMBEDDED_QUERY;
    }
}
