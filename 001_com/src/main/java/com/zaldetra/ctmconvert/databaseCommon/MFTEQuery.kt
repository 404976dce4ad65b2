/*
 * Counts MFT transfer rows for one data center and site whose start time falls on today or on any
 * of the six days before it. Internal transfers are left out, as are rows with a null site or
 * start time.
 */
package com.zaldetra.ctmconvert.databaseCommon

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.jetbrains.exposed.sql.*

object MFTEQuery {
    private val dateFormatterWithoutTime = DateTimeFormatter.ofPattern("yyyyMMdd")

    fun getMFTEExecutionsForSiteInPeriod(db: Database, ctm: String, siteName: String): Int =
        suspendedTransaction(db) {
            // The clock is read once, so all seven day prefixes agree. Start times are compared as
            // text, so a row matches when its start time string begins with that day's yyyyMMdd
            // value.
            val now = LocalDateTime.now()
            MFT.slice(MFT.startTime)
                .select { MFT.dataCenter eq ctm and (MFT.transferType neq "Internal") and (MFT.siteName eq siteName) }
                .andWhere {
                    MFT.siteName.isNotNull() and MFT.startTime.isNotNull() and (
                            MFT.startTime.like("${now.format(dateFormatterWithoutTime)}%")
                            or MFT.startTime.like("${now.minusDays(1).format(dateFormatterWithoutTime)}%")
                            or MFT.startTime.like("${now.minusDays(2).format(dateFormatterWithoutTime)}%")
                            or MFT.startTime.like("${now.minusDays(3).format(dateFormatterWithoutTime)}%")
                            or MFT.startTime.like("${now.minusDays(4).format(dateFormatterWithoutTime)}%")
                            or MFT.startTime.like("${now.minusDays(5).format(dateFormatterWithoutTime)}%")
                            or MFT.startTime.like("${now.minusDays(6).format(dateFormatterWithoutTime)}%")
                            )
                }
                .count()
                .toInt()
        }


}
