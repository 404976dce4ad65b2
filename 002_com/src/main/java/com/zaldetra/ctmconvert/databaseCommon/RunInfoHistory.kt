/*
 * Exposed mapping of RUNINFO_HISTORY rows; the start and end columns come from the custom
 * timestamp helper and are both nullable.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

object RunInfoHistory : Table("RUNINFO_HISTORY") {
    val orderDate = varchar("ORDER_DATE", 9)
    val datacenter = varchar("DATA_CENTER", 20)
    val jobId = varchar("JOB_ID", 17).nullable()
    val startTime = timestamp("START_TIME").nullable()
    val endTime = timestamp("END_TIME").nullable()

}
