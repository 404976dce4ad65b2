package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.Table

/**
 * Represents the DEF_ITEMS table of an Autosys repository.
 */
object DefItems : Table("DEF_ITEMS") {
    /*
    Basic columns
    */

    /**
     * Type of the item
     * @return [Column] of [String]
     */
    val type = varchar("TYPE", 20)

    /**
     * Name of the item
     * @return [Column] of [String]
     */
    val name = varchar("NAME", 512)

    /**
     * Raw definition of the item
     * @return [Column] of [String]
     */
    val rawData = text("RAW_DATA").nullable()

    /**
     * Name of the user who created the item
     * @return [Column] of [String]
     */
    val creatorUserName = varchar("CREATE_UID", 64).nullable()

    /**
     * Enabled flag
     * @return [Column] of [String]
     */
    val enabled = varchar("ENABLED", 1)

    /**
     * Item's description
     * @return [Column] of [String]
     */
    val description = varchar("DESCRIPTION", 512).nullable()
}
