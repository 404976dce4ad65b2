/*
 * Holds the fixed texts and settings for a qualification check on agents running an unsupported
 * Windows release. It meets both the general check contract and the contract for checks that may
 * be unable to extract data. Every text is a constructor default, so any one of them can be
 * overridden, and the rank is derived from the finished object.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.UnableToExtractConfiguration

data class WindowsUnsupportedReleaseAgentsConfiguration(
    override val description: String = "Control-M Agents on Unsupported Windows Release",
    override val resultMessage: String = "Control-M Agents on Unsupported Windows Release were found.",
    override val enabled: Boolean = true,
    override val recommendation: String = "Address the warning:\n" +
            "Upgrade the agent operating system to a supported version\n" +
            "(list of compatible agents can be found at: https://docs.vendor.example/docs/compatibility#?smartNumber=LP0MT.10.0.00)\n" +
            "For a list of Control-M Agents on Unsupported Windows Release, see the Agents - Unsupported OS Release sheet.\n" +
            "For the Control-M SaaS Agent Compatibility Matrix list, see 'https://docs.vendor.example/docs/compatibility#?smartNumber=LP0MT.10.0.00'.",
    override val passedMessage: String = "Control-M Agents on Unsupported Windows Release were not found."
): QualificationTestConfiguration, UnableToExtractConfiguration {
    override val jobNotQualifiedMessage: String = ""
    override val unableToExtractDataMessage: String = "Unable to retrieve agent details."
    /**
     * This runs during construction, after the two properties above, because Kotlin runs body
     * initializers in declaration order, so getRank receives an object whose properties are all
     * set.
     */
    override val rank = getRank(this)
}
