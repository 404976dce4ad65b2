/*
 * Contract for a qualification check: each must produce summary rows, and may override the
 * defaults, which give no not-qualified job rows and no sheets and let migration continue.
 */
package com.zaldetra.ctmconvert.qualifyUtils

import com.zaldetra.ctmconvert.databaseCommon.BaseResult

interface Qualifier<out T : QualificationResult, in U : QualificationTestConfiguration> {

    fun getNotQualified(results: List<@UnsafeVariance T>) =
        results.filterNot { result -> result.isQualified }

    fun toSummaryExcelRows(): List<QualificationSummary>

    /**
     * Keeps only results whose isQualified is false and calls getResult twice per row; the message
     * comes from each result's own configuration.
     */
    fun toJobsNotQualifiedExcelRows(
        results: List<@UnsafeVariance T>,
        getResult: (T) -> BaseResult,
        getMessageArgument: (T) -> String = { "" }
    ): List<JobsNotQualified> =
        getNotQualified(results).map {
            JobsNotQualified(
                getResult(it).tableName,
                getResult(it).jobName,
                it.qualificationTestConfiguration.message(getMessageArgument(it))
            )
        }

    fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = emptyList()

    fun toSheetData(): List<SheetData> = emptyList()

    fun shouldContinueMigration(): Boolean = true
}
