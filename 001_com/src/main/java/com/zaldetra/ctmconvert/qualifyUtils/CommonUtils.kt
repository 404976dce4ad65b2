/*
 * Builds rows for the qualification report from test configurations and database or API results,
 * and also formats dates and looks up display labels for job types. The configuration supplies the
 * description, messages, recommendation and rank that every summary builder copies. Database
 * results arrive as Arrow Either values. The fold helpers run the caller's action on success and
 * otherwise put in a Manual_actions row, whose recommendation depends on whether the failure's
 * exception is a TimeoutException. The sheet helpers instead drop failed results.
 */
package com.zaldetra.ctmconvert.qualifyUtils

import arrow.core.Either

import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.databaseCommon.BaseResult
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeoutException

const val CONTROL_M_SAAS = "Control-M SaaS"
const val CONTROL_M_SAAS_SELF_HOSTED = "Control-M SaaS Self-Hosted Server"
const val CONTROL_M_SAAS_AGENT = "Control-M SaaS Agent"
const val SAAS_TIME_ZONE = "Control-M SaaS Time Zone"
/**
 * SUPPORTED_IN_SAAS embeds CONTROL_M_SAAS through a template, and NOT_SUPPORTED_IN_SAAS adds "not
 * " in front of it, so renaming the base constant changes both phrases.
 */
const val SUPPORTED_IN_SAAS = "supported in $CONTROL_M_SAAS"
const val NOT_SUPPORTED_IN_SAAS = "not $SUPPORTED_IN_SAAS"

/**
 * Keys are matched exactly and case-sensitively by the public lookup function of the same name, so
 * a code such as "os" finds no label.
 */
private val jobTypeInternalToUiMapping = mapOf<String, String>(
        "OS" to "OS",
        "z/OS" to "z/OS",
        "FILE_TRANS" to "File Transfer",
        "DATABASE" to "Databases",
        "OS400" to "OS/400",
        "SAP" to "SAP",
        "SAP_BO" to "SAP Business Objects",
        "PS8" to "PeopleSoft",
        "BACKUP" to "NetBackup",
        "FileWatch" to "FileWatcher",
        "ETL_INFA" to "Informatica",
        "HADOOP" to "Hadoop",
        "OEBS" to "Oracle E-Business Suite",
        "AWS" to "AWS",
        "WS" to "Web Services",
        "AZURE" to "Azure",
        "BIM" to "SLA Management",
        "MSG" to "Messaging",
        "DataStage" to "IBM InfoSphere DataStage",
        "RETAIL" to "Oracle Retail",
        "Cognos" to "IBM cognos",
        "JAVA" to "JAVA",
        "RUNORDER" to "AI RunOrder",
        "AmazonEC2" to "AmazonEC2",
        "BladeLogic" to "BladeLogic",
        "VMware" to "Vmware",
        "Report" to "Control-M Report",
        "MAPPER" to "MAPPER",
        "Oracle_BI" to "Oracle Business Intelligence",
        "OS2200" to "OS2200",
        "TANDEM" to "TANDEM Full",
        "AFL" to "Airflow"
)

/**
 * Shorthand that takes description and recommendation from the configuration itself; count is
 * required here, so the row always shows a number.
 */
fun QualificationTestConfiguration.toQualificationSummary(testStatus: TestStatus, count: Int) =
        toQualificationSummary(description, testStatus, count, recommendation)

/**
 * Pass and Empty are handled alike: they show passedMessage and an empty recommendation, while any
 * other status shows resultMessage and the given recommendation. A null count becomes an empty
 * cell, not "0". Example: Manual_actions with count 3 gives resultMessage, "3" and the
 * recommendation.
 */
fun QualificationTestConfiguration.toQualificationSummary(description: String, testStatus: TestStatus, count: Int? = null, recommendation: String = this.recommendation) =
    QualificationSummary(
        qualificationTestDescription = description,
        testStatus = testStatus,
        whatIsTheIssue = if (testStatus == TestStatus.Pass || testStatus == TestStatus.Empty) passedMessage else resultMessage,
        numberOfInstancesFound = count?.toString() ?: "",
        recommendation = if (testStatus != TestStatus.Pass && testStatus != TestStatus.Empty) recommendation else "",
        rank = rank
    )

/**
 * Used only by configurations that also carry an unable-to-extract message; the status is either
 * Pass or Manual_actions and nothing else.
 */
fun <T> T.toQualificationSummary(vararg results: Either<ApiFailure, Any>, count: Int = 0): QualificationSummary
    where T : QualificationTestConfiguration, T : UnableToExtractConfiguration {
        // A single Left among the results is enough for Manual_actions, and with no results at all
        // any() is false, so the row passes; a null unableToExtractDataMessage falls back to
        // passedMessage.
        val unableToExtractData = results.any { apiResult -> apiResult is Either.Left }
        return QualificationSummary(
                qualificationTestDescription = description,
                testStatus = if (unableToExtractData) TestStatus.Manual_actions else TestStatus.Pass,
                whatIsTheIssue = if (unableToExtractData) unableToExtractDataMessage ?: passedMessage else passedMessage,
                numberOfInstancesFound = count.toString(),
                recommendation = "",
                rank = rank)
}

