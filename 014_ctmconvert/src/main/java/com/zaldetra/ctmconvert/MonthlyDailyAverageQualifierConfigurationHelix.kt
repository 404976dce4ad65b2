/*
 * Configures the check on the highest number of executions in a month, pointing to the Monthly
 * Daily Average sheet.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class MonthlyDailyAverageQualifierConfigurationHelix(
    override val description: String = "Highest number of executions in a month",
    val resultMessage: String = "For a list monthly averages, see the Monthly Daily Average sheet.",
    val enabled: Boolean = true,
    val recommendation: String = ""
) : QualificationTestConfiguration {
    /**
     * Declared in the body and copied from resultMessage, so both hold the same text and this
     * property is left out of the data class's equals and copy.
     */
    val passedMessage: String = resultMessage
    override val jobNotQualifiedMessage: String = ""
    override val rank = getRank(this)
}
