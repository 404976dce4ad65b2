/*
 * Builds qualification results for jobs whose application type the extracted data reports as
 * unsupported. Each qualifyServer call takes that server's jobs from the extraction result and
 * groups them by application type. It then appends summary rows and per-job not-qualified rows to
 * lists held by the instance, and the two getters return whatever has built up so far. Web
 * Services jobs are kept out of the per-type summary and are summarized by REST versus SOAP
 * instead.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.getOrElse
import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.ApplicationType
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.qualify.configuration.JobApplicationTypeTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.jobTypeInternalToUiMapping
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess1
import java.text.MessageFormat

/**
 * Types named here get Manual_actions status and the manual recommendation in summary rows; any
 * other type gets Incompatibility_found.
 */
internal val typesCanBeMigratedManually = listOf("BACKUP", "DataStage", "VMWare", "WS")

class JobApplicationTypeQualifier : EmQualifier {
    // These lists only grow: every qualifyServer call appends to them and nothing clears them, so
    // rows from earlier servers stay.
    private var summeryRows: List<QualificationSummary> = emptyList()
    private var jobNotQualifiedRows: List<JobsNotQualified> = emptyList()
    private val configuration = JobApplicationTypeTestConfiguration()


    override fun qualifyServer(data: ExtractedData, serverName: String) {

        // A failed extraction passes through untouched. A server missing from the successful map
        // becomes an empty map, which later yields a single Pass summary row.
        val unsupportedJobTypes = data.unsupportedJobTypes.map { jobs -> jobs[serverName]?.groupBy { it.applicationType } ?: mapOf() }

        summeryRows = summeryRows + unsupportedJobTypes.createSummaryExcelRows()
        jobNotQualifiedRows = jobNotQualifiedRows + unsupportedJobTypes.createJobNotQualifiedExcelRows(serverName)

    }


    // Flattens the type groups back into single jobs, so each job gets exactly one row. A failed
    // extraction gives no rows here.
    private fun Either<DataBaseFailure, Map<String, List<ApplicationType>>>.createJobNotQualifiedExcelRows(serverName: String) = this.map { jobs ->
        jobs.values.flatten().map { applicationTypeToJobs ->
            JobsNotQualified(
                    applicationTypeToJobs.tableName,
                    applicationTypeToJobs.jobName,
                    MessageFormat.format(configuration.jobNotQualifiedMessage,
                            applicationTypeToJobs.mapToGuiJobTypeFull()
                    ), serverName)
        }
    }.getOrElse { listOf() }

    // WS jobs are told apart by their isRest flag; every other type uses the shared internal-to-UI
    // name mapping.
    private fun ApplicationType.mapToGuiJobTypeFull(): String {
        return if (applicationType == "WS") {
            if(isRest)  "Web Services executing REST request"  else "Web Services executing SOAP request"
        } else {
            jobTypeInternalToUiMapping(applicationType)
        }
    }

    private fun Either<DataBaseFailure, Map<String, List<ApplicationType>>>.createSummaryExcelRows(): List<QualificationSummary> {
        return this.unableToExtractSummaryOrRunIfSuccess1(configuration) { unsupportedJobTypes ->
            if (unsupportedJobTypes.isNotEmpty()) {
                // Example: {"BACKUP": [a, b], "WS": [rest, soap, soap]} gives one BACKUP row with
                // status Manual_actions and count "2". The WS rows appended below add REST with
                // "1" and SOAP with "2".
                unsupportedJobTypes.filter { it.key != "WS" }
                        .map { applicationTypeAndJob ->
                            QualificationSummary(
                                    qualificationTestDescription = configuration.description,
                                    testStatus = if (typesCanBeMigratedManually.contains(applicationTypeAndJob.key)) {
                                        TestStatus.Manual_actions
                                    } else {
                                        TestStatus.Incompatibility_found
                                    },
                                    whatIsTheIssue = MessageFormat.format(configuration.resultMessage,
                                            jobTypeInternalToUiMapping(applicationTypeAndJob.key)),
                                    numberOfInstancesFound = applicationTypeAndJob.value.size.toString(),
                                    recommendation = MessageFormat.format(if (typesCanBeMigratedManually
                                                    .contains(applicationTypeAndJob.key)) {
                                        configuration.recommendationManual
                                    } else {
                                        configuration.recommendation
                                    }, jobTypeInternalToUiMapping(applicationTypeAndJob.key)),
                                    rank = configuration.rank)
                        }.plus(webServiceJobsExcelRows(unsupportedJobTypes))
            } else {
                // With no unsupported jobs for the server, the result is one Pass row with a count
                // of 0.
                listOf(configuration.toQualificationSummary(TestStatus.Pass, 0))
            }
        }
    }

    // Gets the whole type map and selects the WS entry itself, so it returns no rows when there
    // are no WS jobs.
    private fun webServiceJobsExcelRows(unsupportedJobs: Map<String, List<ApplicationType>>): List<QualificationSummary> {
        val wsJobs = unsupportedJobs.filter { it.key == "WS" }.values.flatten()
        // Grouping on a boolean gives at most two groups, and each group has at least one job, so
        // first() always finds an element.
        return wsJobs.groupBy { it.isRest }
                .map { group ->
                    val wsType = if (group.value.first().isRest) {
                        "REST"
                    } else {
                        "SOAP"
                    }
                    QualificationSummary(
                            qualificationTestDescription = configuration.description,
                            testStatus = TestStatus.Manual_actions,
                            whatIsTheIssue = MessageFormat.format(configuration.resultMessageWS, wsType),
                            numberOfInstancesFound = group.value.size.toString(),
                            recommendation =  MessageFormat.format(configuration.recommendationWS , wsType),
                            rank = configuration.rank)

                }
    }

    // Returns everything accumulated across all qualifyServer calls so far.
    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = jobNotQualifiedRows

    // Returns the summary rows accumulated across all qualifyServer calls, including Pass rows for
    // servers without unsupported jobs.
    override fun toSummaryExcelRows(): List<QualificationSummary> = summeryRows


}
