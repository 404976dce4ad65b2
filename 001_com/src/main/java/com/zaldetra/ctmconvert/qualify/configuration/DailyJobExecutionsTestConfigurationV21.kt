/*
 * Defines the daily job execution limit check, with its default limit, message templates and rank.
 * The limit is set into the text, while the %s placeholders are left for the caller to fill.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class DailyJobExecutionsTestConfigurationV21(
    val maximumNumberOfDailyExecutions: Int = 50_000,
    override val description: String = "Maximum Daily Jobs Executed for server %s - Up to $maximumNumberOfDailyExecutions per Control-M Server",
    override val resultMessage: String = "Maximum daily jobs execution found on this server was %s.\nPeak date: %s\nControl-M SaaS Self-Hosted Server supports maximum daily job executions up to $maximumNumberOfDailyExecutions.",
    override val enabled: Boolean = true,
    override val recommendation: String = "Check whether the number of executions on this server is due to massive usage of cyclic jobs.\nIf so, you might be able to reduce the usage of cyclic jobs by introducing an event-based approach."
) : QualificationTestConfiguration {
    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String = ""
    /**
     * Computed at construction, so the class must be listed in qualificationsOrder; being first,
     * its rank is 38.
     */
    override val rank=getRank()
}
