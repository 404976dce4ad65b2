/*
 * Turns the shared SqlTask fields into job auto-edits and a database account action. The output
 * format is set only for XML or CSV, and the append flag only for exactly "YES". The connection
 * profile auto-edit is validated from the login name and then read back when the action is built.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.sql_query;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.db.DbSqlWrapper;
import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.handlers.MSSQL_ConnectionProfileActionHandler;
import com.zaldetra.ctmconvert.zena.handlers.ZenaVariablesHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Gets SqlTask, populates DbSqlWrapper and converts it.
 */
public class SqlTaskConvertor {
    
    /**
     * Package-private so that SqlQueryConvertor can reach the wrapper and variables handler of
     * this convertor.
     */
    SqlTask sqlTask;
    
    private ZenaJob job;
    DbSqlWrapper wrapper;
    ZenaVariablesHandler zenaVariablesHandler;
    

    public SqlTaskConvertor(SqlTask sqlTask, ZenaJob job, ZenaVariablesHandler zenaVariablesHandler) {
        this.sqlTask = sqlTask;
        this.job = job;
        this.wrapper = new DbSqlWrapper(job);
        this.zenaVariablesHandler = zenaVariablesHandler;
    }

    public void convert() {
        setFormat();
        // Must follow the point where %%DB-ACCOUNT may be set, since addDatabaseAccountAction
        // reads that auto-edit back from the job.
        setConnectionProfile();
        setAppendOutput();
    }


    void setDefaultValues(String databaseExecType) {
        this.wrapper.setDefaultValues(databaseExecType);
        job.addAutoEdits("%%DB-CSV_SEPERATOR", ",");
    }


    private void setFormat() {
        if (isSupportedFormat())
            job.addAutoEdits("%%DB-OUTPUT_FORMAT", sqlTask.FORMAT);
    }

    private void setConnectionProfile() {
        // With an empty login name no %%DB-ACCOUNT is added here, and the action then carries
        // whatever the job already holds for that key.
        if (hasLoginName()) {
            job.addAutoEdits("%%DB-ACCOUNT", validateConnectionProfile(sqlTask.LOGIN.NAME));
        }

        addDatabaseAccountAction();
    }

    private void addDatabaseAccountAction() {
        HashMap<String, String> action = new HashMap<>();
        // SERVERTYPE is an Optional, and only a present value of exactly "1" takes the MSSQL
        // profile path. An empty Optional or any other value builds the generic DATABASEACC
        // action.
        if (sqlTask.LOGIN.SERVERTYPE.map(s -> s.equals("1")).orElse(false)) {
            action = MSSQL_ConnectionProfileActionHandler.getMSSQL_ConncetionProfileAction(
                    sqlTask.LOGIN,
                    job.getJobName(),
                    job.getAutoedits().get("%%DB-ACCOUNT"),
                    job.getAttr("NODEID"),
                    sqlTask.DATABASENAME,
                    Params.instance().getDatacenterName());
        } else {
            action.put("ACTENTTYPE", "DATABASEACC");
            action.put("JOBID", job.getJobName());
            action.put("ACTENTNAME", job.getAutoedits().get("%%DB-ACCOUNT"));
            action.put("ACTSTATUS", "0");
        }

        job.addAction(action);
    }

    private String validateConnectionProfile(String connectionProfileName) {
        return job.getFieldValidation().validateAndReturnFixedValue(
                job::addMessage,
                "CONNECTION_PROFILE",
                connectionProfileName,
                true,
                "LOGIN");
    }

    private void setAppendOutput() {
        // Only the exact string "YES" sets the flag; "yes" or "Y" add nothing.
        if ("YES".equals(sqlTask.APPEND_OUTPUT))
            job.addAutoEdits("%%DB-APPEND_OUTPUT", "Y");
    }

    private boolean hasLoginName() {
        return GlobalFunctions.isNotEmpty(sqlTask.LOGIN.NAME);
    }

    private boolean isSupportedFormat() {
        // The check is case-sensitive, so "csv", "HTML" or "" leave no %%DB-OUTPUT_FORMAT
        // auto-edit.
        List<String> supportedFormats = Arrays.asList("XML", "CSV"); // no HTML
        return supportedFormats.contains(sqlTask.FORMAT);
    }
}
