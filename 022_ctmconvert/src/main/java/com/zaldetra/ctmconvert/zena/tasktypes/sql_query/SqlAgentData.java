/*
 * Adds the SQL Agent job name to the shared SQL task fields, empty until parsed.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.sql_query;

public class SqlAgentData extends SqlTask{
    public String JOB_NAME = "";
}
