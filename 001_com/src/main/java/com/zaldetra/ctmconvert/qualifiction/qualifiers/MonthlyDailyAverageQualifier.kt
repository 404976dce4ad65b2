/*
 * Loads per-day execution counts for one name from the database, groups them by calendar month,
 * and turns them into one summary row and one sheet of monthly rows. Both output methods read the
 * same lazy result, so the query runs at most once per instance, whichever method is called first.
 * A database failure stays inside the Either and is passed on to getQualificationSummary or
 * sheetsDataOrEmpty.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.MonthlyDailyAverageQualifierConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.DailyCount
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.toSqlDate
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.getQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import java.time.LocalDate
import java.time.Month
import java.time.format.TextStyle
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

class MonthlyDailyAverageQualifier(
    private val emDatabase: EmDatabase,
    private val ctmName: String,
) : QualifierServer {

    override val configuration = MonthlyDailyAverageQualifierConfigurationHelix()

    /**
     * Computed on first access; the Either holds either the failure or every daily count wrapped
     * for month grouping.
     */
    private val results: Either<DataBaseFailure, YearData>
        by lazy {
            emDatabase.dailyJobExecutions(ctmName).map { data ->
                YearData(data.map { DailyExecutionData(it) })
            }
        }

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        // The reported quantity is the highest monthly average, passed with TestStatus.Empty;
        // toQualificationSummary turns that into the final status.
        val quantityToStatus = { yearData: YearData ->
            configuration.toQualificationSummary(
                TestStatus.Empty,
                yearData.totalMonthlyDailyAverage
            )
        }

        // listOfNotNull turns a null summary into an empty list.
        return listOfNotNull(results.getQualificationSummary(configuration, quantityToStatus))
    }

    override fun toSheetData(): List<SheetData> {
        fun toSheetSection(yearData: YearData) =
            SheetData(
                "Monthly Daily Average",
                monthlyDailyAverageSheetHeaders,
                yearData.toRows()
            )

        return results.sheetsDataOrEmpty(::toSheetSection)
    }

    private data class DailyExecutionData(
        val date: String,
        val dailyExecutions: Int
    ) {
        constructor(dailyExecution: DailyCount) : this(
            dailyExecution.startDate,
            dailyExecution.count
        )

        companion object {
            // Accepts only ISO yyyy-MM-dd text; any parse failure gives null instead of throwing.
            fun convertToDate(date: String): java.sql.Date? {
                return try {
                    val dateOfOpen = LocalDate.parse(date)
                    dateOfOpen.toSqlDate()
                } catch (e: Exception) {
                    return null
                }
            }
        }

        /**
         * Null when the date does not parse, which makes year, month and day null as well.
         */
        private val cal by lazy {
            if (isValid())
                GregorianCalendar().also {
                    it.time = convertToDate(date)
                }
            else
                null
        }

        val year by lazy {
            cal?.get(Calendar.YEAR)?.toString()
        }

        val month by lazy {
            // Calendar months are zero-based, so March comes back as 2 and becomes "03".
            cal?.get(Calendar.MONTH)?.plus(1)?.toString()?.padStart(2, '0')
        }

        val day by lazy {
            cal?.get(Calendar.DAY_OF_MONTH)?.toString()?.padStart(2, '0')
        }

        /**
         * Parses the date again on each call.
         */
        fun isValid() = convertToDate(date) != null

        /**
         * Called only for valid dates; "2023-03-15" gives "2023-03".
         */
        fun yearAndMonthString() = year + "-" + month
    }

    private class YearData(
        yearDailyExecutions: List<DailyExecutionData>,
    ) {
        /**
         * "2023-03-01" and "2023-03-31" share the key "2023-03", while an unparseable date becomes
         * its own key. Months keep the order in which their first entry appeared.
         */
        private val months by lazy {
            yearDailyExecutions
                .groupBy {
                    if (it.isValid()) {
                        it.yearAndMonthString()
                    } else {
                        it.date
                    }
                }
                .map {
                    MonthData(it.key, it.value)
                }
        }

        /**
         * toInt truncates, so monthly averages of 12.9 and 7.2 give 12; with no months the result
         * is 0.
         */
        val totalMonthlyDailyAverage: Int
            get() = months.map { it.monthAverage.toInt() }.maxOrNull() ?: 0

        fun toRows(): List<List<String>> {
            return months.map { it.toRow() }
        }
    }

    private data class MonthData(
        val yearMonth: String,
        val monthData: List<DailyExecutionData>,
    ) {
        /**
         * Groups from groupBy are never empty, but the fallback still guards empty lists. On ties,
         * the first entry in list order is kept.
         */
        private val monthHighPeak = monthData.monthlyMax()
        private val monthLowPeak = monthData.monthlyMin()
        val monthAverage = monthData.monthlyAverage()

        fun toRow(): List<String> {
            // Peak columns stay blank when no entry has a valid date, because their dates would
            // format as null.
            return if (!monthData.any { it.isValid() }) {
                listOf(
                    yearMonthToMonth(),
                    "%.3f".format(monthAverage),
                    "",
                    ""
                )
            } else {
                listOf(
                    yearMonthToMonth(),
                    "%.3f".format(monthAverage),
                    formatDateString(monthHighPeak) + " : " + monthHighPeak.dailyExecutions,
                    formatDateString(monthLowPeak) + " : " + monthLowPeak.dailyExecutions
                )
            }
        }

        private fun List<DailyExecutionData>.monthlyAverage(): Double {
            return this.map { it.dailyExecutions }
                .average()
        }

        private fun List<DailyExecutionData>.monthlyMin(): DailyExecutionData {
            return this
                .minWithOrNull(compareBy { it.dailyExecutions })
                ?: DailyExecutionData("", 0)
        }

        private fun List<DailyExecutionData>.monthlyMax(): DailyExecutionData {
            return this
                .maxWithOrNull(compareBy { it.dailyExecutions })
                ?: DailyExecutionData("", 0)
        }

        /**
         * An entry dated 2023-03-05 gives "2023-03-05".
         */
        private fun formatDateString(orderDate: DailyExecutionData): String {
            return orderDate.year +
                    "-" +
                    orderDate.month +
                    "-" +
                    orderDate.day
        }

        /**
         * Turns "2023-03" into "March" in the default locale. A key without a dash, or with a last
         * segment that is not a number from 1 to 12, is returned unchanged.
         */
        private fun yearMonthToMonth(): String {
            return try {
                if (yearMonth.contains("-")) {
                    val monthInt = yearMonth.split("-").last().toInt()
                    val month = Month.of(monthInt)
                    month.getDisplayName(TextStyle.FULL, Locale.getDefault())
                } else {
                    yearMonth
                }
            } catch (e: Exception) {
                return yearMonth
            }
        }
    }
}
