/*
 * Turns qualification test configurations, and the outcome of database or API calls, into
 * QualificationSummary rows. It also formats timestamps and gives display names for internal job
 * types. A failed database Either becomes a fixed error summary, with timeout-specific advice when
 * the wrapped exception is a TimeoutException. A successful one runs the caller's action with the
 * value as receiver. The list and nullable variants let callers concatenate zero or more summaries
 * or sheets.
 */
package com.zaldetra.ctmconvert.qualifyUtils

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeoutException

const val CONTROL_M_SAAS = "Control-M SaaS"
const val CONTROL_M_SAAS_SELF_HOSTED = "Control-M SaaS Self-Hosted Server"
const val CONTROL_M_SAAS_AGENT = "Control-M SaaS Agent"
const val SAAS_TIME_ZONE = "Control-M SaaS Time Zone"
const val SUPPORTED_IN_SAAS = "supported in Control-M SaaS"
const val NOT_SUPPORTED_IN_SAAS = "not supported in Control-M SaaS"

/**
 * The count passed here is never null, so the count column is filled even for passing tests.
 */
fun QualificationTestConfiguration.toQualificationSummary(testStatus: TestStatus, count: Int) =
    toQualificationSummary(description, testStatus, count)

/**
 * Pass and Empty share passedMessage and a blank recommendation, while any other status shows
 * resultMessage and the recommendation. A null count becomes "". For example, Fail with count 3
 * gives resultMessage, "3" and the recommendation.
 */
fun QualificationTestConfiguration.toQualificationSummary(
    description: String,
    testStatus: TestStatus,
    count: Int? = null,
    recommendation: String = this.recommendation
) = QualificationSummary(
    description,
    testStatus,
    if (testStatus == TestStatus.Pass || testStatus == TestStatus.Empty) passedMessage else resultMessage,
    count?.toString() ?: "",
    if (testStatus == TestStatus.Pass || testStatus == TestStatus.Empty) "" else recommendation,
    rank
)

/**
 * A single Left anywhere in results marks the whole test Manual_actions with
 * unableToExtractDataMessage. An empty array yields Pass. The recommendation is always blank.
 */
fun <T> T.toQualificationSummary(
    results: Array<Either<ApiFailure, Any>>,
    count: Int = 0
): QualificationSummary where T : QualificationTestConfiguration, T : UnableToExtractConfiguration {
    val firstFailure = results.find { it.isLeft() }
    return QualificationSummary(
        description,
        firstFailure?.let { TestStatus.Manual_actions } ?: TestStatus.Pass,
        firstFailure?.let { unableToExtractDataMessage } ?: passedMessage,
        count.toString(),
        "",
        rank
    )
}

/**
 * Zero-padded year, month, day, hour and minute are joined by dots, so lexical order matches time
 * order.
 */
fun LocalDateTime.toVersionString(): String = format(DateTimeFormatter.ofPattern("yyyy.MM.dd.HH.mm"))
/**
 * A null timeFormat drops the time part entirely. Otherwise the time is appended after a space.
 * MMM prints the abbreviated month name.
 */
fun LocalDateTime.toReadableString(timeFormat: String? = "HH:mm:ss"): String =
    if (timeFormat !== null) format(DateTimeFormatter.ofPattern("yyyy-MMM-dd $timeFormat")) else format(
        DateTimeFormatter.ofPattern("yyyy-MMM-dd")
    )

/**
 * Keys are matched exactly and case-sensitively, and they mix upper and mixed case.
 */
private val jobTypeInternalToUiMapping = mapOf(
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
    "AFL" to "Airflow",
)

/**
 * Unknown types pass through unchanged: "FILE_TRANS" gives "File Transfer", while "XYZ" stays
 * "XYZ".
 */
fun jobTypeInternalToUiMapping(jobType: String) = jobTypeInternalToUiMapping.getOrDefault(jobType, jobType)

fun QualificationTestConfiguration.toCommonError(): QualificationSummary = QualificationSummary(
    description,
    TestStatus.Manual_actions,
    "Unable to retrieve the data",
    "N/A",
    "Please contact BMC Support, kindly attach the log files, the console output and the reports.",
    rank
)

private fun QualificationTestConfiguration.toTimeoutError(): QualificationSummary = QualificationSummary(
    description,
    TestStatus.Manual_actions,
    "Unable to retrieve the data",
    "N/A",
    "Database transaction timed out. Please consider increasing `databaseTransactionTimeOut` parameter in the data/configuration.json.",
    rank
)

/**
 * Failures map to the timeout or generic error summary. A success runs action, which may return
 * null to mean no summary.
 */
fun <T> Either<DataBaseFailure, T>.getQualificationSummary(
    configuration: QualificationTestConfiguration,
    action: T.() -> QualificationSummary?
): QualificationSummary? = fold(
    { if (it.exception is TimeoutException) configuration.toTimeoutError() else configuration.toCommonError() },
    action
)

/**
 * Yields one error summary on failure. On success it yields one summary, or none when action
 * returns null.
 */
fun <T> Either<DataBaseFailure, T>.unableToExtractSummaryOrRunIfSuccess(
    configuration: QualificationTestConfiguration,
    action: T.() -> QualificationSummary?
): List<QualificationSummary> = listOfNotNull(getQualificationSummary(configuration, action))

/**
 * Same failure mapping, but on success action supplies the whole list, which may be empty.
 */
fun <T> Either<DataBaseFailure, T>.unableToExtractSummaryOrRunIfSuccess1(
    configuration: QualificationTestConfiguration,
    action: T.() -> List<QualificationSummary>
): List<QualificationSummary> = fold(
    { listOf(
        if (it.exception is TimeoutException) configuration.toTimeoutError()
        else configuration.toCommonError()
    ) },
    action
)

/**
 * A failure discards the error and gives null, as does an action returning null.
 */
fun <T> Either<DataBaseFailure, T>.sheetDataOrEmpty(
    action: T.() -> SheetData?
): SheetData? =
    map(action).orNull()

/**
 * Produces at most one sheet.
 */
fun <T> Either<DataBaseFailure, T>.sheetsDataOrEmpty(
    action: T.() -> SheetData?
): List<SheetData> =
    listOfNotNull(sheetDataOrEmpty(action))

/**
 * A failed lookup is reported inside the cell text instead of as "Yes" or "No". A null exception
 * message prints as "null".
 */
fun hasUserAuthorizationsLevelMessage(userName: String, usersWithUserLevelAuthorization: Either<DataBaseFailure, List<String>>) =
    when (usersWithUserLevelAuthorization){
        is Either.Right -> if (userName in usersWithUserLevelAuthorization.value) "Yes" else "No"
        is Either.Left -> "Unable to retrieve user authorizations: ${usersWithUserLevelAuthorization.value.exception.message}"
    }
