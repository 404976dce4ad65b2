/*
 * Adds the query text to the shared SQL task fields, where empty means no query.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.sql_query;

public class SqlQuery extends SqlTask {
    public String QUERY = "";
}
