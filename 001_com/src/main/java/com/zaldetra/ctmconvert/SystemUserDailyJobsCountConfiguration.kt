/*
 * Configures the qualification check on how many jobs New Day orders, with its job limit kept as a
 * fixed body property.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class SystemUserDailyJobsCountConfiguration(
    override val description:  String = "More than 20k jobs are ordered at New Day",
    override val resultMessage:  String = "More than 20K jobs are ordered at New Day." +
            "as part of new-day. You can order 20,000 job definitions during New Day. The other job definitions must " +
            "be ordered with User Dailies. Each user daily must not exceed 20,000 job definitions.",
    override val enabled:  Boolean = true,
    override val recommendation:  String = ""
): QualificationTestConfiguration
{
    override val passedMessage:  String = "Large New Day order was not found."
    override val jobNotQualifiedMessage:  String = ""
    // Not a constructor parameter, so copies keep 20000 and equality ignores it; the default
    // resultMessage repeats the same figure as text.
    val maximumSystemUserDailyJobs: Int = 20000
    override val rank: Int = getRank(this)
}
