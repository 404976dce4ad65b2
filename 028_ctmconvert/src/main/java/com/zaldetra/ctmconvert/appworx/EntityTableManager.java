/*
 * Keeps an in-memory cache of CsvFileTable objects, one per AppWorx entity type. Each table is
 * loaded on first request from "<datasource path><constant name>.csv", which is the naming Exp2Csv
 * uses when it writes a table. Every get compares the current datasource path from Params with the
 * one last used and empties the cache when they differ. Callers can also drop all tables or a
 * single table.
 */
package com.zaldetra.ctmconvert.appworx;

import com.zaldetra.ctmconvert.common.Params;

import java.util.HashMap;

public class EntityTableManager
{

    /**
     * Each constant's name is the CSV file's base name, and its argument is the column name that
     * getTableIDKey returns for that table.
     */
    public static enum EntityType
    {
        aw_env_lst("aw_envlst_name"),
        aw_module_except("so_module"),
        aw_module_sched("aw_sch_name"),
        aw_msg_template("aw_template_name"),
        aw_notif("aw_notif_name"),
        aw_output_scan("aw_scan_name"),
        aw_reports_header("aw_rpt_name"),
        aw_sched_args("so_module"),
        aw_thread_scheds("aw_sched_name"),
        so_appls("so_appl_name"),
        so_chain_args("so_module"),
        so_chain_detail("so_module"),
        so_chain_prts("so_module"),
        so_command_paths("so_commd_type"),
        so_dist_list("so_printer"),
        so_documentation("so_module"),
        so_holiday_grps("so_holiday_name"),
        so_job_prompts("so_module"),
        so_job_table("so_module"),
        so_libraries("so_library"),
        so_object_cond("so_module"),
        so_printers("so_printer"),
        so_prompt_types("so_prompt_type"),
        so_queues("so_queue"),
        so_role_master("so_role_name"),
        so_spoolers("so_spooler"),
        so_sub_vars("so_var_name"),
        EntitesWithoutProcessFlows("EntitesWithoutProcessFlows");

        private final String tableIDKey;

        private EntityType(final String tableIDKey)
        {
            this.tableIDKey = tableIDKey;
        }

        public String getTableIDKey()
        {
            return tableIDKey;
        }
    }

    /**
     * Starts as "", so the first get with a non-empty datasource path clears the already-empty
     * cache and records that path.
     */
    private static String datasourcePath = "";
    private static HashMap<EntityType, CsvFileTable> EntityTables = new HashMap<EntityType, CsvFileTable>();

    private EntityTableManager()
    {
    }

    public static CsvFileTable get(EntityType table)
    {
        // if datasource has changed, clean all table data
        String path = Params.instance().getDatasourcePath();
        if (!path.equals(datasourcePath))
        {
            clear();
            datasourcePath = path;
        }

        CsvFileTable csvFileTable = null;
        // Tables load only when first requested, and later calls for the same type return the same
        // object.
        csvFileTable = EntityTables.get(table);
        if (csvFileTable == null)
        {
            csvFileTable = new CsvFileTable(getTableProperties(table));
            EntityTables.put(table, csvFileTable);
        }
        return csvFileTable;
    }

    /**
     * Clean all tables from memory
     */
    public static void clear()
    {
        // A new map replaces the old one, so tables handed out earlier stay usable by their
        // holders but are no longer returned by get.
        EntityTables = new HashMap<EntityType, CsvFileTable>();
    }

    /**
     * Clean specific table from memory
     * @param table
     */
    public static void clear(EntityType table)
    {
        EntityTables.remove(table);
    }

    private static String getTableProperties(EntityType table)
    {
        // With path "C:\d\" and aw_notif this gives "C:\d\aw_notif.csv"; the path must end with a
        // separator.
        return datasourcePath + table.toString() + ".csv";
    }
}
