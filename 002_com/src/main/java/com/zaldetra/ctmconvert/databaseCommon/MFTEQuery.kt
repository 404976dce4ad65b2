/*
 * Counts MFT rows for one data center and site, leaving out Internal transfers, whose start time
 * string begins with one of the last daysBack calendar dates. The query runs through
 * suspendedTransaction on the given database, and the Long count is narrowed to Int.
 */
package com.zaldetra.ctmconvert.databaseCommon

import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.Op
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.andWhere
import org.jetbrains.exposed.sql.or
import org.jetbrains.exposed.sql.select

object MFTEQuery {
  private val dateFormatterWithoutTime: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")

  fun getMFTEExecutionsForSiteInPeriod(
      db: Database,
      ctm: String,
      siteName: String,
      daysBack: Duration = Duration.ofDays(7)
  ): Int {
    return suspendedTransaction(db) {
      MFT
          .slice(MFT.startTime)
          .select {
            MFT.dataCenter eq ctm and
                (MFT.transferType neq "Internal") and
                (MFT.siteName eq siteName)
          }.andWhere {
            // start time begins with one of the dates of the last daysBack days
            val patterns = (0L until daysBack.toDays()).map {
              // For daysBack of 7, this runs 0 to 6, giving seven yyyyMMdd prefixes from today
              // back six days, each taken from the local clock and followed by %.
              LocalDateTime.now().minusDays(it).format(dateFormatterWithoutTime) + "%"
            }
            val ops = patterns.fold(
                Op.nullOp<Boolean>(),
                { op, pattern -> op.or(MFT.startTime like pattern) })
            MFT.siteName.isNotNull() and MFT.startTime.isNotNull() and ops
          }.count()

    }.toInt()
  }
}
