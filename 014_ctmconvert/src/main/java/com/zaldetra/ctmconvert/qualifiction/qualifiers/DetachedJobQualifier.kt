/*
 * Reports the detached jobs found in the EM database for ctmName as a qualification test, where
 * any detached job counts as an incompatibility. A single lazily loaded list feeds both outputs:
 * the summary row, whose result data is the job count, and the per-job not-qualified rows. A
 * database failure stays inside the Either until each output handles it.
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

/**
 * this is the Qualifier Server of the detached job test.
 */
public class DetachedJobQualifier(private val emDatabase: EmDatabase, private val ctmName: String) : QualifierServer {
    override val configuration: DetachedJobConfiguration = DetachedJobConfiguration()
    private val results: Either<DataBaseFailure, List<DetachedJobQualifierResult>> by lazy {
        // Each job is wrapped with the fixed flag false, because being detached is itself the
        // finding. The query runs once, on first use of results.
        emDatabase.getDetachedJobs(ctmName).map { it.map { job -> DetachedJobQualifierResult(job, false, configuration) } }
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> =
        listOfNotNull(
            getQualificationSummary(results, configuration) { detachedJobs: List<DetachedJobQualifierResult> ->
                toQualificationSummary(
                    qualificationTestConfiguration = configuration,
                    status = if (detachedJobs.isEmpty()) {
                        // Pass only when the list is empty; a single detached job gives
                        // Incompatibility_found with resultData 1.
                        TestStatus.Pass
                    } else {
                        TestStatus.Incompatibility_found
                    },
                    resultData = detachedJobs.size,
                )
            },
        )

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> =
        results.map { details: List<DetachedJobQualifierResult> -> toJobsNotQualifiedExcelRows(details, getResult = { it -> it.job }) }.getOrElse { listOf() }
}
