/*
 * Configures a qualification check whose limit, 150,000 daily executions by default, is built into
 * its texts; the result template keeps two %s slots for the peak count and date.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

/**
 * The default texts use maximumNumberOfDailyExecutions, but texts passed in explicitly won't
 * follow a changed limit.
 */
data class DailyJobExecutionsTestConfigurationHelix(
    val maximumNumberOfDailyExecutions: Int = 150_000,
    override val description: String = "Maximum daily jobs executed in the last year",
    override val resultMessage: String = "Maximum daily jobs execution found on this server was %s.\n" +
            "Peak date: %s\n" +
            "Control-M SaaS/Server supports maximum daily job executions up to $maximumNumberOfDailyExecutions.",
    override val enabled: Boolean = true,
    override val recommendation: String = """
        |Control-M SaaS Servers support up to $maximumNumberOfDailyExecutions executions.
        |You will need to split the workload between 2 servers or more.
    """.trimMargin(),
) : QualificationTestConfiguration {
    /**
     * The passed message reuses the result template, so it still has both %s slots.
     */
    override val passedMessage: String = resultMessage
    override val jobNotQualifiedMessage: String = ""
    override val rank: Int = getRank()
}
