package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.Table

/**
 * Represents the DEF_TAGS table of an Autosys repository
 */
object DefTags : Table("DEF_TAGS") {
    /**
     * Table ID
     * @return [Column] of [Int]
     */
    val tableId = integer("TABLE_ID")

    /**
     * Autosys job ID
     * @return [Column] of [Int]
     */
    val jobId = integer("JOB_ID")

    /**
     * Tag
     * @return [Column] of [String]
     */
    val tagName = varchar("TAG_NAME", 20)

    /**
     * Tag MaxWait
     * @return [Column] of [Int]
     */
    val maxWait = integer("MAX_WAIT")
}
