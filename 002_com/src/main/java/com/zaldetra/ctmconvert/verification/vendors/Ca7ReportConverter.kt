package com.zaldetra.ctmconvert.verification.vendors

import com.zaldetra.ctmconvert.verification.compare.CompareData
import com.zaldetra.ctmconvert.verification.compare.DateItem
import com.zaldetra.ctmconvert.verification.compare.EntityImpl
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField

/**
 * A converter for making a CA7 report comparable to the data calculated from CTM
 */
class Ca7ReportConverter
{
    /**
     * Generates compare data where each entity contains the dates from the CA7 report
     * @param report A CA7 report
     * @return One entity per job and schedule pair, with its start dates
     */
    fun convert(report: Ca7Report): CompareData
    {
        // Rows with the same job under different schedules become separate entities. Dates keep
        // report order, and duplicates stay.
        val groupedByName = report.rows.groupBy { row -> Pair(row.job, row.sched) }
        val entities = groupedByName.map { (key, value) ->
            val name = key.first
            val parentName = key.second
            val dates = value.map { row -> row.startDate }.map { convertJulianDate(it) }
            EntityImpl(name, parentName, "", dates)
        }
        return CompareData(entities)
    }

    /**
     * Converts a JulianDateTime to generic date time
     * @param julianDate The julian date to convert
     * @return A converted date
     */
    fun convertJulianDate(julianDate: String): DateItem
    {
        val julianDateFormat: String = "yyDDD"

        val format = DateTimeFormatter.ofPattern(julianDateFormat)
        // yy reads as 2000–2099 and DDD as day of year, so 18142 becomes 2018-05-22. Text that
        // does not fit throws DateTimeParseException.
        val date = format.parse(julianDate)
        return DateItem(date.get(ChronoField.YEAR), date.get(ChronoField.MONTH_OF_YEAR), date.get(ChronoField.DAY_OF_MONTH))
    }
}
