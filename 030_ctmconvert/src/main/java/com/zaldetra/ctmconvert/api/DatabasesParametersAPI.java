/*
 * Sets database job parameters on an entity and keeps a local copy of each value for its getters.
 * The field defaults are never written to the entity; only the setters write the "%%DB-"
 * variables.
 */
package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;

public class DatabasesParametersAPI {

    public enum DatabasesExecutionType {
        MSSQLAgentJob ("MSSQL Agent Job"),
        StoredProcedure ("Stored Procedure"),
        SqlScript ("SQL Script"),
        EmbeddedQuery ("Open Query"),
        SSISPackage ("SSIS Package");

        private final String value;

        private DatabasesExecutionType(String value) {this.value = value;}

        public String toString(){return this.value;}
    }

    private final CtmBaseEntity entity;

    /**
     * Getters return these cached fields, not the entity's variables, so a new instance from
     * GeneralAPI.databasesParameters() reports the defaults even after an earlier instance set
     * other values.
     */
    private DatabasesExecutionType executionType;

    private String connectionProfile;

    private String MSSQLAgentJobName;

    public DatabasesParametersAPI(CtmBaseEntity entity) {
        this.entity = entity;
        setMembersDefaultValues();
    }

    private void setMembersDefaultValues() {
        executionType = DatabasesExecutionType.StoredProcedure;
        connectionProfile = "";
        MSSQLAgentJobName = "";
    }

    public void setExecutionType(DatabasesExecutionType executionType) {
        this.executionType = executionType;
        // Stores the readable text; for example, SqlScript is written as "SQL Script".
        entity.setVariable("%%DB-EXEC_TYPE", executionType.toString());
    }

    public DatabasesExecutionType getExecutionType() {
        return executionType;
    }

    public void setConnectionProfile(String connectionProfile) {
        this.connectionProfile = connectionProfile;
        entity.setVariable("%%DB-ACCOUNT", connectionProfile);
    }

    public String getConnectionProfile() {
        return connectionProfile;
    }

    public void setMSSQLAgentJobName(String jobName) {
        this.MSSQLAgentJobName = jobName;
        // Written whatever the current execution type is.
        entity.setVariable("%%DB-SSA_NAME", jobName);
    }

    public String getMSSQLAgentJobName() {
        return MSSQLAgentJobName;
    }
}
