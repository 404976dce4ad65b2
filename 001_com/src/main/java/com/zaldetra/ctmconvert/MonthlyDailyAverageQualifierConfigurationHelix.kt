/*
 * Settings for the monthly execution check; the pass text reuses the result text.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class MonthlyDailyAverageQualifierConfigurationHelix(
    override val description: String = "Highest number of executions in a month",
    override val resultMessage: String = "For a list monthly averages, see the Monthly Daily Average sheet.",
    override val enabled: Boolean = true,
    override val recommendation: String = ""
) : QualificationTestConfiguration {

    /**
     * Set from the constructor value before getRank runs, so a copy with a new resultMessage
     * changes both texts.
     */
    override val passedMessage = resultMessage
    override val jobNotQualifiedMessage = ""

    override val rank: Int = getRank(this)
}
