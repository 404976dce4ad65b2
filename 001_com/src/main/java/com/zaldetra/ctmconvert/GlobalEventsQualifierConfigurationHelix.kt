/*
 * Supplies the default texts and enabled flag for the Global Events (Conditions) qualification
 * test, as a data class implementing QualificationTestConfiguration so that callers can override
 * any constructor default.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class GlobalEventsQualifierConfigurationHelix(
    override val description: String = "Global Events (Conditions)",
    override val resultMessage: String = "Global Events (Conditions) were found",
    override val enabled: Boolean = true,
    override val recommendation: String = "Address the warning:\nIn Control-M SaaS manually deploy the required Global Events (Conditions).\nFor a list of Global Events, see the Global Events Prefixes sheet."
) : QualificationTestConfiguration {
    override val passedMessage: String = "Global Events (Conditions) were not found"
    override val jobNotQualifiedMessage: String = ""
    /**
     * Initialized last, so getRank receives this with every other property already set.
     */
    override val rank: Int = getRank(this)
}
