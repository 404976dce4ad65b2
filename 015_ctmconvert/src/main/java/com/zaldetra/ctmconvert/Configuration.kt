/*
 * Holds the settings for a conversion run as one kotlinx-serializable record: timeouts,
 * parallelism and size limits, extraction switches, and three nested list configurations. Only
 * version lacks a default, so decoding fails without it, while every other key may be omitted and
 * takes the value shown here.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion
import com.zaldetra.ctmconvert.qualifyUtils.getCurrentSaasVersion
import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes

/**
 * The three Duration fields are encoded through DurationSerializer. targetSaasVersion is the only
 * var, and getCurrentSaasVersion() runs for its default each time an instance is built without it.
 */
@Serializable
data class Configuration(
    val version: String,
    var targetSaasVersion: TargetHelixVersion = getCurrentSaasVersion(),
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
    @Serializable(with = DurationSerializer::class)
    val daysOfExecutionsHistoryToFetch: Duration = 7.days,
    val builtInFunctionsListConfiguration: BuiltInFunctionsListConfiguration = BuiltInFunctionsListConfiguration(),
    val saasParametersConfiguration: SaasParametersConfiguration = SaasParametersConfiguration(),
    val systemVariableConfiguration: SystemVariableListConfiguration = SystemVariableListConfiguration()
)
