package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.Table

/**
 * Represents the DEF_LNKI_Q table of an Autosys repository
 */
object DefQuantitativeResources : Table("DEF_LNKI_Q") {
    /**
     * Table id
     * @return [Column] of [Int]
     */
    val tableId = integer("TABLE_ID")

    /**
     * Job id
     * @return [Column] of [Int]
     */
    val jobId = integer("JOB_ID")

    /**
     * Quantitative resource name
     * @return [Column] of [String]
     */
    val resourceName = varchar("RESOURCE_", 64)
}
