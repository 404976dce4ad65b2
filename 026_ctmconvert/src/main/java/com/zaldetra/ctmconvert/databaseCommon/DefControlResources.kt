package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.Table

/**
 * Represents the DEF_LNKI_C table in the Autosys repository
 */
object DefControlResources : Table("DEF_LNKI_C") {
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
     * Resource name
     * @return [Column] of [String]
     */
    val resourceName = varchar("RESOURCE_", 64)

    /**
     * Resource type
     * @return [Column] of [String]
     */
    val type = varchar("TYPE", 1)
}
