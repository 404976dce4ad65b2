/*
 * Takes pairs of a LIBMEMSYM path and its Job, keeps the pairs whose path
 * hasVariableInLibMemSymPath flags, and reports them three ways for the qualification workbook.
 * These are a one-row summary, a sheet of the distinct flagged paths with usage counts, and one
 * not-qualified row per flagged job. All three methods read the same two lists, which are built
 * once in the constructor, so the methods can be called in any order.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.LibMemSymVariablePathQualifierConfiguration
import com.zaldetra.ctmconvert.databaseCommon.Job
import com.zaldetra.ctmconvert.hasVariableInLibMemSymPath
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus

class LibMemSymVariablePathQualifier(
    libmemsymVars: List<Pair<String, Job>>
) : QualifierServer {
    override val configuration = LibMemSymVariablePathQualifierConfiguration()
    /**
     * Keeps every path, flagged or not and with duplicates, so the sheet can count how many jobs
     * use each flagged path.
     */
    private val libmemsymValues: List<String> = libmemsymVars.map { it.first }
    private val libmemsymsWithVariableInPath = libmemsymVars.filter { hasVariableInLibMemSymPath(it.first) }

    override fun toSummaryExcelRows(): List<QualificationSummary>  {
        // No flagged pairs gives Pass with count "0"; otherwise the count is the number of flagged
        // pairs rather than distinct paths, so one path used by three jobs counts 3.
        return listOf(
            if (libmemsymsWithVariableInPath.isEmpty()) QualificationSummary(
                description = configuration.description,
                result = TestStatus.Pass,
                message = configuration.passedMessage,
                count = "0",
                recommendation = "",
                rank = configuration.rank
            ) else QualificationSummary(
                description = configuration.description,
                result = TestStatus.Manual_actions,
                message = configuration.resultMessage,
                count = libmemsymsWithVariableInPath.size.toString(),
                recommendation = configuration.recommendation,
                rank = configuration.rank
            )
        )
    }

    override fun toSheetData(): List<SheetData>  {
        val header = listOf("LIBMEMSYM path", "Number of jobs using this LIBMEMSYM file")

        return listOf(
            SheetData(
                header = header,
                rows = libmemsymsWithVariableInPath
                    .map({ it.first })
                    .distinct()
                    .map {
                        // For the paths [A, A, B] with only A flagged, this gives the single row
                        // ["A", "2"].
                        listOf(it, libmemsymValues.count { i -> i == it }.toString())
                    },
                sheetName = invalidLibMemSymPathsSheetName
            )
        )
    }

    /**
     * Gives one row per flagged pair, and the path fills the format placeholder in the message.
     */
    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> =
        libmemsymsWithVariableInPath.map { libmemsymAndJob ->
            JobsNotQualified(
                jobName = libmemsymAndJob.second.jobName,
                tableName = libmemsymAndJob.second.tableName,
                message = String.format(configuration.jobNotQualifiedMessage, libmemsymAndJob.first)
            )
        }
}
