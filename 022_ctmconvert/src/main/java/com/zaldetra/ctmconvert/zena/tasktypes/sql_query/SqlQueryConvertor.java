/*
 * Converts a parsed SqlQuery into job settings. A shared SqlTaskConvertor first applies the "Open
 * Query" defaults, format, connection profile and append-output settings. After that, setQuery
 * substitutes Zena variables in the query with their values, annotates whatever variables remain,
 * adds the result to the wrapper and records message WRN15045. The fields of the shared convertor
 * are package-private, and this class uses its handler and wrapper directly.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.sql_query;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.handlers.ZenaVariablesHandler;

public class SqlQueryConvertor {
    private final SqlTaskConvertor sqlTaskConvertor;
    private final ZenaJob job;

    private SqlQuery sqlQuery;

    public SqlQueryConvertor(SqlQuery sqlQuery, ZenaJob job, ZenaVariablesHandler zenaVariablesHandler) {
        this.sqlQuery = sqlQuery;
        this.job = job;

        sqlTaskConvertor = new SqlTaskConvertor(sqlQuery, job, zenaVariablesHandler);
    }

    private void setQuery() {
        // An empty query adds nothing to the wrapper and records no warning.
        if (hasQuery()) {
            String query = sqlTaskConvertor.zenaVariablesHandler.replaceZenaVariableWithItsValue(sqlQuery.QUERY, this::getValueOfTheVarInQuery);

            sqlTaskConvertor.wrapper.addSqlQuery(sqlTaskConvertor.zenaVariablesHandler.annotateVariables(query));

            job.addMessageWithJobNameAndOriginalJobName("WRN15045");
        }
    }

    private boolean hasQuery() {
        return GlobalFunctions.isNotEmpty(sqlQuery.QUERY);
    }

    public void convert() {
        sqlTaskConvertor.setDefaultValues("Open Query");
        sqlTaskConvertor.convert();

        setQuery();
    }


    /**
     * Maps the Zena variable to its Control-M name and looks that name up in the smart folder's
     * auto-edits. When the name has no entry, the lookup gives null and the original varName is
     * returned unchanged.
     */
    public String getValueOfTheVarInQuery(String varName) {
        String ctmVariableName = sqlTaskConvertor.zenaVariablesHandler.replaceZenaVariableWithCtmVariable(varName);

        String varValue = job.getSmartFolder().getAutoedits().get(ctmVariableName);
        return varValue == null ? varName : varValue;
    }
}
