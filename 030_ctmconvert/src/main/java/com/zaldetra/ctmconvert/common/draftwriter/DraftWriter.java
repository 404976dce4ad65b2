package com.zaldetra.ctmconvert.common.draftwriter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorException;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes converted entities as a draft. The default helpers build and split table IDs of the form
 * "<table>$<userdaily>".
 */
public interface DraftWriter {
    /**
     * Write the draft to the given writer
     * @param w    The writer to write the draft to
     * @throws ConvertorException
     */
    void writeDraft(Writer w) throws ConvertorException, ConvertorCancelClickException, IOException;

    // Methods to extract parent/user dail names.
    // Do not override please.
    default String getUserDailyFromTableID(String tableID) {
        // Splits at the first '$' only, so the user-daily part keeps any later '$'. For example,
        // "Tbl$SYSTEM" gives "SYSTEM" here and "Tbl" below.
        String[] tableIDArr = tableID.split( "\\$", 2 );
        return tableIDArr[1];
    }

    default String getTableNameFromTableID(String tableID) {
        String[] tableIDArr = tableID.split( "\\$", 2 );
        return tableIDArr[0];
    }

    /**
     * This method groups standalone and assisting jobs by their table ID
     *
     * @param standaloneAndAssisting  list of all added standalone+assisting jobs.
     * @param sourceDefinitions       source definition object.
     * @return          TableID->SAM mapping
     */
    default Map<String, List<SchedEntity>> getStandaloneAndAssistingJobs(List<SchedEntity> standaloneAndAssisting,
                                                                         SourceDefinitions sourceDefinitions) {
        // Groups come out in HashMap order, not input order, while jobs inside a group keep input
        // order. A job in "Payroll" with no TABLE_USERDAILY lands under "Payroll$SYSTEM".
        Map<String, List<SchedEntity>> saMap = new HashMap<>();
        for (SchedEntity saj : standaloneAndAssisting) {
            String userdaily = saj.getAttr("TABLE_USERDAILY");
            if (userdaily == null) {
                userdaily = "SYSTEM";
            }
            String parentTable;
            // When grouped, jobs without STANDALONE_TABLE_NAME share "StandAloneJobs". Otherwise
            // each job uses its parent name, or its table name when that is missing.
            if (sourceDefinitions.isStandAloneGrouped()) {
                parentTable = saj.getAttr("STANDALONE_TABLE_NAME");
                if (parentTable == null || parentTable.isEmpty()) {
                    parentTable = "StandAloneJobs";
                }
            } else {
                parentTable = saj.getParentName( );
                if (saj.getParentName() == null || saj.getParentName().isEmpty()) {
                    parentTable = saj.getTableName( );
                }
            }
            String tableID = parentTable + "$" + userdaily;
            saMap.computeIfAbsent(tableID, k -> new ArrayList<>());
            saMap.get(tableID).add(saj);
        }
        return saMap;
    }
}
