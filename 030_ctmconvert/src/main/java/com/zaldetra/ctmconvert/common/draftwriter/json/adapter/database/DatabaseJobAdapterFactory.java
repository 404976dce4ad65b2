/*
 * Chooses the adapter for a database job by reading the %%DB-EXEC_TYPE autoedit and switching on
 * its exact text. isDatabaseJob is a separate test that the entity's APPL_TYPE attribute is
 * DATABASE. Any type not listed falls back to a dummy adapter from SchedEntityAdapterFactory.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.database;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.SchedEntityAdapter;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.SchedEntityAdapterFactory;

import java.util.Optional;

public class DatabaseJobAdapterFactory {

    private DatabaseJobAdapterFactory() {
    }

    public static boolean isDatabaseJob(SchedEntity entity) {
        return "DATABASE".equals(entity.getAttr("APPL_TYPE"));
    }

    private static Optional<String> getJobType(SchedEntity entity) {
        // A null autoedits map and a missing key both give an empty Optional.
        return Optional.ofNullable(entity.getAutoedits())
                .map(m -> m.get("%%DB-EXEC_TYPE"));
    }

    public static SchedEntityAdapter<?> createDatabaseJobAdapter(SchedEntity entity, SchedEntity parent) {

        // The empty-string fallback reaches the default branch, so entities with no execution type
        // become dummies. Matching is case-sensitive, so "sql script" also becomes a dummy.
        String databaseType = getJobType(entity).orElse("");

        SchedEntityAdapter adapter;

        switch (databaseType) {
            case "Open Query" :
                adapter = new EmbeddedQueryJobAdapter(entity, parent);
                break;
            case "SQL Script" :
                adapter = new SQLScriptJobAdapter(entity, parent);
                break;
            case "MSSQL Agent Job":
                adapter = new SQLAgentAdapter(entity, parent);
                break;
            case "SSIS Package":
                adapter = new SSISJobAdapter(entity, parent);
                break;
            case "Stored Procedure":
                adapter = new StoredProcedureJobAdapter(entity, parent);
                break;
            default:
                adapter =  SchedEntityAdapterFactory.convertUnsupportedEntityToDummy(entity, parent);
        }

        return adapter;
    }

}
