/*
 * Configures the check on the most jobs run in one day over the last year, with a default limit of
 * 150,000.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

/**
 * The default resultMessage takes its limit text from maximumNumberOfDailyExecutions at
 * construction, and its two %s slots take the count and the peak date.
 */
data class DailyJobExecutionsTestConfigurationHelix(
    val maximumNumberOfDailyExecutions: Int = 150_000,
    override val description: String = "Maximum daily jobs executed in the last year",
    val resultMessage: String =
        "Maximum daily jobs execution found on this server was %s.\n" +
                "Peak date: %s\n" +
                "Control-M SaaS/Server supports maximum daily job executions up to " + maximumNumberOfDailyExecutions + ".",
    val enabled: Boolean = true,
    val recommendation: String =
        "Check whether the number of executions on this server is due to massive usage of cyclic jobs.\n" +
        "If so, you might be able to reduce the usage of cyclic jobs by introducing an event-based approach.",
) : QualificationTestConfiguration {
    val passedMessage = resultMessage
    override val jobNotQualifiedMessage = ""
    /**
     * This is a body property, so it is left out of equals, hashCode, toString and copy.
     */
    override val rank = getRank(this)
}
