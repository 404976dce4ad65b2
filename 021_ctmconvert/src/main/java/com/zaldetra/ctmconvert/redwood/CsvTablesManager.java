/*
 * Caches one parsed table per Redwood table name and loads each from the datasource path plus
 * "<TABLE>.csv" on first request. The cache is static and tied to the path from Params: when that
 * path changes, all cached tables are dropped before loading. RWS_JOB uses the filtering job
 * table, and every other name uses the plain table.
 */
package com.zaldetra.ctmconvert.redwood;

import com.zaldetra.ctmconvert.common.Params;

import java.util.HashMap;

public class CsvTablesManager {

    public enum TableName {
        /**
         * Each constant holds the column that identifies its rows; most use OBJ#.
         */
        RWS_OBJ("OBJ#"), RWS_STEP("OBJ#"), RWS_CALL("OBJ#"), RWS_PAR("OBJ#"), RWS_SRC("OBJ#"), RWS_JOB("OBJ#"),
        RWS_SEL("SUB$NAME"), RWS_WEL("WIN$NAME"), RWS_EVT("OBJ#"), RWS_SEVT("EVT$NAME"), RWS_OWEVT("OBJ#");

        private final String tableIDKey;

        TableName(final String tableIDKey) {
            this.tableIDKey = tableIDKey;
        }

        public String getTableIDKey() {
            return tableIDKey;
        }
    }

    private static String datasourcePath = "";
    private static HashMap<TableName, CsvTable> tables = new HashMap<>();

    private CsvTablesManager() {}

    public static CsvTable get(TableName table) {
        String path = Params.instance().getDatasourcePath();
        if (!path.equals(datasourcePath)) {
            clear();
            datasourcePath = path;
        }

        CsvTable csvTable =  tables.get(table);
        if (csvTable == null) {
            if (table == TableName.RWS_JOB) {
                // keeps only one chain record per job id
                csvTable = new CsvJobsTable(getTableFileName(table));
            } else {
                csvTable = new CsvTable(getTableFileName(table));
            }
            tables.put(table, csvTable);
        }
        return csvTable;
    }

    public static void clear() {
        tables = new HashMap<>();
    }

    public static void clear(TableName table) {
        tables.remove(table);
    }

    private static String getTableFileName(TableName table) {
        // The path is joined without a separator, so it must end with one; for example, /data/ and
        // RWS_OBJ give /data/RWS_OBJ.csv.
        return datasourcePath + table.toString() + ".csv";
    }
}
