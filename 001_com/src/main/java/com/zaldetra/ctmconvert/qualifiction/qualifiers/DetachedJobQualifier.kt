/*
 * Qualifies detached jobs for one CTM name by reading them from the EM database and turning them
 * into summary and not-qualified Excel rows. Both row methods share one lazily loaded Either, so a
 * database failure reaches both.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import arrow.core.getOrElse
import com.zaldetra.ctmconvert.DetachedJobConfiguration
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.getQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary

class DetachedJobQualifier(private val emDatabase: EmDatabase, private val ctmName: String): QualifierServer {
    override val configuration = DetachedJobConfiguration()

    /**
     * The lazy delegate means the database is queried only on the first row request. Each job gets
     * a result with the flag set to false and the shared configuration.
     */
    private val results: Either<DataBaseFailure, List<DetachedJobQualifierResult>> by lazy {
        emDatabase.getDetachedJobs(ctmName).map {
            it.map { j ->
                DetachedJobQualifierResult(
                    j,
                    false,
                    configuration
                )
            }
        }
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        // listOfNotNull gives zero or one row. The status is Pass when nothing is unqualified;
        // otherwise it is Incompatibility_found with the count, so three unqualified jobs give
        // Incompatibility_found with 3.
        return listOfNotNull(results.getQualificationSummary(configuration) { notQualified ->
            configuration.toQualificationSummary((if (notQualified.isEmpty()) TestStatus.Pass else TestStatus.Incompatibility_found),
                notQualified.size)
        })
    }

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> {
        // A database failure gives an empty list instead of an error.
        return results.map { result ->
            toJobsNotQualifiedExcelRows(result, getResult = {
                it.job
            })
        }.getOrElse { listOf() }
    }
}
