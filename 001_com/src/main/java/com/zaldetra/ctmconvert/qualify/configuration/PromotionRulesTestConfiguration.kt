/*
 * Holds the defaults for the promotion rules check; unlike the two viewpoint checks, it supplies
 * its own passed text.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

/**
 * Configuration of the qualification test that identifies promotion rules defined in the Control-M server(s)
 */
data class PromotionRulesTestConfiguration(
        override val description: String = "Identify Promotion Rules",
        override val resultMessage: String = "Promotion Rules definitions were found.",
        override val enabled: Boolean = true,
        override val recommendation: String =
                "Promotion Rules are not supported in Control-M SaaS.\n" +
                        "You may want to convert to AAPI calls with Deploy Descriptors.\n" +
                        "For a list of the Promotion Rules found, see the Promotion Rules sheet."
) : QualificationTestConfiguration {

    /**
     * Declared in the body rather than the constructor, so this value and the two below are fixed
     * and left out of the data class equals, hashCode, toString and copy.
     */
    override val passedMessage: String = "Promotion Rules definitions were not found"

    override val jobNotQualifiedMessage = ""
    override val rank: Int = getRank(this)
}
