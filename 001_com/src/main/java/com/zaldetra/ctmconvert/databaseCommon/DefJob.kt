/*
 * Maps the DEF_JOB table for Exposed queries, with one row per job definition. Most text columns
 * are nullable, while TABLE_ID, JOB_ID and CYCLIC are required.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

object DefJob : Table("DEF_JOB")
{
    val tableId = integer("TABLE_ID")
    val jobName = varchar("JOB_NAME", 64).nullable()
    val applType = varchar("APPL_TYPE", 10).nullable()
    val jobId = integer("JOB_ID")
    val parentTable = varchar("PARENT_TABLE", 770).nullable()
    val commandLine = varchar("CMD_LINE", 512).nullable()
    val embeddedScript = text("INSTREAM_JCL").nullable()
    val maxWait = integer("MAX_WAIT").nullable()
    val taskType = varchar("TASK_TYPE", 21).nullable()
    val timeZone = varchar("TIME_ZONE", 9).nullable()
    val nodeId = varchar("NODE_ID", 513).nullable()
    val owner = varchar("OWNER", 30).nullable()
    /**
     * The check constraint is part of the table definition, so the database rejects any CYCLIC
     * value other than "0" or "1".
     */
    val cyclic = varchar("CYCLIC", 1).check {
        it inList listOf("0", "1")
    }
    val memname = varchar("MEMNAME", 64).nullable()
    val application = varchar("APPLICATION", 64).nullable()
    val subApplication = varchar("GROUP_NAME", 64).nullable()

    init {
        // No two rows may share both TABLE_ID and JOB_ID. The same JOB_ID may still appear under
        // different TABLE_ID values.
        DefJob.uniqueIndex(tableId, jobId)
    }
}
