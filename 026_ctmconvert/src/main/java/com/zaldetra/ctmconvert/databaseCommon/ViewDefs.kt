/*
 * Maps the VIEWDEFS table through Exposed; DESCRIPTION may be null, but NAME may not.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

object ViewDefs : Table("VIEWDEFS") {
    val name = varchar("NAME", 64)
    val description = varchar("DESCRIPTION", 255).nullable()
}
