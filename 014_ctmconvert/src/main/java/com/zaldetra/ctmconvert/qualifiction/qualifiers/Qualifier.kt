package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.databaseCommon.BaseResult
import com.zaldetra.ctmconvert.qualifiction.QualificationResult
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.message

/**
 * Implementations must supply a configuration and summary rows; the other outputs default to empty
 * lists, and the continue flag defaults to true.
 */
interface Qualifier {
    /**
     * Return the type of qualification :
     *  - "EM" : the test should be executed on the EM side
     *  - "Server" : the test manual intervention should be executed on the server side
     */
    fun type(): QualificationType

    val configuration: QualificationTestConfiguration

    /**
     * Return the results whose 'isQualified' flag is false.
     */
    fun <T : QualificationResult> getNotQualified(results: List<T>): List<T> {
        // Keeps the input order, so not-qualified rows follow the order of the results.
        return results.filterNot { it.isQualified }
    }

    /**
     * Row used when a test's data could not be fetched. It takes the configuration's own
     * description and rank, so it sorts with the other rows.
     */
    fun QualificationTestConfiguration.toExtractErrorQualificationSummary(): QualificationSummary = QualificationSummary(
        description,
        TestStatus.Manual_actions,
        "Unable to retrieve the data",
        "N/A",
        "Please contact BMC Support, kindly attach the log files, the console output and the reports.",
        rank
    )

    /**
     * Return a summary of errors in case there is errors or not
     */
    fun toSummaryExcelRows(): List<QualificationSummary>

    /**
     * Return the Excel rows of items that cannot be migrated.
     */
    fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = emptyList()

    /**
     * Return the Excel rows of the given results that are not qualified.
     */
    fun <T : QualificationResult> toJobsNotQualifiedExcelRows(results: List<T>, getResult: (T) -> BaseResult, getMessageArgument: (T) -> String = { "" }): List<JobsNotQualified> = getNotQualified(results).map {
        // One row per not-qualified result. getMessageArgument fills the configuration's message
        // and defaults to an empty argument.
        JobsNotQualified(
            getResult(it).tableName,
            getResult(it).jobName,
            it.qualificationTestConfiguration.message(getMessageArgument(it))
        )
    }

    /**
     * Return the data sheets of this qualification.
     */
    fun toSheetData(): List<SheetData> = emptyList()

    /**
     * Return true if the migration should continue.
     */
    fun shouldContinueMigration(): Boolean {
        // Lets the migration proceed by default; override this to stop it after this
        // qualification.
        return true
    }
}
