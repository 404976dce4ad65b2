/*
 * Counts recent MFT transfers for one data center and site by matching the start-time text against
 * day prefixes.
 */
package com.zaldetra.ctmconvert.databaseCommon

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.andWhere
import org.jetbrains.exposed.sql.or
import org.jetbrains.exposed.sql.select

object MFTEQuery {
    /**
     * Eight-digit day pattern; a stored start time that begins with this text falls on that
     * calendar day.
     */
    private val dateFormatterWithoutTime: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")

    /**
     * How many times was this site used in the last week?
     */
    fun getMFTEExecutionsForSiteInPeriod(db: Database, ctm: String, siteName: String): Int {
        return suspendedTransaction(db = db) {
            // Read once so all seven day prefixes come from the same instant, in the JVM's default
            // time zone.
            val now = LocalDateTime.now()
            // Only the start time is selected because just the row count is used; Internal
            // transfers and rows for other sites or data centers are excluded.
            MFT.slice(MFT.startTime)
                .select { MFT.dataCenter eq ctm and (MFT.transferType neq "Internal") and (MFT.siteName eq siteName) }
                .andWhere { (MFT.siteName.isNotNull() and MFT.startTime.isNotNull()) and (MFT.startTime like "${now.format(
                  dateFormatterWithoutTime
                )}%" or (MFT.startTime like "${now.minusDays(1).format(dateFormatterWithoutTime)}%") or (MFT.startTime like "${now.minusDays(2).format(
                  dateFormatterWithoutTime
                )}%") or (MFT.startTime like "${now.minusDays(3).format(
                  dateFormatterWithoutTime
                )}%") or (MFT.startTime like "${now.minusDays(4).format(
                  dateFormatterWithoutTime
                )}%") or (MFT.startTime like "${now.minusDays(5).format(
                  dateFormatterWithoutTime
                )}%") or (MFT.startTime like "${now.minusDays(6).format(
                  dateFormatterWithoutTime
                )}%")) }
              .count().toInt()
        }
    }
}
