/*
 * Maps the GLOBAL_COND table of unique event prefixes, each with an optional source and target
 * datacenter.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

// Table GLOBAL_COND definition
object GlobalCond: Table("GLOBAL_COND"){
    // COLUMNS

    val prefix = varchar("PREFIX", 255).uniqueIndex()
    val fromDatacenter = varchar("FROM_DC", 512).nullable()
    val toDatacenter = varchar("TO_DC", 512).nullable()


}
