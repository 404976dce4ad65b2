/*
 * Turns a report into comparison data: each job plan becomes an entity with its name, parent
 * table, application and ordering dates, and each entity gets the report's server name.
 */
package com.zaldetra.ctmconvert.verification.ctm

import com.zaldetra.ctmconvert.verification.compare.CompareData
import com.zaldetra.ctmconvert.verification.compare.DateItem
import com.zaldetra.ctmconvert.verification.compare.EntityImpl

class CtmReportToCompareData {
    fun from(ctmReport: ICtmReport): CompareData {
        // The server name is set after each entity is built.
        val results = ctmReport.jobsPlans.map { convertResult(it) }.onEach {
            it.serverName = ctmReport.ctmServerName
        }
        return CompareData(results)
    }

    private fun convertResult(jobPlan: JobsPlan): EntityImpl {
        return EntityImpl(
            jobPlan.jobName,
            jobPlan.parentTable,
            jobPlan.jobView.application,
            getDateFrom(jobPlan.jobView.year)
        )
    }

    private fun getDateFrom(years: List<Year>): List<DateItem> {
        return  years.flatMap { year -> year.months.flatMap {
            // Throws NumberFormatException if the year text is not an integer.
            month -> getOrderedDaysFromMonth(month).map { day -> DateItem(year.year.toInt(), month.name.number, day)}
            }
        }
    }

    // Day numbers are 1-based positions in the month's action list
    private fun getOrderedDaysFromMonth(month: Month): List<Int> {
        // For example, SHOULD_ORDER at indexes 0 and 4 gives days 1 and 5.
        return month.action.withIndex().filter { it.value == Action.SHOULD_ORDER }.map { it.index + 1 }
    }
}
