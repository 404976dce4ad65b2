package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

/**
 * Class for Self service test configuration
 * @constructor sets up the configuration of the Self service services test
 */
data class SelfServiceTestConfiguration(
        override val description: String = "Identify Control-M Self Service (SLS) Services Definitions and Rules",
        override val resultMessage: String = "Self Service Definitions and Rules are not available in Control-M SaaS",
        override val enabled: Boolean = true,
        override val recommendation: String = "",

        ) : QualificationTestConfiguration {
    /**
     * Fixed for every instance. equals and hashCode use only the constructor values.
     */
    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String = ""
    /**
     * copy() runs the constructor again, so rank is recomputed rather than carried over.
     */
    override val rank: Int = getRank()
}
