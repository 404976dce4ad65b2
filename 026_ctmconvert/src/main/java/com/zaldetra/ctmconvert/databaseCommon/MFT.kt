/*
 * Exposed mapping of the MFT table, read by MFTEQuery; every column except the data center is
 * nullable.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Table

object MFT : Table("MFT") {
    val dataCenter = varchar("DATA_CENTER", 20)
    val startTime = varchar("START_TIME", 14).nullable()
    val transferType = varchar("TRANSFER_TYPE", 20).nullable()
    val siteName = varchar("SITE_NAME", 40).nullable()
}