/**
 * Produces one row per result, all sharing the same jobNotQualifiedMessage, with the table name
 * placed in the parent folder column; an empty list gives no rows.
 */
fun QualificationTestConfiguration.toJobsNotQualified(results: List<BaseResult>) = results.map {
    JobsNotQualified(
            parentFolderName = it.tableName,
            jobOrFolderName = it.jobName,
            whatIsTheIssue = jobNotQualifiedMessage
    )
}

/**
 * Fields are zero-padded, run from year down to minute and are separated by dots, so strings with
 * four-digit years sort in time order.
 */
fun LocalDateTime.toVersionString() = format(DateTimeFormatter.ofPattern("yyyy.MM.dd.HH.mm"))

/**
 * timeFormat is spliced into the pattern, so it must be valid DateTimeFormatter syntax or
 * ofPattern throws; null leaves out the time part, and MMM prints a locale-dependent month
 * abbreviation.
 */
fun LocalDateTime.toReadableString(timeFormat: String? = "HH:mm:ss") = when {
    timeFormat != null ->
        format(DateTimeFormatter.ofPattern("yyyy-MMM-dd $timeFormat"))
    else ->
        format(DateTimeFormatter.ofPattern("yyyy-MMM-dd"))
}

/**
 * Returns the input unchanged when it has no label, so callers always get a usable string.
 */
fun jobTypeInternalToUiMapping(jobType: String) = jobTypeInternalToUiMapping.getOrDefault(jobType, jobType)

/**
 * Fallback for any database failure that is not a timeout; "N/A" fills the count column.
 */
fun QualificationTestConfiguration.toCommonError(): QualificationSummary = QualificationSummary(
        description, TestStatus.Manual_actions, "Unable to retrieve the data", "N/A",
        "Please contact BMC Support, kindly attach the log files, the console output and the reports.", rank)

/**
 * Chosen when the failure's exception is a TimeoutException or a subclass of it.
 */
private fun QualificationTestConfiguration.toTimeoutError(): QualificationSummary = QualificationSummary(
        description, TestStatus.Manual_actions, "Unable to retrieve the data", "N/A",
        "Database transaction timed out. Please consider increasing `databaseTransactionTimeOut` parameter in the data/configuration.json.", rank)

/**
 * On success the action's result, null included, is passed through; on failure the action is never
 * called and an error row is returned in its place.
 */
fun <T> Either<DataBaseFailure, T>.getQualificationSummary(configuration: QualificationTestConfiguration, action: (T) -> QualificationSummary?): QualificationSummary? {
    return this.fold<QualificationSummary?>(
            ifRight = { value -> action(value) },
            ifLeft = { failure -> when(failure.exception) {
                is TimeoutException -> configuration.toTimeoutError()
                else -> configuration.toCommonError()
            } }
    )
}

/**
 * Wraps the outcome in a list and drops a null from the action, so callers can concatenate the
 * summaries.
 */
fun <T> Either<DataBaseFailure, T>.unableToExtractSummaryOrRunIfSuccess(configuration: QualificationTestConfiguration, action: (T) -> QualificationSummary?): List<QualificationSummary> =
        listOfNotNull(this.getQualificationSummary(configuration, action))

/**
 * Variant for actions that produce several rows; a failure still yields a list with exactly one
 * error row.
 */
fun <T> Either<DataBaseFailure, T>.unableToExtractSummaryOrRunIfSuccess1(configuration: QualificationTestConfiguration, action: (T) -> List<QualificationSummary>): List<QualificationSummary> =
        this.fold(
                ifRight = { value -> action(value) },
                ifLeft = { failure -> when(failure.exception) {
                    is TimeoutException -> listOf(configuration.toTimeoutError())
                    else -> listOf(configuration.toCommonError())
                } }
        )

/**
 * Unlike the summary helpers, a failure here is silently dropped, with no sheet and no error row.
 */
infix fun <T> Either<DataBaseFailure, T>.sheetDataOrEmpty(action: (T) -> SheetData?): SheetData? =
    when (this) {
        is Either.Left -> null
        is Either.Right -> action(this.value)
    }

/**
 * Empty list on failure or when the action returns null.
 */
infix fun <T> Either<DataBaseFailure, T>.sheetsDataOrEmpty(action: (T) -> SheetData?): List<SheetData> =
        listOfNotNull(this.sheetDataOrEmpty(action))

/**
 * On failure the exception's message is put into the text, printing "null" if it has none; on
 * success the answer depends on exact, case-sensitive list membership.
 */
fun hasUserAuthorizationsLevelMessage(userName: String, usersWithUserLevelAuthorization: Either<DataBaseFailure, List<String>>): String =
        when (usersWithUserLevelAuthorization) {
            is Either.Left -> "Unable to retrieve user authorizations: ${usersWithUserLevelAuthorization.value.exception.message}"
            is Either.Right -> if (usersWithUserLevelAuthorization.value.contains(userName)) "Yes" else "No"
        }
