/*
 * Exposed mapping of RF_SHARED_REPORTS: a 36-character report id, a user name and an integer
 * permission.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

object SharedReports : Table("RF_SHARED_REPORTS") {
    val reportId = varchar("REPORT_ID", 36)
    val userName = varchar("USERNAME", 210)
    val permission = integer("PERMISSION")
}
