/*
 * Builds the database-specific part of a job. A subclass supplies the concrete job through
 * buildBaseDatabaseJob, and buildBaseJob then adds the settings shared by all database jobs, each
 * read by name through the variables adapter. The connection profile is always set and falls back
 * to a fixed default. Autocommit, execution log and SQL output options are set only when their
 * variable exists; otherwise the model's own values stay.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.database;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.BaseJobAdapter;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseDatabaseJob;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob;

import java.util.Optional;

public abstract class BaseDatabaseJobAdapter<T> extends BaseJobAdapter<T> {

    private static final String DB_ACCOUNT = "DB-ACCOUNT";

    private static final String DB_AUTOCOMMIT = "DB-AUTOCOMMIT";

    private static final String DB_APPEND_OUTPUT = "DB-APPEND_OUTPUT";

    private static final String DB_APPEND_LOG = "DB-APPEND_LOG";

    private static final String DB_OUTPUT_FORMAT = "DB-OUTPUT_FORMAT";

    protected BaseDatabaseJobAdapter(SchedEntity schedEntity, SchedEntity parent) {
        super(schedEntity, parent);
    }

    /**
     * Hook for subclasses that runs first, so buildBaseJob overwrites the connection profile it
     * may set, and overwrites each optional setting whenever the matching variable is present.
     */
    protected abstract BaseDatabaseJob buildBaseDatabaseJob();

    @Override
    protected BaseJob buildBaseJob() {
        BaseDatabaseJob baseDatabaseJob = buildBaseDatabaseJob().withConnectionProfile(getConnectionProfile());
        // Each optional value goes through the enum's fromValue only when the variable exists, so
        // an absent variable leaves the field untouched rather than clearing it.
        getAutoCommit().ifPresent(baseDatabaseJob::setAutocommit);
        getOutputExecutionLog().ifPresent(baseDatabaseJob::setOutputExecutionLog);
        getOutputSQLOutput().ifPresent(baseDatabaseJob::setOutputSQLOutput);
        getSQLOutputFormat().ifPresent(baseDatabaseJob::setSQLOutputFormat);
        return baseDatabaseJob;
    }

    private Optional<BaseDatabaseJob.Autocommit> getAutoCommit() {
        Optional<String> autoCommit = getVariablesAdapter().getVariableByName(DB_AUTOCOMMIT);
        return autoCommit.map(BaseDatabaseJob.Autocommit::fromValue);
    }

    private Optional<BaseDatabaseJob.OutputExecutionLog> getOutputExecutionLog() {
        Optional<String> appendToLog = getVariablesAdapter().getVariableByName(DB_APPEND_LOG);
        return appendToLog.map(BaseDatabaseJob.OutputExecutionLog::fromValue);
    }

    private Optional<BaseDatabaseJob.OutputSQLOutput> getOutputSQLOutput() {
        Optional<String> appendOutput = getVariablesAdapter().getVariableByName(DB_APPEND_OUTPUT);
        return appendOutput.map(BaseDatabaseJob.OutputSQLOutput::fromValue);
    }
    private Optional<BaseDatabaseJob.SQLOutputFormat> getSQLOutputFormat() {
        Optional<String> outputFormat = getVariablesAdapter().getVariableByName(DB_OUTPUT_FORMAT);
        return outputFormat.map(BaseDatabaseJob.SQLOutputFormat::fromValue);
    }

    private String getConnectionProfile() {
        // A missing DB-ACCOUNT yields the literal DB_DEFAULT_CONNECTION, so every database job
        // built here carries a connection profile.
        return getVariablesAdapter().getVariableByName(DB_ACCOUNT).orElse("DB_DEFAULT_CONNECTION");
    }

}
