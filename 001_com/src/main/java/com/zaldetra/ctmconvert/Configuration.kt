package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion
import com.zaldetra.ctmconvert.qualifyUtils.currentSaasVersion
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlinx.serialization.Serializable

/**
 * Only version is required when decoding; any other field absent from the input takes its default.
 * The default startDate is computed when the object is built, as eight days before the current
 * local date in MM-dd-yyyy form. Duration fields are encoded through DurationSerializer.
 */
@Serializable
data class Configuration(
    val version: String,
    var targetSaasVersion: TargetHelixVersion = currentSaasVersion,
    @Serializable(with = DurationSerializer::class)
    val automationApiClientReadTimeOut: Duration = 30.minutes,
    @Serializable(with = DurationSerializer::class)
    val databaseTransactionTimeOut: Duration = 15.minutes,
    val shouldExtractFoldersXML: Boolean = false,
    val foldersCountLimit: Int = Int.MAX_VALUE,
    val maximumParallelFoldersExtractorsCount: Int = 300,
    val maximumCountOfJobsToExtractInParallel: Int = 2500,
    val largeFoldersJobsCountThreshold: Int = 2000,
    val skipExtractingAgents: Boolean = false,
    val printJobsListThatRemovedNewLineFrom: Boolean = false,
    val startDate: String = LocalDate.now().minusDays(8)
        .format(DateTimeFormatter.ofPattern("MM-dd-yyyy")),
    @Serializable(with = DurationSerializer::class)
    val numberOfDays: Duration = 7.days,
    val builtInFunctionsListConfiguration: BuiltInFunctionsListConfiguration = BuiltInFunctionsListConfiguration(),
    val parametersSupportedBySaaS: ParametersSupportedBySaaS = ParametersSupportedBySaaS(),
    val systemVariableConfiguration: SystemVariableListConfiguration = SystemVariableListConfiguration(),
)
