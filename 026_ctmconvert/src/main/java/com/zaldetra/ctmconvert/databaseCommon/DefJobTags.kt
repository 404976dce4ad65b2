package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.Table

/**
 * Represents the DEF_JOB_TAGS table of an Autosys repository
 */
object DefJobTags : Table("DEF_JOB_TAGS") {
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
     * Tag name
     * @return [Column] of [String]
     */
    val tagName = varchar("TAG_NAME", 20)
}
