/*
 * Maps the DEF_JOB table for Exposed, one row per job, keyed by table id and job id, with the
 * job's command, script, timing, node and owner columns.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

object DefJob: Table("DEF_JOB") {
    val tableId = integer("TABLE_ID")
    val jobName = varchar("JOB_NAME", 64).nullable()
    val applType = varchar("APPL_TYPE",10).nullable()
    val jobId = integer("JOB_ID")
    val parentTable = varchar("PARENT_TABLE",770).nullable()
    val commandLine = varchar("CMD_LINE", 512).nullable()
    val embeddedScript = text("INSTREAM_JCL").nullable()
    val maxWait = integer("MAX_WAIT").nullable()
    val taskType = varchar("TASK_TYPE",21).nullable()
    val timeZone = varchar("TIME_ZONE",9).nullable()
    val nodeId = varchar("NODE_ID",513).nullable()
    val owner = varchar("OWNER",30).nullable()
    val cyclic = varchar("CYCLIC",1)
    val memname = varchar("MEMNAME",64).nullable()

    init {
        // Rejects a second row with the same TABLE_ID and JOB_ID pair, while one JOB_ID may still
        // recur under different tables.
        uniqueIndex(tableId, jobId)
    }
}
