/*
 * Exposed mapping of DEF_DO_FORCEJ, holding optional variables text and a data center per table
 * and job id.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

object DoForceJob : Table("DEF_DO_FORCEJ") {
    val tableId = integer("TABLE_ID")
    val jobId = integer("JOB_ID")
    val varsAsStr = text("VARS_AS_STR", eagerLoading = false).nullable()
    val dataCenter = varchar("DATA_CENTER", 20).nullable()
    private val isn = integer("ISN_").autoIncrement()
    init {
        // Because the index includes the auto-incremented isn, one tableId and jobId pair may have
        // many rows.
        uniqueIndex(tableId, jobId, isn)
    }
}
