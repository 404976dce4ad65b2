/*
 * Holds the texts and the enabled flag for the qualification check on Global Events (Conditions);
 * the constructor defaults can be overridden, while the pass message, the empty per-job message
 * and the rank are fixed in the body.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class GlobalEventsQualifierConfigurationHelix(
    override val description: String = "Global Events (Conditions)",
    override val resultMessage: String = "Global Events (Conditions) were found",
    override val enabled: Boolean = true,
    override val recommendation: String = "Address the warning:\n" +
            "In Control-M SaaS manually deploy the required Global Events (Conditions).\n" +
            "For a list of Global Events, see the Global Events sheet."
) : QualificationTestConfiguration {
    override val passedMessage: String = "Global Events (Conditions) were not found"
    override val jobNotQualifiedMessage: String = ""
    /**
     * Property initializers run in declaration order, so getRank(this) sees passedMessage and
     * jobNotQualifiedMessage already set.
     */
    override val rank = getRank(this)
}
