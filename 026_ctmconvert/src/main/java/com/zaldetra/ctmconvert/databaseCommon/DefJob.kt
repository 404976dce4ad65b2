package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.Table

/**
 * Represents the DEF_JOB table of an Autosys repository
 */
object DefJob : Table("DEF_JOB") {
    /*
    Basic data
     */

    /**
     * Table ID
     * @return [Column] of [Int]
     */
    val tableId = integer("TABLE_ID")

    /**
     * User-friendly job name
     * @return [Column] of [String]
     */
    val jobName = varchar("JOB_NAME", 64).nullable()

    /**
     * Application type
     * @return [Column] of [String]
     */
    val applType = varchar("APPL_TYPE", 10).nullable()

    /**
     * Job ID
     * @return [Column] of [Int]
     */
    val jobId = integer("JOB_ID")

    /**
     * Box name for a job that is in a box or null
     * @return [Column] of [String]
     */
    val parentTable = varchar("PARENT_TABLE", 770).nullable()

    /**
     * Command line
     * @return [Column] of [String]
     */
    val commandLine = varchar("CMD_LINE", 512).nullable()

    /**
     * Embedded JCL
     * @return [Column] of [String]
     */
    val embeddedScript = text("INSTREAM_JCL").nullable()

    /**
     * Maximal wait time
     * @return [Column] of [Int]
     */
    val maxWait = integer("MAX_WAIT").nullable()

    /**
     * Job type
     * @return [Column] of [String]
     */
    val taskType = varchar("TASK_TYPE", 21).nullable()

    /**
     * Time zone
     * @return [Column] of [String]
     */
    val timeZone = varchar("TIME_ZONE", 9).nullable()

    /**
     * Node ID
     * @return [Column] of [String]
     */
    val nodeId = varchar("NODE_ID", 513).nullable()

    /**
     * Autosys job owner
     * @return [Column] of [String]
     */
    val owner = varchar("OWNER", 30).nullable()

    /**
     * '1' if cyclic, '0' if not cyclic
     * @return [Column] of [String]
     */
    val cyclic = varchar("CYCLIC", 1).check { it inList listOf("0", "1") }

    /**
     * Sets the memname parameter for Autosys job
     * @return [Column] of [String]
     */
    val memname = varchar("MEMNAME", 64).nullable()

    /*
    Groups
     */

    /**
     * Autosys application
     * @return [Column] of [String]
     */
    val application = varchar("APPLICATION", 64).nullable()

    /**
     * Autosys sub application
     * @return [Column] of [String]
     */
    val subApplication = varchar("GROUP_NAME", 64).nullable()

    /**
     * Kept after all column declarations because Kotlin runs initializers in order; moving this
     * block up would pass uninitialized tableId and jobId.
     */
    init {
        // Unique on the pair only: the same jobId may recur under different tableIds, and vice
        // versa, but a repeated (tableId, jobId) row is rejected. Neither column is unique alone,
        // unlike DefCapture's per-column indexes.
        uniqueIndex(tableId, jobId)
    }
}
