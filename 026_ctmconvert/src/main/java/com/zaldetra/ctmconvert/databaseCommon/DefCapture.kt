package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.Table

/**
 * Represents the DEF_CAPTURE table of an Autosys repository
 */
object DefCapture : Table("DEF_CAPTURE") {

    /**
     * Table id. Has unique value
     * @return [Column] of [Int]
     */
    val tableId = integer("TABLE_ID").uniqueIndex()

    /**
     * Job id. Has unique value
     * @return [Column] of [Int]
     */
    val jobId = integer("JOB_ID").uniqueIndex()

    /**
     * Variable name
     * @return [Column] of [String]
     */
    val variable = varchar("VARIABLE", 256)
}
