package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.Table

/**
 * Represents the DEF_DO_REMEDY table of an Autosys job
 */
object DefDoRemedy : Table("DEF_DO_REMEDY") {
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
     * Attribute name
     * @return [Column] of [String]
     */
    val attrName = varchar("ATTR_NAME", 64)
}
