/*
 * Maps the RF_USERS_REPORTS table through Exposed as three varchar columns, each with a fixed
 * maximum length.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

// Table for private reports
object UserReports : Table("RF_USERS_REPORTS") {
    val id = varchar("ID", 36)
    val name = varchar("NAME", 256)
    val userName = varchar("USERNAME", 210)
}
