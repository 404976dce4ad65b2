package com.zaldetra.ctmconvert.databaseCommon

import java.sql.Timestamp
import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.Table

/**
 * Represents the DEF_TABLES table of an Autosys repository
 */
object DefTables : Table("DEF_TABLES") {
    /**
     * Table id
     * @return [Column] of [Int]
     */
    val tableId = integer("TABLE_ID").uniqueIndex()

    /**
     * Table name
     * @return [Column] of [String]
     */
    val schedTable = varchar("SCHED_TABLE", 64)

    /**
     * DataCenter name
     * @return [Column] of [String]
     */
    val dataCenter = varchar("DATA_CENTER", 20)

    /**
     * User daily name
     * @return [Column] of [String]
     */
    val userDaily = varchar("USER_DAILY", 10).nullable()

    /**
     * Table type
     * @return [Column] of [Int]
     */
    val tableType = integer("TABLE_TYPE")

    /**
     * Timestamp of the last update
     * @return [Column] of [Timestamp]
     */
    val lastUpdated = timestamp("LAST_UPDATED").nullable()

    /**
     * User who updated the table the last time
     * @return [Column] of [String]
     */
    val lastUpdatedUser = varchar("LAST_UPDATED_USER", 64).nullable()
}
