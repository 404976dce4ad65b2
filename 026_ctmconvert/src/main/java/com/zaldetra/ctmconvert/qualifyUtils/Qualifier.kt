/*
 * Describes a qualification check: results failing isQualified become spreadsheet rows for
 * not-qualified jobs, while the other members default to allowing migration and giving no rows or
 * sheets.
 */
package com.zaldetra.ctmconvert.qualifyUtils

import com.zaldetra.ctmconvert.databaseCommon.BaseResult

interface Qualifier<T : QualificationResult, U : QualificationTestConfiguration> {
    fun getNotQualified(results: List<T>) = results.filterNot { it.isQualified }

    fun toSummaryExcelRows(): List<QualificationSummary>

    /**
     * Table and job names come from the BaseResult that getResult picks, and the message argument
     * defaults to an empty string.
     */
    fun toJobsNotQualifiedExcelRows(
        results: List<T>,
        getResult: (T) -> BaseResult,
        getMessageArgument: (T) -> String = { "" },
    ): List<JobsNotQualified> =
        getNotQualified(results).map {
            JobsNotQualified(
                getResult(it).tableName,
                getResult(it).jobName,
                it.qualificationTestConfiguration.message(getMessageArgument(it)),
            )
        }

    fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = listOf()

    fun shouldContinueMigration() = true

    fun toSheetData(): List<SheetData> = listOf()
}
