/*
 * Turns ESP report rows into CompareData for comparison. Rows without a year are dropped, and the
 * rest are grouped by job name and application ID. Each group becomes one entity holding the set
 * of its submission dates, parsed with the year appended.
 */
package com.zaldetra.ctmconvert.verification.vendors

import com.zaldetra.ctmconvert.verification.compare.CompareData
import com.zaldetra.ctmconvert.verification.compare.DateItem
import com.zaldetra.ctmconvert.verification.compare.EntityImpl
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Converts ESP report data to the data structure used for comparison
 */
class EspReportConverter {
    fun convert(report: EspReport): CompareData {

        val entities = report.rows
                .filterNot { it.year == null }
                .groupBy { Pair(getJobName(it), it.applID) }
                .map {
                    val (name, parentName) = it.key
                    val dates = it.value
                            .map { Pair(it.submissionDate, it.year) }
                            .map { (dayMonth, year) -> convertDate(dayMonth, year) }

                    EntityImpl(
                            name,
                            parentName,
                            "",
                            dates.toSet()
                    )
                }

        return CompareData(entities)
    }

    private fun getJobName(row: EspRow): String =
            row.longName ?: if (row.qual.isEmpty()) {
                row.jobName
            } else {
                "${row.jobName}.${row.qual}"
            }

    private val format = SimpleDateFormat("ddMMMyyyy", Locale.ENGLISH)

    private fun convertDate(dayMonth: String, year: String?): DateItem {
        format.isLenient = false
        // Strict parsing of day-month text followed by the year, e.g. "05Mar" + "2021" gives 5
        // March 2021; an impossible day makes parse throw.
        val parsedDate: Date = format.parse(dayMonth + year)

        val calendar = GregorianCalendar()
        calendar.time = parsedDate
        return DateItem(
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH]+1,
                calendar[Calendar.DAY_OF_MONTH]
        )
    }
}
