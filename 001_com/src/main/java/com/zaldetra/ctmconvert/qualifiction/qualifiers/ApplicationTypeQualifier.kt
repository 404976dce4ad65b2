/*
 * Checks which job application types in the named control environment are allowed on SaaS by
 * comparing them with notSupportedJobTypesOnSaas, then turns the results into spreadsheet rows.
 * Two lazily loaded database results feed the two outputs: per-type job counts drive the summary
 * rows, and the application types of unsupported jobs drive the not-qualified rows. Each lazy
 * value queries the database at most once per instance, so both output methods can be called in
 * either order or repeated.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.qualify.qualifiers.typesCanBeMigratedManually
import arrow.core.getOrElse
import com.zaldetra.ctmconvert.ApplicationTypeTestConfigurationHelix
import com.zaldetra.ctmconvert.notSupportedJobTypesOnSaas
import com.zaldetra.ctmconvert.databaseCommon.ApplicationType
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifiction.QualificationResult
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.jobTypeInternalToUiMapping
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess1
import java.text.MessageFormat

class ApplicationTypeQualifier(private val emDatabase: EmDatabase, private val ctmName: String) : QualifierServer {
    override val configuration = ApplicationTypeTestConfigurationHelix()

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        return jobCounts.unableToExtractSummaryOrRunIfSuccess1(configuration) {
            it.map { typeCount ->
                val wsType = typeCount.webServiceType()
                QualificationSummary(
                    configuration.description,
                    typeCount.testStatus(),
                    MessageFormat.format(
                        when {
                            // Qualified types get passedMessage. Web service types get
                            // resultMessageWS with REST or SOAP filled in first, and the outer
                            // format then inserts the UI type name. So an unsupported WS-REST row
                            // formats resultMessageWS with "REST", then with the mapped name of
                            // "WS".
                            typeCount.isQualified -> configuration.passedMessage
                            wsType == null -> configuration.resultMessage
                            else -> MessageFormat.format(configuration.resultMessageWS, wsType)
                        }, jobTypeInternalToUiMapping(typeCount.applicationType)
                    ),
                    typeCount.count.toString(), when {
                        // Qualified rows get no recommendation. Types in
                        // typesCanBeMigratedManually get recommendationManual, and other non-WS
                        // types get the plain recommendation.
                        typeCount.isQualified -> ""
                        wsType == null -> MessageFormat.format(
                            if (typesCanBeMigratedManually.contains(typeCount.applicationType))
                                configuration.recommendationManual else configuration.recommendation,
                            jobTypeInternalToUiMapping(typeCount.applicationType)
                        )
                        else -> MessageFormat.format(configuration.recommendationWS, wsType)
                    }, configuration.rank
                )
            }
        }
    }

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> {
        return toJobsNotQualifiedExcelRows(
            unsupportedJobs.getOrElse { listOf() },
            { it.applicationType },
            { mapToGuiJobTypeFull(it.applicationType.applicationType, it.applicationType.isRest) })
    }

    private data class ApplicationTypeCount(
        val applicationType: String,
        val isQualified: Boolean,
        val count: Long,
        val isRest: Boolean
    )

    private data class ApplicationTypeResult(
        val applicationType: ApplicationType,
        override val isQualified: Boolean,
        override val qualificationTestConfiguration: QualificationTestConfiguration
    ) :
        QualificationResult

    private val jobCounts by lazy {
        emDatabase.getJobsCountPerType(ctmName).map {
            it.map { typeCount ->
                // REST web service jobs are counted under the common "WS" type
                val isRest = typeCount.first == "WS-REST"
                // Qualification is checked against the renamed type, so "WS" and "WS-REST" counts
                // become two separate rows that share the name "WS" and differ only in isRest.
                val name = if (isRest) "WS" else typeCount.first
                ApplicationTypeCount(
                    name,
                    !notSupportedJobTypesOnSaas.contains(name),
                    typeCount.second,
                    isRest
                )
            }
        }
    }
    private val unsupportedJobs by lazy {
        // Every returned type is recorded as not qualified, with this qualifier's configuration
        // attached.
        emDatabase.getUnsupportedJobApplicationTypes(ctmName, notSupportedJobTypesOnSaas).map {
            it.map { applicationType ->
                ApplicationTypeResult(
                    applicationType,
                    false,
                    configuration
                )
            }
        }
    }

    /**
     * Only WS is split into REST and SOAP wording by isRest; every other type goes through the
     * shared UI mapping.
     */
    private fun mapToGuiJobTypeFull(jobType: String, isRest: Boolean) = when (jobType) {
        "WS" -> if (isRest) "Web Services executing REST request" else "Web Services executing SOAP request"
        else -> jobTypeInternalToUiMapping(jobType)
    }

    /**
     * Supported types pass before the manual check is reached, so Manual_actions applies only to
     * unsupported types that are also listed as manually migratable.
     */
    private fun ApplicationTypeCount.testStatus() = when {
        !notSupportedJobTypesOnSaas.contains(this.applicationType) -> TestStatus.Pass
        typesCanBeMigratedManually.contains(this.applicationType) -> TestStatus.Manual_actions
        else -> TestStatus.Incompatibility_found
    }

    /**
     * A null result marks a non-WS type and selects the generic message and recommendation
     * branches in toSummaryExcelRows.
     */
    private fun ApplicationTypeCount.webServiceType() =
        if (applicationType == "WS") {
            if (isRest) "REST" else "SOAP"
        } else {
            null
        }
}
