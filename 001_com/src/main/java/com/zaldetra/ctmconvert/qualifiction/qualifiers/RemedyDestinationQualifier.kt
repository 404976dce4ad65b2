/*
 * Reports on remedy actions, which arrive as an Either holding either a database failure or a list
 * of BaseResult rows. The summary is one row: Pass when the list is empty, otherwise
 * Manual_actions with the row count, so three rows give Manual_actions with count 3. The failure
 * side is handed to unableToExtractSummaryOrRunIfSuccess1.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.RemedyDestinationConfiguration
import com.zaldetra.ctmconvert.databaseCommon.BaseResult
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.orEmpty
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess1

class RemedyDestinationQualifier(
    val remedyActions: Either<DataBaseFailure, List<BaseResult>>,
) :
    QualifierServer {

    override val configuration = RemedyDestinationConfiguration()

    override fun toSummaryExcelRows(): List<QualificationSummary> =
        remedyActions.unableToExtractSummaryOrRunIfSuccess1(configuration) { jobs ->
            listOf(
                configuration.toQualificationSummary(if (jobs.isEmpty()) TestStatus.Pass else TestStatus.Manual_actions,
                    jobs.size)
            )
        }

    /**
     * Every row from orEmpty() is listed as not qualified with the same configured message, with
     * no isQualified filtering.
     */
    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = remedyActions.orEmpty()
        .map {
            JobsNotQualified(
                parentFolderName = it.tableName,
                jobOrFolderName = it.jobName,
                whatIsTheIssue = configuration.jobNotQualifiedMessage
            )
        }
}
