/*
 * Maps the RUNINFO_HISTORY table, whose rows are keyed by order date and data center.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

object RunInfoHistory : Table("RUNINFO_HISTORY") {
    val orderDate = varchar("ORDER_DATE", 9)
    val datacenter = varchar("DATA_CENTER", 20)
    val jobId = varchar("JOB_ID", 17).nullable()
    /**
     * The start and end timestamps may both be null.
     */
    val startTime = timestamp("START_TIME").nullable()
    val endTime = timestamp("END_TIME").nullable()
    val node_id = varchar("NODE_ID", 513).nullable()

}
